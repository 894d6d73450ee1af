/*
 * Computes the range of compensation for an abusive contract termination as an Interval built from
 * a seniority-indexed table of month counts. The whole years of seniority pick a table row, and
 * each month count is multiplied by the monthly pay from the base class. The table is filled
 * lazily on the first lookup and is shared by later lookups on the same instance. As with every
 * AbstractIndemnite, getValue runs the calculation once and caches the result.
 */
package com.syroto.allowance.business.common;

import java.util.TreeMap;

public class IndemniteRuptureAbusive extends AbstractIndemnite<Interval> {
    /**
     * The only constructor overwrites this default with its argument, which must be non-null when
     * the calculation runs, since the ternary unboxes it.
     */
    Boolean entrepriseDeMoinsDe11Employes = true;

    private class AbaqueEntry {
        private int annees = 0;
        private double mois = 0.0;
        private double moisPetiteEntreprise = 0.0;
        private double moisGrandeEntreprise = 0.0;

        /**
         * The third argument fills moisGrandeEntreprise and the fourth fills moisPetiteEntreprise,
         * so the table rows list the large-company column before the small-company one.
         */
        public AbaqueEntry(int annees, double mois, double moisGrandeEntreprise, double moisPetiteEntreprise) {
            this.annees = annees;
            this.mois = mois;
            this.moisPetiteEntreprise = moisPetiteEntreprise;
            this.moisGrandeEntreprise = moisGrandeEntreprise;
        }

        public int getAnnees() {
            return annees;
        }

        public double getMois() {
            return mois;
        }

        public double getMoisPetiteEntreprise() {
            return moisPetiteEntreprise;
        }

        public double getMoisGrandeEntreprise() {
            return moisGrandeEntreprise;
        }
    }

    /**
     * Stays empty until getFromAbbaque first sees size 0; keys equal each entry's annees and run
     * from 0 to 29 without gaps.
     */
    protected TreeMap<Integer, AbaqueEntry> abaque = new TreeMap<>();

    public IndemniteRuptureAbusive(Double remuneration12DerniersMois,
                                   Double remuneration3DerniersMois,
                                   Long dateEntree,
                                   Long dateFinPreavis,
                                   Long dateRupture,
                                   Boolean entrepriseDeMoinsDe11Employes) {
        super(remuneration12DerniersMois, remuneration3DerniersMois, dateEntree, dateFinPreavis, dateRupture);
        this.entrepriseDeMoinsDe11Employes = entrepriseDeMoinsDe11Employes;
    }

    private AbaqueEntry getFromAbbaque(int years) {
        if (abaque.size() == 0) {
            initAbaque();
        }

        // TreeMap values come out in ascending key order, so the last element holds the highest
        // year, 29, and any larger seniority reuses that row; for example 35 years reads row 29,
        // giving 20 months as the maximum.
        int yearsMax = abaque.values().toArray(new AbaqueEntry[abaque.size()])[abaque.size() - 1].getAnnees();
        years = Math.min(years, yearsMax);

        return abaque.get(years);
    }

