/*
 * Holds one inspection item with its service id, description, unit value, unit time and parts
 * value, and serializes it for InspecaoCategoria.toJsonObject. Only idServico, descrItem and the
 * three doubles reach the JSON; idItem and checado do not.
 */
package linx.lib.model.inspecao;

import org.json.JSONException;
import org.json.JSONObject;

public class InspecaoItem {
	
	private int idItem;
	private int idServico;
	private String descrItem;
	private double valorUnitario;
	private double tempoUnitario;
	private double valorPecas;
	/**
	 * Package-private and false by default; only setChecado changes it, since the class declares
	 * no constructor.
	 */
	boolean checado;
	
	public JSONObject toJsonObject() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("idServico", idServico);
		json.put("descrItem", descrItem);
		// org.json rejects NaN and infinite doubles with JSONException, so these three values must
		// be finite for serialization to succeed; a null descrItem just drops its key.
		json.put("valorUnitario", valorUnitario);
		json.put("tempoUnitario", tempoUnitario);
		json.put("valorPecas", valorPecas);
		return json;
	}
	
	public int getIdItem() {
		return idItem;
	}

	public void setIdItem(int idItem) {
		this.idItem = idItem;
	}

	public int getIdServico() {
		return idServico;
	}

	public void setIdServico(int idServico) {
		this.idServico = idServico;
	}

	public String getDescrItem() {
		return descrItem;
	}

	public void setDescrItem(String descrItem) {
		this.descrItem = descrItem;
	}

	public double getValorUnitario() {
		return valorUnitario;
	}

	public void setValorUnitario(double valorUnitario) {
		this.valorUnitario = valorUnitario;
	}
	
	public double getTempoUnitario() {
		return tempoUnitario;
	}

	public void setTempoUnitario(double tempoUnitario) {
		this.tempoUnitario = tempoUnitario;
	}

	public double getValorPecas() {
		return valorPecas;
	}

	public void setValorPecas(double valorPecas) {
		this.valorPecas = valorPecas;
	}

	public boolean isChecado() {
		return checado;
	}

	public void setChecado(boolean checado) {
		this.checado = checado;
	}

	@Override
	public String toString() {
		return "InspecaoItem [idItem=" + idItem + ", idServico=" + idServico
				+ ", descrItem=" + descrItem + ", valorUnitario="
				+ valorUnitario + ", tempoUnitario=" + tempoUnitario
				+ ", valorPecas=" + valorPecas + ", checado=" + checado + "]";
	}
	
	
	
}
