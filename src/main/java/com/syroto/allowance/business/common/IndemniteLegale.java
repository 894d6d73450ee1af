package com.syroto.allowance.business.common;

import org.joda.time.DateTime;

public class IndemniteLegale extends AbstractIndemnite<Double> {

    public IndemniteLegale(Double remuneration12DerniersMois, Double remuneration3DerniersMois, Long dateEntree, Long dateFinPreavis, Long dateRupture) {
        super(remuneration12DerniersMois, remuneration3DerniersMois, dateEntree, dateFinPreavis, dateRupture);
    }

    /**
     * Vérifie si l’employé a droit à l’indemnité légale
     * en comparant la date de rupture du contrat au seuil calculé depuis la date d'entrée.
     * @return 'true' si la date de rupture est postérieure ou égale au seuil, 'false' sinon.
     */
    public boolean droitAIndemnite() {
        Long millisDateRupture = getDateRupture();
        Long millisSeuil = new DateTime(getDateEntree()).plusMonths(8).getMillis();

        // Unboxing a null rupture date throws NullPointerException.
        boolean droitAIndemnite = millisDateRupture >= millisSeuil;

        return droitAIndemnite;
    }

    /**
     * Retourne le nombre de millisecondes après 10 ans et 0 jours par rapport à la date d'entrée
     * @return la date d'entrée en millisecondes + 10 ans
     */
    public Long getDateEntreePlus10Ans() {
        return new DateTime(getDateEntree()).plusYears(10).getMillis();
    }

    /**
     * Retourne la date d'entrée avec 10 ans et 1 jour en plus par rapport à la date d'entrée
     * @return la date d'entrée en millisecondes + 10 ans et 1 jour
     */
    public Long getDateEntreePlus10AnsEt1Jour() {
        return new DateTime(getDateEntree())
            .plusYears(10) // 10 ans
            .plusDays(1) // 1 jours
            .getMillis();
    }

    @Override
    public String getDescription() {
        // This always returns an empty string, so setDescription has no visible effect here.
        return "";
    }

    @Override
    protected Double onCalculateValue(AbstractIndemnite.OnCalculateListener listener) {
        // The value stays null when the entry-to-rupture span is under 2/3 of a year (about 243.5
        // days). getValue then calls onCalculationError.
        Double indemnite = null;

        // Sans au moins 2/3 d'année entre l'entrée et la rupture, aucune indemnité n'est calculée (null).
        if (getNombreAnneesAvantRupture() >= 1.d/3.d * 2.d) {
            /*
             * ▪ Montant attribué pour les années jusqu’à la’année incluse 10;
             * ▪ Montant attribué pour toute année au-delà de l’année 10.
             */
            Double indemnitePartiellePourLes10PremiereAnnees =
                    0.25 * // Le quart du salaire en mois est calculé.
                    getRemunerationMensuelle()
                    // Soit l'ancienneté exacte (1.5, 2.7, etc.) rapportée à une année.
                    * getNombreAnneesAncienneteAvant(10.0);

            // This term is 0 until seniority exceeds 10 years. With 3000 per month and 12 years:
            // 0.25 × 3000 × 10 = 7500, plus 1/3 × 3000 × 2 = 2000, for a total of 9500.
            Double indemnitePartiellePourAuDelaDes10PremiereAnnees =
                    1d/3d * // Le tiers de salaire en mois est calculé.
                    getRemunerationMensuelle()
                    // Soit l'ancienneté exacte (1.5, 2.7, etc.) rapportée à une année.
                    * getNombreAnneesAncienneteAuDela(10.0);

            indemnite = indemnitePartiellePourLes10PremiereAnnees + indemnitePartiellePourAuDelaDes10PremiereAnnees;
        }
        return indemnite;
    }
}
