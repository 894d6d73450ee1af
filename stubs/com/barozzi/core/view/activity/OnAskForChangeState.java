// Stands in for the com.barozzi.core framework, which is not in this repository: marks a screen
// that its fragments may ask for a change of state.
package com.barozzi.core.view.activity;

public interface OnAskForChangeState {
}
