/*
 * Computes the road-transport conventional allowance as the legal allowance plus a seniority
 * supplement that depends on the category code. onCalculateValue keeps the superclass result
 * unless the code is "1", "2" or "3". For those codes, the matching private method adds a fraction
 * of monthly pay for each year beyond a threshold to the legal value. Below two years, the legal
 * value is returned alone.
 */
package com.syroto.allowance.business.standard.convention;

import com.syroto.allowance.business.common.AbstractIndemnite;
import com.syroto.allowance.business.common.IndemniteLegale;

import java.util.ArrayList;
import java.util.List;

/**
 * L'indemnité conventionnelle de licenciement est appliquée aux salariés
 * présentant une certaine ancienneté dans l'entreprise.
 */
public class IndemniteTransportRoutier extends IndemniteConventionnelle {

    public static final String NAME = "Transports routiers";

    /**
     * Built lazily by CATEGORIES and handed to every caller as the same mutable list.
     */
    private static List<ConventionCategory> categories;

    public IndemniteTransportRoutier(IndemniteLegale indemniteLegale,
            Long dateNaissance, String codeCategorie) {
        super(indemniteLegale, dateNaissance, codeCategorie);
    }

    public static final List<ConventionCategory> CATEGORIES() {
        if (categories == null) {
            categories = new ArrayList<ConventionCategory>();
            categories.add(new ConventionCategory("1",
                    "Ouvrier et employÃ©s"));
            categories.add(new ConventionCategory("2", "TAM"));
            categories.add(new ConventionCategory("3", "Cadres"));
        }
        return categories;
    }

    private Double calculCategorie1() {
        // Every branch adds to the legal value rather than replacing it, so the supplement always
        // comes on top of the legal allowance.
        Double result = this.getIndemniteLegaleValue();
        if ((this.getNombreAnneesAnciennete() >= 2)
                && (this.getNombreAnneesAnciennete() < 3)) {
            result = result + ((this.getNombreAnneesAnciennete() - 2) * 0.1)
                    * this.getRemunerationMensuelle();
        } else if (this.getNombreAnneesAnciennete() >= 3) {
            // From three years on, each year beyond the third adds 0.2 month. At 10 years and 2000
            // per month the supplement is (10 − 3) × 0.2 × 2000 = 2800.
            result = result
                    + ((this.getNombreAnneesAnciennete() - 3) * 0.2)
                    * this.getRemunerationMensuelle();
        }
        return result;
    }

    private Double calculCategorie2() {
        Double result = this.getIndemniteLegaleValue();
        if ((this.getNombreAnneesAnciennete() >= 2)
                && (this.getNombreAnneesAnciennete() < 3)) {
            result = result + ((this.getNombreAnneesAnciennete() - 2) * 0.1)
                    * this.getRemunerationMensuelle();
        } else if (this.getNombreAnneesAnciennete() >= 3) {
            // Category 2 uses 0.3 month per year beyond the third, so 10 years at 2000 per month
            // adds 4200 to the legal value.
            result = result
                    + ((this.getNombreAnneesAnciennete() - 3) * 0.3)
                    * this.getRemunerationMensuelle();
        }
        return result;
    }

    /**
     * Uses the same thresholds and rates as category 1.
     */
    private Double calculCategorie3() {
        Double result = this.getIndemniteLegaleValue();
        if ((this.getNombreAnneesAnciennete() >= 2)
                && (this.getNombreAnneesAnciennete() < 3)) {
            result = result + ((this.getNombreAnneesAnciennete() - 2) * 0.1)
                    * this.getRemunerationMensuelle();
        } else if (this.getNombreAnneesAnciennete() >= 3) {
            result = result
                    + ((this.getNombreAnneesAnciennete() - 3) * 0.2)
                    * this.getRemunerationMensuelle();
        }
        return result;
    }

    @Override
    protected Double onCalculateValue(final AbstractIndemnite.OnCalculateListener listener) {
        // Codes are compared with equals on the string, so a null code or any other code leaves
        // the superclass value.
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
