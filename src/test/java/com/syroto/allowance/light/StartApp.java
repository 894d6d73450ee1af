/*
 * Launches the splash activity under Robolectric and waits until the splash starts another screen.
 * It then builds that screen from the intent the splash sent and prints the screen's class, its
 * title and its visible texts. The polling loop and the printing share only the intent the splash
 * recorded, because Robolectric does not create the next screen by itself.
 */
package com.syroto.allowance.light;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syroto.allowance.light.gen.view.activity.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs the app in Robolectric from its launcher activity, follows the splash screen to
 * the screen it opens and prints what that screen shows (mvn -q test -Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent next = null;
        // Runs up to 100 rounds of 100 ms, about ten seconds. Each round runs the main looper's
        // due tasks so that a delayed post from the splash can fire. The loop stops at the first
        // recorded intent.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        if (next == null) {
            throw new AssertionError("the splash screen opened no screen");
        }
        // Passing the intent to buildActivity hands its extras to the new screen; asSubclass
        // throws if the named class is not an Activity.
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        System.out.println("Screen: " + screen.getClass().getSimpleName() + " - " + screen.getTitle());
        print(screen.getWindow().getDecorView());
    }

    /**
     * Walks the view tree depth first and prints each shown, non-empty TextView, including buttons
     * and edit fields; isShown also requires every ancestor to be visible.
     */
    private static void print(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
