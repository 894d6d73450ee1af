// plain stand-in for the Google sign-in type that xy names; nothing here signs in
package com.google.android.gms.common.api.a;

public interface f {
}
