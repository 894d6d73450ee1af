/*
 * Checks the legal allowance: the quarter-month and third-month rates, the missing value under two
 * thirds of a year, an entry in the current year, the eight-month right, the ten-year dates, and
 * the seniority text and counts.
 */
package com.syroto.allowance.business.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.syroto.allowance.business.BusinessTestSupport;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

import org.junit.Test;

public class IndemniteLegaleTest extends BusinessTestSupport {

    @Test
    public void quarterMonthPerYearUpToTenYears() {
        // Monthly pay max(24000 / 12, 7200 / 3) = 2400; 0.25 * 2400 * 6 = 3600.
        assertEquals(3600.0, leg(6, 6, 24000.0, 7200.0).getValue(), D);
    }

    @Test
    public void thirdOfMonthPerYearBeyondTenYears() {
        // 0.25 * 2400 * 10 = 6000, plus 1/3 * 2400 * 3.5 = 2800.
        assertEquals(8800.0, leg(13.5, 2400).getValue(), D);
    }

    @Test
    public void noValueUnderTwoThirdsOfAYear() {
        IndemniteLegale legale = leg(0.6, 2000);
        // Element 0 counts successes and element 1 counts errors; an array lets the anonymous
        // listener change them.
        final int[] calls = new int[2];
        legale.setOnCalculateListener(new AbstractIndemnite.OnCalculateListener<Double>() {
            public void onCalculationSuccess(Double value) {
                calls[0]++;
            }

            public void onCalculationError() {
                calls[1]++;
            }
        });
        // Six tenths of a year is under two thirds, so there is no value, and the listener gets
        // exactly one error call and no success.
        assertNull(legale.getValue());
        assertEquals(0, calls[0]);
        assertEquals(1, calls[1]);
    }

    @Test
    public void entryInTheCurrentYear() {
        // Nine months from 1 January of this year: a quarter of 2000 a month over days / days in the year.
        LocalDate entry = LocalDate.now().withDayOfYear(1);
        // In a non-leap year this is 273 days, giving 0.25 * 2000 * 273 / 365 ≈ 373.97; the
        // three-month average of 1800 loses to 2000.
        long days = ChronoUnit.DAYS.between(entry, entry.plusMonths(9));
        IndemniteLegale legale = new IndemniteLegale(24000.0, 5400.0, entry.toEpochDay() * DAY,
                entry.plusMonths(9).toEpochDay() * DAY, entry.plusMonths(9).toEpochDay() * DAY);
        assertEquals(0.25 * 2000 * days / entry.lengthOfYear(), legale.getValue(), D);
    }

    @Test
    public void rightFromEightMonths() {
        // From the 15th of one month the right starts on the 15th eight months later; the day
        // before is still short.
        long entry = utc(2020, 1, 15);
        assertFalse(new IndemniteLegale(1.0, 1.0, entry, 0L, utc(2020, 9, 14)).droitAIndemnite());
        assertTrue(new IndemniteLegale(1.0, 1.0, entry, 0L, utc(2020, 9, 15)).droitAIndemnite());
    }

    @Test
    public void entryPlusTenYearsAndOneDay() {
        // 29 February plus ten years falls back to 28 February.
        IndemniteLegale legale = new IndemniteLegale(1.0, 1.0, utc(2012, 2, 29), 0L, 0L);
        // Only the entry date is set here; the ten-year date and the day after are read back as
        // longs.
        assertEquals(utc(2022, 2, 28), (long) legale.getDateEntreePlus10Ans());
        assertEquals(utc(2022, 3, 1), (long) legale.getDateEntreePlus10AnsEt1Jour());
    }

    /**
     * Each part is followed by a space, so the text ends with one, and each word is singular or
     * plural to match its count.
     */
    @Test
    public void seniorityText() {
        // 2015-03-10 + 2 years + 1 month = 2017-04-10, then 14 days = 2 weeks.
        assertEquals("2 ans 1 mois 2 semaines ",
                new IndemniteLegale(1.0, 1.0, utc(2015, 3, 10), utc(2017, 4, 24), 0L).getAnneesMoisJoursAnciennete());
        // 2020-01-31 + 1 year = 2021-01-31, no whole month to 2021-02-08, then 8 days.
        assertEquals("1 an 1 semaine 1 jour ",
                new IndemniteLegale(1.0, 1.0, utc(2020, 1, 31), utc(2021, 2, 8), 0L).getAnneesMoisJoursAnciennete());
        // 2020-01-31 + 1 month = 2020-02-29, then 4 days; zero parts are left out.
        assertEquals("1 mois 4 jours ",
                new IndemniteLegale(1.0, 1.0, utc(2020, 1, 31), utc(2020, 3, 4), 0L).getAnneesMoisJoursAnciennete());
    }

    @Test
    public void seniorityCounts() {
        IndemniteLegale legale = leg(2.5, 2000);
        // leg makes the seniority 2.5 years, so the tight tolerance holds for 30 months, 5
        // semesters and 10 quarters.
        assertEquals(2.5, legale.getNombreAnneesAnciennete(), 1e-9);
        assertEquals(30.0, legale.getNombreMoisAnciennete(), 1e-9);
        assertEquals(5.0, legale.getNombreSemestresAnciennete(), 1e-9);
        assertEquals(10.0, legale.getNombreTrimestresAnciennete(), 1e-9);
    }
}
