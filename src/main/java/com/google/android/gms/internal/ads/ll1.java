package com.google.android.gms.internal.ads;

import android.content.Context;

public final class ll1 implements w24 {
    private final j34 a;
    private final j34 b;
    private final j34 c;
    private final j34 d;
    private final j34 e;

    public ll1(j34 a,
               j34 b,
               j34 c,
               j34 d,
               j34 e) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
    }

    @Override
    public final Object b() {
        Context context = ((an0) this.a).a();
        String signals = ((cs1) this.b).b();
        of0 config = ((mn0) this.c).a();
        hn settings = (hn) this.d.b();
        String id = (String) this.e.b();

        dn request = new dn(context);
        wm result = new wm(request);

        xp build = yp.M();
        build.n(config.f);
        build.p(config.g);
        build.o(config.h ? 0 : 2);

        yp inputs = (yp) build.j();

        result.b(new kl1(settings, signals, inputs, id));

        return result;
    }
}
