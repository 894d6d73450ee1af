/*
 * Checks how the app starts under Robolectric: the database and the access rule the application
 * sets up, the splash leading to the home screen or to nothing once it is left, the home list
 * opening the simulation screen, and the drawer menu together with the back key. Robolectric gives
 * each test a fresh application, so the started-activity queue and the database start empty in
 * every test.
 */
package com.syroto.allowance.light.gen.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.barozzi.core.app.BaseApplication;
import com.barozzi.core.util.ScreenNames;
import com.syroto.allowance.light.gen.R;
import com.syroto.allowance.light.gen.db.AllowanceOpenHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The start of the application, the splash screen and the home screen with its drawer.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * The application Robolectric created for this test; its shadow reads the same started-intent
     * queue that every activity shadow reads.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * A null intent, or one with no component, throws NullPointerException here, which fails the
     * test just as an assertion would.
     */
    private String started(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void startCreatesTheDatabaseAndTheSplashOpensHome() throws Exception {
        // The file exists before any activity has run, so creating the database and its empty
        // SIMULATION table is part of the application's own start-up.
        assertTrue(app.getDatabasePath("allowance.db").exists());
        try (Cursor cursor = new AllowanceOpenHelper(app).getReadableDatabase()
                .rawQuery("SELECT * FROM SIMULATION", null)) {
            assertEquals(23, cursor.getColumnCount());
            assertEquals(0, cursor.getCount());
        }
        assertNotNull(((BaseApplication) app).getAccess(ScreenNames.of(SimulationActivity.class)));
        // Start-up leaves this toast from the billing client, which reports the service as
        // unavailable in the test environment.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("In-app billing service is unavailable"));

        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent next = null;
        // Polls every 100 ms for up to about ten seconds; if nothing starts, next stays null and
        // started() fails the test.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(100);
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertEquals(HomeActivity.class.getName(), started(next));

        // left before the delay ends, the splash opens nothing
        Robolectric.buildActivity(SplashScreenActivity.class).setup().pause();
        Thread.sleep(3500);
        // The first intent was already taken off the shared queue above, so any intent found now
        // could only come from the paused splash; the 3.5 s wait has to outlast the splash delay
        // for this check to mean anything.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void homeListOpensTheSimulationScreen() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ListView list = home.findViewById(R.id.application_activity_list);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Simulation", ((TextView) row.findViewById(R.id.tv_activity_title)).getText().toString());
        assertEquals("Calculez votre indemnité légale de licenciement.",
                ((TextView) row.findViewById(R.id.tv_activity_description)).getText().toString());
        // The home list starts the simulation screen with start action 0, the same action the
        // simulation tests use for a first start.
        list.performItemClick(row, 0, 0);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(SimulationActivity.class.getName(), started(open));
        assertEquals(0, open.getIntExtra("start_action", -1));
    }

    @Test
    public void drawerMenuOpensScreensAndBackClosesItFirst() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        NavigationView navigation = home.findViewById(R.id.nav_view);
        home.getDrawerLayout().openDrawer(GravityCompat.START, false);
        // performIdentifierAction runs the NavigationView's selection listener as a tap would, and
        // every item starts its screen, even the home item when pressed on the home screen.
        navigation.getMenu().performIdentifierAction(R.id.nav_simulation, 0);
        assertEquals(SimulationActivity.class.getName(), started(shadowOf(app).getNextStartedActivity()));
        navigation.getMenu().performIdentifierAction(R.id.nav_home, 0);
        assertEquals(HomeActivity.class.getName(), started(shadowOf(app).getNextStartedActivity()));

        home.getDrawerLayout().openDrawer(GravityCompat.START, false);
        // With the drawer open, back only closes it, and idling runs the close before isFinishing
        // is read. Once the drawer is closed, back finishes the screen.
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(home.isFinishing());
        home.getDrawerLayout().closeDrawer(GravityCompat.START, false);
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
