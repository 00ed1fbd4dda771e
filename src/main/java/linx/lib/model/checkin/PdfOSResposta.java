/*
 * Reads a service reply whose status part sits under "Resposta" and whose optional file path sits
 * under "CaminhoArquivo".
 */
package linx.lib.model.checkin;

import linx.lib.model.general.RespostaServico;

import org.json.JSONException;
import org.json.JSONObject;

public class PdfOSResposta extends RespostaServico {

    private String pdfUrl;

    /**
     * A missing "Resposta" makes getJSONObject throw a JSONException. A missing "CaminhoArquivo"
     * only leaves pdfUrl null.
     */
    public PdfOSResposta(JSONObject json) throws JSONException {
        super(json.getJSONObject("Resposta"));
        if (json.has(PdfOSRespostaKeys.PDF_URL))
            setPdfUrl(json.getString(PdfOSRespostaKeys.PDF_URL));
    }

    public String getPdfUrl()
    {
        return pdfUrl;
    }

    public void setPdfUrl(String pdfUrl)
    {
        this.pdfUrl = pdfUrl;
    }

    private static class PdfOSRespostaKeys {

        private static final String PDF_URL = "CaminhoArquivo";
    }
}
