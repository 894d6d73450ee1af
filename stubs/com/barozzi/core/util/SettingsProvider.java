// Stands in for the com.barozzi.core framework, which is not in this repository: marks an
// application that offers settings to its screens.
package com.barozzi.core.util;

public interface SettingsProvider {
}
