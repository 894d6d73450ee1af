package com.google.android.gms.b;

import com.google.android.gms.common.api.a.f;
import com.google.android.gms.common.internal.x;
import com.google.android.gms.signin.internal.d;

public interface xy extends f {
    /**
     * Overloaded with a(d) below; the static argument type picks which one runs.
     */
    void a(x value, boolean flag);

    void a(d signInValue);

    void h();

    void o_();
}
