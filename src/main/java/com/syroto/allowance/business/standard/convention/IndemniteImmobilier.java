/*
 * Computes the real-estate indemnity as the legal value. For an economic dismissal with at least 2
 * years of seniority, it is replaced by a quarter month of pay per year, capped at six months.
 */
package com.syroto.allowance.business.standard.convention;

import com.syroto.allowance.business.common.IndemniteLegale;

import java.util.ArrayList;
import java.util.List;

public class IndemniteImmobilier extends IndemniteConventionnelle {
	
	private static List<ConventionCategory> categories;
	
	private boolean licenciementEco = false;
	
	public IndemniteImmobilier(IndemniteLegale legale, Long dateNaissance, String code, boolean licenciementEco) {
		super(legale, dateNaissance, code);
		this.licenciementEco = licenciementEco;
	}
	
	public static final String NAME = "Immobilier";
	
	public static final List<ConventionCategory> CATEGORIES() {
		if (categories == null) {
			categories = new ArrayList<ConventionCategory>();			
			categories.add(new ConventionCategory("1", "Toutes catÃ©gories"));			
		}
		
		return categories;
	}
	
	protected Double onCalculateValue(OnCalculateListener listener) {
		Double montant = super.onCalculateValue(listener);
		
		// The category code is not consulted; below 2 years or without licenciementEco the legal
		// value stands. Example: pay 2000, 30 years: min(15000, 12000) = 12000.
		if (getNombreAnneesAnciennete() >= 2 && licenciementEco) {			
			double plafond = 6 * getRemunerationMensuelle();
			montant = Math.min(0.25 * getNombreAnneesAnciennete() * getRemunerationMensuelle(), plafond);
		}
		return montant;
	}

}
