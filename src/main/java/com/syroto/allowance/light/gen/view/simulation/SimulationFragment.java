/*
 * Builds and drives a form screen for a simulation with a free text input, two amount inputs,
 * three date inputs, a checkbox and an HTML synthesis shown in a WebView. onAttach binds the
 * hosting activity as the SimulationItem view model, and onCreateView inflates the layout and
 * routes every button click to onClick. updateViewContent copies values and notes from that view
 * model into the widgets, and updateViewState applies the edit mode, note presence and errors to
 * them. Each field has a numeric code from 1001 to 1008 that onClick passes to the helpers for
 * notes, errors, help, settings, dates and calculators. Notes live in fragment fields, are edited
 * through NoteDialogFragment and survive re-creation through the saved-state bundle.
 */
package com.syroto.allowance.light.gen.view.simulation;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Toast;

import com.barozzi.core.app.ServiceProvider;
import com.barozzi.core.util.SettingsProvider;
import com.barozzi.core.view.fragment.NoteDialogFragment;
import com.barozzi.core.view.fragment.BaseFragment;
import com.syroto.allowance.light.gen.R;
import com.syroto.allowance.light.gen.view.viewmodel.SimulationItem;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import org.jsoup.Jsoup;

/**
 * Fragment for one simulation form that acts as its own click listener for every button and as its
 * own note-change listener, keeping one note string per field. The field codes used throughout are
 * 1001 simulation, 1002 last12 amount, 1003 last3 amount, 1004 start date, 1005 break date, 1006
 * notice date, 1007 lessThan11Employees checkbox and 1008 synthesis.
 */
