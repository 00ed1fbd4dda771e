/*
 * Holds one signature evidence: a photo path, a note, a vehicle part code, a sequence number and a
 * photo id. The JSON constructor treats every key as optional, so absent keys leave the string
 * fields null and the int fields 0. idFoto has no setter and is only filled from JSON.
 */
package linx.lib.model.general;

import org.json.JSONException;
import org.json.JSONObject;

public class EvidenciasAssinatura {

	private String caminhoFoto;
	private String observacao;
	private int codigoParte;
	private int sequenciaEvidencia;
	private int idFoto;

    private static class EvidenciasAssinaturaKeys {
        private static final String CAMINHO_FOTO = "CaminhoFoto";
        private static final String OBSERVACAO = "Observacao";
        /**
         * The JSON key is "CodigoParteVeiculo" while the field and accessors use codigoParte.
         */
        private static final String CODIGO_PARTE_VEICULO = "CodigoParteVeiculo";
        private static final String SEQUENCIA_EVIDENCIA = "SequenciaEvidencia";
        private static final String ID_FOTO = "IdFoto";
    }
	
	public EvidenciasAssinatura() {
		
	}

    /**
     * Each field is set only when its key is present, so {"Observacao":"x"} gives observacao "x",
     * null caminhoFoto and zeros elsewhere; getInt still throws if a present value is not numeric.
     */
    public EvidenciasAssinatura(JSONObject jObj) throws JSONException {

        if (jObj.has(EvidenciasAssinaturaKeys.OBSERVACAO)) {
            setObservacao(jObj.getString(EvidenciasAssinaturaKeys.OBSERVACAO));
        }

        if (jObj.has(EvidenciasAssinaturaKeys.CODIGO_PARTE_VEICULO)) {
            setCodigoParte(jObj.getInt(EvidenciasAssinaturaKeys.CODIGO_PARTE_VEICULO));
        }

        if (jObj.has(EvidenciasAssinaturaKeys.SEQUENCIA_EVIDENCIA)) {
            setSequenciaEvidencia(jObj.getInt(EvidenciasAssinaturaKeys.SEQUENCIA_EVIDENCIA));
        }

        if (jObj.has(EvidenciasAssinaturaKeys.CAMINHO_FOTO)) {
            setCaminhoFoto(jObj.getString(EvidenciasAssinaturaKeys.CAMINHO_FOTO));
        }

        if (jObj.has(EvidenciasAssinaturaKeys.ID_FOTO)) {
            // Assigned directly because no setter exists for idFoto.
            this.idFoto = jObj.getInt(EvidenciasAssinaturaKeys.ID_FOTO);
        }
    }

	public String getCaminhoFoto() {
		return caminhoFoto;
	}

	public void setCaminhoFoto(String caminhoFoto) {
		this.caminhoFoto = caminhoFoto;
	}

	public String getObservacao() {
		return observacao;
	}

	public void setObservacao(String observacao) {
		this.observacao = observacao;
	}

	public int getCodigoParte() {
		return codigoParte;
	}

	public void setCodigoParte(int codigoParte) {
		this.codigoParte = codigoParte;
	}

	public int getSequenciaEvidencia() {
		return sequenciaEvidencia;
	}

	public void setSequenciaEvidencia(int sequenciaEvidencia) {
		this.sequenciaEvidencia = sequenciaEvidencia;
	}

	public int getIdFoto() {
		return idFoto;
	}

}
