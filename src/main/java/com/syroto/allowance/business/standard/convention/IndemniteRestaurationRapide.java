/*
 * Computes the fast-food indemnity by dispatching on the category code. Codes 1 and 2 take the
 * value of their own method, and a null or unknown code keeps the legal indemnity.
 */
package com.syroto.allowance.business.standard.convention;

import com.syroto.allowance.business.common.IndemniteLegale;

import java.util.ArrayList;
import java.util.List;

public class IndemniteRestaurationRapide extends IndemniteConventionnelle {

	public static final String NAME = "Restauration rapide";
	
	private static List<ConventionCategory> categories;
	
	public IndemniteRestaurationRapide(IndemniteLegale legale, Long dateNaissance, String code) {
		super(legale, dateNaissance, code);		
	}
	
	public static final List<ConventionCategory> CATEGORIES() {
		if (categories == null) {
			categories = new ArrayList<ConventionCategory>();			
			categories.add(new ConventionCategory("1", "Non cadre"));	
			categories.add(new ConventionCategory("2", "Cadre"));			
		}
		
		return categories;
	}
	
	/**
	 * Returns 0.0, so category 1 yields a zero indemnity whatever the seniority or pay.
	 */
	private Double calculCategorie1() {		
		
		Double montant = 0.0;
		
		return montant;
	}
	
	private Double calculCategorie2() {		
		
		Double montant = 0.0;
		
		return montant;
	}
	
	protected Double onCalculateValue(OnCalculateListener listener) {
		// The legal value is computed first and is kept only when no category branch matches.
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
