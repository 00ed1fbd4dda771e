/*
 * Parses a service response that lists signature evidences. The nested "Resposta" object goes to
 * the RespostaServico superclass, and an optional "Evidencias" array is turned into
 * EvidenciasAssinatura objects in array order. When the array is missing or is not an array, the
 * list stays null, not empty.
 */
package linx.lib.model.general;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListaEvidenciasResposta extends RespostaServico {
	private List<EvidenciasAssinatura> evidenciasAssinaturaList;

    private static class ListaEvidenciasRespostaKeys {
        private static final String EVIDENCIAS = "Evidencias";
    }
	
	public ListaEvidenciasResposta(JSONObject jObj) throws JSONException {
		// "Resposta" is required; getJSONObject throws JSONException before any evidence is read
		// when it is missing or is not an object.
		super(jObj.getJSONObject("Resposta"));

        if (jObj.has(ListaEvidenciasRespostaKeys.EVIDENCIAS)) {
            // optJSONArray returns null for a value that is not an array, such as JSON null, which
            // the check below skips.
            JSONArray evidenciasList = jObj.optJSONArray(ListaEvidenciasRespostaKeys.EVIDENCIAS);

            if (evidenciasList != null) {
                setEvidenciasAssinaturaList(evidenciasList);
            }
        }
	}
	
	public List<EvidenciasAssinatura> getEvidenciasAssinaturaList() {
		return evidenciasAssinaturaList;
	}
	
	public void setEvidenciasAssinaturaList(List<EvidenciasAssinatura> evidenciasAssinaturaList) {
		this.evidenciasAssinaturaList = evidenciasAssinaturaList;
	}

    /**
     * Replaces any earlier list; each element must be a JSON object or getJSONObject throws, and
     * an empty array gives an empty list.
     */
    public void setEvidenciasAssinaturaList(JSONArray jarray) throws JSONException {
        evidenciasAssinaturaList = new ArrayList<EvidenciasAssinatura>();
        int count = jarray.length();

        for (int i = 0; i < count; i++) {
            JSONObject jItem = jarray.getJSONObject(i);

            EvidenciasAssinatura ea = new EvidenciasAssinatura(jItem);
            evidenciasAssinaturaList.add(ea);
        }
    }


}
