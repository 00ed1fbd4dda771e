/*
 * Holds one line of a service order, read only from JSON. Every value is kept as a String,
 * including quantities and money amounts, so no number parsing or rounding happens here. The
 * constructor requires each of eleven keys, from Codigo to TotalItem, and fills the fields through
 * their setters. nroReclamacao is filled only through its own setter.
 */
package linx.lib.model.ordemServico.valorizacaoOs;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

public class ItemOrdemServico {
    private String codigo;
    private String descricao;
    private String romaneio;
    private String data;
    private String solicitante;
    private String quantidade;
    private String valorUnitario;
    private String porcentagemDesconto;
    private String valorDesconto;
    private String valorImposto;
    private String totalItem;
    private String nroReclamacao;

    /**
     * Keys are checked one by one in the order they are declared. The first missing key aborts
     * with a JSONException that names it, so no partly filled object is returned.
     */
    public ItemOrdemServico(JSONObject jsonObject) throws JSONException {
        if (!jsonObject.has(ItemOrdemServicoKeys.CODIGO))
            throw new JSONException("Missing key: \"" + ItemOrdemServicoKeys.CODIGO + "\".");

        this.setCodigo(jsonObject.getString(ItemOrdemServicoKeys.CODIGO));

        if (!jsonObject.has(ItemOrdemServicoKeys.DESCRICAO))
            throw new JSONException("Missing key: \"" + ItemOrdemServicoKeys.DESCRICAO + "\".");

        this.setDescricao(jsonObject.getString(ItemOrdemServicoKeys.DESCRICAO));

        if (!jsonObject.has(ItemOrdemServicoKeys.ROMANEIO))
            throw new JSONException("Missing key: \"" + ItemOrdemServicoKeys.ROMANEIO + "\".");

        this.setRomaneio(jsonObject.getString(ItemOrdemServicoKeys.ROMANEIO));

        if (!jsonObject.has(ItemOrdemServicoKeys.DATA))
            throw new JSONException("Missing key: \"" + ItemOrdemServicoKeys.DATA + "\".");

        this.setData(jsonObject.getString(ItemOrdemServicoKeys.DATA));

        if (!jsonObject.has(ItemOrdemServicoKeys.SOLICITANTE))
            throw new JSONException("Missing key: \"" + ItemOrdemServicoKeys.SOLICITANTE + "\".");

        this.setSolicitante(jsonObject.getString(ItemOrdemServicoKeys.SOLICITANTE));

        if (!jsonObject.has(ItemOrdemServicoKeys.QUANTIDADE))
            throw new JSONException("Missing key: \"" + ItemOrdemServicoKeys.QUANTIDADE + "\".");

        this.setQuantidade(jsonObject.getString(ItemOrdemServicoKeys.QUANTIDADE));

        if (!jsonObject.has(ItemOrdemServicoKeys.VALOR_UNITARIO))
            throw new JSONException("Missing key: \"" + ItemOrdemServicoKeys.VALOR_UNITARIO + "\".");

        this.setValorUnitario(jsonObject.getString(ItemOrdemServicoKeys.VALOR_UNITARIO));

        if (!jsonObject.has(ItemOrdemServicoKeys.PORCENTAGEM_DESCONTO))
            throw new JSONException("Missing key: \"" + ItemOrdemServicoKeys.PORCENTAGEM_DESCONTO + "\".");

        this.setPorcentagemDesconto(jsonObject.getString(ItemOrdemServicoKeys.PORCENTAGEM_DESCONTO));

        if (!jsonObject.has(ItemOrdemServicoKeys.VALOR_DESCONTO))
            throw new JSONException("Missing key: \"" + ItemOrdemServicoKeys.VALOR_DESCONTO + "\".");

        // An empty ValorDesconto is stored as BigDecimal.ZERO.toString(), which is "0". Any other
        // text, such as "12.50", is kept unchanged. The key is read twice, once for the test and
        // once for the value.
        this.setValorDesconto((jsonObject.getString(ItemOrdemServicoKeys.VALOR_DESCONTO).isEmpty()) ? BigDecimal.ZERO.toString() : jsonObject.getString(ItemOrdemServicoKeys.VALOR_DESCONTO));

        if (!jsonObject.has(ItemOrdemServicoKeys.VALOR_IMPOSTO))
            throw new JSONException("Missing key: \"" + ItemOrdemServicoKeys.VALOR_IMPOSTO + "\".");

        // ValorImposto follows the same rule, so "" becomes "0". Only discount and tax get this
        // default; an empty Quantidade, ValorUnitario or TotalItem stays empty.
        this.setValorImposto((jsonObject.getString(ItemOrdemServicoKeys.VALOR_IMPOSTO).isEmpty()) ? BigDecimal.ZERO.toString() : jsonObject.getString(ItemOrdemServicoKeys.VALOR_IMPOSTO));

        if (!jsonObject.has(ItemOrdemServicoKeys.TOTAL_ITEM))
            throw new JSONException("Missing key: \"" + ItemOrdemServicoKeys.TOTAL_ITEM + "\".");

        // TotalItem is stored as given and is not recomputed from quantity, price, discount or
        // tax.
        this.setTotalItem(jsonObject.getString(ItemOrdemServicoKeys.TOTAL_ITEM));
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getRomaneio() {
        return romaneio;
    }

    public void setRomaneio(String romaneio) {
        this.romaneio = romaneio;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getSolicitante() {
        return solicitante;
    }

    public void setSolicitante(String solicitante) {
        this.solicitante = solicitante;
    }

    public String getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(String quantidade) {
        this.quantidade = quantidade;
    }

    public String getValorUnitario() {
        return valorUnitario;
    }

    public void setValorUnitario(String valorUnitario) {
        this.valorUnitario = valorUnitario;
    }

    public String getPorcentagemDesconto() {
        return porcentagemDesconto;
    }

    public void setPorcentagemDesconto(String porcentagemDesconto) {
        this.porcentagemDesconto = porcentagemDesconto;
    }

    public String getValorDesconto() {
        return valorDesconto;
    }

    public void setValorDesconto(String valorDesconto) {
        this.valorDesconto = valorDesconto;
    }

    public String getValorImposto() {
        return valorImposto;
    }

    public void setValorImposto(String valorImposto) {
        this.valorImposto = valorImposto;
    }

    public String getTotalItem() {
        return totalItem;
    }

    public void setTotalItem(String totalItem) {
        this.totalItem = totalItem;
    }

    public String getNroReclamacao() {
        return nroReclamacao;
    }

    public void setNroReclamacao(String nroReclamacao) {
        this.nroReclamacao = nroReclamacao;
    }

    @Override
    public String toString() {
        // Prints the eleven JSON-backed fields; nroReclamacao is not included.
        return "ItemOrdemServico [codigo=" + codigo + ", descricao=" + descricao
                + ", romaneio=" + romaneio + ", data=" + data + ", solicitante=" + solicitante
                + ", quantidade=" + quantidade + ", valorUnitario=" + valorUnitario + ", porcentagemDesconto="
                + porcentagemDesconto + ", valorDesconto=" + valorDesconto
                + ", valorImposto=" + valorImposto + ", totalItem="
                + totalItem + "]";
    }

    /**
     * Key names read by the constructor, one for each parsed field.
     */
    private static class ItemOrdemServicoKeys {
        public static final String CODIGO = "Codigo";
        public static final String DESCRICAO = "Descricao";
        public static final String ROMANEIO = "Romaneio";
        public static final String DATA = "Data";
        public static final String SOLICITANTE = "Solicitante";
        public static final String QUANTIDADE = "Quantidade";
        public static final String VALOR_UNITARIO = "ValorUnitario";
        public static final String PORCENTAGEM_DESCONTO = "PorcentagemDesconto";
        public static final String VALOR_DESCONTO = "ValorDesconto";
        public static final String VALOR_IMPOSTO = "ValorImposto";
        public static final String TOTAL_ITEM = "TotalItem";
    }
}
