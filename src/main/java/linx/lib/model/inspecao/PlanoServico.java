/*
 * Holds one service entry with id, description, service time, service value and parts value, built
 * only from a server JSON object. The constructor demands five capitalized keys; id is not among
 * them, so it stays 0 until setId, and the class has no serializer of its own.
 */
package linx.lib.model.inspecao;

import org.json.JSONException;
import org.json.JSONObject;

public class PlanoServico {

	private int id;
	private String idServico;
	private String descrProdServ;
	private double tempoServico;
	private double valorServico;
	private double valorPecas;
	
	private static class PlanoServicoKeys {
		private static final String ID_SERVICO 		= "IdServico";
		private static final String DESCRICAO 		= "DescrProdServ";
		private static final String TEMPO_SERVICO	= "TempoServico";
		private static final String VALOR_SERVICO	= "ValorServico";
		private static final String VALOR_PECAS		= "ValorPecas";
	}
	
	/**
	 * Keys are validated one at a time in declaration order, so the first absent key aborts
	 * construction with a JSONException naming it; a present key whose value is not numeric fails
	 * inside getDouble instead.
	 */
	public PlanoServico(JSONObject data) throws JSONException {

		if (!data.has(PlanoServicoKeys.ID_SERVICO)) throw new JSONException("Missing key: \"" + PlanoServicoKeys.ID_SERVICO + "\".");
		setIdServico(data.getString(PlanoServicoKeys.ID_SERVICO));
		
		if (!data.has(PlanoServicoKeys.DESCRICAO)) throw new JSONException("Missing key: \"" + PlanoServicoKeys.DESCRICAO + "\".");
		setDescrProdServ(data.getString(PlanoServicoKeys.DESCRICAO));
		
		if (!data.has(PlanoServicoKeys.TEMPO_SERVICO)) throw new JSONException("Missing key: \"" + PlanoServicoKeys.TEMPO_SERVICO + "\".");
		// The three amounts go through getDouble, so a numeric string such as "12.5" is accepted
		// as 12.5.
		setTempoServico(data.getDouble(PlanoServicoKeys.TEMPO_SERVICO));
		
		if (!data.has(PlanoServicoKeys.VALOR_SERVICO)) throw new JSONException("Missing key: \"" + PlanoServicoKeys.VALOR_SERVICO + "\".");
		setValorServico(data.getDouble(PlanoServicoKeys.VALOR_SERVICO));
	
		if (!data.has(PlanoServicoKeys.VALOR_PECAS)) throw new JSONException("Missing key: \"" + PlanoServicoKeys.VALOR_PECAS + "\".");
		setValorPecas(data.getDouble(PlanoServicoKeys.VALOR_PECAS));
		
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getIdServico() {
		return idServico;
	}

	public void setIdServico(String idServico) {
		this.idServico = idServico;
	}

	public String getDescrProdServ() {
		return descrProdServ;
	}

	public void setDescrProdServ(String descrProdServ) {
		this.descrProdServ = descrProdServ;
	}

	public double getTempoServico() {
		return tempoServico;
	}

	public void setTempoServico(double tempoServico) {
		this.tempoServico = tempoServico;
	}

	public double getValorServico() {
		return valorServico;
	}

	public void setValorServico(double valorServico) {
		this.valorServico = valorServico;
	}

	public double getValorPecas() {
		return valorPecas;
	}

	public void setValorPecas(double valorPecas) {
		this.valorPecas = valorPecas;
	}
}
