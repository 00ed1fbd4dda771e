/*
 * Request model for the vehicle-repair operation, whose service path is kept in METHOD. Callers
 * fill the fields through the setters, choose an action with one of the MODO_ constants, and call
 * toJsonObject to build the request body. The Bitmap image is held on the object but is not part
 * of the JSON that toJsonObject produces, so any upload of it has to happen separately.
 */
package linx.lib.model.venda.avaliacaoSeminovo;

import android.graphics.Bitmap;

import linx.lib.util.Service;

import org.json.JSONException;
import org.json.JSONObject;

public class ManterReparoVeiculoChamada {

    /**
     * Resolved once, when the class loads, from the operation enum. Callers use it as the endpoint
     * for the body built by toJsonObject.
     */
    public static final String METHOD = Service.Operation.MANTER_REPARO_VEICULO.path();

    /**
     * Single-letter codes for the "Modo" field. Only these three values are defined here, and
     * setModo accepts any string without checking it.
     */
    public static final String MODO_ALTERAR = "A";
    public static final String MODO_EXCLUIR = "E";
    public static final String MODO_INCLUIR = "I";

    private String modo;
    private String codigoFilial;
    private String codigoAvaliacaoSeminovo;
    private int sequenciaReparo;
    private String observacao;
    private int valor;
    private int codigoParteVeiculo;
    /**
     * Only the getter and setter touch this field. toJsonObject never serializes it.
     */
    private Bitmap Imagem;

    public String getModo() { return modo; }

    public void setModo(String modo) {
        this.modo = modo;
    }

    public String getCodigoFilial() {
        return codigoFilial;
    }

    public void setCodigoFilial(String codigoFilial) {
        this.codigoFilial = codigoFilial;
    }

    public String getCodigoAvaliacaoSeminovo() { return codigoAvaliacaoSeminovo; }

    public void setCodigoAvaliacaoSeminovo(String codigoAvaliacaoSeminovo) { this.codigoAvaliacaoSeminovo = codigoAvaliacaoSeminovo; }

    public int getSequenciaReparo() {
        return sequenciaReparo;
    }

    public void setSequenciaReparo(int sequenciaReparo) {
        this.sequenciaReparo = sequenciaReparo;
    }

    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    public int getValor() {
        return valor;
    }

    public void setValor(int valor) {
        this.valor = valor;
    }

    public int getCodigoParteVeiculo() {
        return codigoParteVeiculo;
    }

    public void setCodigoParteVeiculo(int codigoParteVeiculo) { this.codigoParteVeiculo = codigoParteVeiculo; }

    public Bitmap getImagem() { return Imagem; }

    public void setImagem(Bitmap imagem) {
        Imagem = imagem;
    }

    /**
     * Builds a fresh object on each call from seven fields. With the platform JSONObject, put with
     * a null value removes the key, so a null modo, filial, avaliacao code or observacao is left
     * out of the output. The int fields are always written, as 0 when never set.
     */
    public JSONObject toJsonObject() throws JSONException
    {
        JSONObject jso = new JSONObject();
        jso.put(ManterReparoVeiculoChamadaKeys.MODO,getModo());
        jso.put(ManterReparoVeiculoChamadaKeys.CODIGO_FILIAL,getCodigoFilial());
        jso.put(ManterReparoVeiculoChamadaKeys.CODIGO_AVALIACAO,getCodigoAvaliacaoSeminovo());
        jso.put(ManterReparoVeiculoChamadaKeys.SEQUENCIA_REPARO,getSequenciaReparo());
        jso.put(ManterReparoVeiculoChamadaKeys.OBSERVACAO,getObservacao());
        jso.put(ManterReparoVeiculoChamadaKeys.VALOR,getValor());
        jso.put(ManterReparoVeiculoChamadaKeys.CODIGO_PARTE_VEICULO,getCodigoParteVeiculo());
        return jso;
    }

    /**
     * Wire names for the request body. They must match the server's field names exactly, including
     * case.
     */
    private static class ManterReparoVeiculoChamadaKeys {
        private static final String MODO="Modo";
        private static final String CODIGO_FILIAL="CodigoFilial";
        private static final String CODIGO_AVALIACAO="CodigoAvaliacaoSeminovo";
        private static final String SEQUENCIA_REPARO="SequenciaReparo";
        private static final String OBSERVACAO="Observacao";
        private static final String VALOR="Valor";
        private static final String CODIGO_PARTE_VEICULO="CodigoParteVeiculo";
    }
}
