/*
 * Parses a service reply for a check-in evidence. The nested "Resposta" object goes to
 * RespostaServico, and the photo path and evidence sequence are read from the top level of the
 * same JSON.
 */
package linx.lib.model.oficina.evidencia;

import linx.lib.model.general.RespostaServico;

import org.json.JSONException;
import org.json.JSONObject;

public class ManterEvidenciaCheckinResposta extends RespostaServico {

    private String caminhoFoto;
    private int sequenciaEvidencia;
    
    /**
     * All three keys are required. A missing "Resposta" throws from getJSONObject before the rest
     * is checked, and a missing CaminhoFoto or SequenciaEvidencia throws a JSONException naming
     * the key. Example: {"Resposta":{...},"CaminhoFoto":"a.jpg","SequenciaEvidencia":3} gives
     * caminhoFoto "a.jpg" and sequenciaEvidencia 3.
     */
    public ManterEvidenciaCheckinResposta(JSONObject jsonRespostaManterEvidenciaCheckin) throws JSONException {
        super(jsonRespostaManterEvidenciaCheckin.getJSONObject("Resposta"));

        if(jsonRespostaManterEvidenciaCheckin.has(ManterEvidenciaCheckinRespostaKeys.CAMINHO_FOTO))
            setCaminhoFoto(jsonRespostaManterEvidenciaCheckin.getString(ManterEvidenciaCheckinRespostaKeys.CAMINHO_FOTO));
        else
            throw new JSONException("Missing key: \"" + ManterEvidenciaCheckinRespostaKeys.CAMINHO_FOTO + "\".");

        if(jsonRespostaManterEvidenciaCheckin.has(ManterEvidenciaCheckinRespostaKeys.SEQUENCIA_EVIDENCIA))
            setSequenciaEvidencia(jsonRespostaManterEvidenciaCheckin.getInt(ManterEvidenciaCheckinRespostaKeys.SEQUENCIA_EVIDENCIA));
        else
            throw new JSONException("Missing key: \"" + ManterEvidenciaCheckinRespostaKeys.SEQUENCIA_EVIDENCIA + "\".");

    }

    public String getCaminhoFoto() {
        return caminhoFoto;
    }

    public void setCaminhoFoto(String caminhoFoto) {
        this.caminhoFoto = caminhoFoto;
    }

    public int getSequenciaEvidencia() {
        return sequenciaEvidencia;
    }

    public void setSequenciaEvidencia(int sequenciaEvidencia) {
        this.sequenciaEvidencia = sequenciaEvidencia;
    }

    private static class ManterEvidenciaCheckinRespostaKeys {
        private static final String CAMINHO_FOTO = "CaminhoFoto";
        private static final String SEQUENCIA_EVIDENCIA = "SequenciaEvidencia";
    }
}
