// Stands in for the com.barozzi.core framework, which is not in this repository: a fragment that
// shows its screen's view model, refreshed once its view exists and whenever the screen asks.
package com.barozzi.core.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.barozzi.core.view.menu.ActionMenu;

public class BaseFragment extends Fragment {

    /**
     * Handles the links of the fragment's pages.
     */
    public interface LinkHandler {
        boolean canHandle(String url);

        void handle(String url);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        updateViewContent();
        updateViewState();
    }

    /**
     * Shows which controls are enabled, visible and in error.
     */
    public void updateViewState() {
    }

    /**
     * Copies the view model's values into the views.
     */
    public void updateViewContent() {
    }

    /**
     * @return a handler that hands product links to the application, null when the application
     * sells no products
     */
    public LinkHandler getLinkHandler() {
        if (!(getActivity().getApplication() instanceof ActionMenu.OnActionListener)) {
            return null;
        }
        final ActionMenu.OnActionListener listener = (ActionMenu.OnActionListener) getActivity().getApplication();
        return new LinkHandler() {
            @Override
            public boolean canHandle(String url) {
                return listener.handlesProduct(url);
            }

            @Override
            public void handle(String url) {
                listener.requestProduct(url);
            }
        };
    }
}
