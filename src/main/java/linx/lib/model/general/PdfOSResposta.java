/*
 * Parses a reply whose file path sits under the top-level "CaminhoArquivo" key, while the error
 * code and messages come from the nested "Resposta" object.
 */
package linx.lib.model.general;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Resposta do serviço com o caminho do PDF.
 * @see RespostaServico
 */
public class PdfOSResposta extends RespostaServico {

	private String pdfUrl;

	public PdfOSResposta(JSONObject json) throws JSONException {
		// getJSONObject throws JSONException when "Resposta" is missing, so such a reply builds no
		// object.
		super(json.getJSONObject(RespostaServicoKeys.RESPOSTA));
		if (json.has(PdfOSRespostaKeys.PDF_URL))
			setPdfUrl(json.getString(PdfOSRespostaKeys.PDF_URL));
	}

	public String getPdfUrl() {
		return pdfUrl;
	}

	public void setPdfUrl(String pdfUrl) {
		this.pdfUrl = pdfUrl;
	}

	private static class PdfOSRespostaKeys {
		private static final String PDF_URL = "CaminhoArquivo";
	}
}
