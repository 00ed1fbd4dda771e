/*
 * Models one service-order discount entry with customer name, order code, plate, vehicle and
 * requester, all read from a JSON object. The constructor checks the five keys in a fixed order
 * and throws a JSONException naming the first missing one, so a partly filled object never reaches
 * the caller.
 */
package linx.lib.model.aprovacaoDesconto;

import org.json.JSONException;
import org.json.JSONObject;

public class DescontoOrdemServico {
	private String nomeCliente;
	private String codigoOs;
	private String placa;
	private String veiculo;
	private String solicitante;

	/**
	 * Each has check runs before its getString so that the error names the key. For example, an
	 * object lacking both "Placa" and "Veiculo" fails with Missing key: "Placa", after the
	 * customer name and order code were already set on the discarded instance.
	 */
	public DescontoOrdemServico(JSONObject descontos) throws JSONException {
		if(!descontos.has(DescontoOrdemServicoKeys.NOME_CLIENTE))
			throw new JSONException("Missing key: \""+DescontoOrdemServicoKeys.NOME_CLIENTE+"\".");
		setNomeCliente(descontos.getString(DescontoOrdemServicoKeys.NOME_CLIENTE));

		if(!descontos.has(DescontoOrdemServicoKeys.CODIGO_OS))
			throw new JSONException("Missing key: \""+DescontoOrdemServicoKeys.CODIGO_OS+"\".");
		setCodigoOs(descontos.getString(DescontoOrdemServicoKeys.CODIGO_OS));

		if(!descontos.has(DescontoOrdemServicoKeys.PLACA))
			throw new JSONException("Missing key: \""+DescontoOrdemServicoKeys.PLACA+"\".");
		setPlaca(descontos.getString(DescontoOrdemServicoKeys.PLACA));

		if(!descontos.has(DescontoOrdemServicoKeys.VEICULO))
			throw new JSONException("Missing key: \""+DescontoOrdemServicoKeys.VEICULO+"\".");
		setVeiculo(descontos.getString(DescontoOrdemServicoKeys.VEICULO));

		if(!descontos.has(DescontoOrdemServicoKeys.SOLICITANTE))
			throw new JSONException("Missing key: \""+DescontoOrdemServicoKeys.SOLICITANTE+"\".");
		setSolicitante(descontos.getString(DescontoOrdemServicoKeys.SOLICITANTE));
	}

	public String getNomeCliente() {
		return nomeCliente;
	}

	public void setNomeCliente(String nomeCliente) {
		this.nomeCliente = nomeCliente;
	}

	public String getCodigoOs() {
		return codigoOs;
	}

	public void setCodigoOs(String codigoOs) {
		this.codigoOs = codigoOs;
	}

	public String getPlaca() {
		return placa;
	}

	public void setPlaca(String placa) {
		this.placa = placa;
	}

	public String getVeiculo() {
		return veiculo;
	}

	public void setVeiculo(String veiculo) {
		this.veiculo = veiculo;
	}

	public String getSolicitante() {
		return solicitante;
	}

	public void setSolicitante(String solicitante) {
		this.solicitante = solicitante;
	}

	/**
	 * Key lookups are case-sensitive, so these strings must match the incoming field names
	 * exactly.
	 */
	private static class DescontoOrdemServicoKeys {
		public static final String NOME_CLIENTE = "NomeCliente";
		public static final String CODIGO_OS = "CodigoOs";
		public static final String PLACA = "Placa";
		public static final String VEICULO = "Veiculo";
		public static final String SOLICITANTE = "Solicitante";
	}
}
