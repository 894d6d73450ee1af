package com.syroto.allowance.business.standard.convention;

import com.syroto.allowance.business.common.AbstractIndemnite;
import com.syroto.allowance.business.common.IndemniteLegale;

// Base des indemnités conventionnelles, construite à partir d'une IndemniteLegale existante
public abstract class IndemniteConventionnelle extends AbstractIndemnite<Double> {

	private IndemniteLegale indemniteLegale;
	private Long dateNaissance;
	private String codeCategorie;

	/**
	 * legale must not be null, since its getters are called here. The category code may be null.
	 */
	public IndemniteConventionnelle(IndemniteLegale legale, Long dateNaissance, String code) {
		super(legale.getRemuneration12DerniersMois(), legale.getRemuneration3DerniersMois(), legale.getDateEntree(), legale.getDateFinPreavis(), legale.getDateRupture());
		indemniteLegale = legale;
		this.dateNaissance = dateNaissance;
		codeCategorie = code;
	}

	public Double getAge() {
		// This is age in 365.25-day years from birth to the end of notice. A null birth date
		// throws on unboxing.
		Double age = (getDateFinPreavis() - getDateNaissance()) / (double) MILLISECONDES_ANNEE;
		return age;
	}
	
	// par défaut, reprend l'indemnité légale
	protected Double onCalculateValue(OnCalculateListener listener) {
		return getIndemniteLegaleValue();
	}
	
	public String getCodeCategorie() {
		return codeCategorie;
	}

	public Long getDateNaissance() {
		return dateNaissance;
	}

	/**
	 * This is final, so every subclass reads the legal value the same way.
	 */
	public final Double getIndemniteLegaleValue() {
		return indemniteLegale.getValue();
	}

}
