package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.os.RemoteException;

public final class ll extends o2.a_2 {

    private final pl a;
    private final ml c = new ml();

    private final String b;

    public ll(pl a, String b)
    {
        this.b = b;
        this.a = a;
    }

    @Override
    public final m2.v_2 a() {
        u2.m2_2 adapter;
        // The never-taken throw makes the checked catch legal; any RemoteException still leads to
        // a logged message and a null adapter being wrapped.
        try {
            // the remote call does not declare RemoteException
            if (false) {
                throw (RemoteException) null;
            }
            adapter = a.e();
        } catch (RemoteException e) {
            adapter = null;
            if0.i("#007 Could not call remote method.", e);
        }
        return m2.v_2.e(adapter);
    }

    @Override
    public final void c(Activity activity) {
        // Failures are only logged, so a failed remote call leaves no other effect here.
        try {
            // the remote call does not declare RemoteException
            if (false) {
                throw (RemoteException) null;
            }
            a.W0(t3.b_2.V3(activity), c);
        } catch (RemoteException e) {
            if0.i("#007 Could not call remote method.", e);
        }
    }
}
