/*
 * Holds every field of one simulation and moves them between instances through assign: the form
 * values, each paired with a note string, and the computed synthesis, income, allowance and
 * result. loadPending scans the saved items for the highest id and assigns that item to this
 * instance, so the presenter becomes a copy of that row. getText turns the stored synthesis markup
 * into plain text. Callers read and write the fields through the plain accessors, and the view
 * model writes straight into them.
 */
package com.syroto.allowance.light.gen.view.model;

import com.barozzi.core.view.model.Model;

/**
 * A simulation as SimulationDao keeps it, one field a column. The presenter of the application
 * is a Simulation too: its own fields are the current simulation.
 */
public class Simulation extends Model {
    /**
     * Each input has a Note companion that is kept and copied with it; the view model stores the
     * form's labels there.
     */
    private String simulationNote;
    private String simulation;
    private String last12AmountNote;
    /**
     * Amounts and dates are boxed, so null means not set; dates are millisecond timestamps.
     */
    private Double last12Amount;
    private String last3AmountNote;
    private Double last3Amount;
    private String startDateNote;
    private Long startDate;
    private String breakDateNote;
    private Long breakDate;
    private String noticeDateNote;
    private Long noticeDate;
    private String lessThan11EmployeesNote;
    private Boolean lessThan11Employees;
    /**
     * synthesis holds markup that getText parses with Jsoup. synthesisLevel1, minSynthesis,
     * income, allowance, result and resultRotation hold the computed outcome; result is shown as
     * an image path, rotated by resultRotation.
     */
    private String synthesisNote;
    private String synthesis;
    private Boolean synthesisLevel1;
    private Double income;
    private Double allowance;
    private String minSynthesis;
    private String result;
    private Integer resultRotation;
    private NavigationHost host;
    private Object factory;

    public void setHost(NavigationHost host) {
        this.host = host;
    }

    public void setFactory(Object factory) {
        this.factory = factory;
    }

    /**
     * Makes the last saved simulation the current one.
     *
     * @return false when none is saved
     */
    public boolean loadPending() {
        // Linear scan for the item with the largest id; on equal ids the first one stays. For
        // example, ids 3, 7 and 5 pick 7.
        Model last = null;
        for (Model item : getItems()) {
            if (last == null || item.getIdentity().getId() > last.getIdentity().getId()) {
                last = item;
            }
        }
        // With no items the loop does nothing and last stays null, so this instance is left
        // unchanged and false is returned.
        if (last != null) {
            assign(last);
        }
        return last != null;
    }

    /**
     * @return the text of the current synthesis, null when there is none
     */
    public String getText() {
        // Jsoup drops the tags, so "<p>Total <b>3600</b></p>" gives "Total 3600".
        return synthesis == null ? null : org.jsoup.Jsoup.parse(synthesis).text();
    }

    @Override
    public void assign(Model other) {
        // Only another model Simulation can be assigned; any other Model makes the cast throw
        // ClassCastException.
        Simulation source = (Simulation) other;
        // The id is copied too, so after assign both instances have the same id; copySimulation in
        // the view model clears it to get a new row.
        setId(source.getIdentity().getId());
        simulationNote = source.simulationNote;
        simulation = source.simulation;
        last12AmountNote = source.last12AmountNote;
        last12Amount = source.last12Amount;
        last3AmountNote = source.last3AmountNote;
        last3Amount = source.last3Amount;
        startDateNote = source.startDateNote;
        startDate = source.startDate;
        breakDateNote = source.breakDateNote;
        breakDate = source.breakDate;
        noticeDateNote = source.noticeDateNote;
        noticeDate = source.noticeDate;
        lessThan11EmployeesNote = source.lessThan11EmployeesNote;
        lessThan11Employees = source.lessThan11Employees;
        synthesisNote = source.synthesisNote;
        synthesis = source.synthesis;
        synthesisLevel1 = source.synthesisLevel1;
        income = source.income;
        allowance = source.allowance;
        minSynthesis = source.minSynthesis;
        result = source.result;
        // This is the last field copied: host and factory are left out, so the target keeps its
        // own.
        resultRotation = source.resultRotation;
    }

