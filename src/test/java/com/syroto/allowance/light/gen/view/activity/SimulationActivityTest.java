/*
 * Drives the simulation screen as a user would, by typing into fields and clicking buttons, menu
 * items and dialog buttons. It reads the outcome back through the views and through the presenter
 * the application holds. Every helper works on the activity field, so launch must run before
 * input, date, click or menu is called. The asserts show that page 1 holds the form and page 2 the
 * synthesis, and that saves go to the SQLite database the application opens afresh for each test.
 */
package com.syroto.allowance.light.gen.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.format.DateFormat;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.barozzi.core.content.ContentSource;
import com.barozzi.core.form.FormValidator;
import com.syroto.allowance.business.common.IndemniteLegale;
import com.syroto.allowance.light.gen.R;
import com.syroto.allowance.light.gen.view.model.NavigationHost;
import com.syroto.allowance.light.gen.view.model.Simulation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.NumberFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * The simulation screen as a user drives it, with the real application, its billing client and
 * its SQLite database.
 */
@RunWith(RobolectricTestRunner.class)
public class SimulationActivityTest {

    /**
     * Menu item ids passed to clickMenuItem: SAVE stores the form and EDIT switches the shown
     * simulation to editing.
     */
    private static final int SAVE = 1;
    private static final int EDIT = 2;
    /**
     * These are midnight times in the default time zone, with zero-based months. Break falls ten
     * years after entry and notice two months after break, so this set in order is valid and
     * swapped sets trigger the date errors.
     */
    private static final long ENTRY = new GregorianCalendar(2015, 0, 1).getTimeInMillis();
    private static final long BREAK = new GregorianCalendar(2025, 0, 1).getTimeInMillis();
    private static final long NOTICE = new GregorianCalendar(2025, 2, 1).getTimeInMillis();

    private final Application app = RuntimeEnvironment.getApplication();
    private SimulationActivity activity;

    /**
     * Robolectric holds tasks posted to the main looper until asked to run them, so each step that
     * posts work is followed by this call before its result is read.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The presenter lives on the application rather than on a screen, so it outlives each launched
     * activity within a test; its items are the saved simulations.
     */
    private Simulation presenter() {
        return ((NavigationHost) app).getPresenter();
    }

    private List<com.barozzi.core.view.model.Model> saved() {
        return presenter().getItems();
    }

