/*
 * RequestManager subclass that makes every request chain use GlideTypedRequestBuilder and every
 * stored option object a GlideOptions. The as() override creates the typed builder. asBitmap,
 * asDrawable and load(Integer) reach it through the base class, which makes their casts valid.
 * GlideProvider hands this type out.
 */
package app.weight;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import com.bumptech.glide.manager.RequestManagerTreeNode;

public class GlideRequestManager extends RequestManager
{

    public GlideRequestManager(Glide glide, com.bumptech.glide.manager.Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public <ResourceType> GlideTypedRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        // Builds the typed builder from the manager's own glide and context fields, so every
        // request started from this manager carries the subclass.
        return new GlideTypedRequestBuilder<>(this.glide, this, resourceClass, this.context);
    }

    @Override
    protected void setRequestOptions(com.bumptech.glide.request.RequestOptions options) {
        // Options that are not already GlideOptions are copied onto a fresh GlideOptions through
        // apply, so later casts in GlideOptions code never fail.
        if (!(options instanceof GlideOptions)){
            options = new GlideOptions().apply(options);
        }
        super.setRequestOptions(options);
    }

    @Override
    public GlideTypedRequestBuilder<Bitmap> asBitmap() {
        return (GlideTypedRequestBuilder<Bitmap>) super.asBitmap();
    }

    @Override
    public GlideTypedRequestBuilder<Drawable> asDrawable() {
        return (GlideTypedRequestBuilder<Drawable>) super.asDrawable();
    }

    @Override
    public GlideTypedRequestBuilder<Drawable> load(Integer resourceId) {
        // The base load(Integer) goes through asDrawable and then as(), so the builder returned is
        // a GlideTypedRequestBuilder.
        return (GlideTypedRequestBuilder<Drawable>) super.load(resourceId);
    }
}
