/*
 * A fragment lists the simulations supplied by its host activity. In onAttach the host must
 * implement both OnListItemSelectedListener and SimulationViewModelHandler, or an exception is
 * thrown. onCreateView inflates the list and the empty text, and forwards row taps to the
 * listener. refreshList reads the handler's simulations and either installs a fresh adapter or
 * shows the empty text instead of the list. The adapter fills each row with formatted dates,
 * currency amounts and text, and loads a thumbnail through Picasso.
 */
package com.syroto.allowance.light.gen.view.simulation;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.barozzi.core.view.fragment.BaseListFragment;
import com.barozzi.core.view.widget.AutoExpandListView;
import com.squareup.picasso.Picasso;
import com.syroto.allowance.light.gen.R;
import com.syroto.allowance.light.gen.view.viewmodel.SimulationItem;
import com.syroto.allowance.light.gen.view.viewmodel.SimulationViewModelHandler;

import java.io.File;
import java.text.NumberFormat;
import java.util.Date;
import java.util.List;

/**
 * The fragment showing the list of Simulation.
 */
public class SimulationListFragment extends BaseListFragment implements OnClickListener {

  /** The fragment tag */
  private static String fragmentTag = "SimulationListFragment";
  /**
   * Assigned from the host context in onAttach(Context); refreshList reads the simulations through it.
   */
  private SimulationViewModelHandler viewModelHandler;
  /**
   * listView and emptyView are set in onCreateView, so refreshList works only after the view has
   * been created.
   */
  private AutoExpandListView listView;
  private TextView emptyView;
  /**
   * Set in onAttach; the click handler still checks it for null before use.
   */
  private OnListItemSelectedListener listener;

