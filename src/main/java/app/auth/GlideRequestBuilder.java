package app.auth;

import android.content.Context;
import android.graphics.Bitmap;

import d.d.a.s.a;

import java.io.File;
import java.util.ArrayList;

/**
 * Overrides cast results back to GlideRequestBuilder so that chained calls keep this type. As with
 * GlideRequestOptions, the cast fails if the superclass returns another class.
 */
public class GlideRequestBuilder<TranscodeType> extends d.d.a.i<TranscodeType> implements Cloneable {
    public GlideRequestBuilder(d.d.a.c glide, d.d.a.j_2 requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public a A(d.d.a.o.s_2 transformation) {
        return (GlideRequestBuilder) C(transformation, true);
    }

    @Override
    public a F(boolean value) {
        return (GlideRequestBuilder) super.F(value);
    }

    /**
     * Goes through addListener, so a null listener is ignored rather than stored.
     */
    @Override
    public d.d.a.i G(d.d.a.s.d_2 listener) {
        addListener(listener);
        return this;
    }

    @Override
    public d.d.a.i H_2(a options) {
        return (GlideRequestBuilder) super.H_2(options);
    }

    /**
     * Stores the bitmap as model K, marks N, then applies options built from d.d.a.o.u.k_2.b
     * through H_2.
     */
    @Override
    public d.d.a.i N(Bitmap bitmap) {
        K = bitmap;
        N = true;
        return (GlideRequestBuilder) H_2(d.d.a.s.e_2.G(d.d.a.o.u.k_2.b));
    }

    @Override
    public d.d.a.i O(Object obj) {
        // O and P only set K and N. Unlike the bitmap variant, they apply no extra options.
        K = obj;
        N = true;
        return this;
    }

    @Override
    public d.d.a.i P(String str) {
        K = str;
        N = true;
        return this;
    }

    public GlideRequestBuilder<TranscodeType> addListener(d.d.a.s.d_2<TranscodeType> listener) {
        // Null listeners are dropped. L is created on the first non-null listener, so it stays
        // null when none was added. Duplicates are kept, in order.
        if (listener != null) {
            if (L == null) {
                L = new ArrayList<>();
            }
            L.add(listener);
        }
        return this;
    }

    public GlideRequestBuilder<TranscodeType> centerInside() {
        return (GlideRequestBuilder) D(d.d.a.o.w.c.m_2.b, new d.d.a.o.w.c.k_2());
    }

    @Override
    public GlideRequestBuilder<TranscodeType> clone() {
        return (GlideRequestBuilder) super.clone();
    }

    public GlideRequestBuilder<TranscodeType> diskCacheStrategy(d.d.a.o.u.k_2 cacheStrategy) {
        return (GlideRequestBuilder) super.f(cacheStrategy);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> i(int resourceId) {
        return (GlideRequestBuilder) super.i(resourceId);
    }

    public GlideRequestBuilder<TranscodeType> placeholder(int resourceId) {
        return (GlideRequestBuilder) super.j(resourceId);
    }

    public GlideRequestBuilder<TranscodeType> centerCrop() {
        a options = D(d.d.a.o.w.c.m_2.a, new d.d.a.o.w.c.r_2());
        // Unlike centerInside, this also sets D on the options before the cast.
        options.D = true;
        return (GlideRequestBuilder) options;
    }

    public GlideRequestBuilder<TranscodeType> loadFile(File model) {
        K = model;
        N = true;
        return this;
    }

    public GlideRequestBuilder<TranscodeType> overrideSize(int size) {
        // Square override: overrideSize(100) calls t(100, 100).
        return (GlideRequestBuilder) t(size, size);
    }

    @Override
    public a b(a options) {
        // b routes through H_2, so both apply options the same way.
        return (GlideRequestBuilder) super.H_2(options);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> u(int resourceId) {
        return (GlideRequestBuilder) super.u(resourceId);
    }

    @Override
    public a d_6() {
        // Delegates to clone(), so d_6 copies exactly as clone does.
        return clone();
    }

    @Override
    public a e(Class resourceClass) {
        return (GlideRequestBuilder) super.e(resourceClass);
    }

    @Override
    public a f(d.d.a.o.u.k_2 cacheStrategy) {
        return (GlideRequestBuilder) super.f(cacheStrategy);
    }

    @Override
    public a g(d.d.a.o.w.c.m_2 downsampleStrategy) {
        return (GlideRequestBuilder) super.g(downsampleStrategy);
    }

    @Override
    public a j(int resourceId) {
        return (GlideRequestBuilder) super.j(resourceId);
    }

    @Override
    public a p() {
        return (GlideRequestBuilder) super.p();
    }

    @Override
    public a q() {
        return (GlideRequestBuilder) super.q();
    }

    @Override
    public a r() {
        return (GlideRequestBuilder) super.r();
    }

    @Override
    public a t(int width, int height) {
        return (GlideRequestBuilder) super.t(width, height);
    }

    @Override
    public a v(d.d.a.f priority) {
        return (GlideRequestBuilder) super.v(priority);
    }

    @Override
    public a x(d.d.a.o.n_2 option, Object value) {
        return (GlideRequestBuilder) super.x(option, value);
    }

    @Override
    public a y(d.d.a.o.m_2 signature) {
        return (GlideRequestBuilder) super.y(signature);
    }

    @Override
    public a z(boolean value) {
        return (GlideRequestBuilder) super.z(value);
    }
}
