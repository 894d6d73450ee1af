package com.syroto.allowance.business.standard.convention;

import com.syroto.allowance.business.common.IndemniteLegale;

import java.util.ArrayList;
import java.util.List;

public class IndemniteProprete extends IndemniteConventionnelle {
	
public static final String NAME = "PropretÃ©";
	
	private static List<ConventionCategory> categories;

	public IndemniteProprete(IndemniteLegale legale, Long dateNaissance, String code) {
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
		/*Entre 2 et 6 ans : 10 % du salaire par année
	  		Entre 6 et 11 ans : 10 % du salaire par année jusqu'à 6 ans, plus 1/6 du salaire par année au delà
	  		Au dessus de 11ans : 1/6 du salaire/an entre 6 et 11 ans, 20% du salaire par année au delà
	*/
	  	double montant1 = 0.0;
	  	double montant2 = 0.0;
	  	double montant3 = 0.0;
	  	  	
	  	// Below two years the legal value is kept. From two years the banded sum replaces it.
	  	// Fractional years are used as they are.
	  	if (getNombreAnneesAnciennete() >= 2) {
	  		
	  		// Tranche 1
	  		if (getNombreAnneesAnciennete() < 6) {
	  			
	  			// Entre 2 et 6 ans: 10 % du salaire par année	  			
	  			
	  			double nombreAnnee = Math.min(getNombreAnneesAnciennete(), 6);
	  			
	  			montant1 = 0.10 * nombreAnnee * getRemunerationMensuelle();
	  			
	  		}
	  		
	  		// Tranche 2
    		if (getNombreAnneesAnciennete() >= 6 && getNombreAnneesAnciennete() < 11) {
    			
    			// Entre 6 et 11 ans: 10 % du salaire + (année-6)* 1/6
    			
    			double nombreAnnee1 = Math.min(getNombreAnneesAnciennete(), 6);
    			montant1 = 0.10 * nombreAnnee1 * getRemunerationMensuelle();
    			
    			double nombreAnnee2 = Math.min(getNombreAnneesAnciennete() - 6, 11);
    			// At 8 years and pay 1800: 0.1 * 6 * 1800 = 1080, plus 1/6 * 2 * 1800 = 600, total
    			// 1680.
    			montant2 = 0.16666666666666666 * nombreAnnee2 * getRemunerationMensuelle();
    		}
    		
    		// Tranche 3
    		if (getNombreAnneesAnciennete() >= 11) {
    			
    			// Au dessus de 11ans 
    			// le montant de 0 à 6 ans: 10 % du salaire
    			double nombreAnnee1 = Math.min(getNombreAnneesAnciennete(), 6);
    			montant1 = 0.10 * nombreAnnee1 * getRemunerationMensuelle();
    			
    			// le montant de 6 à 11 ans : 1/6 du salaire/an
    			double nombreAnnee2 = Math.min(getNombreAnneesAnciennete() - 6, 5);
    			montant2 = 0.16666666666666666 * nombreAnnee2 * getRemunerationMensuelle();
    			
    			// le montant au delà de 11 ans: 20% du salaire/an
    			double nombreAnnee3 = getNombreAnneesAnciennete() - 11;
    			// At 14 years and pay 1800: 1080 + 1500 + 0.2 * 3 * 1800 = 1080, total 3660.
    			montant3 = 0.2 * nombreAnnee3 * getRemunerationMensuelle();
    		}
    		
    		// Exactly one band branch runs, and each sets every amount it needs.
    		montant = montant1 + montant2 + montant3;  			
	  	}
		
		return montant;
	}
	
}
