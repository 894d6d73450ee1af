// Stands in for the com.barozzi.core framework, which is not in this repository: a busy or
// pending change that a model sends to its listener.
package com.barozzi.core.view.model.state;

public class ModelState {

    public final boolean busy;

    public ModelState(boolean busy) {
        this.busy = busy;
    }
}
