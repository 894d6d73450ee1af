package com.google.android.gms.b;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.IAccountAccessor;
import com.google.android.gms.signin.internal.zae;

public interface xy extends Api.Client {
    /**
     * Overloaded with a(zae) below; the static argument type picks which one runs.
     */
    void a(IAccountAccessor value, boolean flag);

    void a(zae signInValue);

    void h();

    void o_();
}
