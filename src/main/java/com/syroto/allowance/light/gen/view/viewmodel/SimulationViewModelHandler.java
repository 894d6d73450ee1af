/*
 * Returns the list rows, one SimulationItem per saved simulation.
 */
package com.syroto.allowance.light.gen.view.viewmodel;

import java.util.List;

/**
 * Serves the saved simulations to the list.
 */
public interface SimulationViewModelHandler {

    List<SimulationItem> getSimulations();
}
