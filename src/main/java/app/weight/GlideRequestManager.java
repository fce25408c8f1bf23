package app.weight;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import c2.q_2;

public class GlideRequestManager extends RequestManager
{

    public GlideRequestManager(Glide glide, c2.l_2 lifecycle, q_2 treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public <ResourceType> GlideTypedRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        return new GlideTypedRequestBuilder<>(this.e, this, resourceClass, this.f);
    }

    @Override
    protected void w(f2.g_2 options) {
        if (!(options instanceof GlideOptions)){
            options = new GlideOptions().a(options);
        }
        super.w(options);
    }

    @Override
    public GlideTypedRequestBuilder<Bitmap> l() {
        return (GlideTypedRequestBuilder<Bitmap>) super.l();
    }

    @Override
    public GlideTypedRequestBuilder<Drawable> m() {
        return (GlideTypedRequestBuilder<Drawable>) super.m();
    }

    @Override
    public GlideTypedRequestBuilder<Drawable> load(Integer resourceId) {
        return (GlideTypedRequestBuilder<Drawable>) super.load(resourceId);
    }
}
