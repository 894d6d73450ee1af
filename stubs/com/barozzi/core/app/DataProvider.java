// Stands in for the com.barozzi.core framework, which is not in this repository: marks an
// application that offers data to its screens.
package com.barozzi.core.app;

public interface DataProvider {
}
