/*
 * Computes the metalworking executive indemnity from seniority alone. Under 1 year it is the legal
 * value, from 1 to under 7 years 0.2 month of pay per year, and from 7 years 0.6 month per year
 * over the whole seniority, with no ceiling.
 */
package com.syroto.allowance.business.standard.convention;

import com.syroto.allowance.business.common.IndemniteLegale;

import java.util.ArrayList;
import java.util.List;

public class IndemniteMetallurgieCadre extends IndemniteConventionnelle {

	public static final String NAME = "MÃ©tallurgie cadre";

	private static List<ConventionCategory> categories;
	
	public IndemniteMetallurgieCadre(IndemniteLegale legale, Long dateNaissance, String code) {
		super(legale, dateNaissance, code);
	}
	
	public static final List<ConventionCategory> CATEGORIES() {
		if (categories == null) {
			categories = new ArrayList<ConventionCategory>();			
			categories.add(new ConventionCategory("1", "Toutes catÃ©gories"));						
		}
		
		return categories;
	}
	
	protected Double onCalculateValue(OnCalculateListener listener) {
		Double montant = getIndemniteLegaleValue();
		
		if (getNombreAnneesAnciennete() >= 1 && getNombreAnneesAnciennete() < 7) {
			montant = 0.2 * getNombreAnneesAnciennete() * getRemunerationMensuelle();
		} else if (getNombreAnneesAnciennete() >= 7) {
			// Example: pay 2000 at 7 years gives 0.6 × 7 × 2000 = 8400, against 0.2 × 6 × 2000 =
			// 2400 at 6 years.
			montant = 0.6 * getNombreAnneesAnciennete() * getRemunerationMensuelle();
		}
		
		return montant;
	}

}
