/*
 * Shows a home list with a single entry and opens the simulation screen when a row is tapped.
 * onCreate finds the list and wires its click listener. Each onResume rebuilds the one-item list
 * from string resources and installs a new adapter, which inflates its own row layout and
 * alternates even and odd backgrounds. Back first closes an open start-side drawer and only
 * otherwise hands over to handleBackPressed.
 */
package com.syroto.allowance.light.gen.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.barozzi.core.data.ActivityItem;
import com.barozzi.core.view.activity.DrawerActivity;
import com.syroto.allowance.light.gen.R;
import com.syroto.allowance.light.gen.view.model.NavigationHost;

import java.util.ArrayList;
import java.util.List;

/**
 * Home Activity class with a list of all available applications in the suite.
 */
public class HomeActivity extends DrawerActivity {

  /**
   * Assigned in onCreate; onResume reads it, which works because onCreate always runs before
   * onResume.
   */
  private ListView applicationListView;

  /**
   * The position is ignored, so every row starts the same intent. The cast throws
   * ClassCastException when the application does not implement NavigationHost.
   */
  private void onApplicationClicked(int position) {
    startActivity(((NavigationHost) getApplication()).createSimulationIntent());
  }

  @Override
  public int getLayoutResId() {
    // This layout must contain the application_activity_list ListView, because onCreate looks it
    // up and uses it without a null check.
    return R.layout.activity_home_content;
  }

  @Override
  public void onBackPressed() {
    // While the start-side drawer is open, back only closes it and the activity stays on screen.
    if (getDrawerLayout().isDrawerOpen(Gravity.START)) {
      getDrawerLayout().closeDrawer(Gravity.START);
    } else {
      handleBackPressed();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Nothing in this class calls setContentView, so the list lookup below depends on the layout
    // being in place once this returns.
    super.onCreate(savedInstanceState);

    applicationListView = (ListView) findViewById(R.id.application_activity_list);
    applicationListView.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        onApplicationClicked(position);
      }
    });
  }

  /* (non-Javadoc)
   * @see android.app.Activity#onResume()
   */
  @Override
  public void onResume() {
    super.onResume();

    // The list and adapter are rebuilt on every resume rather than updated, so changed string
    // resources show after returning to this screen. With one item, the row is position 0 and gets
    // the even backgrounds.
    List<ActivityItem> applications = new ArrayList<ActivityItem>();
    ActivityItem app = new ActivityItem(getResources()
        .getString(R.string.launch_simulation_menu_item_title));
    app.setDescription(getResources().getString(R.string.simulation_description));
    applications.add(app);
    ApplicationListAdapter listAdapter = new ApplicationListAdapter(this, applications);
    applicationListView.setAdapter(listAdapter);
  }

  /**
   * The list adapter for the menu items select.
   */
  public class ApplicationListAdapter extends ArrayAdapter<ActivityItem> {
    Context context;

    public ApplicationListAdapter(Context context, List<ActivityItem> items) {
      // The -1 resource id is never inflated, because getView is overridden and inflates
      // application_activity_list_item itself.
      super(context, -1, items);
      this.context = context;
    }

    /* (non-Javadoc)
     * @see android.widget.ArrayAdapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      // A recycled row is reused as is, and a new row is inflated only when none is passed in.
      // Inflating with a null parent ignores the layout params of the row's root element.
      if (convertView == null) {
        LayoutInflater inflater = (LayoutInflater) context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = inflater.inflate(R.layout.application_activity_list_item, null);
      }

      TextView title = (TextView) convertView.findViewById(R.id.tv_activity_title);
      title.setText(getItem(position).getTitle());

      TextView description = (TextView) convertView.findViewById(R.id.tv_activity_description);
      description.setText(getItem(position).getDescription());

      ImageView image = (ImageView) convertView.findViewById(R.id.iv_activity_icon);
      image.setImageResource(getItem(position).getIconResId());
      LinearLayout row = (LinearLayout) convertView.findViewById(R.id.ll_activity_row);

      // Both backgrounds are set on every call, so a recycled row never keeps the colours from its
      // previous position. For example, positions 0 and 2 get the even drawables and position 1
      // gets the odd ones.
      if (position % 2 == 0) {
        image.setBackgroundResource(R.drawable.background_icon_activity_even);
        row.setBackgroundResource(R.drawable.background_row_activity_even);
      } else {
        image.setBackgroundResource(R.drawable.background_icon_activity_odd);
        row.setBackgroundResource(R.drawable.background_row_activity_odd);
      }

      return convertView;
    }
  }
}
