package app.weight;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;

public final class GlideOptions extends f2.g_2
{
    @Override
    public GlideOptions a(f2.a_2<?> o) {
        return (GlideOptions) super.a(o);
    }

    @Override
    public GlideOptions b() {
        return (GlideOptions) super.b();
    }


    @Override
    public GlideOptions clone() {
        return (GlideOptions) super.clone();
    }

    @Override
    public GlideOptions e(Class<?> clazz) {
        return (GlideOptions) super.e(clazz);
    }

    @Override
    public GlideOptions f(p1.j_2 strategy) {
        return (GlideOptions) super.f(strategy);
    }

    @Override
    public GlideOptions g(w1.l_2 strategy) {
        return (GlideOptions) super.g(strategy);
    }

    @Override
    public GlideOptions K() {
        return (GlideOptions) super.K();
    }

    @Override
    public GlideOptions L() {
        return (GlideOptions) super.L();
    }

    @Override
    public GlideOptions M() {
        return (GlideOptions) super.M();
    }

    @Override
    public GlideOptions N() {
        return (GlideOptions) super.N();
    }

    @Override
    public GlideOptions Q(int width, int height) {
        return (GlideOptions) super.Q(width, height);
    }

    @Override
    public GlideOptions R(Priority priority) {
        return (GlideOptions) super.R(priority);
    }

    @Override
    public <Y> GlideOptions V(n1.g_2<Y> option, Y y) {
        return (GlideOptions) super.V(option, y);
    }

    @Override
    public GlideOptions W(n1.f_2 key) {
        return (GlideOptions) super.W(key);
    }

    @Override
    public GlideOptions X(float v) {
        return (GlideOptions) super.X(v);
    }

    @Override
    public GlideOptions Y(boolean b) {
        return (GlideOptions) super.Y(b);
    }

    @Override
    public GlideOptions a0(n1.l_2<Bitmap> transformation) {
        return (GlideOptions) super.a0(transformation);
    }

    @Override
    public GlideOptions d0(boolean b) {
        return (GlideOptions) super.d0(b);
    }

}
