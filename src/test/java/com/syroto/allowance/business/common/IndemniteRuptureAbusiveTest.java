/*
 * Checks the range of the allowance for abusive dismissal against a legal case built by leg, once
 * for a small company and once for a large one.
 */
package com.syroto.allowance.business.common;

import static org.junit.Assert.assertEquals;

import com.syroto.allowance.business.BusinessTestSupport;

import org.junit.Test;

public class IndemniteRuptureAbusiveTest extends BusinessTestSupport {

    private static Interval range(double years, double pay, boolean smallCompany) {
        // The range takes its pay and dates from a legal allowance so that both follow the same
        // seniority; leg gives the same value for rupture and notice end.
        IndemniteLegale l = leg(years, pay);
        return new IndemniteRuptureAbusive(l.getRemuneration12DerniersMois(), l.getRemuneration3DerniersMois(),
                l.getDateEntree(), l.getDateFinPreavis(), l.getDateRupture(), smallCompany).getValue();
    }

    @Test
    public void smallCompany() {
        // 5.7 years reads row 5: 1.5 months (small company) to 6 months.
        Interval range = range(5.7, 2000, true);
        assertEquals(3000.0, range.getMin(), D);
        assertEquals(12000.0, range.getMax(), D);
    }

    @Test
    public void largeCompanyCappedAtLastRow() {
        // 35.3 years reads the last row (29): 3 months (large company) to 20 months.
        Interval range = range(35.3, 1000, false);
        assertEquals(3000.0, range.getMin(), D);
        assertEquals(20000.0, range.getMax(), D);
    }
}
