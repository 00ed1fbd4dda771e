/*
 * Reads the reply to the approval-status request. The RespostaServico part comes from the nested
 * "Resposta" object. The seven status fields come from keys at the top level of the same JSON,
 * beside "Resposta". Every one of those seven keys is required, and a missing key stops
 * construction with a JSONException that names it. After construction, the fields can be read
 * through the getters or replaced through the setters.
 */
package linx.lib.model.ordemServico.encerramentoOs;

import linx.lib.model.general.RespostaServico;

import org.json.JSONException;
import org.json.JSONObject;

public class VerificarStatusAprovacaoResposta extends RespostaServico {

	/**
	 * These seven key names are read at the top level of the reply, not inside "Resposta".
	 */
	public static class VerificarStatusAprovacaoRespostaKeys {
		private static String PENDENTE = "Pendente";
		private static String APROVADO = "Aprovado";
		private static String OBSERVACAO_VOLTA = "ObservacaoVolta";
		private static String PER_APROVADO_PECAS = "PerAprovadoPecas";
		private static String VAL_APROVADO_PECAS = "ValAprovadoPecas";
		private static String PER_APROVADO_SERVICO = "PerAprovadoServico";
		private static String VAL_APROVADO_SERVICO = "ValAprovadoServico";
	}
	
	
	private boolean pendente;
	private boolean aprovado;
	private String observacaoVolta;
	private double perAprovadoPecas;
	private double valAprovadoPecas;
	private double perAprovadoServico;
	private double valAprovadoServico;
	
	/**
	 * "Resposta" is read first, so a reply without it fails before any status key is checked. The
	 * status keys are then checked in the fixed order Pendente, Aprovado, ObservacaoVolta,
	 * PerAprovadoPecas, ValAprovadoPecas, PerAprovadoServico, ValAprovadoServico. Only the first
	 * missing key is reported. For example, a reply that lacks both Aprovado and
	 * ValAprovadoServico throws Missing key: "Aprovado". A key that is present but holds the wrong
	 * type fails in the getter instead.
	 */
	public VerificarStatusAprovacaoResposta(JSONObject jojb) throws JSONException {
		super(jojb.getJSONObject("Resposta"));
		if (jojb.has(VerificarStatusAprovacaoRespostaKeys.PENDENTE)) {
			this.setPendente(jojb.getBoolean(VerificarStatusAprovacaoRespostaKeys.PENDENTE));
		} else {
			// The message quotes the key name, so "Pendente" appears as Missing key: "Pendente".
			throw new JSONException("Missing key: \"" + VerificarStatusAprovacaoRespostaKeys.PENDENTE + "\".");
		}
		if (jojb.has(VerificarStatusAprovacaoRespostaKeys.APROVADO)) {
			this.setAprovado(jojb.getBoolean(VerificarStatusAprovacaoRespostaKeys.APROVADO));
		} else {
			throw new JSONException("Missing key: \"" + VerificarStatusAprovacaoRespostaKeys.APROVADO + "\".");
		}
		// A missing observation is an error here, not a null value.
		if (jojb.has(VerificarStatusAprovacaoRespostaKeys.OBSERVACAO_VOLTA)) {
			this.setObservacaoVolta(jojb.getString(VerificarStatusAprovacaoRespostaKeys.OBSERVACAO_VOLTA));
		} else {
			throw new JSONException("Missing key: \"" + VerificarStatusAprovacaoRespostaKeys.OBSERVACAO_VOLTA + "\".");
		}
		// These four values are read as doubles. Their scale, for example whether a percentage is
		// stored as 10 or 0.10, is set by the sender and is not changed here.
		if (jojb.has(VerificarStatusAprovacaoRespostaKeys.PER_APROVADO_PECAS)) {
			this.setPerAprovadoPecas(jojb.getDouble(VerificarStatusAprovacaoRespostaKeys.PER_APROVADO_PECAS));
		} else {
			throw new JSONException("Missing key: \"" + VerificarStatusAprovacaoRespostaKeys.PER_APROVADO_PECAS + "\".");
		}
		if (jojb.has(VerificarStatusAprovacaoRespostaKeys.VAL_APROVADO_PECAS)) {
			this.setValAprovadoPecas(jojb.getDouble(VerificarStatusAprovacaoRespostaKeys.VAL_APROVADO_PECAS));
		} else {
			throw new JSONException("Missing key: \"" + VerificarStatusAprovacaoRespostaKeys.VAL_APROVADO_PECAS + "\".");
		}
		if (jojb.has(VerificarStatusAprovacaoRespostaKeys.PER_APROVADO_SERVICO)) {
			this.setPerAprovadoServico(jojb.getDouble(VerificarStatusAprovacaoRespostaKeys.PER_APROVADO_SERVICO));
		} else {
			throw new JSONException("Missing key: \"" + VerificarStatusAprovacaoRespostaKeys.PER_APROVADO_SERVICO + "\".");
		}
		if (jojb.has(VerificarStatusAprovacaoRespostaKeys.VAL_APROVADO_SERVICO)) {
			this.setValAprovadoServico(jojb.getDouble(VerificarStatusAprovacaoRespostaKeys.VAL_APROVADO_SERVICO));
		} else {
			throw new JSONException("Missing key: \"" + VerificarStatusAprovacaoRespostaKeys.VAL_APROVADO_SERVICO + "\".");
		}
	}

	public boolean isPendente() {
		return pendente;
	}

	public void setPendente(boolean pendente) {
		this.pendente = pendente;
	}

	public boolean isAprovado() {
		return aprovado;
	}

	public void setAprovado(boolean aprovado) {
		this.aprovado = aprovado;
	}

	public String getObservacaoVolta() {
		return observacaoVolta;
	}

	public void setObservacaoVolta(String observacaoVolta) {
		this.observacaoVolta = observacaoVolta;
	}

	public double getPerAprovadoPecas() {
		return perAprovadoPecas;
	}

	public void setPerAprovadoPecas(double perAprovadoPecas) {
		this.perAprovadoPecas = perAprovadoPecas;
	}

	public double getValAprovadoPecas() {
		return valAprovadoPecas;
	}

	public void setValAprovadoPecas(double valAprovadoPecas) {
		this.valAprovadoPecas = valAprovadoPecas;
	}

	public double getPerAprovadoServico() {
		return perAprovadoServico;
	}

	public void setPerAprovadoServico(double perAprovadoServico) {
		this.perAprovadoServico = perAprovadoServico;
	}

	public double getValAprovadoServico() {
		return valAprovadoServico;
	}

	public void setValAprovadoServico(double valAprovadoServico) {
		this.valAprovadoServico = valAprovadoServico;
	}

	/**
	 * Prints only the seven status fields. The RespostaServico part is not included.
	 */
	@Override
	public String toString() {
		return "VerificarStatusAprovacaoResposta [pendente=" + this.pendente + ", aprovado=" + this.aprovado
				+ ", observacaoVolta=" + this.observacaoVolta + ", perAprovadoPecas=" + this.perAprovadoPecas
				+ ", valAprovadoPecas=" + this.valAprovadoPecas + ", perAprovadoServico=" + this.perAprovadoServico
				+ ", valAprovadoServico=" + this.valAprovadoServico + "]";
	}
}
