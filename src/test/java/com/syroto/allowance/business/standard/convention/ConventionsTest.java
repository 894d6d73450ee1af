/*
 * Checks each collective agreement's allowance against hand-computed values. Each case builds a
 * legal allowance with leg and derives a birth date from the wanted age at the notice end. It then
 * hands both to the agreement's constructor through the Convention lambda, whose other arguments
 * pick the case within the agreement.
 */
package com.syroto.allowance.business.standard.convention;

import static org.junit.Assert.assertEquals;

import com.syroto.allowance.business.BusinessTestSupport;
import com.syroto.allowance.business.common.AbstractIndemnite;
import com.syroto.allowance.business.common.IndemniteLegale;

import java.time.LocalDate;

import org.junit.Test;

/**
 * One case per computing branch, at its lower threshold where the result differs there. Arguments:
 * seniority in years, monthly pay, age at the notice end.
 */
public class ConventionsTest extends BusinessTestSupport {

    /**
     * Lets one helper build any agreement; each lambda passes on the legal allowance and the birth
     * date and adds its own codes and flags.
     */
    private interface Convention {
        IndemniteConventionnelle of(IndemniteLegale legale, Long dateNaissance);
    }

    private static double v(IndemniteLegale l, double age, Convention c) {
        // The birth date is the notice end minus age times MILLISECONDES_ANNEE, rounded to the
        // millisecond, so age 40 means exactly 40 such years before the notice end.
        return c.of(l, l.getDateFinPreavis() - Math.round(age * AbstractIndemnite.MILLISECONDES_ANNEE)).getValue();
    }

    private static double v(double years, double pay, double age, Convention c) {
        // leg rounds the years up for the entry, so 5.9 years puts the entry six years ago.
        return v(leg(years, pay), age, c);
    }

    @Test
    public void banque() {
        // Entry in 1995 (before 2000 and 2002) or 10 years ago; semesters are truncated. Dismissal
        // code 1 is economic, 2 is without fault.
        int old = LocalDate.now().getYear() - 1995;
        // 5.7 years is 11.4 semesters, truncated to 11.
        assertEquals(9862.068965517241, v(leg(old, 5.7, 2000), 40, (l, b) -> new IndemniteBanque(l, b, "1", 1)), D); // 0.8965.../2 * 11 * 2000
        // 10.2 years is 20.4 semesters, truncated to 20.
        assertEquals(20000.0, v(leg(old, 10.2, 2000), 40, (l, b) -> new IndemniteBanque(l, b, "1", 2)), D); // 0.5 * 20 * 2000
        assertEquals(32275.862068965518, v(leg(old, 25.2, 2000), 40, (l, b) -> new IndemniteBanque(l, b, "1", 2)), D); // 18 * 2000 * 0.8965...
        assertEquals(43034.48275862069, v(leg(old, 25.2, 2000), 40, (l, b) -> new IndemniteBanque(l, b, "2", 2)), D); // 24 * 2000 * 0.8965...
        // 7.3 years is 14.6 semesters, truncated to 14; the next case differs only by code and
        // rate.
        assertEquals(5600.0, v(leg(10, 7.3, 2000), 40, (l, b) -> new IndemniteBanque(l, b, "1", 1)), D); // 0.2 * 14 * 2000
        assertEquals(7000.0, v(leg(10, 7.3, 2000), 40, (l, b) -> new IndemniteBanque(l, b, "2", 2)), D); // 0.25 * 14 * 2000
        assertEquals(30000.0, v(leg(10, 31.2, 2000), 40, (l, b) -> new IndemniteBanque(l, b, "1", 2)), D); // 31000 capped at 15 months
        assertEquals(36000.0, v(leg(10, 37.2, 2000), 40, (l, b) -> new IndemniteBanque(l, b, "2", 2)), D); // 37000 capped at 18 months
    }