public class SimulationFragment extends BaseFragment 
	implements View.OnClickListener, NoteDialogFragment.OnNoteChangedListener {

	/**
	 * The hosting activity, cast in onAttach. Every value, error, note, edit-mode flag and
	 * read-only flag shown on screen is read from it.
	 */
	private SimulationItem viewModelHandler;
	/**
	 * Assigned in onAttach only when the application object implements DataProvider, and null
	 * otherwise.
	 */
	private com.barozzi.core.app.DataProvider dataProvider;
	/**
	 * Follows the same rule as dataProvider: it is assigned only when the application object
	 * implements ServiceProvider.
	 */
	private ServiceProvider serviceProvider;
	/**
	 * Assigned only when the application object implements SettingsProvider, and left null
	 * otherwise.
	 */
	private SettingsProvider settingsProvider;
	/**
	 * The hosting activity again, seen as OnAskForChangeState. onAttach throws if the activity
	 * does not implement it.
	 */
	private com.barozzi.core.view.activity.OnAskForChangeState stateChangeListener = null;

	/**
	 * Code of the field whose note dialog was opened last, which onNoteChanged uses to pick the
	 * note string to replace. It starts at -1, which matches no case, so a note change that
	 * arrives before any dialog was opened is dropped. It is not reset after a change is stored.
	 */
	private int pendingRequestCode = -1;

    /**
     * The widgets below are looked up in onCreateView and are null until then, so updateViewState
     * and updateViewContent must run only after the view exists.
     */
    private EditText simulationInput = null;
    private EditText last12AmountInput = null;
    private ImageButton last12CalcButton = null;
    private EditText last3AmountInput = null;
    private ImageButton last3CalcButton = null;
    private EditText startDateInput = null;
    private ImageButton startDateButton = null;
    private ImageButton startDateTodayButton = null;
    private EditText breakDateInput = null;
    private ImageButton breakDateButton = null;
    private ImageButton breakDateTodayButton = null;
    private EditText noticeDateInput = null;
    private ImageButton noticeDateButton = null;
    private ImageButton noticeDateTodayButton = null;
    private CheckBox lessThan11EmployeesInput = null;
    private WebView synthesisView = null;

    /**
     * Per-field action buttons. Delete empties the input, error toasts the view model's error
     * text, note opens the note dialog, settings shows a toast and help opens an HTML help page.
     */
    private ImageButton simulationDeleteButton = null;
    private ImageButton simulationErrorButton = null;
    private ImageButton simulationNoteButton = null;
    private ImageButton simulationSettingsButton = null;
    private ImageButton last12DeleteButton = null;
    private ImageButton last12ErrorButton = null;
    private ImageButton last12NoteButton = null;
    private ImageButton last12SettingsButton = null;
    private ImageButton last12HelpButton = null;
    private ImageButton last3DeleteButton = null;
    private ImageButton last3ErrorButton = null;
    private ImageButton last3NoteButton = null;
    private ImageButton last3SettingsButton = null;
    private ImageButton last3HelpButton = null;
    private ImageButton startDateDeleteButton = null;
    private ImageButton startDateErrorButton = null;
    private ImageButton startDateNoteButton = null;
    private ImageButton startDateSettingsButton = null;
    private ImageButton startDateHelpButton = null;
    private ImageButton breakDateDeleteButton = null;
    private ImageButton breakDateErrorButton = null;
    private ImageButton breakDateNoteButton = null;
    private ImageButton breakDateSettingsButton = null;
    private ImageButton breakDateHelpButton = null;
    private ImageButton noticeDateDeleteButton = null;
    private ImageButton noticeDateErrorButton = null;
    private ImageButton noticeDateNoteButton = null;
    private ImageButton noticeDateSettingsButton = null;
    private ImageButton noticeDateHelpButton = null;
    private ImageButton lessThan11EmployeesDeleteButton = null;
    private ImageButton lessThan11EmployeesErrorButton = null;
    private ImageButton lessThan11EmployeesNoteButton = null;
    private ImageButton lessThan11EmployeesSettingsButton = null;
    private ImageButton lessThan11EmployeesHelpButton = null;

    /**
     * Container of the synthesis WebView. updateViewState hides it in edit mode.
     */
    private FrameLayout synthesisCard = null;
    private ImageButton synthesisNoteButton = null;
    private ImageButton synthesisSettingsButton = null;
    private ImageButton synthesisShareButton = null;
	private ImageButton synthesisHelpButton = null;

    /**
     * Note text for each field, where null means no note. onSaveInstanceState skips null notes,
     * and restoreNotes turns a missing key back into null.
     */
    private String simulationNote = null;
    private String last12AmountNote = null;
    private String last3AmountNote = null;
    private String startDateNote = null;
    private String breakDateNote = null;
    private String noticeDateNote = null;
    private String lessThan11EmployeesNote = null;
    private String synthesisNote = null;

    /**
     * A fragment needs a public no-argument constructor so the framework can re-create it after a
     * configuration change or process restart.
     */
    public SimulationFragment() {
    }

	/**
	 * Builds a date picker for the given input that opens on the date the input currently shows
	 * and writes the picked date back into it.
	 */
	private DatePickerDialog createDatePickerDialog(final EditText input){
		// Use the current date as the default date in the picker
		final Calendar calendar = Calendar.getInstance();
		// The current text is parsed with the device's short date format. If parsing fails, for
		// example on an empty field, the ParseException is swallowed and the calendar keeps
		// today's date, so the picker opens on today.
		final String currentValue = input.getText().toString();
		try {
			calendar.setTime(
					DateFormat.getDateFormat(getActivity()).parse(currentValue)
			);
		} catch (ParseException e) {
		}
		// Create a new instance of DatePickerDialog and return it
		return new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int month, int day) {
				// DatePicker reports a zero-based month, which is what Calendar.set expects, so
				// the value passes through unchanged. The time of day is kept from the calendar.
				calendar.set(year , month, day);
				// This is the same short date format that was used for parsing, so a date written
				// here parses back correctly on the next open and the picker reopens on it.
				final java.text.DateFormat df = DateFormat.getDateFormat(getActivity().getApplicationContext());
				input.setText(
						df.format(calendar.getTime())
				);
				// Clears any error marker on the field, because the picked date replaces whatever
				// text had been flagged.
				input.setError(null);
			}
		}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
	}

    /**
     * Opens the note dialog for a field code. The caller supplies editable as the negation of the
     * view model's read-only flag. The code is stored in pendingRequestCode before the dialog is
     * shown, so onNoteChanged later writes into the right note.
     */
    private void showNoteDialog(int id, boolean editable){
        // The dialog is shown through the activity's support fragment manager, which makes it a
        // child of the activity and not of this fragment.
        FragmentManager fm = getActivity().getSupportFragmentManager();
        NoteDialogFragment noteDialog = new NoteDialogFragment();
		noteDialog.setEditable(editable);
        noteDialog.setOnNoteChangedListener(this);
        // For example, code 1004 loads startDateNote under the start-date title and sets
        // pendingRequestCode to 1004. A code outside 1001..1008 matches no case, so the dialog
        // still opens with no title or note and pendingRequestCode keeps its old value.
        switch (id){
        	case 1001 : 
        		noteDialog.setTitle(R.string.simulation_02_note_title);
        		noteDialog.setNote(simulationNote);
        		pendingRequestCode = 1001;
        		break;
        	case 1002 : 
        		noteDialog.setTitle(R.string.last12_amount_note_title);
        		noteDialog.setNote(last12AmountNote);
        		pendingRequestCode = 1002;
        		break;
        	case 1003 : 
        		noteDialog.setTitle(R.string.last3_amount_note_title);
        		noteDialog.setNote(last3AmountNote);
        		pendingRequestCode = 1003;
        		break;
        	case 1004 : 
        		noteDialog.setTitle(R.string.start_date_note_title);
        		noteDialog.setNote(startDateNote);
        		pendingRequestCode = 1004;
        		break;
        	case 1005 : 
        		noteDialog.setTitle(R.string.break_date_note_title);
        		noteDialog.setNote(breakDateNote);
        		pendingRequestCode = 1005;
        		break;
        	case 1006 : 
        		noteDialog.setTitle(R.string.notice_date_note_title);
        		noteDialog.setNote(noticeDateNote);
        		pendingRequestCode = 1006;
        		break;
        	case 1007 : 
        		noteDialog.setTitle(R.string.less_than11_employees_note_title);
        		noteDialog.setNote(lessThan11EmployeesNote);
        		pendingRequestCode = 1007;
        		break;
        	case 1008 : 
        		noteDialog.setTitle(R.string.synthesis_note_title);
        		noteDialog.setNote(synthesisNote);
        		pendingRequestCode = 1008;
        		break;
        }
        // Every note dialog uses the same fragment tag whatever the field.
        noteDialog.show(fm, "fragment_note");
    }

    /**
     * Like the other clear methods, this only empties the view and does not write to the view
     * model.
     */
    private void clearStartDate(){
    	startDateInput.setText("");
	}

    private void clearBreakDate(){
    	breakDateInput.setText("");
	}

    private void clearNoticeDate(){
    	noticeDateInput.setText("");
	}

    /**
     * Clearing the checkbox means unchecking it, which matches how updateViewContent shows a null
     * value.
     */
    private void clearLessThan11Employees(){
    	lessThan11EmployeesInput.setChecked(false);
	}

    /**
     * Empty method, called at the end of onSaveInstanceState after all notes have been written.
     */
    private void afterStateSaved() {
    }

	/**
	 * Used everywhere in place of the field. It returns null before onAttach has run.
	 */
	private SimulationItem getViewModelHandler() {
		return viewModelHandler;
	}

    /**
     * Empties the simulation text input only.
     */
    private void clearSimulation(){
    	simulationInput.setText("");
	}

    private void clearLast12Amount(){
    	last12AmountInput.setText("");
	}

    private void clearLast3Amount(){
    	last3AmountInput.setText("");
	}

	/**
	 * Shows a fixed English toast naming the field for each code from 1001 to 1008. Any other code
	 * shows nothing.
	 */
	private void showSettingsToast(int id){
        switch (id){
        	case 1001 : 
        		// The toast uses the activity's base context, so it needs the fragment to be
        		// attached.
        		Toast.makeText(getActivity().getBaseContext(), "Ask for SIMULATION settings", Toast.LENGTH_SHORT).show();
        		break;
        	case 1002 : 
        		Toast.makeText(getActivity().getBaseContext(), "Ask for LAST12_AMOUNT settings", Toast.LENGTH_SHORT).show();
        		break;
        	case 1003 : 
        		Toast.makeText(getActivity().getBaseContext(), "Ask for LAST3_AMOUNT settings", Toast.LENGTH_SHORT).show();
        		break;
        	case 1004 : 
        		Toast.makeText(getActivity().getBaseContext(), "Ask for START_DATE settings", Toast.LENGTH_SHORT).show();
        		break;
        	case 1005 : 
        		Toast.makeText(getActivity().getBaseContext(), "Ask for BREAK_DATE settings", Toast.LENGTH_SHORT).show();
        		break;
        	case 1006 : 
        		Toast.makeText(getActivity().getBaseContext(), "Ask for NOTICE_DATE settings", Toast.LENGTH_SHORT).show();
        		break;
        	case 1007 : 
        		Toast.makeText(getActivity().getBaseContext(), "Ask for LESS_THAN11_EMPLOYEES settings", Toast.LENGTH_SHORT).show();
        		break;
        	case 1008 : 
        		Toast.makeText(getActivity().getBaseContext(), "Ask for SYNTHESIS settings", Toast.LENGTH_SHORT).show();
        		break;
        }
    }

    /**
     * Restores the notes written by onSaveInstanceState and reloads the synthesis page. Every note
     * is reset rather than merged: a key missing from the bundle means the note was null when
     * saved, so it is set back to null. A null bundle leaves everything untouched.
     */
    private void restoreNotes(Bundle savedInstanceState) {
        if (savedInstanceState != null) {

            // containsKey is tested separately because the save side omits null notes instead of
            // storing them.
            if (savedInstanceState.containsKey("simulation_note")) {
				simulationNote = savedInstanceState.getString("simulation_note");
            }else{
				simulationNote = null;
			}

            if (savedInstanceState.containsKey("last12_amount_note")) {
				last12AmountNote = savedInstanceState.getString("last12_amount_note");
            }else{
				last12AmountNote = null;
			}

            if (savedInstanceState.containsKey("last3_amount_note")) {
				last3AmountNote = savedInstanceState.getString("last3_amount_note");
            }else{
				last3AmountNote = null;
			}

            if (savedInstanceState.containsKey("start_date_note")) {
				startDateNote = savedInstanceState.getString("start_date_note");
            }else{
				startDateNote = null;
			}

            if (savedInstanceState.containsKey("break_date_note")) {
				breakDateNote = savedInstanceState.getString("break_date_note");
            }else{
				breakDateNote = null;
			}

            if (savedInstanceState.containsKey("notice_date_note")) {
				noticeDateNote = savedInstanceState.getString("notice_date_note");
            }else{
				noticeDateNote = null;
			}

            if (savedInstanceState.containsKey("less_than11_employees_note")) {
				lessThan11EmployeesNote = savedInstanceState.getString("less_than11_employees_note");
            }else{
				lessThan11EmployeesNote = null;
			}

            if (savedInstanceState.containsKey("synthesis_note")) {
				synthesisNote = savedInstanceState.getString("synthesis_note");
            }else{
				synthesisNote = null;
			}

			// The WebView content is rebuilt from the view model, so it does not rely on any saved
			// WebView state. This needs synthesisView to be bound, which is why onCreateView calls
			// this method after its lookups.
			if (getViewModelHandler().getSynthesis() != null) {

				// loadDataWithBaseURL lets relative links and resources in the synthesis HTML
				// resolve against the given base URL, which plain loadData does not provide. The
				// final null means no history URL is recorded.
				synthesisView.loadDataWithBaseURL(
						"file:///android_assetFiles",
						getViewModelHandler().getSynthesis(),
						"text/html; charset=utf-8",
						"utf-8",
						null
				);
			} else {
				// When there is no synthesis, an empty page is loaded so that any previously shown
				// synthesis disappears.
				synthesisView.loadData("<html><body></body></html>", "text/html; charset=utf-8",
						"utf-8");
			}
        }
    }

    /**
     * Shares the synthesis as plain text through the system chooser. Only code 1008 produces text.
     * For any other code the text stays null and nothing is sent.
     */
    private void shareSynthesis(int id){
		// Builds the footer that is appended to the shared text. The app label is followed by its
		// version name in parentheses, so label L and version V give "L(V)", and that string is
		// then passed as the argument of the default_seing string resource.
		String extraText = getResources().getString(R.string.app_label)+
				"(" + getResources().getString(R.string.app_version_name) + ")";
		extraText = getResources().getString(R.string.default_seing,
				extraText);
        String text = null;
        String type = "text/plain";
        switch (id){
        	case 1008 : 
        		// Jsoup parses the synthesis HTML into a document, and HtmlUtils turns that
        		// document into plain text. The share button is visible only when the synthesis is
        		// non-blank, as set in updateViewState.
        		com.barozzi.core.util.html.HtmlUtils htmlUtils = new com.barozzi.core.util.html.HtmlUtils();
	        	text = htmlUtils.toPlainText(
					Jsoup.parse(
						getViewModelHandler().getSynthesis()
					)
				);
        		break;
        }
        if (text != null) {
            if (type != null) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType(type);
                // The message body is the plain text, then a newline, then the footer.
                sendIntent.putExtra(Intent.EXTRA_TEXT, text + "\n" + extraText);
                // createChooser makes the system ask the user which app to share with, instead of
                // using a default handler.
                startActivity(Intent.createChooser(sendIntent, "Share using"));
            }
        }
    }

    /**
     * Shows the view model's current error text for a field as a toast. Codes 1001 to 1007 are
     * handled, and 1008 or any other code shows nothing. Each error button is visible only while
     * its error is non-null, as set in updateViewState.
     */
    private void showErrorToast(int id){
        switch (id){
        	case 1001 : 
        		Toast.makeText(getActivity().getBaseContext(), getViewModelHandler().getSimulationError(), Toast.LENGTH_SHORT).show();
        		break;
        	case 1002 : 
        		Toast.makeText(getActivity().getBaseContext(), getViewModelHandler().getLast12AmountError(), Toast.LENGTH_SHORT).show();
        		break;
        	case 1003 : 
        		Toast.makeText(getActivity().getBaseContext(), getViewModelHandler().getLast3AmountError(), Toast.LENGTH_SHORT).show();
        		break;
        	case 1004 : 
        		Toast.makeText(getActivity().getBaseContext(), getViewModelHandler().getStartDateError(), Toast.LENGTH_SHORT).show();
        		break;
        	case 1005 : 
        		Toast.makeText(getActivity().getBaseContext(), getViewModelHandler().getBreakDateError(), Toast.LENGTH_SHORT).show();
        		break;
        	case 1006 : 
        		Toast.makeText(getActivity().getBaseContext(), getViewModelHandler().getNoticeDateError(), Toast.LENGTH_SHORT).show();
        		break;
        	case 1007 : 
        		Toast.makeText(getActivity().getBaseContext(), getViewModelHandler().getLessThan11EmployeesError(), Toast.LENGTH_SHORT).show();
        		break;
        }
    }

    /**
     * Opens the help dialog for a field and passes the name of an HTML help file under the
     * rawFileName argument. Codes 1002 to 1008 each map to their own file, while 1001 and any
     * other code do nothing.
     */
    private void showHelpDialog(int id){
        FragmentManager fm = null;
        com.barozzi.core.view.fragment.HelpDialogFragment helpFragment;
        Bundle bundle;
        switch (id) {
            case 1002:
                fm = getActivity().getSupportFragmentManager();
                helpFragment = new com.barozzi.core.view.fragment.HelpDialogFragment();
                bundle = new Bundle();
                bundle.putString("rawFileName", "last12_amount_info.htm");
                helpFragment.setArguments(bundle);
                // The tag includes the code, for example "fragment_help:1004", so help dialogs for
                // different fields get distinct fragment tags.
                helpFragment.show(fm, "fragment_help:"+id);
                break;
            case 1003:
                fm = getActivity().getSupportFragmentManager();
                helpFragment = new com.barozzi.core.view.fragment.HelpDialogFragment();
                bundle = new Bundle();
                bundle.putString("rawFileName", "last3_amount_info.htm");
                helpFragment.setArguments(bundle);
                helpFragment.show(fm, "fragment_help:"+id);
                break;
            case 1004:
                fm = getActivity().getSupportFragmentManager();
                helpFragment = new com.barozzi.core.view.fragment.HelpDialogFragment();
                bundle = new Bundle();
                bundle.putString("rawFileName", "start_date_info.htm");
                helpFragment.setArguments(bundle);
                helpFragment.show(fm, "fragment_help:"+id);
                break;
            case 1005:
                fm = getActivity().getSupportFragmentManager();
                helpFragment = new com.barozzi.core.view.fragment.HelpDialogFragment();
                bundle = new Bundle();
                bundle.putString("rawFileName", "break_date_info.htm");
                helpFragment.setArguments(bundle);
                helpFragment.show(fm, "fragment_help:"+id);
                break;
            case 1006:
                fm = getActivity().getSupportFragmentManager();
                helpFragment = new com.barozzi.core.view.fragment.HelpDialogFragment();
                bundle = new Bundle();
                bundle.putString("rawFileName", "notice_date_info.htm");
                helpFragment.setArguments(bundle);
                helpFragment.show(fm, "fragment_help:"+id);
                break;
            case 1007:
                fm = getActivity().getSupportFragmentManager();
                helpFragment = new com.barozzi.core.view.fragment.HelpDialogFragment();
                bundle = new Bundle();
                bundle.putString("rawFileName", "less_than11_employees_info.htm");
                helpFragment.setArguments(bundle);
                helpFragment.show(fm, "fragment_help:"+id);
                break;
            case 1008:
                fm = getActivity().getSupportFragmentManager();
                helpFragment = new com.barozzi.core.view.fragment.HelpDialogFragment();
                bundle = new Bundle();
                bundle.putString("rawFileName", "synthesis_info.htm");
                helpFragment.setArguments(bundle);
                helpFragment.show(fm, "fragment_help:"+id);
                break;
        }
    }

    /**
     * Only forwards to the superclass.
     */
    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Opens a date picker for one of the three date codes: 1004 start, 1005 break and 1006 notice.
	 * Any other code leaves dialog null, so nothing is shown.
	 */
	private void showDatePicker(int id){
		DatePickerDialog dialog = null;
		switch (id){
			case 1004 :
				dialog = createDatePickerDialog(startDateInput);
				break;
			case 1005 :
				dialog = createDatePickerDialog(breakDateInput);
				break;
			case 1006 :
				dialog = createDatePickerDialog(noticeDateInput);
				break;
		}
		if (dialog != null)
			dialog.show();
	}

    /**
     * Writes today's date into the chosen date input, using the same short date format that the
     * picker writes and parses. Unlike the picker callback, it leaves any error marker on the
     * field. Codes other than 1004, 1005 and 1006 change nothing.
     */
    private void setDateToToday(int id){
    	final Calendar calendar = Calendar.getInstance();
		final java.text.DateFormat df = DateFormat.getDateFormat(getActivity().getApplicationContext());
  	  	switch (id){
        	case 1004 :
				startDateInput.setText( df.format(calendar.getTime()) );
				break;
        	case 1005 : 
				breakDateInput.setText( df.format(calendar.getTime()) );
				break;
        	case 1006 : 
				noticeDateInput.setText( df.format(calendar.getTime()) );
				break;
		}
    }

	/**
	 * Opens the calculator dialog for one of the two amount fields. It passes the field's label
	 * resource as the title and the view id of the target EditText under output_text_view_id.
	 */
	private void showCalculatorDialog(int id){
		FragmentManager fm = getActivity().getSupportFragmentManager();
		com.barozzi.core.view.fragment.CalculatorDialogFragment calculatorFragment;
		calculatorFragment = new com.barozzi.core.view.fragment.CalculatorDialogFragment();
		Bundle bundle = new Bundle();
	  	// For any code other than 1002 or 1003 the bundle stays empty and the dialog is still
	  	// shown.
	  	switch (id){
        	case 1002 : 
    			bundle.putInt("title_resource_id", R.string.last12_amount_label);
    			bundle.putInt("output_text_view_id", last12AmountInput.getId());
        		break;
        	case 1003 : 
    			bundle.putInt("title_resource_id", R.string.last3_amount_label);
    			bundle.putInt("output_text_view_id", last3AmountInput.getId());
        		break;
        }
		calculatorFragment.setArguments(bundle);
		calculatorFragment.show(fm, "fragment_calculator");
	}

		/**
		 * Inflates the form, binds each widget to its field, registers this fragment as click
		 * listener on every button and on the synthesis card, and restores the notes when the
		 * fragment is re-created.
		 */
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			super.onCreateView(inflater, container, savedInstanceState);

			// attachToRoot is false because the fragment manager adds the returned view to the
			// container itself.
			View rootView = inflater.inflate(R.layout.fragment_simulation, container, false);

			simulationNoteButton = (ImageButton) rootView.findViewById(R.id.bt_simulation_note);
			simulationNoteButton.setOnClickListener(this);
			simulationSettingsButton = (ImageButton) rootView.findViewById(R.id.bt_simulation_settings);
			simulationSettingsButton.setOnClickListener(this);

			simulationInput = (EditText) rootView.findViewById(R.id.input_simulation);
			// Inputs start enabled. updateViewState later sets enabled and focus state, and the
			// visibility of the related buttons, from the edit mode.
			simulationInput.setEnabled(true);
			
			simulationDeleteButton = (ImageButton) rootView.findViewById(R.id.bt_simulation_delete_data);
			simulationDeleteButton.setOnClickListener(this);
			simulationErrorButton = (ImageButton) rootView.findViewById(R.id.bt_simulation_error);
			simulationErrorButton.setOnClickListener(this);
			
			last12NoteButton = (ImageButton) rootView
                    .findViewById(R.id.bt_last12_amount_note);
            last12NoteButton.setOnClickListener(this);
            last12SettingsButton = (ImageButton) rootView
                    .findViewById(R.id.bt_last12_amount_settings);
            last12SettingsButton.setOnClickListener(this);
			last12HelpButton = (ImageButton) rootView.findViewById(R.id.bt_last12_amount_help);
			last12HelpButton.setOnClickListener(this);

			last12AmountInput = (EditText) rootView.findViewById(R.id.input_last12_amount);
			last12AmountInput.setEnabled(true);
			
			last12DeleteButton = (ImageButton) rootView.findViewById(R.id.bt_last12_amount_delete_data);
			last12DeleteButton.setOnClickListener(this);
			last12CalcButton = (ImageButton) rootView.findViewById(R.id.bt_last12_amount_calc_dialog);
			last12CalcButton.setOnClickListener(this);
			last12ErrorButton = (ImageButton) rootView.findViewById(R.id.bt_last12_amount_error);
			last12ErrorButton.setOnClickListener(this);
			
			last3NoteButton = (ImageButton) rootView.findViewById(R.id.bt_last3_amount_note);
			last3NoteButton.setOnClickListener(this);
			last3SettingsButton = (ImageButton) rootView.findViewById(R.id.bt_last3_amount_settings);
			last3SettingsButton.setOnClickListener(this);
			last3HelpButton = (ImageButton) rootView.findViewById(R.id.bt_last3_amount_help);
			last3HelpButton.setOnClickListener(this);

			last3AmountInput = (EditText) rootView.findViewById(R.id.input_last3_amount);
			last3AmountInput.setEnabled(true);
			
			last3DeleteButton = (ImageButton) rootView.findViewById(R.id.bt_last3_amount_delete_data);
			last3DeleteButton.setOnClickListener(this);
			last3CalcButton = (ImageButton) rootView.findViewById(R.id.bt_last3_amount_calc_dialog);
			last3CalcButton.setOnClickListener(this);
			last3ErrorButton = (ImageButton) rootView.findViewById(R.id.bt_last3_amount_error);
			last3ErrorButton.setOnClickListener(this);
			
			startDateNoteButton = (ImageButton) rootView.findViewById(R.id.bt_start_date_note);
			startDateNoteButton.setOnClickListener(this);
			startDateSettingsButton = (ImageButton) rootView.findViewById(R.id.bt_start_date_settings);
			startDateSettingsButton.setOnClickListener(this);
			startDateHelpButton = (ImageButton) rootView.findViewById(R.id.bt_start_date_help);
			startDateHelpButton.setOnClickListener(this);

			startDateInput = (EditText) rootView.findViewById(R.id.input_start_date);
			startDateInput.setEnabled(true);
			
			startDateDeleteButton = (ImageButton) rootView.findViewById(R.id.bt_start_date_delete_data);
			startDateDeleteButton.setOnClickListener(this);
			startDateButton = (ImageButton) rootView.findViewById(R.id.bt_start_date);
			startDateButton.setOnClickListener(this);
			startDateTodayButton = (ImageButton) rootView.findViewById(R.id.bt_start_date_get_today);
			startDateTodayButton.setOnClickListener(this);
			startDateErrorButton = (ImageButton) rootView.findViewById(R.id.bt_start_date_error);
			startDateErrorButton.setOnClickListener(this);
			
			breakDateNoteButton = (ImageButton) rootView.findViewById(R.id.bt_break_date_note);
			breakDateNoteButton.setOnClickListener(this);
			breakDateSettingsButton = (ImageButton) rootView.findViewById(R.id.bt_break_date_settings);
			breakDateSettingsButton.setOnClickListener(this);
			breakDateHelpButton = (ImageButton) rootView.findViewById(R.id.bt_break_date_help);
			breakDateHelpButton.setOnClickListener(this);

			breakDateInput = (EditText) rootView.findViewById(R.id.input_break_date);
			breakDateInput.setEnabled(true);
			
			breakDateDeleteButton = (ImageButton) rootView.findViewById(R.id.bt_break_date_delete_data);
			breakDateDeleteButton.setOnClickListener(this);
			breakDateButton = (ImageButton) rootView.findViewById(R.id.bt_break_date);
			breakDateButton.setOnClickListener(this);
			breakDateTodayButton = (ImageButton) rootView.findViewById(R.id.bt_break_date_get_today);
			breakDateTodayButton.setOnClickListener(this);
			breakDateErrorButton = (ImageButton) rootView.findViewById(R.id.bt_break_date_error);
			breakDateErrorButton.setOnClickListener(this);
			
			noticeDateNoteButton = (ImageButton) rootView.findViewById(R.id.bt_notice_date_note);
			noticeDateNoteButton.setOnClickListener(this);
			noticeDateSettingsButton = (ImageButton) rootView.findViewById(R.id.bt_notice_date_settings);
			noticeDateSettingsButton.setOnClickListener(this);
			noticeDateHelpButton = (ImageButton) rootView.findViewById(R.id.bt_notice_date_help);
			noticeDateHelpButton.setOnClickListener(this);

			noticeDateInput = (EditText) rootView.findViewById(R.id.input_notice_date);
			noticeDateInput.setEnabled(true);
			
			noticeDateDeleteButton = (ImageButton) rootView.findViewById(R.id.bt_notice_date_delete_data);
			noticeDateDeleteButton.setOnClickListener(this);
			noticeDateButton = (ImageButton) rootView.findViewById(R.id.bt_notice_date);
			noticeDateButton.setOnClickListener(this);
			noticeDateTodayButton = (ImageButton) rootView.findViewById(R.id.bt_notice_date_get_today);
			noticeDateTodayButton.setOnClickListener(this);
			noticeDateErrorButton = (ImageButton) rootView.findViewById(R.id.bt_notice_date_error);
			noticeDateErrorButton.setOnClickListener(this);
			
			lessThan11EmployeesNoteButton = (ImageButton) rootView.findViewById(R.id.bt_less_than11_employees_note);
			lessThan11EmployeesNoteButton.setOnClickListener(this);
			lessThan11EmployeesSettingsButton = (ImageButton) rootView.findViewById(R.id.bt_less_than11_employees_settings);
			lessThan11EmployeesSettingsButton.setOnClickListener(this);
			lessThan11EmployeesHelpButton = (ImageButton) rootView.findViewById(R.id.bt_less_than11_employees_help);
			lessThan11EmployeesHelpButton.setOnClickListener(this);

			lessThan11EmployeesInput = (CheckBox) rootView.findViewById(R.id.input_less_than11_employees);
			lessThan11EmployeesInput.setEnabled(true);
			
			lessThan11EmployeesDeleteButton = (ImageButton) rootView.findViewById(R.id.bt_less_than11_employees_delete_data);
			lessThan11EmployeesDeleteButton.setOnClickListener(this);
			lessThan11EmployeesErrorButton = (ImageButton) rootView.findViewById(R.id.bt_less_than11_employees_error);
			lessThan11EmployeesErrorButton.setOnClickListener(this);
			
			synthesisCard = (FrameLayout) rootView.findViewById(R.id.cv_synthesis);
			synthesisCard.setOnClickListener(this);
			synthesisNoteButton = (ImageButton) rootView.findViewById(R.id.bt_synthesis_note);
			synthesisNoteButton.setOnClickListener(this);
			synthesisSettingsButton = (ImageButton) rootView.findViewById(R.id.bt_synthesis_settings);
			synthesisSettingsButton.setOnClickListener(this);
			synthesisHelpButton = (ImageButton) rootView.findViewById(R.id.bt_synthesis_help);
			synthesisHelpButton.setOnClickListener(this);
			synthesisShareButton = (ImageButton) rootView.findViewById(R.id.bt_synthesis_share);
			synthesisShareButton.setOnClickListener(this);

			// The WebView gets no click listener. Links inside it are handled by the WebViewClient
			// installed below.
			synthesisView = (WebView) rootView. findViewById(R.id.input_synthesis);

			// The client is installed only when a link handler exists. Without one, the WebView
			// uses its default link handling.
			if (getLinkHandler() != null) {
				synthesisView.setWebViewClient(new WebViewClient() {
					@Override
					public boolean shouldOverrideUrlLoading(WebView view, String url) {
						boolean handled = false;
						// A URL that the link handler accepts is consumed here, and returning true
						// stops the WebView from loading it. Any other URL falls back to the
						// default WebViewClient decision.
						if (getLinkHandler().canHandle(url)) {
							handled = true;
							getLinkHandler().handle(url);
						} else {
							handled = super.shouldOverrideUrlLoading(view, url);
						}
						return handled;
					}
				});
			}

			// Notes are restored only after synthesisView has been bound, because restoreNotes
			// loads content into it.
			if (savedInstanceState != null){
				restoreNotes(savedInstanceState);
			}

			return rootView;
		}

	/**
	 * Binds the activity as both view model and state listener, both of which are mandatory, and
	 * picks up the optional providers from the application object.
	 */
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Fails fast with IllegalArgumentException when the host activity is not a SimulationItem,
		// because every update method reads from it.
		if (!(context instanceof SimulationItem)) {
			throw new IllegalArgumentException("Context not " +
					"implementing SimulationViewModelHandler");
		}
		viewModelHandler = (SimulationItem) context;
		if (!(context instanceof com.barozzi.core.view.activity.OnAskForChangeState)) {
			throw new IllegalArgumentException("Context not " +
					"implementing OnAskForChangeState");
		}
		stateChangeListener = (com.barozzi.core.view.activity.OnAskForChangeState) context;
		// Each provider is optional: it is set only if the application object implements that
		// interface, and stays null otherwise.
		if (context.getApplicationContext() instanceof ServiceProvider) {
			serviceProvider = (ServiceProvider) context.getApplicationContext();
		}
		if (context.getApplicationContext() instanceof com.barozzi.core.app.DataProvider) {
			dataProvider = (com.barozzi.core.app.DataProvider) context.getApplicationContext();
		}
		if (context.getApplicationContext() instanceof SettingsProvider) {
			settingsProvider = (SettingsProvider) context.getApplicationContext();
		}
	}

	/*
	 * Save the notes so they can be restored if the app is killed.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Calls the superclass first and then adds the notes. Only non-null notes are written, so
		// restoreNotes reads a missing key as null.
		super.onSaveInstanceState(outState);

        if (simulationNote != null) {
			outState.putString("simulation_note", simulationNote);
		}

        if (last12AmountNote != null) {
			outState.putString("last12_amount_note", last12AmountNote);
		}

        if (last3AmountNote != null) {
			outState.putString("last3_amount_note", last3AmountNote);
		}

        if (startDateNote != null) {
			outState.putString("start_date_note", startDateNote);
		}

        if (breakDateNote != null) {
			outState.putString("break_date_note", breakDateNote);
		}

        if (noticeDateNote != null) {
			outState.putString("notice_date_note", noticeDateNote);
		}

        if (lessThan11EmployeesNote != null) {
			outState.putString("less_than11_employees_note", lessThan11EmployeesNote);
		}

        if (synthesisNote != null) {
			outState.putString("synthesis_note", synthesisNote);
		}

		// Runs only after every note has been put into outState.
		afterStateSaved();
	}

    /**
     * These getters expose the bound widgets and the current notes. Widgets are null before
     * onCreateView, and the notes include dialog edits as well as values loaded from the view
     * model.
     */
    public EditText getSimulationInput() {
        return simulationInput;
    }

    public String getSimulationNote() {
        return simulationNote;
    }

    public EditText getLast12AmountInput() {
        return last12AmountInput;
    }

    public String getLast12AmountNote() {
        return last12AmountNote;
    }

    public EditText getLast3AmountInput() {
        return last3AmountInput;
    }

    public String getLast3AmountNote() {
        return last3AmountNote;
    }

    public EditText getStartDateInput() {
        return startDateInput;
    }

    public String getStartDateNote() {
        return startDateNote;
    }

    public EditText getBreakDateInput() {
        return breakDateInput;
    }

    public String getBreakDateNote() {
        return breakDateNote;
    }

    public EditText getNoticeDateInput() {
        return noticeDateInput;
    }

    public String getNoticeDateNote() {
        return noticeDateNote;
    }

    public CheckBox getLessThan11EmployeesInput() {
        return lessThan11EmployeesInput;
    }

    public String getLessThan11EmployeesNote() {
        return lessThan11EmployeesNote;
    }

    public String getSynthesisNote() {
        return synthesisNote;
    }

    /**
     * Applies the edit mode, note presence and errors to the widgets. It requires the views from
     * onCreateView, because the note buttons, error buttons and checkbox are used without null
     * checks.
     */
    @Override
	public void updateViewState() {
        final boolean editable = getViewModelHandler().isEditMode();

		// In edit mode the synthesis card is hidden, so the synthesis is shown only while viewing.
		synthesisCard.setVisibility(editable?View.GONE:View.VISIBLE);
		
        boolean clickable;
        int visibility;
        
        // A note button shows when editing, or when its note contains non-whitespace text. For
        // example, in view mode a note of "  " trims to "" and the button is hidden, while "ok"
        // keeps it visible and clickable.
        clickable = (editable || (simulationNote != null && !simulationNote.trim().equals("")));
        simulationNoteButton.setVisibility(clickable?View.VISIBLE:View.GONE);
        simulationNoteButton.setClickable(clickable);
        clickable = (editable || (last12AmountNote != null && !last12AmountNote.trim().equals("")));
        last12NoteButton.setVisibility(clickable?View.VISIBLE:View.GONE);
        last12NoteButton.setClickable(clickable);
        clickable = (editable || (last3AmountNote != null && !last3AmountNote.trim().equals("")));
        last3NoteButton.setVisibility(clickable?View.VISIBLE:View.GONE);
        last3NoteButton.setClickable(clickable);
        clickable = (editable || (startDateNote != null && !startDateNote.trim().equals("")));
        startDateNoteButton.setVisibility(clickable?View.VISIBLE:View.GONE);
        startDateNoteButton.setClickable(clickable);
        clickable = (editable || (breakDateNote != null && !breakDateNote.trim().equals("")));
        breakDateNoteButton.setVisibility(clickable?View.VISIBLE:View.GONE);
        breakDateNoteButton.setClickable(clickable);
        clickable = (editable || (noticeDateNote != null && !noticeDateNote.trim().equals("")));
        noticeDateNoteButton.setVisibility(clickable?View.VISIBLE:View.GONE);
        noticeDateNoteButton.setClickable(clickable);
        clickable = (editable || (lessThan11EmployeesNote != null && !lessThan11EmployeesNote.trim().equals("")));
        lessThan11EmployeesNoteButton.setVisibility(clickable?View.VISIBLE:View.GONE);
        lessThan11EmployeesNoteButton.setClickable(clickable);
        clickable = (editable || (synthesisNote != null && !synthesisNote.trim().equals("")));
        synthesisNoteButton.setVisibility(clickable?View.VISIBLE:View.GONE);
        synthesisNoteButton.setClickable(clickable);

		// The share button needs view mode and a synthesis that is non-blank after trimming.
		// toString() is applied to the value before it is trimmed.
		clickable = (!editable && getViewModelHandler().getSynthesis() != null &&
				!getViewModelHandler().getSynthesis().toString().trim().equals(""));
        synthesisShareButton.setVisibility(clickable?View.VISIBLE:View.GONE);
        synthesisShareButton.setClickable(clickable);
        
        // An error button appears whenever the view model reports a non-null error, even an empty
        // one, whatever the edit mode.
        visibility = (getViewModelHandler().getSimulationError() != null)?View.VISIBLE:View.GONE;
        simulationErrorButton.setVisibility(visibility);
        visibility = (getViewModelHandler().getLast12AmountError() != null)?View.VISIBLE:View.GONE;
        last12ErrorButton.setVisibility(visibility);
        visibility = (getViewModelHandler().getLast3AmountError() != null)?View.VISIBLE:View.GONE;
        last3ErrorButton.setVisibility(visibility);
        visibility = (getViewModelHandler().getStartDateError() != null)?View.VISIBLE:View.GONE;
        startDateErrorButton.setVisibility(visibility);
        visibility = (getViewModelHandler().getBreakDateError() != null)?View.VISIBLE:View.GONE;
        breakDateErrorButton.setVisibility(visibility);
        visibility = (getViewModelHandler().getNoticeDateError() != null)?View.VISIBLE:View.GONE;
        noticeDateErrorButton.setVisibility(visibility);
        visibility = (getViewModelHandler().getLessThan11EmployeesError() != null)?View.VISIBLE:View.GONE;
        lessThan11EmployeesErrorButton.setVisibility(visibility);
        
		// For each input, the edit mode switches enabled and focus state, and the delete,
		// calculator, date-picker and today buttons are hidden and made unclickable outside edit
		// mode.
		if (simulationInput != null) {
            simulationInput.setEnabled(editable);
            simulationInput.setFocusable(editable);
            simulationInput.setFocusableInTouchMode(editable);
            simulationDeleteButton.setVisibility(editable?View.VISIBLE:View.GONE);
            simulationDeleteButton.setClickable(editable);
		}
		if (last12AmountInput != null) {
            last12AmountInput.setEnabled(editable);
            last12AmountInput.setFocusable(editable);
            last12AmountInput.setFocusableInTouchMode(editable);
            last12DeleteButton.setVisibility(editable?View.VISIBLE:View.GONE);
            last12DeleteButton.setClickable(editable);
            last12CalcButton.setVisibility(editable?View.VISIBLE:View.GONE);
            last12CalcButton.setClickable(editable);
		}
		if (last3AmountInput != null) {
            last3AmountInput.setEnabled(editable);
            last3AmountInput.setFocusable(editable);
            last3AmountInput.setFocusableInTouchMode(editable);
            last3DeleteButton.setVisibility(editable?View.VISIBLE:View.GONE);
            last3DeleteButton.setClickable(editable);
            last3CalcButton.setVisibility(editable?View.VISIBLE:View.GONE);
            last3CalcButton.setClickable(editable);
		}
		if (startDateInput != null) {
            startDateInput.setEnabled(editable);
            startDateInput.setFocusable(editable);
            startDateInput.setFocusableInTouchMode(editable);
            startDateButton.setVisibility(editable?View.VISIBLE:View.GONE);
            startDateButton.setClickable(editable);
            startDateTodayButton.setVisibility(editable?View.VISIBLE:View.GONE);
            startDateTodayButton.setClickable(editable);
            startDateDeleteButton.setVisibility(editable?View.VISIBLE:View.GONE);
            startDateDeleteButton.setClickable(editable);
		}
		if (breakDateInput != null) {
            breakDateInput.setEnabled(editable);
            breakDateInput.setFocusable(editable);
            breakDateInput.setFocusableInTouchMode(editable);
            breakDateButton.setVisibility(editable?View.VISIBLE:View.GONE);
            breakDateButton.setClickable(editable);
            breakDateTodayButton.setVisibility(editable?View.VISIBLE:View.GONE);
            breakDateTodayButton.setClickable(editable);
            breakDateDeleteButton.setVisibility(editable?View.VISIBLE:View.GONE);
            breakDateDeleteButton.setClickable(editable);
		}
		if (noticeDateInput != null) {
            noticeDateInput.setEnabled(editable);
            noticeDateInput.setFocusable(editable);
            noticeDateInput.setFocusableInTouchMode(editable);
            noticeDateButton.setVisibility(editable?View.VISIBLE:View.GONE);
            noticeDateButton.setClickable(editable);
            noticeDateTodayButton.setVisibility(editable?View.VISIBLE:View.GONE);
            noticeDateTodayButton.setClickable(editable);
            noticeDateDeleteButton.setVisibility(editable?View.VISIBLE:View.GONE);
            noticeDateDeleteButton.setClickable(editable);
		}
        // The checkbox is only enabled or disabled, and its focus settings are not changed.
        lessThan11EmployeesInput.setEnabled(editable);
        lessThan11EmployeesDeleteButton.setVisibility(editable?View.VISIBLE:View.GONE);
        lessThan11EmployeesDeleteButton.setClickable(editable);
	}

	/**
	 * Copies every value and note from the view model into the widgets and note fields. A note
	 * edited locally but not pushed to the view model is overwritten here, because each note field
	 * is replaced by the view model's note.
	 */
	@Override
	public void updateViewContent() {
        simulationNote = getViewModelHandler().getSimulationNote();
		// A null value empties the input, so no stale text from an earlier state remains.
		if (getViewModelHandler().getSimulation() != null) {
            simulationInput.setText(getViewModelHandler().getSimulation());
        }else{
            simulationInput.setText("");
        }
			
        last12AmountNote = getViewModelHandler().getLast12AmountNote();
		if (getViewModelHandler().getLast12Amount() != null) {
            // Amounts are shown through String.valueOf, so no locale grouping or decimal
            // formatting is applied.
            last12AmountInput.setText( String.valueOf(getViewModelHandler().getLast12Amount()) );
        }else{
            last12AmountInput.setText("");
        }
			
        last3AmountNote = getViewModelHandler().getLast3AmountNote();
		if (getViewModelHandler().getLast3Amount() != null) {
            last3AmountInput.setText( String.valueOf(getViewModelHandler().getLast3Amount()) );
        }else{
            last3AmountInput.setText("");
        }
			
        startDateNote = getViewModelHandler().getStartDateNote();
		// The stored date is wrapped in a Date and shown in the device's short date format, the
		// same format createDatePickerDialog parses, so the picker later opens on this date.
		if (getViewModelHandler().getStartDate() != null) {
			String formatted = DateFormat.getDateFormat(getContext()).
					format(new Date(getViewModelHandler().getStartDate()));
			startDateInput.setText(formatted);
        }else{
            startDateInput.setText("");
        }
			
        breakDateNote = getViewModelHandler().getBreakDateNote();
		if (getViewModelHandler().getBreakDate() != null) {
			String formatted = DateFormat.getDateFormat(getContext()).
					format(new Date(getViewModelHandler().getBreakDate()));
			breakDateInput.setText(formatted);
        }else{
            breakDateInput.setText("");
        }
			
        noticeDateNote = getViewModelHandler().getNoticeDateNote();
		if (getViewModelHandler().getNoticeDate() != null) {
			String formatted = DateFormat.getDateFormat(getContext()).
					format(new Date(getViewModelHandler().getNoticeDate()));
			noticeDateInput.setText(formatted);
        }else{
            noticeDateInput.setText("");
        }
			
        lessThan11EmployeesNote = getViewModelHandler().getLessThan11EmployeesNote();
		if (getViewModelHandler().getLessThan11Employees() != null) {
            // A null value is shown as unchecked, the same state the delete button produces.
            lessThan11EmployeesInput.setChecked(getViewModelHandler().getLessThan11Employees());
        }else{
            lessThan11EmployeesInput.setChecked(false);
        }
			
        synthesisNote = getViewModelHandler().getSynthesisNote();
		// Loads the synthesis the same way restoreNotes does: HTML with a base URL when present,
		// and an empty page otherwise.
		if (getViewModelHandler().getSynthesis() != null) {

			synthesisView.loadDataWithBaseURL(
					"file:///android_assetFiles",
					getViewModelHandler().getSynthesis(),
					"text/html; charset=utf-8",
					"utf-8",
					null
			);
        } else {
			synthesisView.loadData("<html><body></body></html>", "text/html; charset=utf-8",
					"utf-8");
        }
	}

	/**
	 * Receives the text from the note dialog and stores it in the note chosen by
	 * pendingRequestCode, so for example 1005 sets breakDateNote. Note button visibility is
	 * recomputed only when updateViewState runs next.
	 */
	@Override
	public void onNoteChanged(String text) {
		// A value of -1, or any other code not listed, matches no case, so the text is dropped.
		switch (pendingRequestCode) {
			case 1001 :
                simulationNote = text;
				break;
			case 1002 :
                last12AmountNote = text;
				break;
			case 1003 :
                last3AmountNote = text;
				break;
			case 1004 :
                startDateNote = text;
				break;
			case 1005 :
                breakDateNote = text;
				break;
			case 1006 :
                noticeDateNote = text;
				break;
			case 1007 :
                lessThan11EmployeesNote = text;
				break;
			case 1008 :
                synthesisNote = text;
				break;
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Dispatches on the clicked view's id to the helper for that field, passing the field's code.
	 * A view whose id matches no branch, such as the synthesis card, does nothing.
	 */
	@Override
	public void onClick(View clickedView) {
		if (clickedView.getId() == R.id.bt_start_date) {
			showDatePicker(1004);
		}else if (clickedView.getId() == R.id.bt_start_date_get_today) {
			setDateToToday(1004);
		}else if (clickedView.getId() == R.id.bt_break_date) {
			showDatePicker(1005);
		}else if (clickedView.getId() == R.id.bt_break_date_get_today) {
			setDateToToday(1005);
		}else if (clickedView.getId() == R.id.bt_notice_date) {
			showDatePicker(1006);
		}else if (clickedView.getId() == R.id.bt_notice_date_get_today) {
			setDateToToday(1006);
		}else if (clickedView.getId() == R.id.bt_last12_amount_calc_dialog) {
			showCalculatorDialog(1002);
		}else if (clickedView.getId() == R.id.bt_last3_amount_calc_dialog) {
			showCalculatorDialog(1003);
		}else if (clickedView.getId() == R.id.bt_simulation_delete_data) {
			clearSimulation();
		}else if (clickedView.getId() == R.id.bt_simulation_error) {
			showErrorToast(1001);
		}else if (clickedView.getId() == R.id.bt_simulation_note) {
			// The note dialog is editable when the view model is not read-only, a flag checked
			// separately from the edit mode used in updateViewState.
			showNoteDialog(1001, !getViewModelHandler().isReadOnly());
		}else if (clickedView.getId() == R.id.bt_simulation_settings) {
			showSettingsToast(1001);
		}else if (clickedView.getId() == R.id.bt_last12_amount_delete_data) {
			clearLast12Amount();
		}else if (clickedView.getId() == R.id.bt_last12_amount_error) {
			showErrorToast(1002);
		}else if (clickedView.getId() == R.id.bt_last12_amount_note) {
			showNoteDialog(1002, !getViewModelHandler().isReadOnly());
		}else if (clickedView.getId() == R.id.bt_last12_amount_settings) {
			showSettingsToast(1002);
		}else if (clickedView.getId() == R.id.bt_last12_amount_help) {
			showHelpDialog(1002);
		}else if (clickedView.getId() == R.id.bt_last3_amount_delete_data) {
			clearLast3Amount();
		}else if (clickedView.getId() == R.id.bt_last3_amount_error) {
			showErrorToast(1003);
		}else if (clickedView.getId() == R.id.bt_last3_amount_note) {
			showNoteDialog(1003, !getViewModelHandler().isReadOnly());
		}else if (clickedView.getId() == R.id.bt_last3_amount_settings) {
			showSettingsToast(1003);
		}else if (clickedView.getId() == R.id.bt_last3_amount_help) {
			showHelpDialog(1003);
		}else if (clickedView.getId() == R.id.bt_start_date_delete_data) {
			clearStartDate();
		}else if (clickedView.getId() == R.id.bt_start_date_error) {
			showErrorToast(1004);
		}else if (clickedView.getId() == R.id.bt_start_date_note) {
			showNoteDialog(1004, !getViewModelHandler().isReadOnly());
		}else if (clickedView.getId() == R.id.bt_start_date_settings) {
			showSettingsToast(1004);
		}else if (clickedView.getId() == R.id.bt_start_date_help) {
			showHelpDialog(1004);
		}else if (clickedView.getId() == R.id.bt_break_date_delete_data) {
			clearBreakDate();
		}else if (clickedView.getId() == R.id.bt_break_date_error) {
			showErrorToast(1005);
		}else if (clickedView.getId() == R.id.bt_break_date_note) {
			showNoteDialog(1005, !getViewModelHandler().isReadOnly());
		}else if (clickedView.getId() == R.id.bt_break_date_settings) {
			showSettingsToast(1005);
		}else if (clickedView.getId() == R.id.bt_break_date_help) {
			showHelpDialog(1005);
		}else if (clickedView.getId() == R.id.bt_notice_date_delete_data) {
			clearNoticeDate();
		}else if (clickedView.getId() == R.id.bt_notice_date_error) {
			showErrorToast(1006);
		}else if (clickedView.getId() == R.id.bt_notice_date_note) {
			showNoteDialog(1006, !getViewModelHandler().isReadOnly());
		}else if (clickedView.getId() == R.id.bt_notice_date_settings) {
			showSettingsToast(1006);
		}else if (clickedView.getId() == R.id.bt_notice_date_help) {
			showHelpDialog(1006);
		}else if (clickedView.getId() == R.id.bt_less_than11_employees_delete_data) {
			clearLessThan11Employees();
		}else if (clickedView.getId() == R.id.bt_less_than11_employees_error) {
			showErrorToast(1007);
		}else if (clickedView.getId() == R.id.bt_less_than11_employees_note) {
			showNoteDialog(1007, !getViewModelHandler().isReadOnly());
		}else if (clickedView.getId() == R.id.bt_less_than11_employees_settings) {
			showSettingsToast(1007);
		}else if (clickedView.getId() == R.id.bt_less_than11_employees_help) {
			showHelpDialog(1007);
		}else if (clickedView.getId() == R.id.bt_synthesis_note) {
			showNoteDialog(1008, !getViewModelHandler().isReadOnly());
		}else if (clickedView.getId() == R.id.bt_synthesis_settings) {
			showSettingsToast(1008);
		}else if (clickedView.getId() == R.id.bt_synthesis_help) {
			showHelpDialog(1008);
		}else if (clickedView.getId() == R.id.bt_synthesis_share) {
			// Sharing is only reachable while the share button is visible, which requires view
			// mode and a non-blank synthesis.
			shareSynthesis(1008);
		}
	}

}
