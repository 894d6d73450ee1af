// plain stand-in for the Google sign-in type that xy names; nothing here signs in
package com.google.android.gms.common.internal;

public interface x {
}
