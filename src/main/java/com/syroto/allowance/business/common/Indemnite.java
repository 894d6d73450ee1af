package com.syroto.allowance.business.common;

/**
 * T is the type of the value returned by getValue. The dates are millisecond timestamps held as
 * Long.
 */
public interface Indemnite<T> {
    String getAnneesMoisJoursAnciennete();

    Long getDateEntree();

    /**
     * La date de fin de préavis, c'est-à-dire, si le travailleur était parti à la fin de son préavis.
     */
    Long getDateFinPreavis();

    Long getDateRupture();

    /**
     * Le nombre d'années d'ancienneté.
     */
    Double getNombreAnneesAnciennete();

    Double getNombreJoursAnciennete();

    Double getNombreMoisAnciennete();

    Double getNombreSemestresAnciennete();

    Double getNombreTrimestresAnciennete();

    /**
     * May return null when no value can be computed.
     */
    T getValue();

    Double getRemuneration12DerniersMois();

    Double getRemuneration3DerniersMois();

    /**
     * Remunération mensuelle en fonction des 12 et 3 derniers mois
     * @return la remunération mensuelle calculée par defaut
     */
    Double getRemunerationMensuelle();

}
