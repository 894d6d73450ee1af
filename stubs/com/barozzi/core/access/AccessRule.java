// Stands in for the com.barozzi.core framework, which is not in this repository: the rule that a
// screen checks before it opens. Once unlocked, it grants.
package com.barozzi.core.access;

public abstract class AccessRule {

    private boolean unlocked = false;

    public abstract boolean isGranted();

    /**
     * Called when a screen is refused.
     */
    public abstract void onDenied();

    public void unlock() {
        unlocked = true;
    }

    public final boolean grants() {
        return unlocked || isGranted();
    }
}
