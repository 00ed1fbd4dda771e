/*
 * Parses a reply in which the status comes from the nested "Resposta" object, handled by
 * RespostaServico, and an optional top-level "PdfUrl" string is kept when present.
 */
package linx.lib.model.general;

import org.json.JSONException;
import org.json.JSONObject;

public class PdfCheckinResposta extends RespostaServico {

	private String pdfUrl;
	
	public PdfCheckinResposta(JSONObject json) throws JSONException {
		super(json.getJSONObject(RespostaServicoKeys.RESPOSTA));
		// Without the key, pdfUrl stays null.
		if(json.has(PdfCheckinRespostaKeys.PDF_URL)){
			setPdfUrl(json.getString(PdfCheckinRespostaKeys.PDF_URL));
		}
	}

	public String getPdfUrl() {
		return pdfUrl;
	}

	public void setPdfUrl(String pdfUrl) {
		this.pdfUrl = pdfUrl;
	}

	public static class PdfCheckinRespostaKeys {
		public static String PDF_URL = "PdfUrl";
	}
}
