package com.syroto.allowance.business.common;

import java.util.Calendar;

import org.joda.time.Period;
import org.joda.time.PeriodType;

public abstract class AbstractIndemnite<T> implements Indemnite<T> {

    /**
     * Interface à implementer pour être notifié du résultat du calcul
     * @param <T> la classe de la valeur de retour
     */
    public interface OnCalculateListener<T> {
        /**
         * Retourné si le calcul s'est déroulé sans erreur
         * @param value la valeur calculée par la méthode
         */
        void onCalculationSuccess(T value);

        /**
         * Appelé si le calcul n'a produit aucune valeur.
         */
        void onCalculationError();
    }

    /**
     * 1000 × 3600 × 24 = 86,400,000 ms. The year constant below is 86,400,000 × 365.25 =
     * 31,557,600,000 ms, computed in double and then cast to long.
     */
    public static final long MILLISECONDES_JOUR = 1000l * 3600l * 24l;
    // 3600 secondes dans une heure, 24 heures dans un jour, 365.25 jours dans une année
    public static final long MILLISECONDES_ANNEE = (long) (1000l * 3600l * 24l * 365.25);

    private Double remuneration12DerniersMois;
    private Double remuneration3DerniersMois;
    private Long dateEntree;
    private Long dateFinPreavis;
    private Long dateRupture;
    private String description;


    /**
     * Cached result of onCalculateValue. It stays null when the computation yields no value.
     */
    private T mValue;

    /**
     * Indique si la valeur a été déjà calculée ou non
     * Ce booléen est remis à false lors du constructeur et passe à true lors du premier appel de #getValue()
     */
    private boolean mValueHasBeenCalculated = false;
    /**
     * Raw type, so onCalculationSuccess accepts the value without a type check against T.
     */
    private AbstractIndemnite.OnCalculateListener onCalculateListener;

    /**
     * Constructeur initialisant toutes les variables de contexte
     * @param remuneration12DerniersMois la somme de la rémunération sur les 12 derniers mois
     * @param remuneration3DerniersMois la somme de la rémunération sur les 3 derniers mois
     * @param dateEntree la date de début de contract
     * @param dateFinPreavis la date de fin de préavis
     * @param dateRupture la date de rupture du contrat
     */
    public AbstractIndemnite(Double remuneration12DerniersMois, Double remuneration3DerniersMois, Long dateEntree, Long dateFinPreavis, Long dateRupture) {
        // No null checks are made here. Only getNombreJoursAnciennete tolerates null dates;
        // methods that unbox dateEntree or dateRupture throw NullPointerException.
        this.remuneration12DerniersMois = remuneration12DerniersMois;
        this.remuneration3DerniersMois = remuneration3DerniersMois;
        this.dateEntree = dateEntree;
        this.dateFinPreavis = dateFinPreavis;
        this.dateRupture = dateRupture;
    }


    @Override
    public String getAnneesMoisJoursAnciennete() {
        Period periodToStop = new Period(getDateEntree(), getDateFinPreavis());

        int years = periodToStop.getYears();
        int months = periodToStop.getMonths();
        int weeks = periodToStop.getWeeks();
        int days = periodToStop.getDays();


        // The singular is used for 0 and 1 alike. A zero part is dropped anyway, and "mois" never
        // changes.
        String yearsString = (years > 1) ? "ans" : "an";
        String weeksString = (weeks > 1) ? "semaines" : "semaine";
        String daysString = (days > 1) ? "jours" : "jour";

        // Each present part ends with a space, so the text keeps a trailing space ("1 an 2 mois
        // "). It is empty when all four parts are zero.
        String stringToDisplayIntInclusive = years > 0 ? years + " " + yearsString + " " : "";
        stringToDisplayIntInclusive += months > 0 ? months + " mois " : "";
        stringToDisplayIntInclusive += weeks > 0 ? weeks + " " + weeksString + " " : "";
        stringToDisplayIntInclusive += days > 0 ? days + " " + daysString + " " : "";

        return stringToDisplayIntInclusive;
    }

    @Override
    public Long getDateEntree() {
        return this.dateEntree;
    }

    @Override
    public Long getDateFinPreavis() {
        return this.dateFinPreavis;
    }

