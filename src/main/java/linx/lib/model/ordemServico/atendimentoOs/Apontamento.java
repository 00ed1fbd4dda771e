/*
 * Holds one time entry for a service (start, end and a numeric service state) and converts it to
 * and from JSON. The JSON constructor requires the DataInicial, DataFinal and EstadoServ keys,
 * checked in that order, and throws a JSONException naming the first one that is missing.
 * toJsonObject parses both stored date strings with the "yyyy-MM-dd HH:mm" pattern and writes them
 * back in the "dd/MM/yyyy HH:mm" pattern. preenchidoLocalmente can only be set through its setter,
 * and neither JSON direction nor toString touches it.
 */
package linx.lib.model.ordemServico.atendimentoOs;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class Apontamento {

	private String dataInicial;
	private String dataFinal;
	private int estadoServ;
	/**
	 * Kept only in memory: it is not read from JSON, written to JSON or shown by toString.
	 */
	private String preenchidoLocalmente;

	public Apontamento() {}

	public Apontamento(JSONObject apontamentoJsonObject) throws JSONException {
		if (!apontamentoJsonObject.has(ApontamentoKeys.DATA_INICIAL))
			throw new JSONException("Missing key: \"" + ApontamentoKeys.DATA_INICIAL + "\".");
		this.setDataInicial(apontamentoJsonObject.getString(ApontamentoKeys.DATA_INICIAL));

		if (!apontamentoJsonObject.has(ApontamentoKeys.DATA_FINAL))
			throw new JSONException("Missing key: \"" + ApontamentoKeys.DATA_FINAL + "\".");
		this.setDataFinal(apontamentoJsonObject.getString(ApontamentoKeys.DATA_FINAL));

		if (!apontamentoJsonObject.has(ApontamentoKeys.ESTADO_SERV))
			throw new JSONException("Missing key: \"" + ApontamentoKeys.ESTADO_SERV + "\".");
		this.setEstadoServ(apontamentoJsonObject.getInt(ApontamentoKeys.ESTADO_SERV));
	}

	public String getDataInicial() {
		return this.dataInicial;
	}

	public void setDataInicial(String dataInicial) {
		this.dataInicial = dataInicial;
	}

	public String getDataFinal() {
		return this.dataFinal;
	}

	public void setDataFinal(String dataFinal) {
		this.dataFinal = dataFinal;
	}

	public int getEstadoServ() {
		return this.estadoServ;
	}

	public void setEstadoServ(int estadoServ) {
		this.estadoServ = estadoServ;
	}

	public String getPreenchidoLocalmente() {
		return preenchidoLocalmente;
	}

	public void setPreenchidoLocalmente(String preenchidoLocalmente) {
		this.preenchidoLocalmente = preenchidoLocalmente;
	}

	/**
	 * Both stored dates must match "yyyy-MM-dd HH:mm", or sdf.parse throws ParseException before
	 * any key is written. The output therefore uses a different date layout from the input the
	 * constructor accepted.
	 */
	public JSONObject toJsonObject() throws JSONException, ParseException {
		JSONObject obj = new JSONObject();
		// Fresh formatter instances are created on each call, so no SimpleDateFormat state is
		// shared between calls or threads.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		SimpleDateFormat sdfToPost = new SimpleDateFormat("dd/MM/yyyy HH:mm");
		String dataInicial = null;
		String dataFinal = null;

		// Formata a data Inicial
		dataInicial = sdfToPost.format(sdf.parse(this.getDataInicial()));

		// Formata a Data Final
		dataFinal = sdfToPost.format(sdf.parse(this.getDataFinal()));

		obj.put(ApontamentoKeys.DATA_INICIAL, dataInicial);
		obj.put(ApontamentoKeys.DATA_FINAL, dataFinal);
		obj.put(ApontamentoKeys.ESTADO_SERV, this.getEstadoServ());

		return obj;
	}

	@Override
	public String toString() {
		return "Apontamento [dataInicial=" + dataInicial + ", dataFinal=" +
				dataFinal + ", estadoServ=" + estadoServ + "]";
	}

	/**
	 * The same key names are used when reading and when writing, so renaming one changes both
	 * directions.
	 */
	private static class ApontamentoKeys {

		// Propriedades
		private static final String DATA_INICIAL = "DataInicial", DATA_FINAL = "DataFinal",
				ESTADO_SERV = "EstadoServ";
	}
}
