package com.syroto.allowance.light.gen.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.EditText;

import com.barozzi.core.data.util.NumberUtils;
import com.barozzi.core.view.activity.FormActivity;
import com.barozzi.core.view.validation.FieldValidator;
import com.barozzi.core.view.viewmodel.ViewModel;
import com.barozzi.core.view.widget.CustomViewPager;
import com.syroto.allowance.light.gen.R;
import com.syroto.allowance.light.gen.view.simulation.SimulationFragment;
import com.syroto.allowance.light.gen.view.simulation.SimulationFragments;
import com.syroto.allowance.light.gen.view.simulation.SimulationTabContentFragment;
import com.syroto.allowance.light.gen.view.model.NavigationHost;
import com.syroto.allowance.light.gen.view.viewmodel.Simulation;
import com.syroto.allowance.light.gen.view.viewmodel.SimulationItem;
import com.syroto.allowance.light.gen.view.viewmodel.SimulationViewModelHandler;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

/**
 * Form host for one simulation. Each SimulationItem getter delegates to the Simulation view model
 * supplied by the application, and the list is served through SimulationViewModelHandler.
 */
public class SimulationActivity extends FormActivity implements CustomViewPager.OnSwipeOutListener, SimulationItem,
    SimulationViewModelHandler {

  /**
   * Taken from the NavigationHost application in onCreate; this activity does not create it.
   */
  private Simulation viewModel;

  /** The Application level interface */
  private FieldValidator.Callback appCallbacks;

  /** Executes the start action for the activity depending on the value */
  private void applyStartAction() {
    // Needs non-null extras, which onCreate checks before calling. Without a start_action key,
    // nothing changes. Actions: 0 creates a simulation when none exist and otherwise shows the
    // list; 1 always creates; 2 opens by id; 3 copies by id; 4 edits or creates.
    if (getIntent().getExtras().containsKey("start_action")) {
      switch (getIntent().getExtras().getInt("start_action")) {
        case 0:
          if (viewModel.getSimulations().size() == 0) {
            viewModel.createSimulation();
            // Accelerates creation by moving to input fragment
            getViewModel().setCurrentPage(1);
          } else {
            // Shows the list fragment
            getViewModel().setCurrentPage(0);
          }
          break;
        case 1:
          viewModel.createSimulation();
          // Accelerates creation by moving to input fragment
          getViewModel().setCurrentPage(1);
          break;
        case 2:
          // Without view_model_id, actions 2 and 3 leave the view model and the page unchanged.
          if (getIntent().getExtras().containsKey("view_model_id")) {
            Long id = getIntent().getExtras().getLong("view_model_id");
            viewModel.selectSimulation(id);
            // Moves to input fragment
            getViewModel().setCurrentPage(1);
          }
          break;
        case 3:
          if (getIntent().getExtras().containsKey("view_model_id")) {
            Long id = getIntent().getExtras().getLong("view_model_id");
            viewModel.selectSimulation(id);
            // The selection must come first, so the copy is taken from the chosen simulation.
            viewModel.copySimulation();
            // Moves to input fragment
            getViewModel().setCurrentPage(1);
          }
          break;
        case 4:
          // Both branches end on page 1. A new simulation is created only when the list is empty.
          if (viewModel.getSimulations().size() == 0) {
            viewModel.createSimulation();
          } else {
            viewModel.editSimulation();
          }
          // Moves to input fragment
          getViewModel().setCurrentPage(1);
          break;
      }
    }
  }

  /**
   * Validates a EditText field for Simulation.
   *
   * @param v The view
   * @return The state indication value.
   */
  private boolean validateSimulation(View v) {
    boolean isValid = false;
    // The result maps to messages: -1 gives the required-field message, 0 gives the not-valid
    // message, and any other value clears the error and counts as valid.
    switch (FieldValidator.validateText((EditText) v, true)) {
      case -1:
        // Sets the error to the field
        getViewModel().setSimulationError(getResources().getString(R.string.field_data_is_required));
        break;
      case 0:
        // Sets the error to the field
        getViewModel().setSimulationError(getResources().getString(R.string.field_data_is_not_valid));
        break;
      default:
        // Removes the error from the field
        getViewModel().setSimulationError(null);
        isValid = true;
        break;
    }
    return isValid;
  }

  /**
   * Validates a EditText field for Simulation.
   *
   * @param v The view
   * @return The state indication value.
   */
  private boolean validateLast12Amount(View v) {
    boolean isValid = false;
    switch (FieldValidator.validateNumber((EditText) v, true, null, null)) {
      case -1:
        // Sets the error to the field
        getViewModel().setLast12AmountError(getResources().getString(R.string.field_data_is_required));
        break;
      case 0:
        // Sets the error to the field
        getViewModel().setLast12AmountError(getResources().getString(R.string.field_data_is_not_valid));
        break;
      default:
        // Removes the error from the field
        getViewModel().setLast12AmountError(null);
        isValid = true;
        break;
    }
    return isValid;
  }

  /**
   * Validates a EditText field for Simulation.
   *
   * @param v The view
   * @return The state indication value.
   */
  private boolean validateLast3Amount(View v) {
    boolean isValid = false;
    switch (FieldValidator.validateNumber((EditText) v, true, null, null)) {
      case -1:
        // Sets the error to the field
        getViewModel().setLast3AmountError(getResources().getString(R.string.field_data_is_required));
        break;
      case 0:
        // Sets the error to the field
        getViewModel().setLast3AmountError(getResources().getString(R.string.field_data_is_not_valid));
        break;
      default:
        // Removes the error from the field
        getViewModel().setLast3AmountError(null);
        isValid = true;
        break;
    }
    return isValid;
  }

  /**
   * Validates a EditText field for Simulation.
   *
   * @param v The view
   * @return The state indication value.
   */
  private boolean validateStartDate(View v) {
    boolean isValid = false;
    // Same result mapping as validateSimulation, applied to a date field.
    switch (FieldValidator.validateDate((EditText) v, true)) {
      case -1:
        // Sets the error to the field
        getViewModel().setStartDateError(getResources().getString(R.string.field_data_is_required));
        break;
      case 0:
        // Sets the error to the field
        getViewModel().setStartDateError(getResources().getString(R.string.field_data_is_not_valid));
        break;
      default:
        // Removes the error from the field
        getViewModel().setStartDateError(null);
        isValid = true;
        break;
    }
    return isValid;
  }

  /**
   * Validates a EditText field for Simulation.
   *
   * @param v The view
   * @return The state indication value.
   */
  private boolean validateBreakDate(View v) {
    boolean isValid = false;
    switch (FieldValidator.validateDate((EditText) v, true)) {
      case -1:
        // Sets the error to the field
        getViewModel().setBreakDateError(getResources().getString(R.string.field_data_is_required));
        break;
      case 0:
        // Sets the error to the field
        getViewModel().setBreakDateError(getResources().getString(R.string.field_data_is_not_valid));
        break;
      default:
        // Removes the error from the field
        getViewModel().setBreakDateError(null);
        isValid = true;
        break;
    }
    return isValid;
  }

  /**
   * Validates a EditText field for Simulation.
   *
   * @param v The view
   * @return The state indication value.
   */
  private boolean validateNoticeDate(View v) {
    boolean isValid = false;
    switch (FieldValidator.validateDate((EditText) v, true)) {
      case -1:
        // Sets the error to the field
        getViewModel().setNoticeDateError(getResources().getString(R.string.field_data_is_required));
        break;
      case 0:
        // Sets the error to the field
        getViewModel().setNoticeDateError(getResources().getString(R.string.field_data_is_not_valid));
        break;
      default:
        // Removes the error from the field
        getViewModel().setNoticeDateError(null);
        isValid = true;
        break;
    }
    return isValid;
  }

  /**
   * Validates a EditText field for Simulation.
   *
   * @param v The view
   * @return The state indication value.
   */
  private boolean validateEmployeeCount(View v) {
    // Always reports valid, whatever the view holds.
    boolean isValid = true;
    return isValid;
  }

  @Override
  protected String getTabContentTag() {
    // Must equal the tag used in SimulationFragments.findTabContentFragment.
    return "SimulationTabContentFragment";
  }

  @Override
  protected String getListFragmentTag() {
    // Must equal the tag used in SimulationFragments.findListFragment.
    return "SimulationListFragment";
  }

  public Simulation getViewModel() {
    return viewModel;
  }

  @Override
  public String getSimulationTitle() {
    return viewModel.getSimulationTitle();
  }

  @Override
  public String getDescription() {
    return viewModel.getDescription();
  }

  @Override
  public String getLabel() {
    return viewModel.getLabel();
  }

  @Override
  public Double getAmount() {
    return viewModel.getAmount();
  }

  @Override
  public String getNote() {
    return viewModel.getNote();
  }

  @Override
  public String getReference() {
    return viewModel.getReference();
  }

  @Override
  public Double getTotal() {
    return viewModel.getTotal();
  }

  @Override
  public String getCode() {
    return viewModel.getCode();
  }

  @Override
  public String getType() {
    return viewModel.getType();
  }

  @Override
  public Long getStartDate() {
    return viewModel.getStartDate();
  }

  @Override
  public void onValueChanged(Object value) {
    super.onValueChanged(value);
  }

  public void setTitle(String title) {
    viewModel.setTitle(title);
  }

  @Override
  protected boolean validateField(View v) {
    // Views with any other id count as valid, so a new input needs its own branch here to be
    // checked.
    boolean isValid = true;
    if (v.getId() == R.id.input_simulation) {
      isValid = validateSimulation(v);
    } else if (v.getId() == R.id.input_last12_amount) {
      isValid = validateLast12Amount(v);
    } else if (v.getId() == R.id.input_last3_amount) {
      isValid = validateLast3Amount(v);
    } else if (v.getId() == R.id.input_start_date) {
      isValid = validateStartDate(v);
    } else if (v.getId() == R.id.input_break_date) {
      isValid = validateBreakDate(v);
    } else if (v.getId() == R.id.input_notice_date) {
      isValid = validateNoticeDate(v);
    } else if (v.getId() == R.id.input_less_than11_employees) {
      isValid = validateEmployeeCount(v);
    }
    return isValid;
  }

  /**
   * @see com.syroto.allowance.light.gen.view.viewmodel.SimulationItem#getNotes()
   */
  @Override
  public String getNotes() {
    return viewModel.getNotes();
  }

  /**
   * @see com.syroto.allowance.light.gen.view.viewmodel.SimulationItem#getCurrency()
   */
  @Override
  public String getCurrency() {
    return viewModel.getCurrency();
  }

  /**
   * @see com.syroto.allowance.light.gen.view.viewmodel.SimulationItem#getEndDate()
   */
  @Override
  public Long getEndDate() {
    return viewModel.getEndDate();
  }

  /**
   * @see com.syroto.allowance.light.gen.view.viewmodel.SimulationItem#getPhone()
   */
  @Override
  public String getPhone() {
    return viewModel.getPhone();
  }

  /**
   * @see com.syroto.allowance.light.gen.view.viewmodel.SimulationItem#getCountry()
   */
  @Override
  public String getCountry() {
    return viewModel.getCountry();
  }

  /**
   * @see com.syroto.allowance.light.gen.view.viewmodel.SimulationItem#getBreakDate()
   */
  @Override
  public Long getBreakDate() {
    return viewModel.getBreakDate();
  }

  /**
   * @see com.syroto.allowance.light.gen.view.viewmodel.SimulationItem#getPostalCode()
   */
  @Override
  public String getPostalCode() {
    return viewModel.getPostalCode();
  }

  /**
   * @see com.syroto.allowance.light.gen.view.viewmodel.SimulationItem#getName()
   */
  @Override
  public String getName() {
    return viewModel.getName();
  }

  /**
   * @see com.syroto.allowance.light.gen.view.viewmodel.SimulationItem#isSmallEmployer()
   */
  @Override
  public Boolean isSmallEmployer() {
    return viewModel.isSmallEmployer();
  }

  /**
   * @see com.syroto.allowance.light.gen.view.viewmodel.SimulationItem#getLast12Amount()
   */
  @Override
  public String getLast12Amount() {
    return viewModel.getLast12Amount();
  }

  /**
   * @see com.syroto.allowance.light.gen.view.viewmodel.SimulationItem#getLast12Label()
   */
  @Override
  public String getLast12Label() {
    return viewModel.getLast12Label();
  }

  /**
   * @see com.syroto.allowance.light.gen.view.viewmodel.SimulationItem#getLast3Amount()
   */
  @Override
  public String getLast3Amount() {
    return viewModel.getLast3Amount();
  }

  /**
   * @see com.syroto.allowance.light.gen.view.viewmodel.SimulationItem#getLast3Label()
   */
  @Override
  public String getLast3Label() {
    return viewModel.getLast3Label();
  }

  /**
   * @see com.syroto.allowance.light.gen.view.viewmodel.SimulationItem#getStartDateText()
   */
  @Override
  public Double getStartDateText() {
    return viewModel.getStartDateText();
  }

  /**
   * @see com.syroto.allowance.light.gen.view.viewmodel.SimulationItem#getBreakDateText()
   */
  @Override
  public Double getBreakDateText() {
    return viewModel.getBreakDateText();
  }

  /**
   * @see com.syroto.allowance.light.gen.view.viewmodel.SimulationItem#getNoticeDateText()
   */
  @Override
  public String getNoticeDateText() {
    return viewModel.getNoticeDateText();
  }

  /**
   * @see com.syroto.allowance.light.gen.view.viewmodel.SimulationItem#getImagePath()
   */
  @Override
  public String getImagePath() {
    return viewModel.getImagePath();
  }

  /**
   * @see com.syroto.allowance.light.gen.view.viewmodel.SimulationItem#getImageRotation()
   */
  @Override
  public Integer getImageRotation() {
    return viewModel.getImageRotation();
  }

  @Override
  public String getSimulation() {
    return viewModel.getSimulation();
  }

  @Override
  public String getSimulationNote() {
    return viewModel.getSimulationNote();
  }

  @Override
  public String getLast12AmountNote() {
    return viewModel.getLast12AmountNote();
  }

  @Override
  public String getLast3AmountNote() {
    return viewModel.getLast3AmountNote();
  }

  @Override
  public String getStartDateNote() {
    return viewModel.getStartDateNote();
  }

  @Override
  public String getBreakDateNote() {
    return viewModel.getBreakDateNote();
  }

  @Override
  public Long getNoticeDate() {
    return viewModel.getNoticeDate();
  }

  @Override
  public String getNoticeDateNote() {
    return viewModel.getNoticeDateNote();
  }

  @Override
  public Boolean getLessThan11Employees() {
    return viewModel.getLessThan11Employees();
  }

  @Override
  public String getLessThan11EmployeesNote() {
    return viewModel.getLessThan11EmployeesNote();
  }

  @Override
  public String getSynthesis() {
    return viewModel.getSynthesis();
  }

  @Override
  public String getSynthesisNote() {
    return viewModel.getSynthesisNote();
  }

  @Override
  public String getSimulationError() {
    return viewModel.getSimulationError();
  }

  @Override
  public String getLast12AmountError() {
    return viewModel.getLast12AmountError();
  }

  @Override
  public String getLast3AmountError() {
    return viewModel.getLast3AmountError();
  }

  @Override
  public String getStartDateError() {
    return viewModel.getStartDateError();
  }

  @Override
  public String getBreakDateError() {
    return viewModel.getBreakDateError();
  }

  @Override
  public String getNoticeDateError() {
    return viewModel.getNoticeDateError();
  }

  @Override
  public String getLessThan11EmployeesError() {
    return viewModel.getLessThan11EmployeesError();
  }

  @Override
  public boolean isEditMode() {
    return viewModel.isEditMode();
  }

  @Override
  public boolean isReadOnly() {
    return viewModel.isReadOnly();
  }

  /**
   * @see com.syroto.allowance.light.gen.view.viewmodel.SimulationViewModelHandler#getSimulations()
   */
  @Override
  public List<SimulationItem> getSimulations() {
    // The view model's list is returned without a copy.
    return viewModel.getSimulations();
  }

  public void setLast12AmountError(String last12AmountError) {
    viewModel.setLast12AmountError(last12AmountError);
  }

  public void setLast3AmountError(String last3AmountError) {
    viewModel.setLast3AmountError(last3AmountError);
  }

  public void setStartDateError(String startDateError) {
    viewModel.setStartDateError(startDateError);
  }

  public void setBreakDateError(String breakDateError) {
    viewModel.setBreakDateError(breakDateError);
  }

  public void setNoticeDateError(String noticeDateError) {
    viewModel.setNoticeDateError(noticeDateError);
  }

  @Override
  public ViewModel getFragmentManagerHost() {
    return getViewModel();
  }

  /**
   * Copies every form field into the view model. For each field, the note is stored first and then
   * the value. A missing input or text that cannot be converted stores null, or false for the
   * employee checkbox. Always returns true.
   */
  @Override
  protected boolean bindFormToViewModel() {
    // Retrieves the SimulationFragment from the fragment tab content
    SimulationTabContentFragment fragment =
        SimulationFragments.findTabContentFragment(getSupportFragmentManager());
    // Uses the same getChildFragmentManager() of the tab content fragment that its pager adapter uses, so both lookups
    // find the same form.
    SimulationFragment simulationForm = SimulationFragments.findSimulationForm(fragment.getChildFragmentManager());
    // bind simulationForm fields to view model (Simulation)

    // Reads the note
    // Updates the viewModel
    getViewModel().setSimulationLabel(simulationForm.getSimulationNote());
    if (simulationForm.getSimulationInput() != null) {
      String name = simulationForm.getSimulationInput().getText().toString();
      // Updates the viewModel with the last input value
      getViewModel().setSimulationName(name);
    } else {
      getViewModel().setSimulationName(null);
    }
    // Reads the note
    // Updates the viewModel
    getViewModel().setLast12Label(simulationForm.getLast12AmountNote());
    if (simulationForm.getLast12AmountInput() != null) {
      String last12Amount = simulationForm.getLast12AmountInput().getText().toString();
      // Only text accepted by isNumeric reaches Double.valueOf; for example, "1200.5" becomes
      // 1200.5, and anything else stores null instead of throwing.
      if (NumberUtils.isNumeric(last12Amount)) {
        // Updates the viewModel with the last input value
        getViewModel().setLast12Amount(Double.valueOf(last12Amount));
      } else {
        getViewModel().setLast12Amount(null);
      }
    } else {
      getViewModel().setLast12Amount(null);
    }
    // Reads the note
    // Updates the viewModel
    getViewModel().setLast3Label(simulationForm.getLast3AmountNote());
    if (simulationForm.getLast3AmountInput() != null) {
      String last3Amount = simulationForm.getLast3AmountInput().getText().toString();
      if (NumberUtils.isNumeric(last3Amount)) {
        // Updates the viewModel with the last input value
        getViewModel().setLast3Amount(Double.valueOf(last3Amount));
      } else {
        getViewModel().setLast3Amount(null);
      }
    } else {
      getViewModel().setLast3Amount(null);
    }
    // Reads the note
    // Updates the viewModel
    getViewModel().setStartDateLabel(simulationForm.getStartDateNote());
    if (simulationForm.getStartDateInput() != null) {
      String startDate = simulationForm.getStartDateInput().getText().toString();
      try {
        // Parsed with the device's date format, the same one the list uses for display. A
        // date-only pattern yields local midnight in epoch milliseconds, and text that fails to
        // parse stores null.
        Date date = DateFormat.getDateFormat(this).parse(startDate);
        // Updates the viewModel with the last input value
        getViewModel().setStartDate(Long.valueOf(date.getTime()));
      } catch (ParseException px) {
        getViewModel().setStartDate(null);
      }
    } else {
      getViewModel().setStartDate(null);
    }
    // Reads the note
    // Updates the viewModel
    getViewModel().setBreakDateLabel(simulationForm.getBreakDateNote());
    if (simulationForm.getBreakDateInput() != null) {
      String breakDate = simulationForm.getBreakDateInput().getText().toString();
      try {
        Date date = DateFormat.getDateFormat(this).parse(breakDate);
        // Updates the viewModel with the last input value
        getViewModel().setBreakDate(Long.valueOf(date.getTime()));
      } catch (ParseException px) {
        getViewModel().setBreakDate(null);
      }
    } else {
      getViewModel().setBreakDate(null);
    }
    // Reads the note
    // Updates the viewModel
    getViewModel().setNoticeDateLabel(simulationForm.getNoticeDateNote());
    if (simulationForm.getNoticeDateInput() != null) {
      String noticeDate = simulationForm.getNoticeDateInput().getText().toString();
      try {
        Date date = DateFormat.getDateFormat(this).parse(noticeDate);
        // Updates the viewModel with the last input value
        getViewModel().setNoticeDate(Long.valueOf(date.getTime()));
      } catch (ParseException px) {
        getViewModel().setNoticeDate(null);
      }
    } else {
      getViewModel().setNoticeDate(null);
    }
    // Reads the note
    // Updates the viewModel
    getViewModel().setEmployeeNote(simulationForm.getLessThan11EmployeesNote());
    // A missing checkbox counts as unchecked.
    if (simulationForm.getLessThan11EmployeesInput() != null) {
      boolean lessThan11Employees = simulationForm.getLessThan11EmployeesInput().isChecked();
      // Updates the viewModel with the last input value
      getViewModel().setSmallEmployer(Boolean.valueOf(lessThan11Employees));
    } else {
      getViewModel().setSmallEmployer(Boolean.valueOf(false));
    }
    // Reads the note
    // Updates the viewModel
    getViewModel().setSynthesisNote(simulationForm.getSynthesisNote());
    return true;
  }

  /**
   * Gets the list fragment to display alongside the tabs or directly in the activity depending on
   * how the view is optimized.
   *
   * @return The Fragment implementing the list view items or null.
   */
  @Override
  public Fragment getListFragment() {
    return SimulationFragments.findListFragment(getSupportFragmentManager());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Set the title
    activityTitle = "Simulation";

    // The application must implement the NavigationHost interface
    if (!(getApplication() instanceof NavigationHost)) {
      // The view model comes from the application, so startup fails at once if the application
      // does not implement NavigationHost.
      throw new IllegalArgumentException("Application not implementing SimulationViewModelHost");
    }
    // Stores the instance
    viewModel = ((NavigationHost) getApplication()).getSimulation();

    // Stores the application callback when the application implements it
    if (getApplication() instanceof FieldValidator.Callback) {
      appCallbacks = (FieldValidator.Callback) getApplication();
    }

    // Start actions run only on a fresh launch, not on state restore, so recreation never creates
    // or copies a simulation again. They also need extras, a view model and a current simulation.
    if (savedInstanceState == null && getIntent().getExtras() != null && viewModel != null && viewModel
        .hasCurrentSimulation()) {
      // Apply the start action to the view model
      applyStartAction();
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
  }

  @Override
  protected void onStop() {
    super.onStop();
  }

  /**
   * Gets the tab content fragment to display in the activity depending on the optimization in use.
   *
   * @return The Fragment implementing the tab content or null.
   */
  @Override
  public Fragment getTabContentFragment() {
    return SimulationFragments.findTabContentFragment(getSupportFragmentManager());
  }

  @Override
  public boolean onPreviousPage() {
    boolean canSetPage = false;
    // Returns false at the first page, so the caller knows the page did not change.
    if (getViewModel().hasPreviousPage()) {
      getViewModel().previousPage();
      canSetPage = true;
    }
    return canSetPage;
  }

  @Override
  public boolean onNextPage() {
    boolean canSetPage = false;
    // Returns false at the last page, so the caller knows the page did not change.
    if (getViewModel().hasNextPage()) {
      getViewModel().nextPage();
      canSetPage = true;
    }
    return canSetPage;
  }

  @Override
  protected void updateToolbarTitle() {
    super.updateToolbarTitle();
    // sets the General Title
    if (getViewModel().getSimulationTitle() != null) {
      // Only pages 1 and 2 show the simulation title; other pages keep the title set by
      // super.updateToolbarTitle().
      if (getViewModel().getCurrentPage() == 1 || getViewModel().getCurrentPage() == 2) {
        // Sets the Title
        getSupportActionBar().setTitle(getViewModel().getSimulationTitle().toString());
      }
    }
  }
}
