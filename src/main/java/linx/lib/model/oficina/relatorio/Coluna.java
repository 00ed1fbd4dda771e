/*
 * Describes one report column read from a server JSON object: its name, data type, width and
 * whether it feeds a chart. The constructor requires all four keys and stops with JSONException at
 * the first missing one. toJson writes the same four keys back, with the data type as its integer
 * code, so a parsed column can be resent. Relatorio builds its column list from these objects and
 * reads the chart flag and type when totalling.
 */
package linx.lib.model.oficina.relatorio;

import linx.lib.model.general.TipoDado;

import org.json.JSONException;
import org.json.JSONObject;

public class Coluna {

    private String  nomeColuna;
    /**
     * Held as the enum, but arrives and leaves as an integer code: setTipoDado(int) converts in,
     * toJson converts out with value().
     */
    private TipoDado tipoDado;
    private int     largura;
    private boolean geraGrafico;

    public Coluna(JSONObject jObject) throws JSONException {

        String nodeName;

        /**
         * Handle "NomeColuna" (type: String)
         */
        nodeName = ColunaKeys.NOME_COLUNA;
        // Each key is checked with has first so that a missing key gives a message naming it; a
        // key that is present but holds the wrong type still throws JSONException from the typed
        // getter.
        if (!jObject.has(nodeName)) {
            throw new JSONException("Missing key: \"" + nodeName + "\".");
        }
        this.setNomeColuna(jObject.getString(nodeName));

        /**
         * Handle "TipoDado" (type: Integer)
         */
        nodeName = ColunaKeys.TIPO_DADO;
        if (!jObject.has(nodeName)) {
            throw new JSONException("Missing key: \"" + nodeName + "\".");
        }
        this.setTipoDado(jObject.getInt(nodeName));

        /**
         * Handle "Largura" (type: Integer)
         */
        nodeName = ColunaKeys.LARGURA;
        if (!jObject.has(nodeName)) {
            throw new JSONException("Missing key: \"" + nodeName + "\".");
        }
        this.setLargura(jObject.getInt(nodeName));

        /**
         * Handle "GeraGrafico" (type: Boolean)
         */
        nodeName = ColunaKeys.GERA_GRAFICO;
        if (!jObject.has(nodeName)) {
            throw new JSONException("Missing key: \"" + nodeName + "\".");
        }
        this.setGeraGrafico(jObject.getBoolean(nodeName));
    }

    public String getNomeColuna() {
        return nomeColuna;
    }

    public TipoDado getTipoDado() {
        return tipoDado;
    }

    public int getLargura() {
        return largura;
    }

    public boolean isGeraGrafico() {
        return geraGrafico;
    }

    public void setNomeColuna(String nomeColuna) {
        this.nomeColuna = nomeColuna;

    }

    /**
     * Takes the integer code as sent in JSON rather than the enum, which lets the constructor pass
     * getInt straight through.
     */
    public void setTipoDado(int tipoDado) {
        this.tipoDado = TipoDado.fromInt(tipoDado);
    }

    public void setLargura(int largura) {
        this.largura = largura;
    }

    public void setGeraGrafico(boolean geraGrafico) {
        this.geraGrafico = geraGrafico;
    }

    /**
     * Key names shared by the constructor and toJson, so parsing and serialization use the same
     * spelling.
     */
    private static class ColunaKeys {
        private static final String NOME_COLUNA = "NomeColuna";
        private static final String TIPO_DADO = "TipoDado";
        private static final String LARGURA = "Largura";
        private static final String GERA_GRAFICO = "GeraGrafico";
    }

    /**
     * Serializa o objeto em JSON para enviar para o servidor
     * @return
     * @throws JSONException
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put(ColunaKeys.NOME_COLUNA, nomeColuna);
        // Writes the integer code, the same form the constructor reads, so a parsed column
        // serializes back to its input shape.
        json.put(ColunaKeys.TIPO_DADO, tipoDado.value());
        json.put(ColunaKeys.LARGURA, largura);
        json.put(ColunaKeys.GERA_GRAFICO, geraGrafico);
        return json;
    }

}
