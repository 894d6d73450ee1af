/*
 * Lists every value a list row or the simulation form reads from one simulation: titles, notes,
 * amounts, dates, flags, the result image and per-field errors. The view model Simulation answers
 * several of these names from one stored field.
 */
package com.syroto.allowance.light.gen.view.viewmodel;

/**
 * One simulation as the screens show it: the list's slots, the form's values, notes and errors.
 * Amounts are text, dates are millisecond timestamps.
 */
public interface SimulationItem {

    String getSimulationTitle();

    String getDescription();

    String getLabel();

    Double getAmount();

    String getNote();

    String getNotes();

    String getReference();

    Double getTotal();

    String getCode();

    String getType();

    String getName();

    String getCurrency();

    String getPhone();

    String getCountry();

    String getPostalCode();

    Long getStartDate();

    Long getEndDate();

    Long getBreakDate();

    Long getNoticeDate();

    Boolean isSmallEmployer();

    Boolean getLessThan11Employees();

    String getSimulation();

    String getLast12Amount();

    String getLast3Amount();

    String getLast12Label();

    String getLast3Label();

    /**
     * Despite their names these two return numbers; the view model serves income and allowance
     * through them.
     */
    Double getStartDateText();

    Double getBreakDateText();

    String getNoticeDateText();

    String getImagePath();

    Integer getImageRotation();

    String getSynthesis();

    String getSimulationNote();

    String getLast12AmountNote();

    String getLast3AmountNote();

    String getStartDateNote();

    String getBreakDateNote();

    String getNoticeDateNote();

    String getLessThan11EmployeesNote();

    String getSynthesisNote();

    String getSimulationError();

    String getLast12AmountError();

    String getLast3AmountError();

    String getStartDateError();

    String getBreakDateError();

    String getNoticeDateError();

    String getLessThan11EmployeesError();

    /**
     * These are primitive booleans, unlike the boxed flags above, so they always have a value.
     */
    boolean isEditMode();

    boolean isReadOnly();
}
