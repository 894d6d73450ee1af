/*
 * Adapts one model Simulation to SimulationItem: getters read straight from the wrapped model,
 * often several getters from one field, setters write straight into it, and the form's error
 * strings live only in this wrapper. Over the presenter, createSimulation, selectSimulation,
 * copySimulation and editSimulation change which simulation is current by rewriting the model's
 * fields and id. getSimulations wraps each saved item in a fresh view model for the list. Because
 * nothing is cached, a change made through one view model shows at once through any other view
 * model over the same model.
 */
package com.syroto.allowance.light.gen.view.viewmodel;

import com.barozzi.core.view.model.Model;
import com.barozzi.core.view.viewmodel.ViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The view model of the simulation screen over a simulation: the presenter for the screen, a saved
 * simulation for each row of the list. The form's errors are kept here, its values and notes in
 * the simulation.
 */
public class Simulation extends ViewModel implements SimulationItem {

    /**
     * Final, and also handed to ViewModel through super(simulation); every call in this class goes
     * to this one instance.
     */
    private final com.syroto.allowance.light.gen.view.model.Simulation simulation;

    /**
     * Errors are not part of the model, so assign and getSimulations never carry them over; a new
     * wrapper starts with all of them null.
     */
    private String simulationError;
    private String last12AmountError;
    private String last3AmountError;
    private String startDateError;
    private String breakDateError;
    private String noticeDateError;
    private String lessThan11EmployeesError;

    public Simulation(com.syroto.allowance.light.gen.view.model.Simulation simulation) {
        super(simulation);
        this.simulation = simulation;
    }

    private static String toText(Double amount) {
        // String.valueOf on a Double, so 2000.0 gives "2000.0"; null stays null rather than
        // becoming "null".
        return amount == null ? null : String.valueOf(amount);
    }

    public List<SimulationItem> getSimulations() {
        // A new list and new wrappers are made on every call, so the rows keep no errors between
        // calls.
        List<SimulationItem> items = new ArrayList<SimulationItem>();
        for (Model item : simulation.getItems()) {
            // Each item must be a model Simulation, or the cast throws ClassCastException.
            items.add(new Simulation((com.syroto.allowance.light.gen.view.model.Simulation) item));
        }
        return items;
    }

    public boolean hasCurrentSimulation() {
        // The field is final and set in the constructor, so this is true whenever a model was
        // passed in.
        return simulation != null;
    }

    /**
     * Makes a new empty simulation the current one.
     */
    public void createSimulation() {
        // assign copies a blank instance's fields and id over the presenter, so it no longer
        // refers to the row it held.
        simulation.assign(new com.syroto.allowance.light.gen.view.model.Simulation());
    }

    public void selectSimulation(Long id) {
        simulation.load(id);
    }

    /**
     * Makes the current simulation a copy without id, which is saved as a new one.
     */
    public void copySimulation() {
        // Only the id is cleared; every value and note stays, so the copy starts equal to the
        // original.
        simulation.setId(null);
    }

    /**
     * Edits the current simulation, the last saved one when none is current.
     */
    public void editSimulation() {
        // The reload depends only on a null id. It therefore also replaces a copy just made by
        // copySimulation, or a blank one from createSimulation, with the last saved simulation.
        if (simulation.getIdentity().getId() == null) {
            simulation.loadPending();
        }
    }

    /**
     * setTitle and setSimulationName both write the title field, the same field that getSimulation
     * reads.
     */
    public void setTitle(String title) {
        simulation.setSimulation(title);
    }

    public void setSimulationName(String name) {
        simulation.setSimulation(name);
    }

    /**
     * Labels are stored in the model's Note fields; this one goes to simulationNote and is read
     * back by getLabel, getNote, getNotes and getSimulationNote.
     */
    public void setSimulationLabel(String label) {
        simulation.setSimulationNote(label);
    }

    public void setLast12Label(String label) {
        simulation.setLast12AmountNote(label);
    }

    public void setLast12Amount(Double amount) {
        simulation.setLast12Amount(amount);
    }

    public void setLast3Label(String label) {
        simulation.setLast3AmountNote(label);
    }

    public void setLast3Amount(Double amount) {
        simulation.setLast3Amount(amount);
    }

    public void setStartDateLabel(String label) {
        simulation.setStartDateNote(label);
    }

    public void setStartDate(Long date) {
        simulation.setStartDate(date);
    }

    public void setBreakDateLabel(String label) {
        simulation.setBreakDateNote(label);
    }

    public void setBreakDate(Long date) {
        simulation.setBreakDate(date);
    }

    public void setNoticeDateLabel(String label) {
        simulation.setNoticeDateNote(label);
    }

    public void setNoticeDate(Long date) {
        simulation.setNoticeDate(date);
    }

    /**
     * The note and the flag for the under-11-employees question go to lessThan11EmployeesNote and
     * lessThan11Employees.
     */
    public void setEmployeeNote(String note) {
        simulation.setLessThan11EmployeesNote(note);
    }

    public void setSmallEmployer(Boolean smallEmployer) {
        simulation.setLessThan11Employees(smallEmployer);
    }

