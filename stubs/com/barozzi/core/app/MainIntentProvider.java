// Stands in for the com.barozzi.core framework, which is not in this repository: an application
// that names the screen opened after the splash screen.
package com.barozzi.core.app;

import android.content.Intent;

public interface MainIntentProvider {
    Intent getMainActivityIntent();
}
