/*
 * Switches the JDK and Joda default time zones to UTC around each test class and restores them
 * afterwards. Its helpers turn calendar dates into millisecond timestamps and seniorities into
 * IndemniteLegale instances.
 */
package com.syroto.allowance.business;

import com.syroto.allowance.business.common.IndemniteLegale;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.TimeZone;

import org.joda.time.DateTimeZone;
import org.junit.AfterClass;
import org.junit.BeforeClass;

/**
 * Runs in UTC (no daylight-saving hour in day counts) and builds allowances from a seniority.
 */
public abstract class BusinessTestSupport {

    protected static final double D = 1e-4;
    /**
     * In UTC every day has exactly this many milliseconds.
     */
    protected static final long DAY = 86400000L;

    private static TimeZone zone;
    private static DateTimeZone jodaZone;

    @BeforeClass
    public static void useUtc() {
        // The previous defaults are saved first so restoreZone can put them back for later
        // classes.
        zone = TimeZone.getDefault();
        jodaZone = DateTimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        DateTimeZone.setDefault(DateTimeZone.UTC);
    }

    @AfterClass
    public static void restoreZone() {
        TimeZone.setDefault(zone);
        DateTimeZone.setDefault(jodaZone);
    }

    /**
     * Midnight UTC of the date in milliseconds; utc(1970, 1, 2) is 1 * DAY = 86400000.
     */
    protected static long utc(int year, int month, int day) {
        return LocalDate.of(year, month, day).toEpochDay() * DAY;
    }

    /**
     * Seniority is years(entry, anniversary this year) * days(entry, notice end) / days(entry,
     * anniversary). With entry n years before today and the notice end y * T / n days later (T =
     * days in those n years), it is exactly y. Rupture is the notice end.
     */
    protected static IndemniteLegale leg(int n, double y, double r12, double r3) {
        LocalDate entry = LocalDate.now().minusYears(n);
        long start = entry.toEpochDay() * DAY;
        // For leg(2.5, pay), n is 3; over three 365-day years T is 1095, so the end is 912.5 days
        // after entry.
        long end = start + Math.round(y * ChronoUnit.DAYS.between(entry, entry.plusYears(n)) / n * DAY);
        return new IndemniteLegale(r12, r3, start, end, end);
    }

    /** Monthly pay is the 12-month average here, the 3-month one being lower. */
    protected static IndemniteLegale leg(int n, double y, double pay) {
        // With pay 2000, 24000 over 12 months is 2000 and 5400 over 3 months is 1800.
        return leg(n, y, 12 * pay, 2.7 * pay);
    }

    protected static IndemniteLegale leg(double y, double pay) {
        // n is y rounded up and at least 1, so 13.5 gives 14.
        return leg(Math.max(1, (int) Math.ceil(y)), y, pay);
    }
}
