/*
 * Describes a service state, read from JSON as a numeric code, a description and a finalServ
 * string. The JSON constructor requires EstadoServ, DescrEstado and FinalServ, checked in that
 * order, and throws a JSONException naming the first missing key. The class has no JSON writer, so
 * data only flows into it.
 */
package linx.lib.model.ordemServico.atendimentoOs;

import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

public class EstadoServico {

	/**
	 * Filled from the EstadoServ key, the same key name Apontamento uses for its service state.
	 */
	private int estadoServ;
	private String descrEstado;
	private String finalServ;
	
	public EstadoServico() {}
	
	public EstadoServico(JSONObject estadoServicoJsonObject) throws JSONException, ParseException {
		if (!estadoServicoJsonObject.has(EstadoServicoKeys.ESTADO_SERV))
			throw new JSONException("Missing key: \"" + EstadoServicoKeys.ESTADO_SERV + "\".");
		// getInt throws JSONException when the value is not a number and cannot be converted to
		// one.
		this.setEstadoServ(estadoServicoJsonObject.getInt(EstadoServicoKeys.ESTADO_SERV));

		if (!estadoServicoJsonObject.has(EstadoServicoKeys.DESCR_ESTADO))
			throw new JSONException("Missing key: \"" + EstadoServicoKeys.DESCR_ESTADO + "\".");
		this.setDescrEstado(estadoServicoJsonObject.getString(EstadoServicoKeys.DESCR_ESTADO));

		if (!estadoServicoJsonObject.has(EstadoServicoKeys.FINAL_SERV))
			throw new JSONException("Missing key: \"" + EstadoServicoKeys.FINAL_SERV + "\".");
		this.setFinalServ(estadoServicoJsonObject.getString(EstadoServicoKeys.FINAL_SERV));
	}

	public int getEstadoServ() {
		return estadoServ;
	}

	public void setEstadoServ(int estadoServ) {
		this.estadoServ = estadoServ;
	}

	public String getDescrEstado() {
		return descrEstado;
	}

	public void setDescrEstado(String descrEstado) {
		this.descrEstado = descrEstado;
	}

	public String getFinalServ() {
		return finalServ;
	}

	public void setFinalServ(String finalServ) {
		this.finalServ = finalServ;
	}

	private static class EstadoServicoKeys {

		// Propriedades
		private static final String ESTADO_SERV = "EstadoServ", DESCR_ESTADO = "DescrEstado",
				FINAL_SERV = "FinalServ";
	}

}
