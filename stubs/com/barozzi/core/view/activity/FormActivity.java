// Stands in for the com.barozzi.core framework, which is not in this repository: a screen that
// shows its view model's pages: 0 the list fragment, 1 the form (edit mode) and 2 the result in
// the tab content fragment. Saving validates each field, then the application's FormValidator,
// then binds the form to the view model and commits it.
package com.barozzi.core.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.barozzi.core.R;
import com.barozzi.core.form.FormValidator;
import com.barozzi.core.view.fragment.BaseFragment;
import com.barozzi.core.view.fragment.BaseListFragment;
import com.barozzi.core.view.viewmodel.ViewModel;

public abstract class FormActivity extends CoreActivity implements ViewModel.Listener,
        OnAskForChangeState, BaseListFragment.OnListItemSelectedListener {

    private static final int ACTION_SAVE = 1;
    private static final int ACTION_EDIT = 2;

    protected String activityTitle;

    protected abstract String getTabContentTag();

    protected abstract String getListFragmentTag();

    public abstract Fragment getListFragment();

    public abstract Fragment getTabContentFragment();

    public abstract ViewModel getFragmentManagerHost();

    /**
     * @return whether the input is valid; the view model holds its error
     */
    protected abstract boolean validateField(View v);

    protected abstract boolean bindFormToViewModel();

    @Override
    protected void onStart() {
        super.onStart();
        if (!isFinishing()) {
            getFragmentManagerHost().setListener(this);
            showPage();
            updateToolbarTitle();
        }
    }

    @Override
    protected void onDestroy() {
        if (getFragmentManagerHost() != null && getFragmentManagerHost().getListener() == this) {
            getFragmentManagerHost().setListener(null);
        }
        super.onDestroy();
    }

    private void showPage() {
        boolean list = getFragmentManagerHost().getCurrentPage() == ViewModel.LIST_PAGE;
        String tag = list ? getListFragmentTag() : getTabContentTag();
        if (getSupportFragmentManager().findFragmentByTag(tag) == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, list ? getListFragment() : getTabContentFragment(), tag)
                    .commitNow();
        }
    }

    /**
     * The view model changed: shows its page and refreshes the fragments.
     */
    @Override
    public void onValueChanged(Object value) {
        showPage();
        refresh(getSupportFragmentManager(), true);
        updateToolbarTitle();
        supportInvalidateOptionsMenu();
    }

    private void refresh(FragmentManager manager, boolean content) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof BaseFragment && fragment.getView() != null) {
                if (content) {
                    ((BaseFragment) fragment).updateViewContent();
                }
                ((BaseFragment) fragment).updateViewState();
            }
            if (fragment.isAdded()) {
                refresh(fragment.getChildFragmentManager(), content);
            }
        }
    }

    protected void updateToolbarTitle() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(activityTitle);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        int page = getFragmentManagerHost().getCurrentPage();
        if (page == ViewModel.FORM_PAGE) {
            menu.add(Menu.NONE, ACTION_SAVE, Menu.NONE, R.string.action_save)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        } else if (page == ViewModel.RESULT_PAGE) {
            menu.add(Menu.NONE, ACTION_EDIT, Menu.NONE, R.string.action_edit)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == ACTION_SAVE) {
            save();
            return true;
        }
        if (item.getItemId() == ACTION_EDIT) {
            getFragmentManagerHost().setCurrentPage(ViewModel.FORM_PAGE);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Validates the form; when it is valid, commits it to the view model and shows the result.
     */
    private void save() {
        boolean valid = validateFields(findViewById(android.R.id.content));
        if (valid && getApplication() instanceof FormValidator) {
            valid = ((FormValidator) getApplication()).validate(this);
        }
        if (valid) {
            bindFormToViewModel();
            getFragmentManagerHost().commit();
            getFragmentManagerHost().setCurrentPage(ViewModel.RESULT_PAGE);
        } else {
            refresh(getSupportFragmentManager(), false);
        }
    }

    private boolean validateFields(View view) {
        boolean valid = validateField(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                valid &= validateFields(((ViewGroup) view).getChildAt(i));
            }
        }
        return valid;
    }

    @Override
    public void onListItemSelected(long id, Bundle extras) {
        getFragmentManagerHost().getModel().load(id);
        getFragmentManagerHost().setCurrentPage(ViewModel.RESULT_PAGE);
    }

    @Override
    public void onBackPressed() {
        if (getFragmentManagerHost().hasPreviousPage()) {
            getFragmentManagerHost().previousPage();
        } else {
            super.onBackPressed();
        }
    }
}
