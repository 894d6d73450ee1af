/*
 * Hosts a view pager with a single page, the simulation form, with its tab strip linked but
 * hidden. The order of lifecycle calls matters. onAttach stores the host as the swipe-out listener
 * and throws if it is not one. onCreate builds the adapter on the child fragment manager.
 * onCreateView then gives the adapter and the listener to the pager. The form is obtained through
 * SimulationFragments.findSimulationForm on that same child manager.
 */
package com.syroto.allowance.light.gen.view.simulation;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.barozzi.core.view.widget.CustomViewPager;
import com.syroto.allowance.light.gen.R;

/**
 * The tab content fragment. It displays the simulation fragments in tabs.
 */
public class SimulationTabContentFragment extends Fragment {

  /**
   * Built in onCreate(Bundle) and handed to the view pager in onCreateView(LayoutInflater, ViewGroup, Bundle).
   */
  private SimulationTabAdapter pagerAdapter;
  /**
   * Set in onAttach, which runs before onCreateView passes it to the pager.
   */
  private CustomViewPager.OnSwipeOutListener swipeListener;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);

    View rootView = inflater.inflate(R.layout.fragment_tab_content, container, false);

    // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", and
    // findSimulationForm looks the form up by that tag using R.id.container. A different pager id
    // would make that lookup fall back to scanning the manager's fragments.
    CustomViewPager viewPager = (CustomViewPager) rootView.findViewById(R.id.container);
    // IMPORTANT: The following line will make the adapter provide the fragments to display
    viewPager.setAdapter(pagerAdapter);
    viewPager.setOffscreenPageLimit(1);
    viewPager.setOnSwipeOutListener(swipeListener);

    TabLayout tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);
    tabLayout.setupWithViewPager(viewPager);
    // The tabs are wired to the pager but hidden, since there is only one page.
    tabLayout.setVisibility(View.GONE);

    return rootView;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    if (context instanceof CustomViewPager.OnSwipeOutListener) {
      swipeListener = (CustomViewPager.OnSwipeOutListener) context;
    } else {
      throw new IllegalArgumentException("Context not implementing OnSwipeOutListener");
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // instance content fragment adapter
    pagerAdapter = new SimulationTabAdapter(getChildFragmentManager());
  }

  /**
   * Adapter for tabs in the tab control
   */
  private class SimulationTabAdapter extends FragmentPagerAdapter {
    public SimulationTabAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public Fragment getItem(int position) {
      // Any position other than 0 returns null. getCount returning 1 keeps the pager from asking
      // for other positions.
      Fragment fragment = null;
      switch (position) {
        case 0:
          // This uses the same child manager the adapter was built with, so the form found here is
          // the one the adapter added.
          fragment = SimulationFragments.findSimulationForm(SimulationTabContentFragment.this.getChildFragmentManager());
          break;
      }
      return fragment;
    }

    @Override
    public int getCount() {
      return 1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
      String title = null;
      switch (position) {
        case 0:
          // The title comes from a string resource, and any position other than 0 has no title.
          title = SimulationTabContentFragment.this.getResources().getString(R.string.simulation_01_view_label);
          break;
      }
      return title;
    }
  }
}
