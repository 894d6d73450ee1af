package com.syroto.allowance.light.gen.view.simulation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.syroto.allowance.light.gen.R;

/**
 * Lookup helpers for the simulation fragments.
 */
public class SimulationFragments {

  /**
   * Looks up the fragment by its view pager tag, then among the fragments of the manager.
   *
   * @param manager The fragment manager
   * @return The SimulationFragment found otherwise a new isntance is created
   */
  public static SimulationFragment findSimulationForm(FragmentManager manager) {
    // The tag joins the pager view id R.id.container with position 0, so it only matches while the
    // pager in fragment_tab_content holds this form as page 0.
    SimulationFragment fragment = (SimulationFragment) manager.findFragmentByTag("android:switcher:" + R.id.container + ":0");
    // If the tag lookup fails, the manager's fragments are scanned; the null check guards the list
    // itself, and the first SimulationFragment found wins.
    if (fragment == null && manager.getFragments() != null) {
      for (Fragment fragmentit : manager.getFragments()) {
        if (fragmentit instanceof SimulationFragment) {
          fragment = (SimulationFragment) fragmentit;
          break;
        }
      }
    }
    // Nothing here adds the new instance to the manager; the caller decides where it goes.
    if (fragment == null) {
      fragment = new SimulationFragment();
    }
    return fragment;
  }

  /**
   * Tag is SimulationTabContentFragment
   *
   * @param manager The fragment manager
   * @return The SimulationTabContentFragment found otherwise a new isntance is created
   */
  public static SimulationTabContentFragment findTabContentFragment(FragmentManager manager) {
    // Keep this tag equal to SimulationActivity.getTabContentTag(), or every call misses and
    // returns a fresh instance.
    SimulationTabContentFragment fragment = (SimulationTabContentFragment) manager.findFragmentByTag("SimulationTabContentFragment");
    if (fragment == null) {
      fragment = new SimulationTabContentFragment();
    }
    return fragment;
  }

  /**
   * Tag SimulationListFragment
   *
   * @param manager The fragment manager
   * @return The SimulationListFragment found otherwise a new instance is created
   */
  public static SimulationListFragment findListFragment(FragmentManager manager) {
    // Keep this tag equal to SimulationActivity.getListFragmentTag(), or every call misses and
    // returns a fresh instance.
    SimulationListFragment fragment = (SimulationListFragment) manager.findFragmentByTag("SimulationListFragment");
    if (fragment == null) {
      fragment = new SimulationListFragment();
    }
    return fragment;
  }

}
