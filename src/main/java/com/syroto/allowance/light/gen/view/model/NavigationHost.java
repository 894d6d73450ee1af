/*
 * Gives the simulation screen its intent, the shared presenter and the view model over it, and
 * lets the screen clear that presenter or ask whether one is pending.
 */
package com.syroto.allowance.light.gen.view.model;

import android.content.Intent;

/**
 * The application that opens the simulation screen and holds its presenter and view model.
 */
public interface NavigationHost {

    Intent createSimulationIntent();

    void clearPresenter();

    boolean hasPendingSimulation();

    /**
     * Returns the model Simulation of this package, not the view model that has the same name.
     */
    Simulation getPresenter();

    /**
     * The view model of the simulation screen, made once over the presenter.
     */
    com.syroto.allowance.light.gen.view.viewmodel.Simulation getSimulation();
}