  /**
   * Gets the view model handler associated with the activity holding the fragment.
   *
   * @return The {@link SimulationViewModelHandler} implementing activity.
   */
  private SimulationViewModelHandler getViewModelHandler() {
    // Returns null until onAttach has run.
    return viewModelHandler;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    // attachToRoot is false because the fragment framework adds the returned view to the container
    // itself.
    View rootView = inflater.inflate(R.layout.fragment_simulation_list, container, false);

    this.setHasOptionsMenu(true);

    listView = (AutoExpandListView) rootView.findViewById(R.id.simulation_list);
    emptyView = (TextView) rootView.findViewById(R.id.tv_simulation_no_data_available);
    emptyView.setOnClickListener(this);
    rootView.findViewById(R.id.v_empty_area);

    listView.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The listener receives the adapter's row id, not the position, and always gets null as
        // its second argument.
        if (listener != null) listener.onListItemSelected(id, null);
      }
    });

    return rootView;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The listener check runs first, so a host that implements neither interface fails with the
    // listener message.
    if (context instanceof OnListItemSelectedListener) {
      listener = (OnListItemSelectedListener) context;
    } else {
      throw new IllegalArgumentException("Context not implementing OnListItemSelectedListener");
    }
    if (context instanceof SimulationViewModelHandler) {
      viewModelHandler = (SimulationViewModelHandler) context;
    } else {
      throw new IllegalArgumentException("Context not implementing SimulationViewModelHandlerList");
    }
  }

  @Override
  public void onDataInvalidated() {

  }

  /**
   * Fills the list with the simulations, or shows the empty view when there are none.
   */
  @Override
  public void refreshList() {
    // Every refresh builds a new adapter, so the rows always mirror the handler's current list. An
    // empty list shows only emptyView.
    List<SimulationItem> simulations = getViewModelHandler().getSimulations();
    if (simulations.size() > 0) {
      SimulationListAdapter adapter = new SimulationListAdapter(getActivity(), simulations);
      listView.setAdapter(adapter);

      emptyView.setVisibility(View.GONE);
      listView.setVisibility(View.VISIBLE);
    } else {
      emptyView.setVisibility(View.VISIBLE);
      listView.setVisibility(View.GONE);
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tv_simulation_no_data_available:
        break;
    }
  }

  public class SimulationListAdapter extends ItemAdapter<SimulationItem> {

    public SimulationListAdapter(Context context, List<SimulationItem> items) {
      super(context, items, R.layout.fragment_simulation_list_item, R.id.ll_row);
    }

    @Override
    public void bindView(int position, View view) {
      // A null item, or any null field, leaves that text view blank instead of throwing.
      SimulationItem item = (SimulationItem) getItem(position);
      TextView textView = null;

      // Each text view is set on every bind, to an empty string when the value is missing, so a
      // view that held earlier content does not keep it.
      textView = (TextView) view.findViewById(R.id.tv_001);
      if (item != null && item.getSimulationTitle() != null)
        textView.setText(item.getSimulationTitle());
      else
        textView.setText("");

      textView = (TextView) view.findViewById(R.id.tv_002);
      // The Long is read as epoch milliseconds and formatted in the device's short date format
      // taken from the context.
      if (item != null && item.getStartDate() != null)
        textView.setText(DateFormat.getDateFormat(getContext()).format(
            new Date(item.getStartDate())));
      else
        textView.setText("");

      textView = (TextView) view.findViewById(R.id.tv_003);
      if (item != null && item.getEndDate() != null)
        textView.setText(DateFormat.getDateFormat(getContext()).format(
            new Date(item.getEndDate())));
      else
        textView.setText("");

      textView = (TextView) view.findViewById(R.id.tv_004);
      if (item != null && item.getBreakDate() != null)
        textView.setText(DateFormat.getDateFormat(getContext()).format(
            new Date(item.getBreakDate())));
      else
        textView.setText("");

      textView = (TextView) view.findViewById(R.id.tv_005);
      // This Double is formatted as currency in the default locale. For example, 1234.5 becomes
      // "$1,234.50" in a US locale.
      if (item != null && item.getStartDateText() != null)
        textView.setText(NumberFormat.getCurrencyInstance().format(
            item.getStartDateText()));
      else
        textView.setText("");

      textView = (TextView) view.findViewById(R.id.tv_007);
      if (item != null && item.getBreakDateText() != null)
        textView.setText(NumberFormat.getCurrencyInstance().format(
            item.getBreakDateText()));
      else
        textView.setText("");

      // Views are found by id, so binding tv_006 after tv_007 has no effect on the result.
      textView = (TextView) view.findViewById(R.id.tv_006);
      if (item != null && item.getNoticeDateText() != null)
        textView.setText(item.getNoticeDateText());
      else
        textView.setText("");

      ImageView imageView = ((ImageView) view.findViewById(R.id.iv_001));
      if (item != null && item.getImagePath() != null) {
        String imagePath = item.getImagePath();
        // A missing rotation is treated as 0 degrees.
        int imageRotation = 0;
        if (item.getImageRotation() != null) imageRotation = item.getImageRotation();
        // reset image
        imageView.setImageResource(R.drawable.ic_action_reload);
        File filePath = new File(imagePath);
        Uri imageUri = null;
        // A path that exists on disk becomes a file URI. Any other string is parsed as a URI as it
        // stands, for example a content or http address.
        if (filePath.exists()) {
          imageUri = Uri.fromFile(filePath);
        } else {
          imageUri = Uri.parse(imagePath);
        }
        // Picasso shows the progress drawable while loading and the halt icon if loading fails.
        // The image is scaled to 100 by 100 with a centre crop, then rotated by imageRotation
        // degrees.
        Picasso.with(getContext()).
            load(imageUri).
            placeholder(R.drawable.progress_animation).
            error(R.drawable.ic_action_halt).
            resize(100, 100).
            centerCrop().
            rotate(imageRotation).
            into(imageView);
      } else {
        // With no image path, the row shows the default picture icon.
        Picasso.with(getContext()).
            load(R.drawable.ic_action_picture).
            into(imageView);
      }
    }
  }
}
