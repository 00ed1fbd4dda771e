/*
 * Holds one signature record and turns it into a JSON object. The record has a mode, a branch
 * code, an id, and two signature images, one for the customer and one for the seller, each given
 * as a Uri plus a file name. Callers fill the fields through the setters and then call
 * toJsonObject, which takes its key names from the private nested key class.
 */
package linx.lib.model.cliente;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

public class Assinatura {

    /**
     * Values meant for modo; setModo does not compare its argument with them, so any string,
     * including null, is stored and sent as is.
     */
    public final static String MODO_INCLUIR = "I";
    public final static String MODO_ALTERAR = "A";
    private String modo;
    private String codigoFilial;
    private String id;
    private Uri uriAssinaturaCliente;
    private String nomeArquivoAssinaturaCliente;
    private Uri uriAssinaturaVendedor;
    private String nomeArquivoAssinaturaVendedor;

    /**
     * Builds a new object on each call, with one key per field. With the platform's org.json, put
     * with a null value removes the key, so an unset field is left out of the result rather than
     * written as null. The two Uri fields are put as Uri objects, not as strings.
     */
    public JSONObject toJsonObject() throws JSONException {
        JSONObject assinatura = new JSONObject();
        assinatura.put(AssinaturaKeys.MODO, getModo());
        assinatura.put(AssinaturaKeys.CODIGO_FILIAL, getCodigoFilial());
        assinatura.put(AssinaturaKeys.ID, getId());
        assinatura.put(AssinaturaKeys.URI_ASSINATURA_CLIENTE, getUriAssinaturaCliente());
        assinatura.put(AssinaturaKeys.NOME_ARQUIVO_ASSINATURA_CLIENTE, getNomeArquivoAssinaturaCliente());
        assinatura.put(AssinaturaKeys.URI_ASSINATURA_VENDEDOR, getUriAssinaturaVendedor());
        assinatura.put(AssinaturaKeys.NOME_ARQUIVO_ASSINATURA_VENDEDOR, getNomeArquivoAssinaturaVendedor());
        return assinatura;
    }

    public String getModo() {
        return modo;
    }

    public void setModo(String modo) {
        this.modo = modo;
    }

    public String getCodigoFilial() {
        return codigoFilial;
    }

    public void setCodigoFilial(String codigoFilial) {
        this.codigoFilial = codigoFilial;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Uri getUriAssinaturaCliente() {
        return uriAssinaturaCliente;
    }

    public void setUriAssinaturaCliente(Uri uriAssinaturaCliente) {
        this.uriAssinaturaCliente = uriAssinaturaCliente;
    }

    public String getNomeArquivoAssinaturaCliente() {
        return nomeArquivoAssinaturaCliente;
    }

    public void setNomeArquivoAssinaturaCliente(String nomeArquivoAssinaturaCliente) {
        this.nomeArquivoAssinaturaCliente = nomeArquivoAssinaturaCliente;
    }

    public Uri getUriAssinaturaVendedor() {
        return uriAssinaturaVendedor;
    }

    public void setUriAssinaturaVendedor(Uri uriAssinaturaVendedor) {
        this.uriAssinaturaVendedor = uriAssinaturaVendedor;
    }

    public String getNomeArquivoAssinaturaVendedor() {
        return nomeArquivoAssinaturaVendedor;
    }

    public void setNomeArquivoAssinaturaVendedor(String nomeArquivoAssinaturaVendedor) {
        this.nomeArquivoAssinaturaVendedor = nomeArquivoAssinaturaVendedor;
    }

    /**
     * Constantes das chaves do json da assinatura.
     */
    private static class AssinaturaKeys {
        /**
         * Key spellings are exact and case-sensitive, e.g. "CodigoFilial" and not "codigoFilial";
         * changing one here changes the JSON that toJsonObject writes.
         */
        private static final String MODO = "Modo";
        private static final String CODIGO_FILIAL = "CodigoFilial";
        private static final String ID = "Id";
        private static final String URI_ASSINATURA_CLIENTE = "UriAssinaturaCliente";
        private static final String NOME_ARQUIVO_ASSINATURA_CLIENTE = "NomeArquivoAssinaturaCliente";
        private static final String URI_ASSINATURA_VENDEDOR = "UriAssinaturaVendedor";
        private static final String NOME_ARQUIVO_ASSINATURA_VENDEDOR = "NomeArquivoAssinaturaVendedor";
    }
}
