package com.google.android.gms.internal.ads;

import android.os.IInterface;

/**
 * A binder interface, so each method can be carried across process boundaries.
 */
public interface o00 extends IInterface {

    u2.p2_2 b();

    su d();

    void i();

    void u1(t3.a_2 wrapper, r00 callback);

    void zze(t3.a_2 wrapper);

}
