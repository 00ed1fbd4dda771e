/*
 * One report row: its cell texts in column order, a highlight flag and an optional nested
 * Relatorio, which makes reports recursive because that report has rows of its own. The
 * constructor requires all three keys to be present but tolerates a non-array "Valores" or a
 * non-object "Relatorio" by leaving the field null. toJson writes a missing nested report as JSON
 * null, which the constructor reads back as absent.
 */
package linx.lib.model.oficina.relatorio;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Linha {

    /**
     * Indexed by column position: orderColumn, totalizeColumn and somarColunas in Relatorio read
     * cell i for column i.
     */
    private List<String> valores;
    private boolean destaque;
    private Relatorio relatorio;

    private static class LinhaKeys {
        public static final String VALORES = "Valores";
        public static final String DESTAQUE = "Destaque";
        public static final String RELATORIO = "Relatorio";
    }

    public Linha(JSONObject jObject) throws JSONException {

        String nodeName;

        /**
         * Handle "Valores" (type: String[])
         */
        nodeName = LinhaKeys.VALORES;
        if (!jObject.has(nodeName)) {
            throw new JSONException("Missing key: \"" + nodeName + "\".");
        }
        // optJSONArray returns null for JSON null or any non-array value, so such a row keeps
        // valores null instead of failing.
        JSONArray jArray = jObject.optJSONArray(nodeName);
        if (jArray != null) {
            this.setValores(jArray);
        }

        /**
         * Handle "Destaque" (type: Boolean)
         */
        nodeName = LinhaKeys.DESTAQUE;
        if (!jObject.has(nodeName)) {
            throw new JSONException("Missing key: \"" + nodeName + "\".");
        }
        this.setDestaque(jObject.getBoolean(nodeName));

        /**
         * Handle "Relatorio" (type: Relatorio)
         */

        nodeName = LinhaKeys.RELATORIO;
        if (!jObject.has(nodeName)) {
            throw new JSONException("Missing key: \"" + nodeName + "\".");
        }
        // Same rule for the nested report: a null value, as toJson writes when there is none,
        // leaves relatorio null.
        JSONObject jRelatorio = jObject.optJSONObject(nodeName);
        if (jRelatorio != null) {
            this.setRelatorio(jRelatorio);
        }

    }

    public List<String> getValores() {
        return valores;
    }

    public boolean isDestaque() {
        return destaque;
    }

    public Relatorio getRelatorio() {
        return relatorio;
    }

    public void setValores(List<String> valores) {
        this.valores = valores;
    }

    public void setValores(JSONArray values) throws JSONException {
        this.valores = new ArrayList<String>();
        int n = values.length();
        // Cells are copied in array order, so array index i becomes list index i, matching column
        // i.
        for (int i = 0; i < n; ++i) {
            String value = values.getString(i);
            this.valores.add(value);
        }
    }

    public void setDestaque(boolean destaque) {
        this.destaque = destaque;
    }

    public void setRelatorio(Relatorio relatorio) {
        this.relatorio = relatorio;
    }

    public void setRelatorio(JSONObject relatorio) throws JSONException {
        this.relatorio = new Relatorio(relatorio);
    }

    /**
     * Serializa o objeto em JSON para enviar para o servidor
     * @return
     * @throws JSONException
     */

    public JSONObject toJson() throws JSONException {

        // Handle "Valores"

        JSONArray jsonArrayValores = new JSONArray();
        for (String valor: this.valores) {
            jsonArrayValores.put(valor);
        }


        // Handle body

        JSONObject json = new JSONObject();
        json.put(LinhaKeys.VALORES, jsonArrayValores);
        json.put(LinhaKeys.DESTAQUE, this.destaque);
        // JSONObject.NULL keeps the key present, which the constructor requires when this object
        // is parsed again.
        json.put(LinhaKeys.RELATORIO, (this.relatorio != null) ? this.relatorio.toJson() : JSONObject.NULL);

        return json;
    }
}