    @Override
    public Long getDateRupture() {
        return this.dateRupture;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Calcule le nombre d'années d'ancienneté exact (donc non arrondi nécessairement à l'année)
     * prévu entre la date entrée et la date fin préavis
     *
     * @return le nombre d'années d'ancienneté exacte
     */
    @Override
    public Double getNombreAnneesAnciennete() {
        // Both calendars start at the current instant. set() below changes only year, month and
        // day, so calendarDebutPeriode keeps the current time of day.
        Calendar calendarDebutPeriode = Calendar.getInstance();
        Calendar calendarFinPeriode = Calendar.getInstance();

        // calendarFinPeriode holds the entry date and is passed first, as the start of both spans
        // below.
        calendarFinPeriode.setTimeInMillis(dateEntree);

        int convertedMonth = calendarFinPeriode.get(Calendar.MONTH);
        int dayOfMonth = calendarFinPeriode.get(Calendar.DATE);
        // The reference span runs from the entry date to its anniversary in the current year, or in
        // the year after the entry when that is later. Only the seniority days use dateFinPreavis.
        int year = Math.max(calendarDebutPeriode.get(Calendar.YEAR), // Donc l’année actuelle
                calendarFinPeriode.get(Calendar.YEAR) + 1);
        calendarDebutPeriode.set(year, convertedMonth, dayOfMonth);

        long totalDaysPeriod = new Period(
                calendarFinPeriode.getTimeInMillis(),
                calendarDebutPeriode.getTimeInMillis(),
                PeriodType.days()).getDays();

        long yearsPeriod = new Period(
                calendarFinPeriode.getTimeInMillis(),
                calendarDebutPeriode.getTimeInMillis(),
                PeriodType.years()).getYears();

        // The span is at least one year, so totalDaysPeriod is never zero. With yearsPeriod 4,
        // totalDaysPeriod 1461 and 1095.75 days, the result is 4 × 1095.75 / 1461 = 3.0.
        Double ancieneeteExacte = yearsPeriod * getNombreJoursAnciennete() / (double) totalDaysPeriod;
        return ancieneeteExacte;
    }

    /**
     * Retourne le nombre d'années d'ancienneté au-delà du seuil spécifié.<br>
     * Si la compagnie est arrivé avec 7 années d'ancienneté et qu'on rentre "5" pour le seuil de cette indemnité,
     * alors cette méthode renvoie 2.
     * Si la compagnie est arrivé avec 2 années d'ancienneté et qu'on rentre "5" pour le seuil de cette indemnité,
     * alors cette méthode renvoie 0.
     * @param nombreAnneesSeuil le seuil à partir duquel commence la nouvelle tranche d'indemnisation
     * @return le nombre d'années au-delà du seuil de la tranche, 0 si l'ancienneté n'atteint pas l'année seuil
     */
    public Double getNombreAnneesAncienneteAuDela(Double nombreAnneesSeuil) {
        return Math.max(getNombreAnneesAnciennete() - nombreAnneesSeuil, 0.0);
    }

    /**
     * Retourne le nombre d'années d'ancienneté atteint avant le seuil spécifié.<br>
     * Si la compagnie est arrivé avec 7 années d'ancienneté et qu'on rentre "5" pour le seuil de cette indemnité,
     * alors cette méthode renvoie 5.<br>
     * Si la compagnie est arrivé avec 2 années d'ancienneté et qu'on rentre "5" pour le seuil de cette indemnité,
     * alors cette méthode renvoie 2.
     *
     * @param nombreAnneesSeuil le seuil à partir duquel commence la nouvelle tranche d'indemnisation
     * @return le nombre d'années d'ancienneté, plafonné au seuil
     */
    public Double getNombreAnneesAncienneteAvant(Double nombreAnneesSeuil) {

        // A NaN seniority fails the comparison below, so NaN is returned rather than the
        // threshold.
        Double nombreAnneesAnciennete = getNombreAnneesAnciennete();

        // Si le seuil est supérieur à l'ancienneté, alors on peut se baser juste l'ancienneté. Sinon, on prends le seuil.
        Double nombreAnneesAvantSeuil = nombreAnneesAnciennete > nombreAnneesSeuil ? nombreAnneesSeuil : nombreAnneesAnciennete;

        return nombreAnneesAvantSeuil;
    }

    /**
     * Return le nombre d'années écoulées entre la date d'entrée et la date de rupture de contrat
     * @return le nombre d'années écoulées entre la date d'entrée et la date de rupture de contrat
     */
    public Double getNombreAnneesAvantRupture() {
        // This uses dateRupture, not dateFinPreavis, over a 365.25-day year. For example, 243 days
        // gives 243 / 365.25 ≈ 0.665.
        return (getDateRupture() - getDateEntree()) / (double) MILLISECONDES_ANNEE;
    }

    @Override
    public Double getNombreJoursAnciennete() {
        // Returns 0 when either date is null. A notice end before the entry date gives a negative
        // count.
        Double totalDays = 0d;

        if (dateEntree != null && dateFinPreavis != null) {
            // This is a raw millisecond difference, so a span crossing a daylight-saving change
            // can give fractional days, such as 29.958.
            Double ms = Double.valueOf(dateFinPreavis - dateEntree);

            if (ms != 0d) {
                totalDays = ms / MILLISECONDES_JOUR;
            }
        }

        return totalDays;
    }

    @Override
    public Double getNombreMoisAnciennete() {
        // For 2.5 years this gives 30 months; the two methods below give 5 semesters and 10
        // trimesters.
        double annees = getNombreAnneesAnciennete();
        return 12 * annees; // 12 mois dans une année.
    }

    @Override
    public Double getNombreSemestresAnciennete() {
        double annees = getNombreAnneesAnciennete();
        return 2 * annees; // 2 semestres dans une année.
    }

    @Override
    public Double getNombreTrimestresAnciennete() {
        double annees = getNombreAnneesAnciennete();
        return 4 * annees; // 4 trimestres dans une année.
    }

    public AbstractIndemnite.OnCalculateListener getOnCalculateListener() {
        return onCalculateListener;
    }

    @Override
    public Double getRemuneration12DerniersMois() {
        // A missing salary counts as 0, so amounts come out as zero instead of throwing.
        return (remuneration12DerniersMois == null) ? 0d : remuneration12DerniersMois;
    }

    @Override
    public Double getRemuneration3DerniersMois() {
        return (remuneration3DerniersMois == null) ? 0d : remuneration3DerniersMois;
    }

    /**
     * Retourne le montant de remuneration mensuelle tenant compte de différents paramètres :<br>
     * 1. Le salaire durant les 3 derniers mois<br>
     * 2. Le salaire durant les 12 derniers mois<br><br>
     *
     * La moyenne mensuelle la plus élevée des deux est retenue.
     *
     * @return la remunération mensuelle calculé en fonction des rémunérations des 12 et 3 rerniers mois
     */
    @Override
    public Double getRemunerationMensuelle() {
        // For example, 9000 over 3 months gives 3000 and 30000 over 12 months gives 2500, so 3000
        // is kept.
        return Math.max(
            getRemuneration3DerniersMois() / 3.0,
            getRemuneration12DerniersMois() / 12.0
        );
    }

    @Override
    public final T getValue() {
        // The value is computed only once per instance. A null result is cached too, so a failed
        // computation is never retried.
        if(!mValueHasBeenCalculated) {
            // The listener field is passed as well as being notified below.
            mValue = onCalculateValue(onCalculateListener);

            // SI le listener est défini.
            if(onCalculateListener != null) {
                // SI le calcul est sans erreur, on déclenche l'événement onSuccess.
                if(mValue != null) {
                    onCalculateListener.onCalculationSuccess(mValue);
                } else {
                    // Sinon, on déclenche l'événement onError.
                    onCalculateListener.onCalculationError();
                }
            }
            // The flag is set only after the callbacks. A listener that calls getValue again
            // therefore recomputes and is notified a second time.
            mValueHasBeenCalculated = true;
        }
        return mValue;
    }

    /**
     * Calcule la valeur de l'indemnité.
     *
     * @param listener le listener de calcul
     * @return la valeur calculée, ou null si elle ne peut pas être calculée
     */
    protected abstract T onCalculateValue(OnCalculateListener listener);

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * A listener set after the first getValue receives no notification, because the value is
     * already cached.
     */
    public void setOnCalculateListener(OnCalculateListener onCalculateListener) {
        this.onCalculateListener = onCalculateListener;
    }

    @Override
    public String toString() {
        // Calling toString triggers the computation and the listener on first use. It returns
        // "null" when no value was produced.
        return String.valueOf(getValue());
    }
}
