/*
 * Converts one order item between an org.json JSONObject and typed fields. The JSON constructor
 * reads twelve properties by the names in the nested key class, and toJson writes those same
 * twelve back. Both directions take their names from that one class, so renaming a constant
 * changes the parsed and the emitted property together. The two boolean flags are neither read nor
 * written as JSON and change only through their setters.
 */
package linx.lib.model.ordemServico.encerramentoOs;

import org.json.JSONException;
import org.json.JSONObject;

public class ItemOrdemServico {

    private String           acrescimoDesconto;
    /**
     * Boxed types let these fields stay null on an instance built with the no-arg constructor.
     * toJson then leaves their keys out, because org.json's put(String, Object) drops a key whose
     * value is null.
     */
    private Double           valorUnitario;
    private Integer          nroLancamento;
    private Double           quantidade;
    private String           codigoPub;
    private Double           valorImposto;
    private Double           porcentagemDesconto;
    private Double           totalItem;
    private Integer          codigo;
    private String           descricao;
    private String           tipo;
    private Double           valorDesconto;
    /**
     * Not read by the JSON constructor and not written by toJson; it stays false unless
     * setDescontoIndividual is called.
     */
    private boolean          descontoIndividual;
    /**
     * Kept out of JSON in both directions, like descontoIndividual.
     */
    private boolean aguardandoAprovacao;

    /**
     * Leaves every boxed field null and both flags false, so the instance holds only what is later
     * passed to the setters.
     */
    public ItemOrdemServico() {
        aguardandoAprovacao = false;
    }

    /**
     * Checks the twelve keys one at a time in this order and sets each field right after its
     * check. The first absent key ends parsing with a JSONException that quotes the key, e.g. an
     * object lacking only Tipo passes ten checks and then fails with Missing key: "Tipo". The
     * check covers presence only, so getDouble and getInt still throw JSONException when a present
     * value cannot be read as a number. Key matching is case-sensitive.
     */
    public ItemOrdemServico(JSONObject json) throws JSONException {
        if(!json.has(ItemOrdemServicoKeys.ACRESCIMO_DESCONTO)) throw new JSONException("Missing key: \"" + ItemOrdemServicoKeys.ACRESCIMO_DESCONTO +"\"." );
        setAcrescimoDesconto(json.getString(ItemOrdemServicoKeys.ACRESCIMO_DESCONTO));
        if(!json.has(ItemOrdemServicoKeys.VALOR_UNITARIO)) throw new JSONException("Missing key: \"" + ItemOrdemServicoKeys.VALOR_UNITARIO +"\"." );
        setValorUnitario(json.getDouble(ItemOrdemServicoKeys.VALOR_UNITARIO));
        if(!json.has(ItemOrdemServicoKeys.NRO_LANCAMENTO)) throw new JSONException("Missing key: \"" + ItemOrdemServicoKeys.NRO_LANCAMENTO +"\"." );
        setNroLancamento(json.getInt(ItemOrdemServicoKeys.NRO_LANCAMENTO));
        if(!json.has(ItemOrdemServicoKeys.QUANTIDADE)) throw new JSONException("Missing key: \"" + ItemOrdemServicoKeys.QUANTIDADE +"\"." );
        setQuantidade(json.getDouble(ItemOrdemServicoKeys.QUANTIDADE));
        if(!json.has(ItemOrdemServicoKeys.CODIGO_PUB)) throw new JSONException("Missing key: \"" + ItemOrdemServicoKeys.CODIGO_PUB +"\"." );
        setCodigoPub(json.getString(ItemOrdemServicoKeys.CODIGO_PUB));
        if(!json.has(ItemOrdemServicoKeys.VALOR_IMPOSTO)) throw new JSONException("Missing key: \"" + ItemOrdemServicoKeys.VALOR_IMPOSTO +"\"." );
        setValorImposto(json.getDouble(ItemOrdemServicoKeys.VALOR_IMPOSTO));
        if(!json.has(ItemOrdemServicoKeys.PORCENTAGEM_DESCONTO)) throw new JSONException("Missing key: \"" + ItemOrdemServicoKeys.PORCENTAGEM_DESCONTO +"\"." );
        setPorcentagemDesconto(json.getDouble(ItemOrdemServicoKeys.PORCENTAGEM_DESCONTO));
        if(!json.has(ItemOrdemServicoKeys.TOTAL_ITEM)) throw new JSONException("Missing key: \"" + ItemOrdemServicoKeys.TOTAL_ITEM +"\"." );
        // TotalItem is stored as sent; nothing here recomputes it from valorUnitario, quantidade
        // or the discount values, so any mismatch between them passes through unchanged.
        setTotalItem(json.getDouble(ItemOrdemServicoKeys.TOTAL_ITEM));
        if(!json.has(ItemOrdemServicoKeys.CODIGO)) throw new JSONException("Missing key: \"" + ItemOrdemServicoKeys.CODIGO +"\"." );
        setCodigo(json.getInt(ItemOrdemServicoKeys.CODIGO));
        if(!json.has(ItemOrdemServicoKeys.DESCRICAO)) throw new JSONException("Missing key: \"" + ItemOrdemServicoKeys.DESCRICAO +"\"." );
        setDescricao(json.getString(ItemOrdemServicoKeys.DESCRICAO));
        if(!json.has(ItemOrdemServicoKeys.TIPO)) throw new JSONException("Missing key: \"" + ItemOrdemServicoKeys.TIPO +"\"." );
        setTipo(json.getString(ItemOrdemServicoKeys.TIPO));
        if(!json.has(ItemOrdemServicoKeys.VALOR_DESCONTO)) throw new JSONException("Missing key: \"" + ItemOrdemServicoKeys.VALOR_DESCONTO +"\"." );
        setValorDesconto(json.getDouble(ItemOrdemServicoKeys.VALOR_DESCONTO));
    }

