/*
 * Makes Glide's request entry points hand out GlideRequestBuilder. as creates one directly for any
 * resource class, and asDrawable, asBitmap and load(String) reach it through as, which is why
 * their casts hold. It also makes sure the default options stored in the manager are a
 * GlideRequestOptions.
 */
package app.auth;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class GlideRequestManager extends RequestManager {
    public GlideRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public <ResourceType> GlideRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        // Builds the request with the manager's own glide and context fields, and passes this as
        // the manager so the request follows its lifecycle.
        return new GlideRequestBuilder<>(glide, this, resourceClass, context);
    }

    @Override
    public GlideRequestBuilder<Drawable> asDrawable() {
        return (GlideRequestBuilder<Drawable>) super.asDrawable();
    }

    @Override
    protected void setRequestOptions(RequestOptions options) {
        // Options that are not already GlideRequestOptions are copied into a new one through apply, so
        // setRequestOptions always passes that subclass to super.
        if (options instanceof GlideRequestOptions) {
            super.setRequestOptions(options);
        } else {
            super.setRequestOptions(new GlideRequestOptions().apply(options));
        }
    }

    @Override
    public GlideRequestBuilder<Bitmap> asBitmap() {
        // Bitmap builder with the manager's bitmap decode options applied.
        return (GlideRequestBuilder<Bitmap>) super.asBitmap();
    }

    @Override
    public GlideRequestBuilder<Drawable> load(String model) {
        // load returns the same builder it is called on, so the model is set on request itself and
        // casting request is enough.
        RequestBuilder<Drawable> request = asDrawable();
        request.load(model);
        return (GlideRequestBuilder) request;
    }
}
