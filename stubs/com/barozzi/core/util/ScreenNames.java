// Stands in for the com.barozzi.core framework, which is not in this repository: the name under
// which a screen's access rule is kept.
package com.barozzi.core.util;

public final class ScreenNames {

    private ScreenNames() {
    }

    public static String of(Class<?> screen) {
        return screen.getName();
    }
}