    /**
     * Emits the same twelve keys that the JSON constructor requires. Every field here is a
     * reference type, so put(String, Object) is chosen and a null field's key is left out, e.g. a
     * no-arg instance with only codigo set yields a one-key object that the JSON constructor would
     * reject at its first check.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();

        json.put(ItemOrdemServicoKeys.ACRESCIMO_DESCONTO,    this.acrescimoDesconto   );
        json.put(ItemOrdemServicoKeys.VALOR_UNITARIO,        this.valorUnitario       );
        json.put(ItemOrdemServicoKeys.NRO_LANCAMENTO,        this.nroLancamento       );
        json.put(ItemOrdemServicoKeys.QUANTIDADE,            this.quantidade          );
        json.put(ItemOrdemServicoKeys.CODIGO_PUB,            this.codigoPub           );
        json.put(ItemOrdemServicoKeys.VALOR_IMPOSTO,         this.valorImposto        );
        json.put(ItemOrdemServicoKeys.PORCENTAGEM_DESCONTO,  this.porcentagemDesconto );
        json.put(ItemOrdemServicoKeys.TOTAL_ITEM,            this.totalItem           );
        json.put(ItemOrdemServicoKeys.CODIGO,                this.codigo              );
        json.put(ItemOrdemServicoKeys.DESCRICAO,             this.descricao           );
        json.put(ItemOrdemServicoKeys.TIPO,                  this.tipo                );
        json.put(ItemOrdemServicoKeys.VALOR_DESCONTO,        this.valorDesconto       );

        return json;
    }


    public String getAcrescimoDesconto() {
        return acrescimoDesconto;
    }

    public void setAcrescimoDesconto(String acrescimoDesconto) {
        this.acrescimoDesconto = acrescimoDesconto;
    }

    public Double getValorUnitario() {
        return valorUnitario;
    }

    public void setValorUnitario(Double valorUnitario) {
        this.valorUnitario = valorUnitario;
    }

    public Integer getNroLancamento() {
        return nroLancamento;
    }

    public void setNroLancamento(Integer nroLancamento) {
        this.nroLancamento = nroLancamento;
    }

    public Double getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(Double quantidade) {
        this.quantidade = quantidade;
    }

    public String getCodigoPub() {
        return codigoPub;
    }

    public void setCodigoPub(String codigoPub) {
        this.codigoPub = codigoPub;
    }

    public Double getValorImposto() {
        return valorImposto;
    }

    public void setValorImposto(Double valorImposto) {
        this.valorImposto = valorImposto;
    }

    public Double getPorcentagemDesconto() {
        return porcentagemDesconto;
    }

    public void setPorcentagemDesconto(Double porcentagemDesconto) {
        this.porcentagemDesconto = porcentagemDesconto;
    }

    public Double getTotalItem() {
        return totalItem;
    }

    public void setTotalItem(Double totalItem) {
        this.totalItem = totalItem;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public Double getValorDesconto() {
        return valorDesconto;
    }

    public void setValorDesconto(Double valorDesconto) {
        this.valorDesconto = valorDesconto;
    }

    public boolean isDescontoIndividual() {
        return descontoIndividual;
    }

    public void setDescontoIndividual(boolean descontoIndividual) {
        this.descontoIndividual = descontoIndividual;
    }

    public boolean isAguardandoAprovacao() {
        return aguardandoAprovacao;
    }

    public void setAguardandoAprovacao(boolean aguardandoAprovacao) {
        this.aguardandoAprovacao = aguardandoAprovacao;
    }

    /**
     * The names are private, so only code inside ItemOrdemServico can read them, even though the
     * nested class is public. They are not final, so an assignment anywhere in ItemOrdemServico
     * would change the name used by both parsing and toJson.
     */
    public static class ItemOrdemServicoKeys {
        private static String ACRESCIMO_DESCONTO =  "AcrescimoDesconto";
        private static String VALOR_UNITARIO = "ValorUnitario";
        private static String NRO_LANCAMENTO = "NroLancamento";
        private static String QUANTIDADE = "Quantidade";
        private static String CODIGO_PUB = "CodigoPub";
        private static String VALOR_IMPOSTO = "ValorImposto";
        private static String PORCENTAGEM_DESCONTO = "PorcentagemDesconto";
        private static String TOTAL_ITEM = "TotalItem";
        private static String CODIGO = "Codigo";
        private static String DESCRICAO = "Descricao";
        private static String TIPO = "Tipo";
        private static String VALOR_DESCONTO = "ValorDesconto";
    }
}
