/*
 * Defines the pharmaceutical-industry convention with a single category; onCalculateValue returns
 * the legal indemnity taken from the base class.
 */
package com.syroto.allowance.business.standard.convention;

import com.syroto.allowance.business.common.IndemniteLegale;

import java.util.ArrayList;
import java.util.List;

public class IndemnitePharmacieIndustrie extends IndemniteConventionnelle {
	
	public static final String NAME = "Pharmacie: Industrie";
	
	private static List<ConventionCategory> categories;
	
	public IndemnitePharmacieIndustrie(IndemniteLegale legale, Long dateNaissance, String code) {
		super(legale, dateNaissance, code);		
	}
	
	/**
	 * Builds the one-entry category list on the first call and returns that same list on later
	 * calls.
	 */
	public static final List<ConventionCategory> CATEGORIES() {
		if (categories == null) {
			categories = new ArrayList<ConventionCategory>();			
			categories.add(new ConventionCategory("1", "Toutes catÃ©gories"));			
		}
		
		return categories;
	}
	
	/**
	 * The listener is passed to the base calculation, which ignores it and returns the legal
	 * value.
	 */
	protected Double onCalculateValue(OnCalculateListener listener) {
		Double montant = super.onCalculateValue(listener);
		
		if (getNombreAnneesAnciennete() >= 1 && getNombreAnneesAnciennete() >= 5) {
			
		}
		
		return montant;
	}

}
