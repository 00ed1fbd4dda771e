/*
 * Extra report line holding only a list of cell texts, read from and written to the "Valores" key.
 * The key must exist, while a non-array value leaves the list null. Relatorio parses these from
 * its "LinhasAdicionais" array and serializes them back the same way.
 */
package linx.lib.model.oficina.relatorio;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LinhaAdicional {


    private List<String> valores;

    private static class LinhaAdicionalKeys {
        public static final String VALORES = "Valores";
    }

    public LinhaAdicional(JSONObject jObject) throws JSONException {

        String nodeName;

        /**
         * Handle "Valores" (type: String[])
         */
        nodeName = LinhaAdicionalKeys.VALORES;
        if (!jObject.has(nodeName)) {
            throw new JSONException("Missing key: \"" + nodeName + "\".");
        }
        // optJSONArray yields null for JSON null or a non-array, so no exception is raised here,
        // unlike for a missing key.
        JSONArray jArray = jObject.optJSONArray(nodeName);
        if (jArray != null) {
            this.setValores(jArray);
        }

    }

    public List<String> getValores() {
        return valores;
    }

    public void setValores(List<String> valores) {
        this.valores = valores;
    }

    public void setValores(JSONArray values) throws JSONException {
        this.valores = new ArrayList<String>();
        int n = values.length();
        for (int i = 0; i < n; ++i) {
            String value = values.getString(i);
            this.valores.add(value);
        }
    }

    /**
     * Serializa o objeto em JSON para enviar para o servidor
     * @return
     * @throws JSONException
     */

    public JSONObject toJson() throws JSONException {

        // Handle "Valores"

        JSONArray jsonArrayValores = new JSONArray();
        // Values are written in list order, so positions survive a round trip through the
        // constructor.
        for (String valor: this.valores) {
            jsonArrayValores.put(valor);
        }


        // Handle body

        JSONObject json = new JSONObject();
        json.put(LinhaAdicionalKeys.VALORES, jsonArrayValores);

        return json;
    }
}