    /**
     * Each call builds a new activity through create, start and resume and replaces the field. A
     * null id leaves view_model_id absent rather than setting it to zero.
     */
    private SimulationActivity launch(int action, Long id) {
        Intent intent = new Intent(app, SimulationActivity.class).putExtra("start_action", action);
        if (id != null) {
            intent.putExtra("view_model_id", id.longValue());
        }
        activity = Robolectric.buildActivity(SimulationActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Uses the activity's own short date format, the text the screen writes and parses, so
     * comparisons hold in any locale.
     */
    private String date(long millis) {
        return DateFormat.getDateFormat(activity).format(new Date(millis));
    }

    private EditText input(int id) {
        return activity.findViewById(id);
    }

    /**
     * Dates are entered as formatted text, as a user would type them, not through the picker.
     */
    private void type(String name, String last12, String last3, long entry, long breakDate, long notice) {
        input(R.id.input_simulation).setText(name);
        input(R.id.input_last12_amount).setText(last12);
        input(R.id.input_last3_amount).setText(last3);
        input(R.id.input_start_date).setText(date(entry));
        input(R.id.input_break_date).setText(date(breakDate));
        input(R.id.input_notice_date).setText(date(notice));
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private void menu(int item) {
        shadowOf(activity).clickMenuItem(item);
        idle();
    }

    /**
     * The application is fresh, so a successful save puts the simulation at index 0; 36000 a year
     * and 9000 a quarter both average 3000 a month.
     */
    private Simulation saveValid(String name) {
        launch(0, null);
        type(name, "36000", "9000", ENTRY, BREAK, NOTICE);
        menu(SAVE);
        return (Simulation) saved().get(0);
    }

    private boolean visible(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private WebView synthesisView() {
        return activity.findViewById(R.id.input_synthesis);
    }

    @Test
    public void firstStartCreatesASimulationInTheForm() {
        // With nothing saved, start action 0 opens the form page in edit mode, with an empty name
        // and the synthesis card hidden.
        launch(0, null);
        assertEquals(1, activity.getViewModel().getCurrentPage());
        assertTrue(activity.isEditMode());
        assertFalse(visible(R.id.cv_synthesis));
        assertEquals("", input(R.id.input_simulation).getText().toString());
    }

    @Test
    public void startActionsOpenCopyAndEdit() {
        long id = saveValid("Dupont").getIdentity().getId();
        // once a simulation is saved, the screen opens only after the no-limit purchase: the test
        // grants it as the billing client's purchase does
        com.barozzi.core.access.AccessRule rule = ((com.barozzi.core.app.BaseApplication) app)
                .getAccess(com.barozzi.core.util.ScreenNames.of(SimulationActivity.class));
        rule.unlock();

        // Action 2 with an id loads that simulation into the form.
        launch(2, id);
        assertEquals("Dupont", input(R.id.input_simulation).getText().toString());
        assertEquals(date(BREAK), input(R.id.input_break_date).getText().toString());
        // Action 3 copies the simulation: the presenter's identity has no id, so the next save
        // inserts a second row instead of updating the first.
        launch(3, id);
        assertNull(presenter().getIdentity().getId());
        menu(SAVE);
        assertEquals(2, saved().size());
        // Action 1 gives an empty form, action 4 refills the name saved before, and action 0, now
        // that a simulation is saved, opens page 0.
        launch(1, null);
        assertEquals("", input(R.id.input_simulation).getText().toString());
        launch(4, null);
        assertEquals("Dupont", input(R.id.input_simulation).getText().toString());
        launch(0, null);
        assertEquals(0, activity.getViewModel().getCurrentPage());
    }

    @Test
    public void dateButtonsFillAndDeleteButtonsClear() {
        launch(0, null);
        click(R.id.bt_start_date_get_today);
        // The clock is read just after the click, so this assert fails only if the two reads fall
        // on either side of midnight.
        assertEquals(date(System.currentTimeMillis()), input(R.id.input_start_date).getText().toString());
        input(R.id.input_break_date).setText(date(BREAK));
        click(R.id.bt_break_date);
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) ShadowAlertDialog.getLatestDialog();
        // The picker opens on the year already typed in the field.
        assertEquals(2025, picker.getDatePicker().getYear());
        // DatePicker and GregorianCalendar both count months from zero, so the expected text is
        // built from the same numbers.
        picker.updateDate(2024, 5, 30);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(date(new GregorianCalendar(2024, 5, 30).getTimeInMillis()),
                input(R.id.input_break_date).getText().toString());
        // Delete buttons empty their text field; on the checkbox, the delete button unchecks it.
        click(R.id.bt_break_date_delete_data);
        assertEquals("", input(R.id.input_break_date).getText().toString());
        click(R.id.input_less_than11_employees);
        assertTrue(((android.widget.CheckBox) activity.findViewById(R.id.input_less_than11_employees)).isChecked());
        click(R.id.bt_less_than11_employees_delete_data);
        assertFalse(((android.widget.CheckBox) activity.findViewById(R.id.input_less_than11_employees)).isChecked());
    }

    @Test
    public void invalidInputShowsErrorsAndSavesNothing() {
        launch(0, null);
        // Three faults at once: an empty name, a yearly amount of 1, and an entry date later than
        // the break date.
        type("", "1", "9000", BREAK, ENTRY, NOTICE);
        menu(SAVE);
        assertTrue(visible(R.id.bt_simulation_error));
        // Each error button shows its message as a toast.
        click(R.id.bt_simulation_error);
        assertEquals("Cette donnée est obligatoire.", ShadowToast.getTextOfLatestToast());

        input(R.id.input_simulation).setText("Dupont");
        // Errors are recomputed on every save, so the name error goes away while the others stay.
        menu(SAVE);
        assertFalse(visible(R.id.bt_simulation_error));
        click(R.id.bt_last12_amount_error);
        assertEquals("Le montant minimum requis est de 1€.", ShadowToast.getTextOfLatestToast());
        // The date-order fault shows on the start date's button, while its text is read as the
        // break date error.
        assertTrue(visible(R.id.bt_start_date_error));
        assertEquals("La date de rupture est nécessairement supérieure à la date d'entrée",
                activity.getBreakDateError());

        // Break now falls after notice, which triggers the other break date rule.
        type("Dupont", "36000", "9000", ENTRY, NOTICE, BREAK);
        menu(SAVE);
        assertEquals("La date de rupture est nécessairement inférieure à la date de fin de préavis",
                activity.getBreakDateError());
        // An invalid save stores no row and leaves the screen on the form page.
        assertEquals(0, saved().size());
        assertEquals(1, activity.getViewModel().getCurrentPage());

        // the application's own check, as the framework calls it, refuses what it cannot read
        input(R.id.input_last3_amount).setText("");
        // The application's validate is called directly here, outside the save path.
        assertFalse(((FormValidator) app).validate(activity));
        input(R.id.input_start_date).setText("abc");
        assertFalse(((FormValidator) app).validate(activity));
    }

    @Test
    public void savingComputesTheLegalAllowance() {
        Simulation saved = saveValid("Dupont");
        // The expectation comes from the business class itself, given entry, notice and break in
        // that order, so the test checks how the screen is wired to that class rather than the
        // formula.
        double expected = new IndemniteLegale(36000d, 9000d, ENTRY, NOTICE, BREAK).getValue();
        // 3000 a month: a quarter month a year over ten years, a third of a month beyond them
        assertTrue(expected > 7500 && expected < 7700);
        assertEquals(expected, saved.getAllowance(), 1e-6);
        // 3000 is both 36000/12 and 9000/3.
        assertEquals(3000, saved.getIncome(), 1e-9);
        // The result is a resource path ending in the ok image's id, and the short synthesis shows
        // the amount with two decimals.
        assertTrue(saved.getResult().endsWith("/" + com.syroto.allowance.light.R.drawable.allowance_result_ok));
        assertTrue(saved.getMinSynthesis().matches("Indemnité légale : 7[56]\\d\\d\\.\\d\\d €"));
        assertEquals(2, activity.getViewModel().getCurrentPage());
        assertTrue(visible(R.id.cv_synthesis));
        // The synthesis page loads HTML data that carries the level-1 product key.
        assertTrue(shadowOf(synthesisView()).getLastLoadDataWithBaseURL().data.contains("synthesis.level.1"));
        assertTrue(((ContentSource) app).getContent(app).contains("Indemnité légale de licenciement"));

        // A new simulation is created before editing, so the next save inserts a row at index 1
        // instead of updating the first.
        activity.getViewModel().createSimulation();
        menu(EDIT);
        // 150 days from entry to the end of notice give no allowance: a null amount, the ko image
        // and the no-right text.
        type("Martin", "12000", "3000", BREAK, BREAK + 120L * 86400000, BREAK + 150L * 86400000);
        menu(SAVE);
        Simulation none = (Simulation) saved().get(1);
        assertNull(none.getAllowance());
        assertTrue(none.getResult().endsWith("/" + com.syroto.allowance.light.R.drawable.allowance_result_ko));
        assertTrue(none.getSynthesis().contains("Pas de droit"));
    }

    @Test
    public void shareSendsTheSynthesisAsText() {
        saveValid("Dupont");
        click(R.id.bt_synthesis_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // Intent.createChooser wraps the send intent in EXTRA_INTENT, and it is unwrapped here.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.startsWith("Indemnité légale de licenciement : "));
        assertTrue(text.endsWith("\nEnvoyé depuis Indemnité de licenciement(1.0)"));
    }

    @Test
    public void listShowsSavedSimulationsAndEditUpdatesTheRow() {
        Simulation saved = saveValid("Dupont");
        // Two back presses leave the synthesis page and then the form.
        activity.onBackPressed();
        activity.onBackPressed();
        idle();
        ListView list = activity.findViewById(R.id.simulation_list);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Dupont", ((TextView) row.findViewById(R.id.tv_001)).getText().toString());
        assertEquals(date(ENTRY), ((TextView) row.findViewById(R.id.tv_002)).getText().toString());
        // Amounts show in the default locale's currency format.
        assertEquals(NumberFormat.getCurrencyInstance().format(3000d),
                ((TextView) row.findViewById(R.id.tv_005)).getText().toString());
        assertEquals(NumberFormat.getCurrencyInstance().format(saved.getAllowance()),
                ((TextView) row.findViewById(R.id.tv_007)).getText().toString());
        assertEquals(saved.getMinSynthesis(), ((TextView) row.findViewById(R.id.tv_006)).getText().toString());

        // Opening a row replaces the simulation the presenter held; it opens read-only, with its
        // inputs disabled.
        activity.getViewModel().createSimulation();
        list.performItemClick(row, 0, list.getAdapter().getItemId(0));
        idle();
        assertTrue(activity.isReadOnly());
        assertFalse(input(R.id.input_simulation).isEnabled());
        assertEquals("Dupont", input(R.id.input_simulation).getText().toString());
        menu(EDIT);
        // Editing the opened row updates it in place, so there is still one row. Income becomes
        // 4000, since 12000/3 is more than 36000/12, and the checkbox that was never touched saves
        // as FALSE, not null.
        input(R.id.input_last3_amount).setText("12000");
        menu(SAVE);
        assertEquals(1, saved().size());
        assertEquals(4000, ((Simulation) saved().get(0)).getIncome(), 1e-9);
        assertEquals(Boolean.FALSE, ((Simulation) saved().get(0)).getLessThan11Employees());
    }

    @Test
    public void notesHelpCalculatorAndSettings() {
        launch(0, null);
        // The note typed before the form is filled is kept and saved with the simulation.
        click(R.id.bt_last12_amount_note);
        AlertDialog note = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) shadowOf(note).getView()).setText("brut annuel");
        note.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        type("Dupont", "36000", "9000", ENTRY, BREAK, NOTICE);
        menu(SAVE);
        assertEquals("brut annuel", ((Simulation) saved().get(0)).getLast12AmountNote());

        menu(EDIT);
        // The help button opens a dialog whose view is a WebView loading a local asset page.
        click(R.id.bt_last3_amount_help);
        WebView help = (WebView) shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getView();
        assertEquals("file:///android_asset/last3_amount_info.htm", shadowOf(help).getLastLoadedUrl());
        // The calculator evaluates the expression, 3 × 3000.5 = 9001.5, and writes the result into
        // the amount field.
        click(R.id.bt_last3_amount_calc_dialog);
        AlertDialog calculator = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) shadowOf(calculator).getView()).setText("3 * (2000 + 1000.5)");
        calculator.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("9001.5", input(R.id.input_last3_amount).getText().toString());
        click(R.id.bt_notice_date_settings);
        assertEquals("Ask for NOTICE_DATE settings", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void purchasesStayUnpaid() {
        saveValid("Dupont");
        // The synthesis view intercepts a product link instead of loading it (true). No purchase
        // completes, so level 1 stays FALSE and the synthesis keeps offering it.
        assertTrue(shadowOf(synthesisView()).getWebViewClient().shouldOverrideUrlLoading(synthesisView(),
                "product://com.syroto.allowance.light.synthesis.level.1"));
        idle();
        Simulation saved = (Simulation) saved().get(0);
        assertEquals(Boolean.FALSE, saved.getSynthesisLevel1());
        assertTrue(saved.getSynthesis().contains("synthesis.level.1"));

        // This test never unlocks the screen's access rule, so once a simulation is saved, a new
        // launch finishes at once.
        assertTrue(launch(0, null).isFinishing());
    }

    @Test
    public void resetPurchaseNameStillComputes() {
        // This name still goes through the normal computation.
        assertNotNull(saveValid("$resetpurchase$").getAllowance());
    }

    @Test
    public void swipeOutMovesPagesAndTitleShowsTheSimulation() {
        saveValid("Dupont");
        assertEquals("Dupont", activity.getSupportActionBar().getTitle().toString());
        menu(EDIT);
        View pager = activity.findViewById(R.id.container);
        long now = SystemClock.uptimeMillis();
        // A 300-pixel drag to the left, from x 400 to x 100, turns from page 1 to page 2, and the
        // reverse drag below, with later event times, turns back.
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 400, 100, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 100, 0));
        idle();
        assertEquals(2, activity.getViewModel().getCurrentPage());
        pager = activity.findViewById(R.id.container);
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_DOWN, 100, 100, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_MOVE, 400, 100, 0));
        idle();
        assertEquals(1, activity.getViewModel().getCurrentPage());
        assertEquals("Dupont", activity.getSupportActionBar().getTitle().toString());
    }
}
