/*
 * Subclass of Glide's RequestOptions whose overrides only narrow each chaining method's return
 * type to GlideOptions, so a chain such as override(...).priority(...) keeps this type. Every
 * method delegates to super and casts the result. The casts rely on the base methods returning
 * this same object or a copy of it, which keeps the runtime class.
 * GlideRequestManager.setRequestOptions turns any other RequestOptions into this type before
 * storing it.
 */
package app.weight;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;

public final class GlideOptions extends com.bumptech.glide.request.RequestOptions
{
    @Override
    public GlideOptions apply(com.bumptech.glide.request.BaseRequestOptions<?> o) {
        // Merges the settings of o into this object and returns it as GlideOptions.
        return (GlideOptions) super.apply(o);
    }

    @Override
    public GlideOptions autoClone() {
        // After autoClone, later changes are made on a copy, which is still a GlideOptions because
        // clone keeps the runtime class.
        return (GlideOptions) super.autoClone();
    }


    @Override
    public GlideOptions clone() {
        // Object cloning preserves the subclass, so the cast to GlideOptions holds.
        return (GlideOptions) super.clone();
    }

    @Override
    public GlideOptions decode(Class<?> clazz) {
        return (GlideOptions) super.decode(clazz);
    }

    @Override
    public GlideOptions diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy strategy) {
        return (GlideOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    public GlideOptions downsample(com.bumptech.glide.load.resource.bitmap.DownsampleStrategy strategy) {
        return (GlideOptions) super.downsample(strategy);
    }

    @Override
    public GlideOptions lock() {
        // After lock, further modification through the base class is refused, so a locked instance
        // can be shared but not changed.
        return (GlideOptions) super.lock();
    }

    @Override
    public GlideOptions optionalCenterCrop() {
        return (GlideOptions) super.optionalCenterCrop();
    }

    @Override
    public GlideOptions optionalCenterInside() {
        return (GlideOptions) super.optionalCenterInside();
    }

    @Override
    public GlideOptions optionalFitCenter() {
        return (GlideOptions) super.optionalFitCenter();
    }

    @Override
    public GlideOptions override(int width, int height) {
        // Width and height are passed through unchanged to the base target size.
        return (GlideOptions) super.override(width, height);
    }

    @Override
    public GlideOptions priority(Priority priority) {
        return (GlideOptions) super.priority(priority);
    }

    @Override
    public <Y> GlideOptions set(com.bumptech.glide.load.Option<Y> option, Y y) {
        return (GlideOptions) super.set(option, y);
    }

    @Override
    public GlideOptions signature(com.bumptech.glide.load.Key key) {
        return (GlideOptions) super.signature(key);
    }

    @Override
    public GlideOptions sizeMultiplier(float v) {
        return (GlideOptions) super.sizeMultiplier(v);
    }

    @Override
    public GlideOptions skipMemoryCache(boolean b) {
        return (GlideOptions) super.skipMemoryCache(b);
    }

    @Override
    public GlideOptions transform(com.bumptech.glide.load.Transformation<Bitmap> transformation) {
        return (GlideOptions) super.transform(transformation);
    }

    @Override
    public GlideOptions useAnimationPool(boolean b) {
        return (GlideOptions) super.useAnimationPool(b);
    }

}
