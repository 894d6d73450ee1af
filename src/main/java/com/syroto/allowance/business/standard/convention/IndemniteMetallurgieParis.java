/*
 * Computes the Paris metalworking indemnity by seniority band. Under 2 years the legal value from
 * the base class is kept, and the category code is not consulted.
 */
package com.syroto.allowance.business.standard.convention;

import com.syroto.allowance.business.common.IndemniteLegale;

import java.util.ArrayList;
import java.util.List;

public class IndemniteMetallurgieParis extends IndemniteConventionnelle {

	public static final String NAME = "MÃ©tallurgie Paris";


	private static List<ConventionCategory> categories;

	public IndemniteMetallurgieParis(IndemniteLegale legale, Long dateNaissance, String code) {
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
		
		Double montant = super.onCalculateValue(listener);
		
		if (getNombreAnneesAnciennete() >= 2 && getNombreAnneesAnciennete() < 5) {
			// Only this band uses fractional years; from 5 years seniority is truncated to whole
			// years.
			montant = getNombreAnneesAnciennete() * 0.1 * getRemunerationMensuelle();
		} else if (getNombreAnneesAnciennete() >= 5 && getNombreAnneesAnciennete() < 15) {			
			montant = getNombreAnneesAnciennete().intValue() * 0.2 * getRemunerationMensuelle();
		} else if (getNombreAnneesAnciennete() >= 15) {
			// Beyond 15 years an extra 0.1 month per whole year is added. Example: pay 2000, 17.8
			// years: 17 × 0.2 × 2000 = 6800, plus 2 × 0.1 × 2000 = 400, giving 7200.
			montant = getNombreAnneesAnciennete().intValue() * 0.2 * getRemunerationMensuelle() + (getNombreAnneesAnciennete().intValue() - 15) * 0.1 * getRemunerationMensuelle();
		}
		
		return montant;
	}
	

}
