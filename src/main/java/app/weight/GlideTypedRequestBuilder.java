package app.weight;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

public class GlideTypedRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType>
{
    GlideTypedRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context)
    {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public GlideTypedRequestBuilder<TranscodeType> g(w1.l_2 strategy)
    {
        return (GlideTypedRequestBuilder<TranscodeType>)super.g(strategy);
    }

    @Override
    public GlideTypedRequestBuilder<TranscodeType> load(Integer resourceId)
    {
        return (GlideTypedRequestBuilder<TranscodeType>)super.load(resourceId);
    }

    @Override
    public GlideTypedRequestBuilder<TranscodeType> s0(Object model)
    {
        return (GlideTypedRequestBuilder<TranscodeType>)super.s0(model);
    }

    @Override
    public GlideTypedRequestBuilder<TranscodeType> K()
    {
        return (GlideTypedRequestBuilder<TranscodeType>)super.K();
    }

    @Override
    public GlideTypedRequestBuilder<TranscodeType> L()
    {
        return (GlideTypedRequestBuilder<TranscodeType>)super.L();
    }

    @Override
    public GlideTypedRequestBuilder<TranscodeType> M()
    {
        return (GlideTypedRequestBuilder<TranscodeType>)super.M();
    }

    @Override
    public GlideTypedRequestBuilder<TranscodeType> N()
    {
        return (GlideTypedRequestBuilder<TranscodeType>)super.N();
    }

    @Override
    public GlideTypedRequestBuilder<TranscodeType> Q(int width, int height)
    {
        return (GlideTypedRequestBuilder<TranscodeType>)super.Q(width, height);
    }

    @Override
    public GlideTypedRequestBuilder<TranscodeType> R(Priority priority)
    {
        return (GlideTypedRequestBuilder<TranscodeType>)super.R(priority);
    }

    @Override
    public <Y> GlideTypedRequestBuilder<TranscodeType> V(n1.g_2<Y> option, Y y)
    {
        return (GlideTypedRequestBuilder<TranscodeType>)super.V(option, y);
    }

    @Override
    public GlideTypedRequestBuilder<TranscodeType> W(n1.f_2 key)
    {
        return (GlideTypedRequestBuilder<TranscodeType>)super.W(key);
    }

    @Override
    public GlideTypedRequestBuilder<TranscodeType> X(float v)
    {
        return (GlideTypedRequestBuilder<TranscodeType>)super.X(v);
    }

    @Override
    public GlideTypedRequestBuilder<TranscodeType> Y(boolean b)
    {
        return (GlideTypedRequestBuilder<TranscodeType>)super.Y(b);
    }

    @Override
    public GlideTypedRequestBuilder<TranscodeType> a0(n1.l_2<Bitmap> transformation)
    {
        return (GlideTypedRequestBuilder<TranscodeType>)super.a0(transformation);
    }

    @Override
    public GlideTypedRequestBuilder<TranscodeType> d0(boolean b)
    {
        return (GlideTypedRequestBuilder<TranscodeType>)super.d0(b);
    }

    @Override
    public GlideTypedRequestBuilder<TranscodeType> e0(f2.f_2<TranscodeType> transitionFactory)
    {
        return (GlideTypedRequestBuilder<TranscodeType>)super.e0(transitionFactory);
    }

    @Override
    public GlideTypedRequestBuilder<TranscodeType> a(f2.a_2<?> o)
    {
        return (GlideTypedRequestBuilder<TranscodeType>)super.a(o);
    }

    @Override
    public GlideTypedRequestBuilder<TranscodeType> clone()
    {
        return (GlideTypedRequestBuilder<TranscodeType>)super.clone();
    }

    @Override
    public GlideTypedRequestBuilder<TranscodeType> e(Class<?> clazz)
    {
        return (GlideTypedRequestBuilder<TranscodeType>)super.e(clazz);
    }

    @Override
    public GlideTypedRequestBuilder<TranscodeType> f(p1.j_2 strategy)
    {
        return (GlideTypedRequestBuilder<TranscodeType>)super.f(strategy);
    }
}
