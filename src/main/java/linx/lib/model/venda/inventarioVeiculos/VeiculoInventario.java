/*
 * Holds one inventory vehicle, built from ten explicit values or from JSON, and written back out
 * by toJsonObject. Reading and writing use different key sets. The JSON constructor reads six
 * capitalized keys and rejects any that are missing. toJsonObject writes ten camelCase keys, so a
 * parsed instance writes idVeic, local and filial as 0 and leaves out especificacao, because
 * org.json drops null values.
 */
package linx.lib.model.venda.inventarioVeiculos;

import org.json.JSONException;
import org.json.JSONObject;

public class VeiculoInventario {

    /**
     * The int fields default to 0 when they are not set, which is what the no-argument and JSON
     * constructors leave in idVeic, local and filial.
     */
    private int idVeic;
    private String chassi;
    private String placa;
    private int anoFabric;
    private int anoModelo;
    private String cor;
    private String modelo;
    private int local;
    private String especificacao;
    private int filial;

    public VeiculoInventario() {}

    public VeiculoInventario(int idVeic, String chassi, String placa, int anoFabric, int anoModelo, String cor, String modelo, int local, String especificacao, int filial) {
        this.idVeic = idVeic;
        this.chassi = chassi;
        this.placa = placa;
        this.anoFabric = anoFabric;
        this.anoModelo = anoModelo;
        this.cor = cor;
        this.modelo = modelo;
        this.local = local;
        this.especificacao = especificacao;
        this.filial = filial;
    }

    /**
     * Keys are checked in the order Chassi, AnoFabric, AnoModelo, Placa, Modelo, Cor, and only the
     * first missing one is reported, as Missing key: "Placa" when the keys before it are present.
     */
    public VeiculoInventario(JSONObject json) throws JSONException {
        if (json.has(VeiculoInventarioKeys.CHASSI)) {
            setChassi(json.getString(VeiculoInventarioKeys.CHASSI));
        } else {
            throw new JSONException("Missing key: " + "\"" + VeiculoInventarioKeys.CHASSI + "\".");
        }

        if (json.has(VeiculoInventarioKeys.ANO_FABRIC)) {
            // The year is read as text and then parsed, so "2019" becomes 2019; text that is not
            // an integer raises NumberFormatException, which is unchecked and not a JSONException.
            setAnoFabric(Integer.parseInt(json.getString(VeiculoInventarioKeys.ANO_FABRIC)));
        } else {
            throw new JSONException("Missing key: " + "\"" + VeiculoInventarioKeys.ANO_FABRIC + "\".");
        }

        if (json.has(VeiculoInventarioKeys.ANO_MODELO)) {
            // Same parsing as the manufacturing year, with the same NumberFormatException on
            // non-numeric text.
            setAnoModelo(Integer.parseInt(json.getString(VeiculoInventarioKeys.ANO_MODELO)));
        } else {
            throw new JSONException("Missing key: " + "\"" + VeiculoInventarioKeys.ANO_MODELO + "\".");
        }

        if (json.has(VeiculoInventarioKeys.PLACA)) {
            setPlaca(json.getString(VeiculoInventarioKeys.PLACA));
        } else {
            throw new JSONException("Missing key: " + "\"" + VeiculoInventarioKeys.PLACA + "\".");
        }

        if (json.has(VeiculoInventarioKeys.MODELO)) {
            setModelo(json.getString(VeiculoInventarioKeys.MODELO));
        } else {
            throw new JSONException("Missing key: " + "\"" + VeiculoInventarioKeys.MODELO + "\".");
        }

        if (json.has(VeiculoInventarioKeys.COR)) {
            setCor(json.getString(VeiculoInventarioKeys.COR));
        } else {
            throw new JSONException("Missing key: " + "\"" + VeiculoInventarioKeys.COR + "\".");
        }
    }

    /**
     * Writes camelCase keys that differ from the capitalized keys the JSON constructor reads, so
     * this output cannot be fed back into that constructor.
     */
    public JSONObject toJsonObject() throws JSONException {
        JSONObject json = new JSONObject();

        // Ints are always written, even when 0; string fields that are null are omitted by
        // org.json's put.
        json.put("idVeic", getIdVeic());
        json.put("filial", getFilial());
        json.put("chassi", getChassi());
        json.put("placa", getPlaca());
        json.put("anoFabric", getAnoFabric());
        json.put("anoModelo", getAnoModelo());
        json.put("cor", getCor());
        json.put("modelo", getModelo());
        json.put("local", getLocal());
        json.put("especificacao", getEspecificacao());
        return json;
    }

    public int getIdVeic() {
        return this.idVeic;
    }

    public void setIdVeic(int idVeic) {
        this.idVeic = idVeic;
    }

    public String getChassi() {
        return this.chassi;
    }

    public void setChassi(String chassi) {
        this.chassi = chassi;
    }

    public String getPlaca() {
        return this.placa;
    }

    public void setPlaca(String placa) {
        this.placa = placa;
    }

    public int getAnoFabric() {
        return this.anoFabric;
    }

    public void setAnoFabric(int anoFabric) {
        this.anoFabric = anoFabric;
    }

    public int getAnoModelo() {
        return this.anoModelo;
    }

    public void setAnoModelo(int anoModelo) {
        this.anoModelo = anoModelo;
    }

    public String getCor() {
        return this.cor;
    }

    public void setCor(String cor) {
        this.cor = cor;
    }

    public String getModelo() {
        return this.modelo;
    }

    public void setModelo(String modelo) {
        this.modelo = modelo;
    }

    public int getLocal() {
        return this.local;
    }

    public void setLocal(int local) {
        this.local = local;
    }

    public String getEspecificacao() {
        return this.especificacao;
    }

    public void setEspecificacao(String especificacao) {
        this.especificacao = especificacao;
    }

    public int getFilial() {
        return this.filial;
    }

    public void setFilial(int filial) {
        this.filial = filial;
    }

    /**
     * Capitalized keys used only when parsing; toJsonObject uses its own camelCase literals.
     */
    private static class VeiculoInventarioKeys {
        private static final String CHASSI = "Chassi";
        private static final String ANO_FABRIC = "AnoFabric";
        private static final String ANO_MODELO = "AnoModelo";
        private static final String PLACA = "Placa";
        private static final String MODELO = "Modelo";
        private static final String COR = "Cor";
    }
}
