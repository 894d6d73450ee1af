// Stands in for the com.barozzi.core framework, which is not in this repository: marks an
// application that offers services to its screens.
package com.barozzi.core.app;

public interface ServiceProvider {
}
