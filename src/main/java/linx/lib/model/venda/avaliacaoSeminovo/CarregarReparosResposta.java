/*
 * Holds the reply to the repair loading operation: a required Resposta and a list of Reparo
 * objects. The JSON constructor builds the Resposta with Resposta(JSONObject) and each repair with
 * Reparo(JSONObject), and toJsonObject writes both back under the same Resposta and Reparos keys.
 */
package linx.lib.model.venda.avaliacaoSeminovo;

import java.util.ArrayList;
import java.util.List;

import linx.lib.model.general.Resposta;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarregarReparosResposta {

	public static final String NOME_OPERACAO = "carregarReparos";
	public static final int VALIDADE_OPERACAO = 0;

	private Resposta resposta;

	// Lista de Reparos
	private List<Reparo> reparos;

	public CarregarReparosResposta() {

	}

	/**
	 * Throws if resposta is null, because setResposta refuses it; the repair list may be null.
	 */
	public CarregarReparosResposta(ArrayList<Reparo> reparos, Resposta resposta)
			throws Exception {
		this.setReparos(reparos);
		this.setResposta(resposta);
	}

	/**
	 * Both the Resposta object and the Reparos array must be present, or getJSONObject or
	 * getJSONArray throws JSONException. The Resposta is read first, so a missing Resposta fails
	 * before the repairs are looked at.
	 */
	public CarregarReparosResposta(JSONObject _json) throws Exception {
		JSONObject reparosObject;

		JSONObject respostaObject = _json
				.getJSONObject(CarregarReparosRespostaKeys.RESPOSTA);
		JSONArray reparosArray = _json
				.getJSONArray(CarregarReparosRespostaKeys.REPAROS);

		if (respostaObject != null) {
			this.setResposta(new Resposta(respostaObject));
		}

		if (reparosArray != null) {

			// Repairs keep their array order, and an empty array gives an empty list.
			this.reparos = new ArrayList<Reparo>();

			for (int i = 0; i < reparosArray.length(); i++) {

				reparosObject = reparosArray.getJSONObject(i);

				if (reparosObject != null) {
					Reparo reparo = new Reparo(reparosObject);
					reparos.add(reparo);
				}
			}

			this.setReparos(reparos);
		}

	}

	public Resposta getResposta() {
		return resposta;
	}

	public List<Reparo> getReparos() {
		return reparos;
	}

	public void setReparos(List<Reparo> reparos) {
		this.reparos = reparos;
	}

	public void setResposta(Resposta resposta) throws Exception {
		if (resposta == null) {
			throw new Exception("Objeto Resposta não pode ser nulo.");
		}

		this.resposta = resposta;
	}

	/**
	 * A null repair list is written as an empty array, but a null Resposta throws
	 * NullPointerException.
	 */
	public JSONObject toJsonObject() throws JSONException {
		JSONObject obj = new JSONObject();
		JSONArray reparosArray = new JSONArray();

		Resposta resposta = this.getResposta();
		List<Reparo> reparos = this.getReparos();

		if (reparos != null) {
			reparosArray = new JSONArray();

			for (int i = 0; i < reparos.size(); i++) {
				reparosArray.put(reparos.get(i).toJsonObject());
			}
		}

		obj.put(CarregarReparosRespostaKeys.RESPOSTA, resposta.toJsonObject());
		obj.put(CarregarReparosRespostaKeys.REPAROS, reparosArray);

		return obj;
	}

	public static class CarregarReparosRespostaKeys {

		public static final String REPAROS = "Reparos";
		public static final String RESPOSTA = "Resposta";

	}

}
