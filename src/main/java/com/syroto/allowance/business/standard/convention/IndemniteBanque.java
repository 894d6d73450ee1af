/*
 * Computes the bank-sector dismissal indemnity as a rate per seniority semester times monthly pay,
 * capped by a ceiling. onCalculateValue picks the ceiling from the category code and hire date,
 * then picks the rate from codeLicenciement and hire date, and returns the smaller of the amount
 * and the ceiling.
 */
package com.syroto.allowance.business.standard.convention;

import com.syroto.allowance.business.common.IndemniteLegale;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class IndemniteBanque extends IndemniteConventionnelle {
	
	public static final String NAME = "Banque";
	
	/**
	 * Values accepted for codeLicenciement; any other value leaves the rate at 0, which gives a
	 * zero amount.
	 */
	public static final long LICENCIEMENT_ECONOMIQUE = 1;
	public static final long LICENCIEMENT_HORS_FAUTE = 2;
	
	private static List<ConventionCategory> categories;
	
	/**
	 * 1: licenciement économique
	 * 2: licenciement hors faute
	 */
	private long codeLicenciement;
	
	public IndemniteBanque(IndemniteLegale legale, Long dateNaissance, String code, long codeLicenciement) {
		super(legale, dateNaissance, code);		
		this.codeLicenciement = codeLicenciement;
	}
	
	public static final List<ConventionCategory> CATEGORIES() {
		if (categories == null) {
			categories = new ArrayList<ConventionCategory>();			
			categories.add(new ConventionCategory("1", "Non cadre"));
			categories.add(new ConventionCategory("2", "Cadre"));
		}
		
		return categories;
	}
	
	protected Double onCalculateValue(OnCalculateListener listener) {
	
		// With a null or unlisted category the ceiling stays 0, so the final Math.min returns at
		// most 0.
		double plafond = 0;
		double taux = 0;
		Calendar calendar = Calendar.getInstance();
		calendar.set(1999, Calendar.DECEMBER, 31);
		if (getCodeCategorie() != null) {
			if (getDateEntree() <= calendar.getTimeInMillis()) {			
				if (getCodeCategorie().equals("1")) {
					plafond = 18 * getRemunerationMensuelle() * 0.896551724137931;
				} else if (getCodeCategorie().equals("2")) {
					plafond = 24 * getRemunerationMensuelle() * 0.896551724137931;
				}
			} else {
				if (getCodeCategorie().equals("1")) {
					plafond = 15 * getRemunerationMensuelle();
				} else if (getCodeCategorie().equals("2")) {
					plafond = 18 * getRemunerationMensuelle();
				}
			}
		}
		
		calendar = Calendar.getInstance();		
		// clear() resets the time fields, so the cutoff is midnight on 1 January 2002 in the
		// default time zone; entries strictly before it get the higher rates.
		calendar.clear();
		calendar.set(2002, Calendar.JANUARY, 1);		
		
		if (codeLicenciement == LICENCIEMENT_ECONOMIQUE) {
			if (getDateEntree() < calendar.getTimeInMillis()) {				
				taux = (0.896551724137931)/2;
			} else {
				taux = 0.2;
			}
		} else if (codeLicenciement == LICENCIEMENT_HORS_FAUTE) {
			if (getDateEntree() < calendar.getTimeInMillis()) {				
				taux = 0.5;
			} else {				
				taux = 0.25;
			}			
		}
		
		// Seniority semesters are truncated to a whole number. Example: pay 2000, 10 semesters,
		// dismissal without fault, entry in 2005, category 1: 0.25 × 10 × 2000 = 5000, under the
		// ceiling 15 × 2000 = 30000, so 5000 is returned.
		double montant = taux * getNombreSemestresAnciennete().intValue() * getRemunerationMensuelle();
		
		return Math.min(montant, plafond);
		
	}	

}