    public void setSynthesisNote(String note) {
        simulation.setSynthesisNote(note);
    }

    public void setSimulationError(String error) {
        simulationError = error;
    }

    public void setLast12AmountError(String error) {
        last12AmountError = error;
    }

    public void setLast3AmountError(String error) {
        last3AmountError = error;
    }

    public void setStartDateError(String error) {
        startDateError = error;
    }

    public void setBreakDateError(String error) {
        breakDateError = error;
    }

    public void setNoticeDateError(String error) {
        noticeDateError = error;
    }

    /**
     * getSimulationTitle, getName, getCode and getSimulation all return the title field.
     */
    @Override
    public String getSimulationTitle() {
        return simulation.getSimulation();
    }

    @Override
    public String getName() {
        return simulation.getSimulation();
    }

    @Override
    public String getCode() {
        return simulation.getSimulation();
    }

    @Override
    public String getSimulation() {
        return simulation.getSimulation();
    }

    /**
     * The description and the notice-date text both return minSynthesis.
     */
    @Override
    public String getDescription() {
        return simulation.getMinSynthesis();
    }

    @Override
    public String getNoticeDateText() {
        return simulation.getMinSynthesis();
    }

    @Override
    public String getLabel() {
        return simulation.getSimulationNote();
    }

    @Override
    public String getNote() {
        return simulation.getSimulationNote();
    }

    @Override
    public String getNotes() {
        return simulation.getSimulationNote();
    }

    @Override
    public String getSimulationNote() {
        return simulation.getSimulationNote();
    }

    /**
     * The amount, the total and the break-date text all return the allowance; the start-date text
     * returns income.
     */
    @Override
    public Double getAmount() {
        return simulation.getAllowance();
    }

    @Override
    public Double getTotal() {
        return simulation.getAllowance();
    }

    @Override
    public Double getBreakDateText() {
        return simulation.getAllowance();
    }

    @Override
    public Double getStartDateText() {
        return simulation.getIncome();
    }

    /**
     * These list slots have no field in a simulation and always return null.
     */
    @Override
    public String getReference() {
        return null;
    }

    @Override
    public String getType() {
        return null;
    }

    @Override
    public String getCurrency() {
        return null;
    }

    @Override
    public String getPhone() {
        return null;
    }

    @Override
    public String getCountry() {
        return null;
    }

    @Override
    public String getPostalCode() {
        return null;
    }

    @Override
    public Long getStartDate() {
        return simulation.getStartDate();
    }

    @Override
    public Long getBreakDate() {
        return simulation.getBreakDate();
    }

    /**
     * The end date and the notice date are the same field.
     */
    @Override
    public Long getEndDate() {
        return simulation.getNoticeDate();
    }

    @Override
    public Long getNoticeDate() {
        return simulation.getNoticeDate();
    }

    @Override
    public Boolean isSmallEmployer() {
        return simulation.getLessThan11Employees();
    }

    @Override
    public Boolean getLessThan11Employees() {
        return simulation.getLessThan11Employees();
    }

    /**
     * Amounts leave as text through toText.
     */
    @Override
    public String getLast12Amount() {
        return toText(simulation.getLast12Amount());
    }

    @Override
    public String getLast3Amount() {
        return toText(simulation.getLast3Amount());
    }

    @Override
    public String getLast12Label() {
        return simulation.getLast12AmountNote();
    }

    @Override
    public String getLast12AmountNote() {
        return simulation.getLast12AmountNote();
    }

    @Override
    public String getLast3Label() {
        return simulation.getLast3AmountNote();
    }

    @Override
    public String getLast3AmountNote() {
        return simulation.getLast3AmountNote();
    }

    @Override
    public String getStartDateNote() {
        return simulation.getStartDateNote();
    }

    @Override
    public String getBreakDateNote() {
        return simulation.getBreakDateNote();
    }

    @Override
    public String getNoticeDateNote() {
        return simulation.getNoticeDateNote();
    }

    @Override
    public String getLessThan11EmployeesNote() {
        return simulation.getLessThan11EmployeesNote();
    }

    @Override
    public String getSynthesis() {
        return simulation.getSynthesis();
    }

    @Override
    public String getSynthesisNote() {
        return simulation.getSynthesisNote();
    }

    /**
     * The image path is the result field, and its rotation is resultRotation.
     */
    @Override
    public String getImagePath() {
        return simulation.getResult();
    }

    @Override
    public Integer getImageRotation() {
        return simulation.getResultRotation();
    }

    /**
     * Each error is returned as last set, and is null until a setter runs.
     */
    @Override
    public String getSimulationError() {
        return simulationError;
    }

    @Override
    public String getLast12AmountError() {
        return last12AmountError;
    }

    @Override
    public String getLast3AmountError() {
        return last3AmountError;
    }

    @Override
    public String getStartDateError() {
        return startDateError;
    }

    @Override
    public String getBreakDateError() {
        return breakDateError;
    }

    @Override
    public String getNoticeDateError() {
        return noticeDateError;
    }

    @Override
    public String getLessThan11EmployeesError() {
        return lessThan11EmployeesError;
    }
}