    private void initAbaque() {
        // Row 0 gives zero months for both minimum columns, so under one year of seniority the
        // minimum is 0 and the maximum is one month of pay.
        abaque.put(0 /*0*/, new AbaqueEntry(0, 1.0, 0, 0));
        abaque.put(1 /*1*/, new AbaqueEntry(1, 2.0, 1, 0.5));
        abaque.put(2 /*2*/, new AbaqueEntry(2, 3.0, 3, 0.5));
        abaque.put(3 /*3*/, new AbaqueEntry(3, 4.0, 3, 1));
        abaque.put(4 /*4*/, new AbaqueEntry(4, 5.0, 3, 1));
        abaque.put(5 /*5*/, new AbaqueEntry(5, 6.0, 3, 1.5));
        abaque.put(6 /*6*/, new AbaqueEntry(6, 7.0, 3, 1.5));
        abaque.put(7 /*7*/, new AbaqueEntry(7, 8.0, 3, 2));
        abaque.put(8 /*8*/, new AbaqueEntry(8, 8.0, 3, 2));
        abaque.put(9 /*9*/, new AbaqueEntry(9, 9.0, 3, 2.5));
        abaque.put(10 /*10*/, new AbaqueEntry(10, 10.0, 3, 2.5));
        abaque.put(11 /*10.5*/, new AbaqueEntry(11, 10.5, 3, 2.5));
        abaque.put(12 /*11*/, new AbaqueEntry(12, 11.0, 3, 2.5));
        abaque.put(13 /*11.5*/, new AbaqueEntry(13, 11.5, 3, 2.5));
        abaque.put(14 /*12*/, new AbaqueEntry(14, 12.0, 3, 2.5));
        abaque.put(15 /*13*/, new AbaqueEntry(15, 13.0, 3, 2.5));
        abaque.put(16 /*13.5*/, new AbaqueEntry(16, 13.5, 3, 2.5));
        abaque.put(17 /*14*/, new AbaqueEntry(17, 14.0, 3, 2.5));
        abaque.put(18 /*14.5*/, new AbaqueEntry(18, 14.5, 3, 2.5));
        abaque.put(19 /*15*/, new AbaqueEntry(19, 15.0, 3, 2.5));
        abaque.put(20 /*15.5*/, new AbaqueEntry(20, 15.5, 3, 2.5));
        abaque.put(21 /*16*/, new AbaqueEntry(21, 16.0, 3, 2.5));
        abaque.put(22 /*16.5*/, new AbaqueEntry(22, 16.5, 3, 2.5));
        abaque.put(23 /*17*/, new AbaqueEntry(23, 17.0, 3, 2.5));
        abaque.put(24 /*17.5*/, new AbaqueEntry(24, 17.5, 3, 2.5));
        abaque.put(25 /*18*/, new AbaqueEntry(25, 18.0, 3, 2.5));
        abaque.put(26 /*18.5*/, new AbaqueEntry(26, 18.5, 3, 2.5));
        abaque.put(27 /*19*/, new AbaqueEntry(27, 19.0, 3, 2.5));
        abaque.put(28 /*19.5*/, new AbaqueEntry(28, 19.5, 3, 2.5));
        abaque.put(29 /*20*/, new AbaqueEntry(29, 20.0, 3, 2.5));
    }

    /**
     * Calcul de l'indemnité complémentaire de rupture abusive.<br><br>
     *
     * Le nombre d'années d'ancienneté (tronqué à l'entier) sert d'index dans l'abaque, plafonné à la
     * dernière entrée ; les nombres de mois obtenus sont multipliés par la remunération mensuelle.
     * @param listener non utilisé ici
     * @return un Interval contenant le montant minimal (selon la taille de l'entreprise) et le montant maximal.
     */
    @Override
    protected Interval onCalculateValue(AbstractIndemnite.OnCalculateListener listener) {
        // intValue truncates, so 3.9 years of seniority reads row 3.
        int anneesAnciennete = getNombreAnneesAnciennete().intValue();

        // Le minimum dépend de ce que l'entreprise compte moins de 11 employés ou non.
        Double montantDollarsPetiteEntreprise = entrepriseDeMoinsDe11Employes ?
            (getFromAbbaque(anneesAnciennete).getMoisPetiteEntreprise() * getRemunerationMensuelle()) :
            (getFromAbbaque(anneesAnciennete).getMoisGrandeEntreprise() * getRemunerationMensuelle());

        // On utilise le tableau au dessus pour récupérer en fonction des années le nombre de mois.
        Double montantDollarsGrandeEntreprise = getFromAbbaque(anneesAnciennete).getMois() * getRemunerationMensuelle();

        // With a monthly pay of 3000 and 5 years, a small company gives 1.5 × 3000 = 4500 to 6 ×
        // 3000 = 18000, and a larger one gives 3 × 3000 = 9000 to 18000.
        return new Interval(montantDollarsPetiteEntreprise, montantDollarsGrandeEntreprise);
    }
}
