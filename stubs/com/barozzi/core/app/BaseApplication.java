// Stands in for the com.barozzi.core framework, which is not in this repository: the application
// base. It keeps the current activity, the access rules by screen name and the drawer's menu.
package com.barozzi.core.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;

import com.barozzi.core.access.AccessRule;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseApplication extends Application {

    private final Map<String, AccessRule> access = new HashMap<>();
    private Activity currentActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                currentActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (currentActivity == activity) {
                    currentActivity = null;
                }
            }
        });
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void setAccess(String screenName, AccessRule rule) {
        access.put(screenName, rule);
    }

    /**
     * @return the rule of the screen, null for a screen with no rule, which is open
     */
    public AccessRule getAccess(String screenName) {
        return access.get(screenName);
    }

    public abstract int getMenuResource();

    public abstract DrawerLayout findDrawerLayout(Activity activity);

    public abstract NavigationView findNavigationView(Activity activity);

    public abstract String getDatabaseName();

    /**
     * A drawer menu item was selected.
     *
     * @return whether the item was handled
     */
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    /**
     * Run once after the database file is created.
     */
    public void initializeDatabase() {
    }

    /**
     * @return whether the activity should go on handling the result
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return true;
    }
}