    @Test
    public void coiffure() {
        // 6000 equals twelve years at a quarter month of 2000, while the legal 5000 + 2 * 2000 / 3
        // is higher.
        assertEquals(6000.0, v(12, 2000, 40, (l, b) -> new IndemniteCoiffure(l, b, "2")), D); // legal would be 6333.33
        assertEquals(12000.0, v(30, 2000, 40, (l, b) -> new IndemniteCoiffure(l, b, "2")), D); // 15000 capped at 6 months
    }

    @Test
    public void commerceDeGros() {
        // 1.2 * (2 * 2000 + 5 * 0.3 * 2000); then 1.2 * the 6-month cap.
        assertEquals(8400.0, v(15, 2000, 55, (l, b) -> new IndemniteCommerceDeGros(l, b, "2", true)), D);
        assertEquals(14400.0, v(30.5, 2000, 60, (l, b) -> new IndemniteCommerceDeGros(l, b, "2", true)), D);
        assertEquals(2000.0, v(5, 2000, 40, (l, b) -> new IndemniteCommerceDeGros(l, b, "3", false)), D);
        assertEquals(2550.0, v(8.5, 1000, 40, (l, b) -> new IndemniteCommerceDeGros(l, b, "3", false)), D);
        // (4500 + 2000) * 1.15; (6360 + 4480 + 600) * 1.2; 7350 + 5800 + 2250 capped at 12 months.
        assertEquals(7475.0, v(15, 1000, 50, (l, b) -> new IndemniteCommerceDeGros(l, b, "3", false)), D);
        assertEquals(13728.0, v(21.2, 1000, 55, (l, b) -> new IndemniteCommerceDeGros(l, b, "3", false)), D);
        assertEquals(12000.0, v(24.5, 1000, 40, (l, b) -> new IndemniteCommerceDeGros(l, b, "3", false)), D);
    }

    @Test
    public void commerceDetailHabillementTextile() {
        // 300 equals one year at a fifth of 1500, and 400 below equals one year at a fifth of
        // 2000.
        assertEquals(300.0, v(1, 1500, 40, (l, b) -> new IndemniteCommerceDetailHabillementTextile(l, b, "1")), D);
        assertEquals(4010.0, v(11.7, 1500, 40, (l, b) -> new IndemniteCommerceDetailHabillementTextile(l, b, "1")), D); // 3510 + 1/3 * 1500
        assertEquals(400.0, v(1, 2000, 40, (l, b) -> new IndemniteCommerceDetailHabillementTextile(l, b, "2")), D);
        // 2500 equals five years at a quarter month of 2000.
        assertEquals(2500.0, v(5, 2000, 40, (l, b) -> new IndemniteCommerceDetailHabillementTextile(l, b, "2")), D);
        assertEquals(9375.0, v(15, 2000, 50, (l, b) -> new IndemniteCommerceDetailHabillementTextile(l, b, "2")), D); // 7500 * 1.25
        assertEquals(7100.0, v(17.6, 1500, 45, (l, b) -> new IndemniteCommerceDetailHabillementTextile(l, b, "2")), D); // 6600 + 1/3 * 1500
    }

    @Test
    public void immobilier() {
        // 5250 equals 10.5 years at a quarter month of 2000; the 30-year case stops at six months
        // of pay, 12000.
        assertEquals(5250.0, v(10.5, 2000, 40, (l, b) -> new IndemniteImmobilier(l, b, "1", true)), D);
        assertEquals(12000.0, v(30, 2000, 40, (l, b) -> new IndemniteImmobilier(l, b, "1", true)), D);
    }

    @Test
    public void metallurgieCadre() {
        // 400 equals one year at a fifth of 2000, and 8400 equals seven years at 0.6 of 2000.
        assertEquals(400.0, v(1, 2000, 40, (l, b) -> new IndemniteMetallurgieCadre(l, b, "1")), D);
        assertEquals(8400.0, v(7, 2000, 40, (l, b) -> new IndemniteMetallurgieCadre(l, b, "1")), D);
    }

