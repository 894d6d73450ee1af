// Stands in for the com.barozzi.core framework, which is not in this repository: the view model
// of a form screen over its model. Pages: 0 the list, 1 the form (edit mode), 2 the result.
package com.barozzi.core.view.viewmodel;

import com.barozzi.core.view.model.Model;

public abstract class ViewModel {

    public interface Listener {
        void onValueChanged(Object value);
    }

    public static final int LIST_PAGE = 0;
    public static final int FORM_PAGE = 1;
    public static final int RESULT_PAGE = 2;

    private final Model model;
    private int currentPage = LIST_PAGE;
    private Listener listener;

    protected ViewModel(Model model) {
        this.model = model;
    }

    public Model getModel() {
        return model;
    }

    public Listener getListener() {
        return listener;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int page) {
        currentPage = page;
        if (listener != null) {
            listener.onValueChanged(page);
        }
    }

    public boolean hasPreviousPage() {
        return currentPage > LIST_PAGE;
    }

    public void previousPage() {
        setCurrentPage(currentPage - 1);
    }

    public boolean hasNextPage() {
        return currentPage < RESULT_PAGE;
    }

    public void nextPage() {
        setCurrentPage(currentPage + 1);
    }

    public boolean isEditMode() {
        return currentPage == FORM_PAGE;
    }

    public boolean isReadOnly() {
        return !isEditMode();
    }

    /**
     * Tells the model's listener that the form's values are in the model.
     */
    public void commit() {
        model.commit();
    }
}
