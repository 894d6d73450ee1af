/*
 * Pairs a category code with its display label; both are set once in the constructor and only read
 * afterwards.
 */
package com.syroto.allowance.business.standard.convention;

/**
 * Catégorie de salariés d'une convention collective : un code et un libellé.
 */
public class ConventionCategory {

	private String code;
	private String label;

	/**
	 * @param code le code de la catégorie, comparé par les calculs ("1", "2", ...)
	 * @param label le libellé affiché
	 */
	public ConventionCategory(String code, String label) {
		this.code = code;
		this.label = label;
	}

	public String getCode() {
		return code;
	}

	public String getLabel() {
		return label;
	}

}
