/*
 * Mutable holder pairing a problem description with its problem id and item code, set together by
 * the constructor and changed through setters.
 */
package linx.lib.model.oficina.checkin;

public class DescricaoProblemaCheckout {
	private String descricaoProblema;
	private int idProblema;
	private int codigoItem;

	/**
	 * No argument is validated, so a null description is stored as given.
	 */
	public DescricaoProblemaCheckout(String descricaoProblema, int idProblema, int codigoItem) {
		super();
		this.descricaoProblema = descricaoProblema;
		this.idProblema = idProblema;
		this.codigoItem = codigoItem;
	}

	public String getDescricaoProblema() {
		return descricaoProblema;
	}

	public void setDescricaoProblema(String descricaoProblema) {
		this.descricaoProblema = descricaoProblema;
	}

	public int getIdProblema() {
		return idProblema;
	}

	public void setIdProblema(int idProblema) {
		this.idProblema = idProblema;
	}

	public int getCodigoItem() {
		return codigoItem;
	}

	public void setCodigoItem(int codigoItem) {
		this.codigoItem = codigoItem;
	}

}