    @Test
    public void metallurgieParis() {
        assertEquals(400.0, v(2, 2000, 40, (l, b) -> new IndemniteMetallurgieParis(l, b, "1")), D);
        assertEquals(2000.0, v(5.9, 2000, 40, (l, b) -> new IndemniteMetallurgieParis(l, b, "1")), D); // 5 whole years * 0.2 * 2000
        assertEquals(6750.0, v(20.4, 1500, 40, (l, b) -> new IndemniteMetallurgieParis(l, b, "1")), D); // 6000 + 5 * 150
    }

    @Test
    public void pharmacieIndustrieIsTheLegalValue() {
        // 0.25 * 2000 * 6 = 3000, the legal amount.
        assertEquals(3000.0, v(6, 2000, 40, (l, b) -> new IndemnitePharmacieIndustrie(l, b, "1")), D);
    }

    @Test
    public void proprete() {
        // 360 equals two years at a tenth of 1800.
        assertEquals(360.0, v(2, 1800, 40, (l, b) -> new IndemniteProprete(l, b, "1")), D);
        assertEquals(820.0, v(6.5, 1200, 40, (l, b) -> new IndemniteProprete(l, b, "1")), D); // 720 + 0.5 / 6 * 1200
        assertEquals(1840.0, v(11.5, 1200, 40, (l, b) -> new IndemniteProprete(l, b, "1")), D); // 720 + 5 / 6 * 1200 + 0.2 * 0.5 * 1200
    }

    @Test
    public void restaurationRapideIsZero() {
        // With zero tolerance the value must be exactly 0.0 for both codes.
        assertEquals(0.0, v(6, 2000, 40, (l, b) -> new IndemniteRestaurationRapide(l, b, "1")), 0);
        assertEquals(0.0, v(6, 2000, 40, (l, b) -> new IndemniteRestaurationRapide(l, b, "2")), 0);
    }

    @Test
    public void syntec() {
        // The legal value 10050 is 0.25 * 2412 * 10 + 2412 * 5 / 3.
        assertEquals(9045.0, v(15, 2412, 40, (l, b) -> new IndemniteSyntec(l, b, "1")), D); // legal would be 10050
        assertEquals(14472.0, v(20, 2412, 40, (l, b) -> new IndemniteSyntec(l, b, "1")), D);
        assertEquals(24120.0, v(40, 2412, 40, (l, b) -> new IndemniteSyntec(l, b, "1")), D);
        // 1608 equals two years at a third of 2412.
        assertEquals(1608.0, v(2, 2412, 40, (l, b) -> new IndemniteSyntec(l, b, "2")), D);
        assertEquals(28944.0, v(40, 2412, 40, (l, b) -> new IndemniteSyntec(l, b, "2")), D);
        assertEquals(800.0, v(2, 2000, 40, (l, b) -> new IndemniteSyntec(l, b, "3")), D);
        // 14000 is seven months of 2000; above, 28944 is twelve months of 2412 and 24120 is ten
        // months.
        assertEquals(14000.0, v(40, 2000, 40, (l, b) -> new IndemniteSyntec(l, b, "3")), D);
    }

    @Test
    public void transportRoutier() {
        // Legal value (0.25 * pay * years) plus the convention supplement.
        assertEquals(1350.0, v(2.5, 2000, 40, (l, b) -> new IndemniteTransportRoutier(l, b, "1")), D);
        // The legal value for six years at 2000 is 3000, so the supplement is 1200 here and 1800
        // for code 2; above, the legal 1250 leaves a supplement of 100.
        assertEquals(4200.0, v(6, 2000, 40, (l, b) -> new IndemniteTransportRoutier(l, b, "1")), D);
        assertEquals(4800.0, v(6, 2000, 40, (l, b) -> new IndemniteTransportRoutier(l, b, "2")), D);
        // The legal value for eight years at 1000 is 2000, plus a supplement of 1000.
        assertEquals(3000.0, v(8, 1000, 40, (l, b) -> new IndemniteTransportRoutier(l, b, "3")), D);
    }
}
