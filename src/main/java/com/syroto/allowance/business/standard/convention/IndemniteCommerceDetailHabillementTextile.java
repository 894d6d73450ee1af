/*
 * Computes the textile retail indemnity. Category 1 adds a per-year supplement beyond 10 years.
 * Category 2 uses a higher rate from 5 years, adds a supplement beyond 16 years, and applies a
 * 1.25 multiplier for at least 15 years of service at age 50 or older. Null or unknown categories
 * keep the legal value.
 */
package com.syroto.allowance.business.standard.convention;

import com.syroto.allowance.business.common.IndemniteLegale;

import java.util.ArrayList;
import java.util.List;

public class IndemniteCommerceDetailHabillementTextile extends IndemniteConventionnelle {

	public static final String NAME = "Commerce de dÃ©tail habillement textile";

	private static List<ConventionCategory> categories;
	
	public IndemniteCommerceDetailHabillementTextile(IndemniteLegale legale, Long dateNaissance, String code) {
		super(legale, dateNaissance, code);		
	}
	
	public static final List<ConventionCategory> CATEGORIES() {
		if (categories == null) {
			categories = new ArrayList<ConventionCategory>();			
			categories.add(new ConventionCategory("1", "Ouvriers, employÃ©s et techniciens"));
			categories.add(new ConventionCategory("2", "Personnel encadrement"));			
		}
		
		return categories;
	}
	
	private Double calculCategorie1() {
		
		Double montant = getIndemniteLegaleValue();
		Double supplement = 0.0;
		
		// Under one year the legal value is returned. Example: pay 2000, 12.5 years: 0.2 × 2000 ×
		// 12.5 = 5000, plus (12 − 10) × 1/3 × 2000 ≈ 1333.33, since the supplement counts whole
		// years only.
		if (getNombreAnneesAnciennete() >= 1) {
			
			montant = 0.2*getRemunerationMensuelle()*getNombreAnneesAnciennete();
			
			if (getNombreAnneesAnciennete() >= 10) {
				supplement = ((getNombreAnneesAnciennete().intValue()-10)*0.3333333333333333)*getRemunerationMensuelle();
			}
			
		} 
					
		return montant + supplement;
		
	}
	
	private Double calculCategorie2() {
		
		Double montant = 0.0;
		Double supplement = 0.0;
		double treizieme = 1.0;
		
		// Under one year the result is 0. Example: pay 2000, 18 years, age 55: 9000 + 2 × 1/3 ×
		// 2000 ≈ 10333.33, then × 1.25 ≈ 12916.67.
		if (getNombreAnneesAnciennete() >= 1 && getNombreAnneesAnciennete() < 5) {
			montant = 0.2*getRemunerationMensuelle()*getNombreAnneesAnciennete();
		} else if (getNombreAnneesAnciennete() >= 5) {
			montant = 0.25*getRemunerationMensuelle()*getNombreAnneesAnciennete();
		}
		
		if (getNombreAnneesAnciennete() > 16) {
			supplement = ((getNombreAnneesAnciennete().intValue()-16)*0.3333333333333333)*getRemunerationMensuelle();			
		}	
		
		if (getNombreAnneesAnciennete() >= 15 && getAge() >= 50) {
			treizieme = 1.25;
		}
		
		return (montant + supplement)*treizieme;
		
	}
	
	protected Double onCalculateValue(OnCalculateListener listener) {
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
