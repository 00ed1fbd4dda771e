/*
 * Parses a service reply that wraps one inspection step. The Resposta object goes to the
 * RespostaServico base, and the Passo object is turned into an InspecaoItens.
 */
package linx.lib.model.ordemServico.inspecao;

import linx.lib.model.general.RespostaServico;

import org.json.JSONException;
import org.json.JSONObject;

public class InspecaoItensResposta extends RespostaServico {
    private InspecaoItens passo;

    public InspecaoItensResposta(JSONObject jsonObject) throws Exception {
        // getJSONObject throws if Resposta is absent, so that failure happens before the Passo
        // check below.
        super(jsonObject.getJSONObject("Resposta"));

        if (!jsonObject.has(PassoRespostaKeys.PASSO))
            throw new JSONException("Missing key: \"" + PassoRespostaKeys.PASSO + "\".");

        this.setPasso(new InspecaoItens(jsonObject.getJSONObject(PassoRespostaKeys.PASSO)));
    }

    public InspecaoItens getPasso() {
        return passo;
    }

    public void setPasso(InspecaoItens passo) {
        this.passo = passo;
    }

    private static class PassoRespostaKeys {
        private static final String PASSO = "Passo";
    }
}
