// Stands in for the com.barozzi.core framework, which is not in this repository: what a model
// tells its listener.
package com.barozzi.core.view.model;

public interface ModelNotifier {

    interface Listener {
        void onStateChanged(Object state);
    }
}
