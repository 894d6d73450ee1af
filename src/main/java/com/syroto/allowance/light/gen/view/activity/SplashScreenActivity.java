package com.syroto.allowance.light.gen.view.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.barozzi.core.R;
import com.barozzi.core.app.MainIntentProvider;

/**
 * This {@link AppCompatActivity} extended class handles the splash screen. After a delay it opens the main
 * activity provided by the application.
 */
public class SplashScreenActivity extends AppCompatActivity {

  private void startDelayedNavigation() {
    new Thread() {
      public void run() {
        try {
          // Waits 3000 ms off the main thread. Navigation runs in finally, so an interrupt still
          // opens the main activity.
          sleep(3000);
        } catch (InterruptedException e) {
          e.printStackTrace();
        } finally {
          openMainActivity();
        }
      }

    }.start();
  }

  private void openMainActivity() {
    // Without a MainIntentProvider application, or once the user has left the splash, nothing opens
    // after the delay.
    if (!isFinishing() && getApplication() instanceof MainIntentProvider) {
      startActivity(((MainIntentProvider) getApplication()).getMainActivityIntent());
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.splash_screen);

    startDelayedNavigation();
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Finishing on pause keeps the splash out of the back stack once the next activity covers it.
    finish();
  }
}
