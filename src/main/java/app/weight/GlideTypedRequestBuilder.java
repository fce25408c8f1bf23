/*
 * Glide RequestBuilder subclass that narrows each chaining method's return type to
 * GlideTypedRequestBuilder. A chain like load(id).override(w, h).priority(p) therefore stays typed
 * without casts at the call site. Each override delegates to the base builder and casts its
 * result. The casts rely on the base methods returning this builder or a clone of it, which keeps
 * the runtime class. Only GlideRequestManager.as creates instances, since the constructor is
 * package-private.
 */
package app.weight;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

public class GlideTypedRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType>
{
    /**
     * Package-private so that builders come from GlideRequestManager.as, which passes the
     * manager's glide and context.
     */
    GlideTypedRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context)
    {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public GlideTypedRequestBuilder<TranscodeType> downsample(com.bumptech.glide.load.resource.bitmap.DownsampleStrategy strategy)
    {
        // Sets how the decoded image is downsampled; the strategy is passed to the base builder
        // unchanged.
        return (GlideTypedRequestBuilder<TranscodeType>)super.downsample(strategy);
    }

    @Override
    public GlideTypedRequestBuilder<TranscodeType> load(Integer resourceId)
    {
        // Loads by Android resource id; IconListAdapter passes the id found through getIdentifier
        // here.
        return (GlideTypedRequestBuilder<TranscodeType>)super.load(resourceId);
    }

    @Override
    public GlideTypedRequestBuilder<TranscodeType> load(Object model)
    {
        // Accepts any model object the base builder supports and returns the same typed builder
        // for further chaining.
        return (GlideTypedRequestBuilder<TranscodeType>)super.load(model);
    }

    @Override
    public GlideTypedRequestBuilder<TranscodeType> lock()
    {
        // After lock, the base builder refuses further changes, so a locked builder can be reused
        // as a template.
        return (GlideTypedRequestBuilder<TranscodeType>)super.lock();
    }

    @Override
    public GlideTypedRequestBuilder<TranscodeType> optionalCenterCrop()
    {
        return (GlideTypedRequestBuilder<TranscodeType>)super.optionalCenterCrop();
    }

    @Override
    public GlideTypedRequestBuilder<TranscodeType> optionalCenterInside()
    {
        return (GlideTypedRequestBuilder<TranscodeType>)super.optionalCenterInside();
    }

    @Override
    public GlideTypedRequestBuilder<TranscodeType> optionalFitCenter()
    {
        return (GlideTypedRequestBuilder<TranscodeType>)super.optionalFitCenter();
    }

    @Override
    public GlideTypedRequestBuilder<TranscodeType> override(int width, int height)
    {
        // The width and height in pixels become the size of the requested image instead of the
        // target view's size.
        return (GlideTypedRequestBuilder<TranscodeType>)super.override(width, height);
    }

    @Override
    public GlideTypedRequestBuilder<TranscodeType> priority(Priority priority)
    {
        return (GlideTypedRequestBuilder<TranscodeType>)super.priority(priority);
    }

    @Override
    public <Y> GlideTypedRequestBuilder<TranscodeType> set(com.bumptech.glide.load.Option<Y> option, Y y)
    {
        // Generic over the option's value type Y, so the value must match the Option's declared
        // type at compile time.
        return (GlideTypedRequestBuilder<TranscodeType>)super.set(option, y);
    }

    @Override
    public GlideTypedRequestBuilder<TranscodeType> signature(com.bumptech.glide.load.Key key)
    {
        // The key becomes part of the cache key, so requests with different signatures for the
        // same model are cached separately.
        return (GlideTypedRequestBuilder<TranscodeType>)super.signature(key);
    }

    @Override
    public GlideTypedRequestBuilder<TranscodeType> sizeMultiplier(float v)
    {
        // Scales the loaded size by v relative to the target.
        return (GlideTypedRequestBuilder<TranscodeType>)super.sizeMultiplier(v);
    }

    @Override
    public GlideTypedRequestBuilder<TranscodeType> skipMemoryCache(boolean b)
    {
        return (GlideTypedRequestBuilder<TranscodeType>)super.skipMemoryCache(b);
    }

    @Override
    public GlideTypedRequestBuilder<TranscodeType> transform(com.bumptech.glide.load.Transformation<Bitmap> transformation)
    {
        return (GlideTypedRequestBuilder<TranscodeType>)super.transform(transformation);
    }

    @Override
    public GlideTypedRequestBuilder<TranscodeType> useAnimationPool(boolean b)
    {
        return (GlideTypedRequestBuilder<TranscodeType>)super.useAnimationPool(b);
    }

    @Override
    public GlideTypedRequestBuilder<TranscodeType> addListener(com.bumptech.glide.request.RequestListener<TranscodeType> transitionFactory)
    {
        // Adds a listener to those already attached rather than replacing them.
        return (GlideTypedRequestBuilder<TranscodeType>)super.addListener(transitionFactory);
    }

    @Override
    public GlideTypedRequestBuilder<TranscodeType> apply(com.bumptech.glide.request.BaseRequestOptions<?> o)
    {
        // Merges the given options into this builder's options and returns this builder typed.
        return (GlideTypedRequestBuilder<TranscodeType>)super.apply(o);
    }

    @Override
    public GlideTypedRequestBuilder<TranscodeType> clone()
    {
        // Cloning keeps the subclass, so the returned copy is still a GlideTypedRequestBuilder and
        // can be changed without touching the original.
        return (GlideTypedRequestBuilder<TranscodeType>)super.clone();
    }

    @Override
    public GlideTypedRequestBuilder<TranscodeType> decode(Class<?> clazz)
    {
        // Restricts decoding to the given resource class.
        return (GlideTypedRequestBuilder<TranscodeType>)super.decode(clazz);
    }

    @Override
    public GlideTypedRequestBuilder<TranscodeType> diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy strategy)
    {
        // The strategy decides what is written to and read from Glide's disk cache for this
        // request.
        return (GlideTypedRequestBuilder<TranscodeType>)super.diskCacheStrategy(strategy);
    }
}
