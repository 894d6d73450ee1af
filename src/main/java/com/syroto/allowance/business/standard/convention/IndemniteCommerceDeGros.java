/*
 * Computes the wholesale-trade indemnity per category. Category 1 keeps the legal value, and
 * category 2 raises it only for an economic dismissal after long service at 55 or older. Category
 * 3 applies a scale by seniority bands, with a ceiling and an age-based increase. licenciementEco
 * is fixed at construction; null or unknown categories keep the legal value.
 */
package com.syroto.allowance.business.standard.convention;

import com.syroto.allowance.business.common.IndemniteLegale;

import java.util.ArrayList;
import java.util.List;

public class IndemniteCommerceDeGros extends IndemniteConventionnelle {
	
	private static List<ConventionCategory> categories;
	
	private boolean licenciementEco = false;
	
	public IndemniteCommerceDeGros(IndemniteLegale legale, Long dateNaissance, String code, boolean licenciementEco) {
		super(legale, dateNaissance, code);
		this.licenciementEco = licenciementEco;
	}
	
	public static final String NAME = "Commerce de gros";
	
	public static final List<ConventionCategory> CATEGORIES() {
		if (categories == null) {
			categories = new ArrayList<ConventionCategory>();			
			categories.add(new ConventionCategory("1", "Ouvriers et employÃ©s"));
			categories.add(new ConventionCategory("2", "TAM"));
			categories.add(new ConventionCategory("3", "Cadre"));
		}
		
		return categories;
	}
	

	private Double calculCategorie1() {
		return getIndemniteLegaleValue();
	}
	
	
	private Double calculCategorie2() {	
		
		// 15 ans d'ancienneté, 55 ans et licenciement économique :
		// 1,2 x (2 mois + 3/10 de mois par année au-delà de 10 ans), plafonné à 6 mois
			
		Double indemniteLegale = getIndemniteLegaleValue();
		
		// getAge() is only reached once seniority is at least 15 years. Example: pay 2000, 20
		// years: 4000 + 10 × 0.3 × 2000 = 10000, under the 12000 cap, then × 1.2 = 12000.
		if (getNombreAnneesAnciennete() >= 15 && getAge() >= 55 && licenciementEco) {
			indemniteLegale = 1.2*Math.min(2*getRemunerationMensuelle()+(getNombreAnneesAnciennete()-10)*0.3*getRemunerationMensuelle(), 6*getRemunerationMensuelle());
		}
		
		return indemniteLegale;
	}
	
	
	private Double calculCategorie3() {	
	
		Double montant = 0.0;
		
		
		// Below one year the amount stays 0.0; from 1 to 5 years it is 0.2 month of pay per year.
		if (getNombreAnneesAnciennete() >= 1 && getNombreAnneesAnciennete() <= 5) {
			montant = getNombreAnneesAnciennete()*0.2*getRemunerationMensuelle();
		} else if (getNombreAnneesAnciennete() > 5) {
						
			double taux1 = 0.3 * getNombreAnneesAnciennete();
			double montant1 = getRemunerationMensuelle() * taux1;
			
			double taux2 = 0.4 * Math.max(getNombreAnneesAnciennete() - 10, 0);
			double montant2 = getRemunerationMensuelle() * taux2;
			
			
			double taux3 = 0.5 * Math.max(getNombreAnneesAnciennete() - 20, 0);
			double montant3 = getRemunerationMensuelle() * taux3;
			
			// plafond : 12 mois de salaire
			double plafond = 12* getRemunerationMensuelle();
			
			// The increase is applied after the 12-month ceiling, so the result can exceed it.
			// Example: pay 2000, 16 years, age 52: 9600 + 4800 + 0 = 14400, under 24000, then ×
			// 1.15 = 16560.
			double majoration = 1.0;
			
			if (getNombreAnneesAnciennete() >= 15 && getAge() >= 50 && getAge() < 55) {
				majoration = 1.15;
			} else if (getNombreAnneesAnciennete() >= 15 && getAge() >= 55) {
				majoration = 1.2;			
			}		
			
			montant = majoration*Math.min(montant1+montant2+montant3, plafond);
			
		}
				
		return montant;
	}
	
	protected Double onCalculateValue(OnCalculateListener listener) {
		Double montant = super.onCalculateValue(listener);
				
		if (getCodeCategorie() != null) {
			
			if (getCodeCategorie().equals("1")) {
				montant = calculCategorie1();
			} else if (getCodeCategorie().equals("2")) {
				montant = calculCategorie2();
			} else if (getCodeCategorie().equals("3")) {
				montant = calculCategorie3();
			}
			
		}
		
		return montant;
	}

}
