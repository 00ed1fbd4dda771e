/*
 * Models one inspection category that owns a list of InspecaoItem and turns part of itself into
 * JSON. toJsonObject writes only sintoma, descrCategoria and the items, each through
 * InspecaoItem.toJsonObject, so idCategoria, valorTotal, tempoTotal and checado stay in memory
 * only. The item list must be set, by a constructor or setItensInspecaoCategoria, before
 * toJsonObject runs, since iterating a null list throws NullPointerException.
 */
package linx.lib.model.inspecao;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InspecaoCategoria {

	private int idCategoria;
	private String sintoma;
	private String descrCategoria;
	private double valorTotal;
	private double tempoTotal;
	private List<InspecaoItem> itensInspecaoCategoria;
	/**
	 * Package-private with no initializer, so it is false unless the seven-argument constructor or
	 * setChecado sets it.
	 */
	boolean checado;
	

	public InspecaoCategoria() {
	}

	/**
	 * Leaves checado at its default false; the list reference is stored as given, so later changes
	 * to the caller's list show up here.
	 */
	public InspecaoCategoria(int idCategoria, String sintoma,
			String descrCategoria, double valorTotal, double tempoTotal,
			List<InspecaoItem> itensInspecaoCategoria) {
		this.idCategoria = idCategoria;
		this.sintoma = sintoma;
		this.descrCategoria = descrCategoria;
		this.valorTotal = valorTotal;
		this.tempoTotal = tempoTotal;
		this.itensInspecaoCategoria = itensInspecaoCategoria;
	}

	public InspecaoCategoria(int idCategoria, String sintoma,
			String descrCategoria, double valorTotal, double tempoTotal,
			List<InspecaoItem> itensInspecaoCategoria, boolean checado) {
		this.idCategoria = idCategoria;
		this.sintoma = sintoma;
		this.descrCategoria = descrCategoria;
		this.valorTotal = valorTotal;
		this.tempoTotal = tempoTotal;
		this.itensInspecaoCategoria = itensInspecaoCategoria;
		this.checado = checado;
	}

	public JSONObject toJsonObject() throws JSONException {
		JSONObject json = new JSONObject();
		// JSONObject.put with a null value removes the key, so a null sintoma or descrCategoria is
		// left out of the output rather than written as null.
		json.put("sintoma", sintoma);
		json.put("descrCategoria", descrCategoria);
		
		// Items keep their list order in the array; an empty list yields an empty array under the
		// key rather than no key.
		JSONArray jsonArray = new JSONArray();
		for (InspecaoItem itemAux : itensInspecaoCategoria) {
			jsonArray.put(itemAux.toJsonObject());
		}
		
		json.put("itensInspecaoCategoria", jsonArray);
		return json;
	}
	
	public int getIdCategoria() {
		return idCategoria;
	}

	public void setIdCategoria(int idCategoria) {
		this.idCategoria = idCategoria;
	}

	public String getSintoma() {
		return sintoma;
	}

	public void setSintoma(String sintoma) {
		this.sintoma = sintoma;
	}

	public String getDescrCategoria() {
		return descrCategoria;
	}

	public void setDescrCategoria(String descrCategoria) {
		this.descrCategoria = descrCategoria;
	}

	public double getValorTotal() {
		return valorTotal;
	}

	public void setValorTotal(double valorTotal) {
		this.valorTotal = valorTotal;
	}

	public double getTempoTotal() {
		return tempoTotal;
	}

	public void setTempoTotal(double tempoTotal) {
		this.tempoTotal = tempoTotal;
	}

	public List<InspecaoItem> getItensInspecaoCategoria() {
		return itensInspecaoCategoria;
	}

	public void setItensInspecaoCategoria(
			List<InspecaoItem> itensInspecaoCategoria) {
		this.itensInspecaoCategoria = itensInspecaoCategoria;
	}

	
	public boolean isChecado() {
		return checado;
	}

	public void setChecado(boolean checado) {
		this.checado = checado;
	}

	@Override
	public String toString() {
		return "InspecaoCategoria [idCategoria=" + idCategoria + ", sintoma="
				+ sintoma + ", descrCategoria=" + descrCategoria
				+ ", valorTotal=" + valorTotal + ", tempoTotal=" + tempoTotal
				+ ", itensInspecaoCategoria=" + itensInspecaoCategoria
				+ ", checado=" + checado + "]";
	}

}
