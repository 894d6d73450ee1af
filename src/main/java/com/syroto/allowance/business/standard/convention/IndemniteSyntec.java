/*
 * Computes the Syntec conventional dismissal allowance for three employee categories, and falls
 * back to the legal allowance below two years of seniority. onCalculateValue first takes the
 * superclass result. It then replaces that result with one of three category formulas, chosen by
 * the category code string "1", "2" or "3". Each formula reads seniority and monthly pay from the
 * inherited getters and starts from the legal value. CATEGORIES lazily builds the static list
 * whose codes must match those three strings.
 */
package com.syroto.allowance.business.standard.convention;

import com.syroto.allowance.business.common.AbstractIndemnite;
import com.syroto.allowance.business.common.IndemniteLegale;

import java.util.ArrayList;
import java.util.List;

/**
 * L'indemnité conventionnelle de licenciement est appliquée aux salariés
 * présentant une certaine ancienneté dans l'entreprise.
 * <p>
 * Exemple :
 * - cat2 : base brute 2412 € / moins de 2 ans d’ancienneté : Indemnité conventionnelle =
 * Indemnité légale
 * - 6 ans d’ancienneté : 6 x 2412 x 1/3 = 4 824 €
 * <p>
 * Pas d'indemnité conventionnelle pour un salarié ayant moins de deux ans
 * d'ancienneté, versement de l'indemnité légale.
 */
public class IndemniteSyntec extends IndemniteConventionnelle {

    public final static String NAME = "Bureaux d'Ã©tude (Syntec)";

    /**
     * Cached on the first call of CATEGORIES and shared by every instance. Callers receive this
     * same mutable list, so adding to it changes it for all.
     */
    private static List<ConventionCategory> categories;

    public IndemniteSyntec(IndemniteLegale indemniteLegale, Long dateNaissance,
                           String codeCategorie) {
        super(indemniteLegale, dateNaissance, codeCategorie);
    }

    /**
     * The codes here are the strings onCalculateValue compares against, so a new category needs
     * both an entry here and a branch there.
     */
    public static final List<ConventionCategory> CATEGORIES() {
        if (categories == null) {
            categories = new ArrayList<ConventionCategory>();
            categories.add(new ConventionCategory("1", "ETAM"));
            categories.add(new ConventionCategory("2", "IngÃ©nieurs et cadres"));
            categories.add(new ConventionCategory("3", "ChargÃ©s dâ€™enquÃªte"
                    + " intermittent"));
        }
        return categories;
    }

    /**
     * <ul>
     * <li>Cas d'un ETAM.</li>
     * </ul>
     *
     * @return <code>Double</code> l'indemnité conventionnelle, ou l'indemnité
     * légale avant 2 ans d'ancienneté
     */

    private Double calculCategorie1() {
        Double result = this.getIndemniteLegaleValue();
        if ((this.getNombreAnneesAnciennete() >= 2)
                && (this.getNombreAnneesAnciennete() < 20)) {

            // Indemnité = 1/4 mois de rétribution par année d'ancienneté

            result = 0.25 * this.getNombreAnneesAnciennete()
                    * this.getRemunerationMensuelle();

        } else if (this.getNombreAnneesAnciennete() >= 20) {

            // Au-delà de 20 ans d'ancienneté, l'indemnité est égale à 0,3 mois
            // par année, avec un plafond de 10 mois de rétribution.

            double plafond = 10 * this.getRemunerationMensuelle();

            // Worked example at 2000 per month: 10 years gives 0.25 × 10 × 2000 = 5000, and 25
            // years gives 0.3 × 25 × 2000 = 15000, under the 20000 cap. 40 years gives 24000,
            // which is cut to the 20000 cap; the cap first applies above about 33.3 years.
            result = Math.min(0.3 * this.getNombreAnneesAnciennete()
                    * this.getRemunerationMensuelle().doubleValue(), plafond);

        }
        return result;
    }

    /**
     * <ul>
     * <li>Cas d'un ingénieur ou cadre.</li>
     * </ul>
     *
     * @return <code>Double</code> l'indemnité conventionnelle, ou l'indemnité
     * légale avant 2 ans d'ancienneté
     */

    private Double calculCategorie2() {
        Double result = this.getIndemniteLegaleValue();
        if (this.getNombreAnneesAnciennete() >= 2) {

            // Indemnité = 1/3 mois de rétribution par année d'ancienneté.

            // On applique plafond de 12 mois de salaire brut.
            double plafond = 12 * this.getRemunerationMensuelle();
            // 0.3333333333333333 is the double nearest one third. At 2000 per month, 6 years gives
            // 4000, and 40 years gives about 26666.67, which is cut to the 12-month cap of 24000;
            // the cap is reached from 36 years on.
            result = Math.min(0.3333333333333333 * this.getNombreAnneesAnciennete()
                    * this.getRemunerationMensuelle(), plafond);
        }

        return result;
    }

    /**
     * <ul>
     * <li>Cas d'un chargé d'enquête.</li>
     * </ul>
     *
     * @return <code>Double</code> l'indemnité conventionnelle, ou l'indemnité
     * légale avant 2 ans d'ancienneté
     */

    private Double calculCategorie3() {
        Double result = this.getIndemniteLegaleValue();
        if (this.getNombreAnneesAnciennete() >= 2) {

            // Indemnité = 1/5 de salaire par année d'ancienneté.

            // On applique plafond de 7 mois de salaire brut.
            double plafond = 7 * this.getRemunerationMensuelle();
            // At 2000 per month, 10 years gives 4000. The 7-month cap of 14000 is reached at 35
            // years, so 40 years yields 14000 rather than 16000.
            result = Math.min(0.2 * this.getNombreAnneesAnciennete()
                    * this.getRemunerationMensuelle(), plafond);
        }

        return result;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.syroto.allowance.business.common.AbstractIndemnite#onCalculateValue(com.syroto
     * .allowance.business.common.AbstractIndemnite.OnCalculateListener)
     */
    @Override
    protected Double onCalculateValue(final AbstractIndemnite.OnCalculateListener listener) {
        // The superclass value stays the result when the category code is null or matches none of
        // the three codes. The super call still runs first in every case.
        Double result = super.onCalculateValue(listener);
        if (this.getCodeCategorie() != null) {
            if (this.getCodeCategorie().equals("1")) {
                result = calculCategorie1();
            } else if (this.getCodeCategorie().equals("2")) {
                result = calculCategorie2();
            } else if (this.getCodeCategorie().equals("3")) {
                result = calculCategorie3();
            }
        }
        return result;
    }

}
