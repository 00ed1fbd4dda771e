/*
 * Holds a discount request for a service order. It carries identification strings (OS, client,
 * vehicle, plate, consultant), the requested percentage and value for parts and for services, an
 * outgoing note and the code of the agent who must approve. Values come in only through setters;
 * nothing here parses JSON. toJson writes every field under literal key names. The four doubles
 * default to 0.0 and are always written, while a null String field is left out of the JSON.
 */
package linx.lib.model.ordemServico.encerramentoOs;

import org.json.JSONException;
import org.json.JSONObject;

public class Desconto {

	private String codigoOS;
	private String codigoCliente;
	private String veiculo;
	private String placa;
	private String codigoConsultor;
	/**
	 * The percentage and the value for parts are stored separately. No code here derives one from
	 * the other, so the caller must keep them consistent.
	 */
	private double porcentagemPecasSolicitado;
	private double valorPecasSolicitado;
	private double porcentagemServicosSolicitado;
	/**
	 * Services counterpart of valorPecasSolicitado. Its accessors at getValorServicoSolicitado and
	 * setValorServicoSolicitado use the singular "Servico" spelling, so search for both spellings
	 * when renaming.
	 */
	private double valorServicosSolicitado;
	private String observacaoIda;
	private String codigoAgenteAprovar;

	public String getCodigoOS() {
		return codigoOS;
	}

	public void setCodigoOS(String codigoOS) {
		this.codigoOS = codigoOS;
	}

	public String getCodigoCliente() {
		return codigoCliente;
	}

	public void setCodigoCliente(String codigoCliente) {
		this.codigoCliente = codigoCliente;
	}

	public String getVeiculo() {
		return veiculo;
	}

	public void setVeiculo(String veiculo) {
		this.veiculo = veiculo;
	}

	public String getPlaca() {
		return placa;
	}

	public void setPlaca(String placa) {
		this.placa = placa;
	}

	public String getCodigoConsultor() {
		return codigoConsultor;
	}

	public void setCodigoConsultor(String codigoConsultor) {
		this.codigoConsultor = codigoConsultor;
	}

	public double getPorcentagemPecasSolicitado() {
		return porcentagemPecasSolicitado;
	}

	public void setPorcentagemPecasSolicitado(double porcentagamPecasSolicitado) {
		this.porcentagemPecasSolicitado = porcentagamPecasSolicitado;
	}

	public double getValorPecasSolicitado() {
		return valorPecasSolicitado;
	}

	public void setValorPecasSolicitado(double valorPecasSolicitado) {
		this.valorPecasSolicitado = valorPecasSolicitado;
	}

	public double getPorcentagemServicosSolicitado() {
		return porcentagemServicosSolicitado;
	}

	public void setPorcentagemServicosSolicitado(double porcentagemServicosSolicitado) {
		this.porcentagemServicosSolicitado = porcentagemServicosSolicitado;
	}

	/**
	 * Returns valorServicosSolicitado. In toJson it is written under the singular key
	 * ValorServicoSolicitado.
	 */
	public double getValorServicoSolicitado() {
		return valorServicosSolicitado;
	}

	public void setValorServicoSolicitado(double valorServicoSolicitado) {
		this.valorServicosSolicitado = valorServicoSolicitado;
	}

	public String getObservacaoIda() {
		return observacaoIda;
	}

	public void setObservacaoIda(String observacaoIda) {
		this.observacaoIda = observacaoIda;
	}

	public String getCodigoAgenteAprovar() {
		return codigoAgenteAprovar;
	}

	public void setCodigoAgenteAprovar(String codigoAgenteAprovar) {
		this.codigoAgenteAprovar = codigoAgenteAprovar;
	}

	/**
	 * The keys are inline literals rather than constants, so each string here is part of the wire
	 * contract. Two keys differ from their field names: porcentagemServicosSolicitado goes out as
	 * PorcentagemServicoSolicitado, and valorServicosSolicitado as ValorServicoSolicitado.
	 * org.json rejects non-finite doubles, so a NaN or infinite percentage or value makes this
	 * method throw JSONException.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject json=new JSONObject();
		json.put("CodigoOS", codigoOS);
		json.put("CodigoCliente", codigoCliente);
		json.put("Veiculo", veiculo);
		json.put("Placa", placa);
		json.put("CodigoConsultor", codigoConsultor);
		// For a 10% parts discount, the caller sets 10.0 here; whether the service expects 10 or
		// 0.1 is decided elsewhere. This method sends the number unchanged.
		json.put("PorcentagemPecasSolicitado", porcentagemPecasSolicitado);
		json.put("ValorPecasSolicitado", valorPecasSolicitado);
		json.put("PorcentagemServicoSolicitado", porcentagemServicosSolicitado);
		json.put("ValorServicoSolicitado", valorServicosSolicitado);
		json.put("ObservacaoIda", observacaoIda);
		json.put("CodigoAgenteAprovar", codigoAgenteAprovar);
		return json;
	}

	@Override
	public String toString() {
		// Lists all eleven fields without quoting, so a null String prints as the word null.
		return "Desconto [codigoOS=" + codigoOS + ", codigoCliente="
				+ codigoCliente + ", veiculo=" + veiculo + ", placa=" + placa
				+ ", codigoConsultor=" + codigoConsultor
				+ ", porcentagemPecasSolicitado=" + porcentagemPecasSolicitado
				+ ", valorPecasSolicitado=" + valorPecasSolicitado
				+ ", porcentagemServicosSolicitado="
				+ porcentagemServicosSolicitado + ", valorServicosSolicitado="
				+ valorServicosSolicitado + ", observacaoIda=" + observacaoIda
				+ ", codigoAgenteAprovar=" + codigoAgenteAprovar + "]";
	}

}
