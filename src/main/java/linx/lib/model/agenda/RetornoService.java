/*
 * Pairs a Resposta with an AgendasDiaSincronizacao so both can be returned together. It only
 * stores the two references, with no checks, and both stay null after the no-argument constructor.
 */
package linx.lib.model.agenda;

import linx.lib.model.general.Resposta;

public class RetornoService {
	Resposta resposta;
	AgendasDiaSincronizacao agendasPorDia;

	public RetornoService() {

	}

	public RetornoService(Resposta resposta, AgendasDiaSincronizacao agendasPorDia) {

		this.resposta = resposta;
		this.agendasPorDia = agendasPorDia;
	}

	public Resposta getResposta() {

		return resposta;
	}

	public void setResposta(Resposta resposta) {

		this.resposta = resposta;
	}

	public AgendasDiaSincronizacao getAgendasPorDia() {

		return agendasPorDia;
	}

	public void setAgendasPorDia(AgendasDiaSincronizacao agendasPorDia) {

		this.agendasPorDia = agendasPorDia;
	}
}
