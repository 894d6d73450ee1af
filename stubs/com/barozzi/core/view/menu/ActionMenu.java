// Stands in for the com.barozzi.core framework, which is not in this repository: the actions
// that an application offers for its products.
package com.barozzi.core.view.menu;

public interface ActionMenu {

    interface OnActionListener {
        void requestProduct(String productId);

        boolean handlesProduct(String productId);

        boolean isEnabled();
    }
}