    public String getSimulationNote() {
        return simulationNote;
    }

    public void setSimulationNote(String simulationNote) {
        this.simulationNote = simulationNote;
    }

    public String getSimulation() {
        return simulation;
    }

    public void setSimulation(String simulation) {
        this.simulation = simulation;
    }

    public String getLast12AmountNote() {
        return last12AmountNote;
    }

    public void setLast12AmountNote(String last12AmountNote) {
        this.last12AmountNote = last12AmountNote;
    }

    public Double getLast12Amount() {
        return last12Amount;
    }

    public void setLast12Amount(Double last12Amount) {
        this.last12Amount = last12Amount;
    }

    public String getLast3AmountNote() {
        return last3AmountNote;
    }

    public void setLast3AmountNote(String last3AmountNote) {
        this.last3AmountNote = last3AmountNote;
    }

    public Double getLast3Amount() {
        return last3Amount;
    }

    public void setLast3Amount(Double last3Amount) {
        this.last3Amount = last3Amount;
    }

    public String getStartDateNote() {
        return startDateNote;
    }

    public void setStartDateNote(String startDateNote) {
        this.startDateNote = startDateNote;
    }

    public Long getStartDate() {
        return startDate;
    }

    public void setStartDate(Long startDate) {
        this.startDate = startDate;
    }

    public String getBreakDateNote() {
        return breakDateNote;
    }

    public void setBreakDateNote(String breakDateNote) {
        this.breakDateNote = breakDateNote;
    }

    public Long getBreakDate() {
        return breakDate;
    }

    public void setBreakDate(Long breakDate) {
        this.breakDate = breakDate;
    }

    public String getNoticeDateNote() {
        return noticeDateNote;
    }

    public void setNoticeDateNote(String noticeDateNote) {
        this.noticeDateNote = noticeDateNote;
    }

    public Long getNoticeDate() {
        return noticeDate;
    }

    public void setNoticeDate(Long noticeDate) {
        this.noticeDate = noticeDate;
    }

    public String getLessThan11EmployeesNote() {
        return lessThan11EmployeesNote;
    }

    public void setLessThan11EmployeesNote(String lessThan11EmployeesNote) {
        this.lessThan11EmployeesNote = lessThan11EmployeesNote;
    }

    /**
     * Boxed, so it is null when not set as well as true or false.
     */
    public Boolean getLessThan11Employees() {
        return lessThan11Employees;
    }

    public void setLessThan11Employees(Boolean lessThan11Employees) {
        this.lessThan11Employees = lessThan11Employees;
    }

    public String getSynthesisNote() {
        return synthesisNote;
    }

    public void setSynthesisNote(String synthesisNote) {
        this.synthesisNote = synthesisNote;
    }

    public String getSynthesis() {
        return synthesis;
    }

    public void setSynthesis(String synthesis) {
        this.synthesis = synthesis;
    }

    public Boolean getSynthesisLevel1() {
        return synthesisLevel1;
    }

    public void setSynthesisLevel1(Boolean synthesisLevel1) {
        this.synthesisLevel1 = synthesisLevel1;
    }

    /**
     * The view model serves this as getStartDateText.
     */
    public Double getIncome() {
        return income;
    }

    public void setIncome(Double income) {
        this.income = income;
    }

    /**
     * The view model serves this as getAmount, getTotal and getBreakDateText.
     */
    public Double getAllowance() {
        return allowance;
    }

    public void setAllowance(Double allowance) {
        this.allowance = allowance;
    }

    /**
     * The view model serves this as both the description and the notice-date text.
     */
    public String getMinSynthesis() {
        return minSynthesis;
    }

    public void setMinSynthesis(String minSynthesis) {
        this.minSynthesis = minSynthesis;
    }

    /**
     * The view model serves this to the screen as the image path.
     */
    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * The view model serves this as getImageRotation.
     */
    public Integer getResultRotation() {
        return resultRotation;
    }

    public void setResultRotation(Integer resultRotation) {
        this.resultRotation = resultRotation;
    }
}
