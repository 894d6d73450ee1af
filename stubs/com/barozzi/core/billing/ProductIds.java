// Stands in for the com.barozzi.core framework: gives the product id to ask the store for.
package com.barozzi.core.billing;

/**
 * Store product ids.
 */
public final class ProductIds {

    private ProductIds() {
    }

    /** Returns the product id unchanged (null stays null). */
    public static String resolve(String productId) {
        return productId;
    }
}
