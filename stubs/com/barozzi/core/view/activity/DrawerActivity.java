// Stands in for the com.barozzi.core framework, which is not in this repository: a screen whose
// layout sits in a drawer that holds the application's menu.
package com.barozzi.core.view.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;
import android.view.ViewGroup;

import com.barozzi.core.R;
import com.barozzi.core.app.BaseApplication;

public abstract class DrawerActivity extends CoreActivity {

    public abstract int getLayoutResId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final BaseApplication application = (BaseApplication) getApplication();
        setContentView(R.layout.activity_drawer);
        getLayoutInflater().inflate(getLayoutResId(), (ViewGroup) findViewById(R.id.drawer_content));
        NavigationView navigationView = application.findNavigationView(this);
        navigationView.inflateMenu(application.getMenuResource());
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                getDrawerLayout().closeDrawer(GravityCompat.START);
                return application.onMenuItemSelected(item);
            }
        });
    }

    public DrawerLayout getDrawerLayout() {
        return ((BaseApplication) getApplication()).findDrawerLayout(this);
    }

    protected void handleBackPressed() {
        super.onBackPressed();
    }
}
