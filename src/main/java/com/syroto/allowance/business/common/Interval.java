/*
 * Holds the lower and upper amounts of a range as two boxed doubles, set once in the constructor
 * and only read afterwards.
 */
package com.syroto.allowance.business.common;

/**
 * Fourchette de montants de l'indemnité de rupture abusive : un minimum et un maximum.
 */
public class Interval {

    /**
     * Either bound may be null; toString then prints "null" in its place.
     */
    private Double min;
    private Double max;

    /**
     * @param min le montant minimal
     * @param max le montant maximal
     */
    public Interval(Double min, Double max) {
        this.min = min;
        this.max = max;
    }

    public Double getMin() {
        return min;
    }

    public Double getMax() {
        return max;
    }

    @Override
    public String toString() {
        // AbstractIndemnite.toString shows the value, for example "[1500.0, 6000.0]".
        return "[" + min + ", " + max + "]";
    }
}
