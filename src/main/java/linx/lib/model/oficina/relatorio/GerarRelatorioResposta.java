/*
 * Parses the server reply to a report request. The common status block under "Resposta" goes to
 * RespostaServico, while "Timestamp" and "Relatorio" are read from the top level of the same
 * object. A missing key throws JSONException and a timestamp not matching the expected pattern
 * throws ParseException, so a constructed instance carries both fields.
 */
package linx.lib.model.oficina.relatorio;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import linx.lib.model.general.RespostaServico;

import org.json.JSONException;
import org.json.JSONObject;

public class GerarRelatorioResposta extends RespostaServico {

    private Date timestamp;
    private Relatorio relatorio;

    private static class GerarRelatorioRespostaKeys {
        private static final String TIMESTAMP = "Timestamp";
        private static final String RELATORIO = "Relatorio";
    }

    public GerarRelatorioResposta(JSONObject jObject) throws JSONException, ParseException {
        // getJSONObject throws JSONException when "Resposta" is absent or not an object, before
        // any other key is checked.
        super(jObject.getJSONObject("Resposta"));

        String nodeName;

        /**
         * Handle "Timestamp" (type: Date)
         */
        nodeName = GerarRelatorioRespostaKeys.TIMESTAMP;
        if (!jObject.has(nodeName)) {
            throw new JSONException("Missing key: \"" + nodeName + "\".");
        }
        this.setTimestamp(jObject.getString(nodeName));


        /**
         * Handle "Relatorio" (type: Relatorio)
         */

        nodeName = GerarRelatorioRespostaKeys.RELATORIO;
        if (!jObject.has(nodeName)) {
            throw new JSONException("Missing key: \"" + nodeName + "\".");
        }
        this.setRelatorio(jObject.getJSONObject(nodeName));


    }

    public Date getTimestamp() {
        return timestamp;
    }

    public Relatorio getRelatorio() {
        return relatorio;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    public void setTimestamp(String timestamp) throws ParseException {
        // Pattern is day/month/year with a 24-hour clock, read in the default time zone;
        // parse(String) may stop before the end of the text, so trailing characters after a
        // matching prefix do not fail.
        this.timestamp = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss")
                .parse(timestamp);
    }

    public void setRelatorio(Relatorio relatorio) {
        this.relatorio = relatorio;
    }

    public void setRelatorio(JSONObject relatorio) throws JSONException {
        this.relatorio = new Relatorio(relatorio);
    }
}
