/*
 * Computes the hairdressing-sector indemnity. Category 1 keeps the legal indemnity, and category 2
 * pays a quarter month of pay per seniority year, capped at six months. A null or unknown category
 * keeps the legal value from the base class.
 */
package com.syroto.allowance.business.standard.convention;

import com.syroto.allowance.business.common.IndemniteLegale;

import java.util.ArrayList;
import java.util.List;

public class IndemniteCoiffure extends IndemniteConventionnelle {
	
	public static final String NAME = "Coiffure";
	
	private static List<ConventionCategory> categories;
	
	public IndemniteCoiffure(IndemniteLegale legale, Long dateNaissance, String code) {
		super(legale, dateNaissance, code);
	}
	
	public static final List<ConventionCategory> CATEGORIES() {
		if (categories == null) {
			categories = new ArrayList<ConventionCategory>();			
			categories.add(new ConventionCategory("1", "Emplois techniques et de coiffeurs, employÃ©s de lâ€™esthÃ©tique-cosmÃ©tique et employÃ©s non techniques"));
			categories.add(new ConventionCategory("2", "AM et Cadre"));
		}
		
		return categories;
	}
	
	private Double calculCategorie1() {
		
		return getIndemniteLegaleValue();
		
	}
	
	private Double calculCategorie2() {
		
		Double montant = 0.0;
		
		// Example: pay 2000 and 10 years give min(12000, 5000) = 5000; the six-month cap takes
		// over from 24 years.
		montant = Math.min(6*getRemunerationMensuelle(), 0.25*getRemunerationMensuelle()*getNombreAnneesAnciennete());
		
		return montant;
	}
	
	protected Double onCalculateValue(OnCalculateListener listener) {
		
		// The base result is the legal value, and it is kept only when no category branch matches.
		Double montant = super.onCalculateValue(listener);
				
		if (getCodeCategorie() != null) {
			
			if (getCodeCategorie().equals("1")) {
				montant = calculCategorie1();
			} else if (getCodeCategorie().equals("2")) {
				montant = calculCategorie2();
			}
			
		}
		
		return montant;
	}	

}
