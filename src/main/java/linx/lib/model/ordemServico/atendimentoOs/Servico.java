/*
 * Holds one service line of a work order, with its time entries (Apontamento), built from a JSON
 * object and written back out as JSON. The JSON constructor passes each field through its setter
 * and hands the Apontamentos array to the private setter, which builds one Apontamento per
 * element. toJsonObject walks the same list and delegates to each Apontamento. Input and output
 * use different key sets: input needs IdOsCapa and NroItem, output writes Id instead, and neither
 * direction touches finalizado, which changes only through its setter.
 */
package linx.lib.model.ordemServico.atendimentoOs;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Servico {

	/**
	 * Not read by the JSON constructor, so it stays 0 until setId is called; toJsonObject writes
	 * this value under Id.
	 */
	private int id;
	private String idOsCapa;
	private int nroItem;
	private int idServico;
	private String descrServico;
	private int quantidade;
	/**
	 * Boxed Double, so it is null after the no-arg constructor; a null here leaves the key out of
	 * toJsonObject's output, because org.json's put removes the mapping for a null value.
	 */
	private Double valorUnitario;
	private Double valorDescontoUnitario;
	private boolean finalizado;
	private List<Apontamento> apontamentos;
	private String controlaTempo;

	public Servico() {}

	/**
	 * Every key, Apontamentos included, must be present or a JSONException names the missing one.
	 * Keys are checked in field order, so the first absent key is the one reported. A value of the
	 * wrong type also throws JSONException from the matching get call.
	 */
	public Servico(JSONObject jsonObject) throws JSONException {
		if (!jsonObject.has(ServicoKeys.ID_OSCAPA)) {
			throw new JSONException("Missing key: \"" + ServicoKeys.ID_OSCAPA + "\".");
		}

		setIdOsCapa(jsonObject.getString(ServicoKeys.ID_OSCAPA));

		if (!jsonObject.has(ServicoKeys.NRO_ITEM)) {
			throw new JSONException("Missing key: \"" + ServicoKeys.NRO_ITEM + "\".");
		}

		setNroItem(jsonObject.getInt(ServicoKeys.NRO_ITEM));

		if (!jsonObject.has(ServicoKeys.ID_SERVICO)) {
			throw new JSONException("Missing key: \"" + ServicoKeys.ID_SERVICO + "\".");
		}

		setIdServico(jsonObject.getInt(ServicoKeys.ID_SERVICO));

		if (!jsonObject.has(ServicoKeys.DESCR_SERVICO)) {
			throw new JSONException("Missing key: \"" + ServicoKeys.DESCR_SERVICO + "\".");
		}

		setDescrServico(jsonObject.getString(ServicoKeys.DESCR_SERVICO));

		if (!jsonObject.has(ServicoKeys.QUANTIDADE)) {
			throw new JSONException("Missing key: \"" + ServicoKeys.QUANTIDADE + "\".");
		}

		setQuantidade(jsonObject.getInt(ServicoKeys.QUANTIDADE));

		if (!jsonObject.has(ServicoKeys.VLR_UNITARIO)) {
			throw new JSONException("Missing key: \"" + ServicoKeys.VLR_UNITARIO + "\".");
		}

		setValorUnitario(jsonObject.getDouble(ServicoKeys.VLR_UNITARIO));

		if (!jsonObject.has(ServicoKeys.VLR_DESC_UNITARIO)) {
			throw new JSONException("Missing key: \"" + ServicoKeys.VLR_DESC_UNITARIO + "\".");
		}

		setValorDescontoUnitario(jsonObject.getDouble(ServicoKeys.VLR_DESC_UNITARIO));

		if (!jsonObject.has(ServicoKeys.CONTROLA_TEMPO)) {
			throw new JSONException("Missing key: \"" + ServicoKeys.CONTROLA_TEMPO + "\".");
		}

		setControlaTempo(jsonObject.getString(ServicoKeys.CONTROLA_TEMPO));


		if (!jsonObject.has(ServicoKeys.APONTAMENTOS)) {
			throw new JSONException("Missing key: \"" + ServicoKeys.APONTAMENTOS + "\".");
		}

		// The key must exist, but its value may be JSON null or a non-array. optJSONArray then
		// returns null and apontamentos stays null rather than becoming an empty list.
		JSONArray apontamentos = jsonObject.optJSONArray(ServicoKeys.APONTAMENTOS);
		if (apontamentos != null) {
			setApontamentos(apontamentos);
		}
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getIdOsCapa() {
		return idOsCapa;
	}

	public void setIdOsCapa(String idOsCapa) {
		this.idOsCapa = idOsCapa;
	}

	public int getNroItem() {
		return nroItem;
	}

	public void setNroItem(int nroItem) {
		this.nroItem = nroItem;
	}

	public int getIdServico() {
		return idServico;
	}

	public void setIdServico(int idServico) {
		this.idServico = idServico;
	}

	public String getDescrServico() {
		return descrServico;
	}

	public void setDescrServico(String descrServico) {
		this.descrServico = descrServico;
	}

	public int getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(int quantidade) {
		this.quantidade = quantidade;
	}

	public Double getValorUnitario() {
		return valorUnitario;
	}

	public void setValorUnitario(Double valorUnitario) {
		this.valorUnitario = valorUnitario;
	}

	public Double getValorDescontoUnitario() {
		return valorDescontoUnitario;
	}

	public void setValorDescontoUnitario(Double valorDescontoUnitario) {
		this.valorDescontoUnitario = valorDescontoUnitario;
	}

	public boolean isFinalizado() {
		return finalizado;
	}

	public void setFinalizado(boolean finalizado) {
		this.finalizado = finalizado;
	}

	public List<Apontamento> getApontamentos() {
		return apontamentos;
	}

	public void setApontamentos(List<Apontamento> apontamentos) {
		this.apontamentos = apontamentos;
	}

	public String getControlaTempo() {
		return controlaTempo;
	}

	public void setControlaTempo(String controlaTempo) {
		this.controlaTempo = controlaTempo;
	}

	/**
	 * Replaces any earlier list with a fresh ArrayList. An element that is not an object makes
	 * getJSONObject throw, and the list is left partly filled.
	 */
	private void setApontamentos(JSONArray apontamentos) throws JSONException {
        this.apontamentos = new ArrayList<>();
		for (int i = 0; i < apontamentos.length(); i++) {
			this.apontamentos.add(new Apontamento(apontamentos.getJSONObject(i)));
		}
	}

	/**
	 * Output keys differ from the keys the constructor requires: IdOsCapa and NroItem are not
	 * written. Passing this result straight to new Servico(json) therefore throws on the missing
	 * IdOsCapa.
	 */
	public JSONObject toJsonObject() throws JSONException, ParseException {
        JSONObject json = new JSONObject();
        json.put(ServicoKeys.ID,getId());
        json.put(ServicoKeys.ID_SERVICO, getIdServico());
        json.put(ServicoKeys.DESCR_SERVICO, getDescrServico());
		json.put(ServicoKeys.QUANTIDADE, getQuantidade());
		json.put(ServicoKeys.VLR_UNITARIO, getValorUnitario());
		json.put(ServicoKeys.VLR_DESC_UNITARIO, getValorDescontoUnitario());
		// Apontamentos is written on every call. A null or empty list becomes an empty array,
		// never a missing key.
		JSONArray jsonArray = new JSONArray();
		if (apontamentos != null && !apontamentos.isEmpty()) {
			for(Apontamento apontamento: apontamentos){
				jsonArray.put(apontamento.toJsonObject());
			}
		}

		json.put(ServicoKeys.APONTAMENTOS, jsonArray);
		json.put(ServicoKeys.CONTROLA_TEMPO, getControlaTempo());

		return json;
	}

	@Override
	public String toString() {
		return "Servico [id=" + id + ", idOsCapa=" + idOsCapa + ", nroItem=" + nroItem + ", idServico=" + idServico
				+ ", descrServico=" + descrServico + ", quantidade=" + quantidade + ", valorUnitario=" + valorUnitario
				+ ", valorDescontoUnitario=" + valorDescontoUnitario + ", finalizado=" + finalizado + ", apontamentos="
				+ apontamentos + ", controlaTempo=" + controlaTempo + "]";
	}

	/**
	 * Shared by the constructor and toJsonObject; renaming a key changes both the expected input
	 * and the produced output.
	 */
	private static class ServicoKeys {
		private static final String ID = "Id";
		private static final String ID_OSCAPA = "IdOsCapa";
		private static final String NRO_ITEM = "NroItem";
		private static final String ID_SERVICO = "IdServico";
		private static final String DESCR_SERVICO = "DescrServico";
		private static final String QUANTIDADE = "Quantidade";
		private static final String VLR_UNITARIO = "ValorUnitario";
		private static final String VLR_DESC_UNITARIO = "ValorDescontoUnitario";
		private static final String APONTAMENTOS = "Apontamentos";
		private static final String CONTROLA_TEMPO = "ControlaTempo";
	}
}
