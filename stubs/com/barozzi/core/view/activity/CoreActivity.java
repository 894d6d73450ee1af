// Stands in for the com.barozzi.core framework, which is not in this repository: the base of the
// screens. A screen whose access rule does not grant it calls the rule's onDenied and finishes.
package com.barozzi.core.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.barozzi.core.access.AccessRule;
import com.barozzi.core.app.BaseApplication;
import com.barozzi.core.util.ScreenNames;

public abstract class CoreActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AccessRule rule = ((BaseApplication) getApplication()).getAccess(ScreenNames.of(getClass()));
        if (rule != null && !rule.grants()) {
            rule.onDenied();
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (((BaseApplication) getApplication()).handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
