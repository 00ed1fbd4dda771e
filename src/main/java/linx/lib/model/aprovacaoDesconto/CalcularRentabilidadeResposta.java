/*
 * Parses a profitability result after the parent reads the nested "Resposta" object.
 * "Rentabilidade" and "TotalPecas" are both optional: a present value is read as a double and
 * stored as a BigDecimal, and an absent one leaves its field null, which toString prints as
 * "null".
 */
package linx.lib.model.aprovacaoDesconto;

import java.math.BigDecimal;

import linx.lib.model.general.RespostaServico;

import org.json.JSONException;
import org.json.JSONObject;

public class CalcularRentabilidadeResposta extends RespostaServico {
	private BigDecimal rentabilidade;
	private BigDecimal totalPecas;

	public CalcularRentabilidadeResposta(JSONObject data) throws JSONException {
		super(data.getJSONObject("Resposta"));

		if (data.has(CalcularRentabilidadeRespostaKeys.RENTABILIDADE))
			setRentabilidade(data.getDouble(CalcularRentabilidadeRespostaKeys.RENTABILIDADE));

		if (data.has(CalcularRentabilidadeRespostaKeys.TOTAL_PECAS))
			setTotalPecas(data.getDouble(CalcularRentabilidadeRespostaKeys.TOTAL_PECAS));
	}

	public BigDecimal getRentabilidade() {
		return rentabilidade;
	}

	public void setRentabilidade(BigDecimal rentabilidade) {
		this.rentabilidade = rentabilidade;
	}

	/**
	 * new BigDecimal(double) keeps the double's exact binary value, so 12.5 stays 12.5 while 0.1
	 * carries many more digits; the BigDecimal overload stores its argument as given.
	 */
	public void setRentabilidade(double rentabilidade) {
		this.rentabilidade = new BigDecimal(rentabilidade);
	}

	public BigDecimal getTotalPecas() {
		return totalPecas;
	}

	public void setTotalPecas(BigDecimal totalPecas) {
		this.totalPecas = totalPecas;
	}

	public void setTotalPecas(double totalPecas) {
		this.totalPecas = new BigDecimal(totalPecas);
	}

	@Override
	public String toString() {
		return "CalcularRentabilidadeResposta{" +
		"rentabilidade=" + rentabilidade +
		", totalPecas=" + totalPecas +
		"}";
	}

	private static class CalcularRentabilidadeRespostaKeys {
		private static final String RENTABILIDADE = "Rentabilidade";
		private static final String TOTAL_PECAS = "TotalPecas";
	}
}
