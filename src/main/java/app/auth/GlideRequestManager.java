package app.auth;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class GlideRequestManager extends d.d.a.j_2 {
    public GlideRequestManager(d.d.a.c glide, d.d.a.p.h lifecycle, d.d.a.p.m_2 treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public d.d.a.i i(Class resourceClass) {
        // Every request class gets a GlideRequestBuilder, so callers can cast to the subclass.
        return new GlideRequestBuilder<>(c, this, resourceClass, g);
    }

    @Override
    public d.d.a.i k() {
        return (GlideRequestBuilder) super.k();
    }

    @Override
    public void p(d.d.a.s.e_2 options) {
        // Options that are not already GlideRequestOptions are copied into a new one through b, so
        // p always passes that subclass to super.
        if (options instanceof GlideRequestOptions) {
            super.p(options);
        } else {
            super.p(new GlideRequestOptions().b(options));
        }
    }

    @Override
    public GlideRequestBuilder<Bitmap> j() {
        // Bitmap builder with the shared options d.d.a.j_2.q applied.
        return (GlideRequestBuilder) i(Bitmap.class).H_2(d.d.a.j_2.q);
    }

    public GlideRequestBuilder<Drawable> load(String model) {
        d.d.a.i request = k();
        request.P(model);
        return (GlideRequestBuilder) request;
    }
}
