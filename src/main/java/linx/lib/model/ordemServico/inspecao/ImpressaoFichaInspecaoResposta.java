/*
 * Reads the reply to the print request. It passes the nested "Resposta" object to RespostaServico
 * and takes an optional top-level "Url".
 */
package linx.lib.model.ordemServico.inspecao;

import linx.lib.model.general.RespostaServico;

import org.json.JSONException;
import org.json.JSONObject;

public class ImpressaoFichaInspecaoResposta extends RespostaServico {

    private static class ImpressaoFichaInspecaoRespostaKeys{

        private static final String URL = "Url";

    }

    private String url;

	/**
	 * A reply without "Url" is accepted and leaves url null. The caller must check for null before
	 * using the link.
	 */
	public ImpressaoFichaInspecaoResposta(JSONObject jojb) throws JSONException {
        super(jojb.getJSONObject("Resposta"));

        if (jojb.has(ImpressaoFichaInspecaoRespostaKeys.URL)) {
            this.setUrl(jojb.getString(ImpressaoFichaInspecaoRespostaKeys.URL));
        }
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
