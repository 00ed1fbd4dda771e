/*
 * Holds the totals, taxes, discounts, billing clients, payment forms and items of a service order
 * closing, and converts them to and from org.json objects. The JSONObject constructor checks each
 * required key in a fixed order, throws a JSONException naming the first one that is absent, and
 * stores each value through its setter. Nested payment forms and items are built by their own
 * JSONObject constructors. toJson writes the fields back under the same ServicoOsKeys names.
 * totalItens and valorMaximoFormaPagamento are changed only through their setters and take part in
 * neither conversion.
 */
package linx.lib.model.ordemServico.encerramentoOs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Mutable holder with no validation beyond key presence; every numeric field is a boxed Double, so
 * null stands for a value never set.
 */
public class ServicoOs {

    /**
     * Filled by the JSONObject constructor from the FormasPagamento array; toJson iterates it, so
     * it must be non-null before serialising.
     */
    private List<FormaPagamento> formasPagamento;
    /**
     * Same lifecycle as formasPagamento: built from the Itens array and iterated by toJson, so
     * null here makes toJson fail.
     */
    private List<ItemOrdemServico> itens;
    private Double valIcmsRetido;
    private Double valTotal;
    /**
     * Optional in input JSON, so it stays null when ValTotalPecas is absent; valTotalServicos
     * below behaves the same way.
     */
    private Double valTotalPecas;
    private Double valTotalServicos;
    private Double valDescPecas;
    private Double valInssRetido;
    private Double valDescServ;
    private Double perDescServ;
    private Double valPCC;
    private Double valIr;
    private Double valIpi;
    private Double valIssRetido;
    private String clienteNf;
    private String clienteFaturamento;
    private Double valAdicional;
    private Double valIcmsComDesconto;
    private Double valFranquia;
    private Double perDescPecas;
    private Double valPisCofins;
    private String tipoServico;

    /**
     * Not read by the JSON constructor nor written by toJson; only the setters and toString touch
     * these two fields.
     */
    private Double totalItens;
    private Double valorMaximoFormaPagamento;
    /**
     * Read from ValPermiteDescontoPecas but returned by getValBaseCalcPecas;
     * valPermiteDescontoServicos pairs with getValBaseCalcServicos in the same way.
     */
    private Double valPermiteDescontoPecas;
    private Double valPermiteDescontoServicos;
    private String codTransacao;
    private String descrClienteNf;
    private String descrClienteFaturamento;
    /**
     * Primitive flags, so they are false unless the input carries true or a setter changes them.
     */
    private boolean franquiaChecked;
    private boolean franquiaEnabled;

    /**
     * Leaves both lists null, so setFormasPagamento and setItens must be called before toJson, or
     * the loops there throw NullPointerException.
     */
    public ServicoOs(){
    }

    /**
     * Any JSONException thrown here, from a missing key or an unconvertible value, aborts
     * construction, so callers never receive a half-filled instance from this path.
     */
    public ServicoOs(JSONObject obj) throws JSONException {
        // has() is true even when the key maps to JSON null, so presence is all that is checked
        // here; the value's type is checked by the read that follows.
        if (!obj.has(ServicoOsKeys.FORMAS_PAGAMENTO))
            throw new JSONException("Missing key: \"" + ServicoOsKeys.FORMAS_PAGAMENTO + "\".");
        // optJSONArray returns null when the value is not an array, so the list field stays null
        // instead of throwing, and a later toJson call then fails on it.
        JSONArray jsonArrayFormapagamento = obj.optJSONArray(ServicoOsKeys.FORMAS_PAGAMENTO);
        if(jsonArrayFormapagamento != null){
            setFormasPagamento(jsonArrayFormapagamento);
        }

        if (!obj.has(ServicoOsKeys.ITENS))
            throw new JSONException("Missing key: \"" + ServicoOsKeys.ITENS + "\".");
        JSONArray jsonArrayItens = obj.optJSONArray(ServicoOsKeys.ITENS);
        if(jsonArrayItens != null){
            setItens(jsonArrayItens);
        }

        // getDouble throws JSONException when the value cannot be converted to a number, so a
        // present but non-numeric value is rejected as well.
        if (!obj.has(ServicoOsKeys.VAL_ICMS_RETIDO))
            throw new JSONException("Missing key: \"" + ServicoOsKeys.VAL_ICMS_RETIDO + "\".");
        setValIcmsRetido(obj.getDouble(ServicoOsKeys.VAL_ICMS_RETIDO));

        if (!obj.has(ServicoOsKeys.VAL_TOTAL))
            throw new JSONException("Missing key: \"" + ServicoOsKeys.VAL_TOTAL + "\".");
        setValTotal(obj.getDouble(ServicoOsKeys.VAL_TOTAL));

        // Unlike the neighbouring amounts, the parts and services totals are optional; when absent
        // the fields keep their prior value, null for a fresh object.
        if (obj.has(ServicoOsKeys.VAL_TOTAL_PECAS))
            setValTotalPecas(obj.getDouble(ServicoOsKeys.VAL_TOTAL_PECAS));

        if (obj.has(ServicoOsKeys.VAL_TOTAL_SERVICOS))
            setValTotalServicos(obj.getDouble(ServicoOsKeys.VAL_TOTAL_SERVICOS));

        if (!obj.has(ServicoOsKeys.VAL_DESC_PECAS))
            throw new JSONException("Missing key: \"" + ServicoOsKeys.VAL_DESC_PECAS + "\".");
        setValDescPecas(obj.getDouble(ServicoOsKeys.VAL_DESC_PECAS));

        if (!obj.has(ServicoOsKeys.VAL_INSS_RETIDO))
            throw new JSONException("Missing key: \"" + ServicoOsKeys.VAL_INSS_RETIDO + "\".");
        setValInssRetido(obj.getDouble(ServicoOsKeys.VAL_INSS_RETIDO));

        if (!obj.has(ServicoOsKeys.VAL_DESC_SERV))
            throw new JSONException("Missing key: \"" + ServicoOsKeys.VAL_DESC_SERV + "\".");
        setValDescServ(obj.getDouble(ServicoOsKeys.VAL_DESC_SERV));

        if (!obj.has(ServicoOsKeys.PER_DESC_SERV))
            throw new JSONException("Missing key: \"" + ServicoOsKeys.PER_DESC_SERV + "\".");
        setPerDescServ(obj.getDouble(ServicoOsKeys.PER_DESC_SERV));

        if (!obj.has(ServicoOsKeys.PER_DESC_SERV))
            throw new JSONException("Missing key: \"" + ServicoOsKeys.PER_DESC_SERV + "\".");
        setPerDescServ(obj.getDouble(ServicoOsKeys.PER_DESC_SERV));

        if (!obj.has(ServicoOsKeys.VAL_PCC))
            throw new JSONException("Missing key: \"" + ServicoOsKeys.VAL_PCC + "\".");
        setValPCC(obj.getDouble(ServicoOsKeys.VAL_PCC));

        if (!obj.has(ServicoOsKeys.VAL_IR))
            throw new JSONException("Missing key: \"" + ServicoOsKeys.VAL_IR + "\".");
        setValIr(obj.getDouble(ServicoOsKeys.VAL_IR));

        if (!obj.has(ServicoOsKeys.VAL_IPI))
            throw new JSONException("Missing key: \"" + ServicoOsKeys.VAL_IPI + "\".");
        setValIpi(obj.getDouble(ServicoOsKeys.VAL_IPI));

        if (!obj.has(ServicoOsKeys.VAL_ISS_RETIDO))
            throw new JSONException("Missing key: \"" + ServicoOsKeys.VAL_ISS_RETIDO + "\".");
        setValIssRetido(obj.getDouble(ServicoOsKeys.VAL_ISS_RETIDO));

        if (!obj.has(ServicoOsKeys.VAL_ADICIONAL))
            throw new JSONException("Missing key: \"" + ServicoOsKeys.VAL_ADICIONAL + "\".");
        setValAdicional(obj.getDouble(ServicoOsKeys.VAL_ADICIONAL));

        if (!obj.has(ServicoOsKeys.VAL_ICMS_COM_DESCONTO))
            throw new JSONException("Missing key: \"" + ServicoOsKeys.VAL_ICMS_COM_DESCONTO + "\".");
        setValIcmsComDesconto(obj.getDouble(ServicoOsKeys.VAL_ICMS_COM_DESCONTO));

        // ValFranquia is required even though the two franchise flags read at the end are
        // optional.
        if (!obj.has(ServicoOsKeys.VAL_FRANQUIA))
            throw new JSONException("Missing key: \"" + ServicoOsKeys.VAL_FRANQUIA + "\".");
        setValFranquia(obj.getDouble(ServicoOsKeys.VAL_FRANQUIA));

        if (!obj.has(ServicoOsKeys.PER_DESC_PECAS))
            throw new JSONException("Missing key: \"" + ServicoOsKeys.PER_DESC_PECAS + "\".");
        setPerDescPecas(obj.getDouble(ServicoOsKeys.PER_DESC_PECAS));

        if (!obj.has(ServicoOsKeys.VAL_PIS_CONFINS))
            throw new JSONException("Missing key: \"" + ServicoOsKeys.VAL_PIS_CONFINS + "\".");
        setValPisCofins(obj.getDouble(ServicoOsKeys.VAL_PIS_CONFINS));

        // The string fields use getString, which throws JSONException when the value is not usable
        // as a string.
        if (!obj.has(ServicoOsKeys.TIPO_SERVICO))
            throw new JSONException("Missing key: \"" + ServicoOsKeys.TIPO_SERVICO + "\".");
        setTipoServico(obj.getString(ServicoOsKeys.TIPO_SERVICO));

        if (!obj.has(ServicoOsKeys.CLIENTE_FATURAMENTO))
            throw new JSONException("Missing key: \"" + ServicoOsKeys.CLIENTE_FATURAMENTO + "\".");
        setClienteFaturamento(obj.getString(ServicoOsKeys.CLIENTE_FATURAMENTO));

        if (!obj.has(ServicoOsKeys.DESCR_CLIENTE_FATURAMENTO))
            throw new JSONException("Missing key: \"" + ServicoOsKeys.DESCR_CLIENTE_FATURAMENTO + "\".");
        setDescrClienteFaturamento(obj.getString(ServicoOsKeys.DESCR_CLIENTE_FATURAMENTO));

        if (!obj.has(ServicoOsKeys.CLIENTE_NF))
            throw new JSONException("Missing key: \"" + ServicoOsKeys.CLIENTE_NF + "\".");
        setClienteNf(obj.getString(ServicoOsKeys.CLIENTE_NF));

        // DESCR_CLIENTE_NF resolves to the JSON name DescrClienteEmissao, so the input must use
        // that name, not DescrClienteNf.
        if (!obj.has(ServicoOsKeys.DESCR_CLIENTE_NF))
            throw new JSONException("Missing key: \"" + ServicoOsKeys.DESCR_CLIENTE_NF + "\".");
        setDescrClienteNf(obj.getString(ServicoOsKeys.DESCR_CLIENTE_NF));

        // Stored in valPermiteDescontoPecas; callers read it back through getValBaseCalcPecas.
        if (!obj.has(ServicoOsKeys.VAL_PERMITE_DESCONTO_PECAS))
            throw new JSONException("Missing key: \"" + ServicoOsKeys.VAL_PERMITE_DESCONTO_PECAS + "\".");
        setValPermiteDescontoPecas(obj.getDouble(ServicoOsKeys.VAL_PERMITE_DESCONTO_PECAS));

        if (!obj.has(ServicoOsKeys.VAL_PERMITE_DESCONTO_SERVICOS))
            throw new JSONException("Missing key: \"" + ServicoOsKeys.VAL_PERMITE_DESCONTO_SERVICOS + "\".");
        setValPermiteDescontoServicos(obj.getDouble(ServicoOsKeys.VAL_PERMITE_DESCONTO_SERVICOS));

        if (!obj.has(ServicoOsKeys.COD_TRANSACAO))
            throw new JSONException("Missing key: \"" + ServicoOsKeys.COD_TRANSACAO + "\".");
        setCodTransacao(obj.getString(ServicoOsKeys.COD_TRANSACAO));

        // An absent flag sets false explicitly, so the result does not depend on any earlier value
        // of the field.
        if (obj.has(ServicoOsKeys.FRANQUIA_CHECKED))
            setFranquiaChecked(obj.getBoolean(ServicoOsKeys.FRANQUIA_CHECKED));
        else
            setFranquiaChecked(false);

        if (obj.has(ServicoOsKeys.FRANQUIA_ENABLED))
            setFranquiaEnabled(obj.getBoolean(ServicoOsKeys.FRANQUIA_ENABLED));
        else
            setFranquiaEnabled(false);

    }

    /**
     * Builds both arrays first, then puts every field except totalItens and
     * valorMaximoFormaPagamento. org.json's put removes a key whose value is null, so an unset
     * valTotalPecas, for example, is left out of the result instead of being written as null.
     * Throws NullPointerException when either list is null.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject obj = new JSONObject();

        JSONArray jsonArrayFormasPagamento = new JSONArray();
        // Each payment form contributes whatever its own toJson returns; the array keeps list
        // order, so element 0 stays first.
        for (FormaPagamento formaPagamento:formasPagamento) {
            jsonArrayFormasPagamento.put(formaPagamento.toJson());
        }

        JSONArray jsonArrayItens = new JSONArray();
        for (ItemOrdemServico itemOrdemServico:itens) {
            jsonArrayItens.put(itemOrdemServico.toJson());
        }

        // Key order in the output is not significant, since JSONObject is an unordered map.
        obj.put(ServicoOsKeys.FORMAS_PAGAMENTO, jsonArrayFormasPagamento);
        obj.put(ServicoOsKeys.ITENS, jsonArrayItens);
        obj.put(ServicoOsKeys.VAL_ICMS_RETIDO, valIcmsRetido);
        obj.put(ServicoOsKeys.VAL_TOTAL, valTotal);
        obj.put(ServicoOsKeys.VAL_TOTAL_PECAS, valTotalPecas);
        obj.put(ServicoOsKeys.VAL_TOTAL_SERVICOS, valTotalServicos);
        obj.put(ServicoOsKeys.VAL_DESC_PECAS, valDescPecas);
        obj.put(ServicoOsKeys.VAL_INSS_RETIDO, valInssRetido);
        obj.put(ServicoOsKeys.VAL_DESC_SERV, valDescServ);
        obj.put(ServicoOsKeys.PER_DESC_SERV, perDescServ);
        obj.put(ServicoOsKeys.VAL_PCC, valPCC);
        obj.put(ServicoOsKeys.VAL_IR, valIr);
        obj.put(ServicoOsKeys.VAL_IPI, valIpi);
        obj.put(ServicoOsKeys.VAL_ISS_RETIDO, valIssRetido);
        obj.put(ServicoOsKeys.VAL_ADICIONAL, valAdicional);
        obj.put(ServicoOsKeys.VAL_ICMS_COM_DESCONTO, valIcmsComDesconto);
        obj.put(ServicoOsKeys.VAL_FRANQUIA, valFranquia);
        obj.put(ServicoOsKeys.PER_DESC_PECAS, perDescPecas);
        obj.put(ServicoOsKeys.VAL_PIS_CONFINS, valPisCofins);
        obj.put(ServicoOsKeys.TIPO_SERVICO, tipoServico);
        obj.put(ServicoOsKeys.CLIENTE_NF, clienteNf);
        obj.put(ServicoOsKeys.CLIENTE_FATURAMENTO, clienteFaturamento);
        // Written under the ValPermiteDesconto names, matching the names the constructor reads.
        obj.put(ServicoOsKeys.VAL_PERMITE_DESCONTO_PECAS, valPermiteDescontoPecas);
        obj.put(ServicoOsKeys.VAL_PERMITE_DESCONTO_SERVICOS, valPermiteDescontoServicos);
        obj.put(ServicoOsKeys.COD_TRANSACAO, codTransacao);
        obj.put(ServicoOsKeys.DESCR_CLIENTE_NF, descrClienteNf);
        obj.put(ServicoOsKeys.DESCR_CLIENTE_FATURAMENTO, descrClienteFaturamento);
        // Primitive booleans are never null, so these two keys are always present in the output.
        obj.put(ServicoOsKeys.FRANQUIA_CHECKED, franquiaChecked);
        obj.put(ServicoOsKeys.FRANQUIA_ENABLED, franquiaEnabled);

        return obj;
    }

    public List<FormaPagamento> getFormasPagamento() {
        return formasPagamento;
    }

    /**
     * Stores the caller's list reference as given; later changes to that list show up in this
     * object and in toJson.
     */
    public void setFormasPagamento(List<FormaPagamento> formasPagamento) {
        this.formasPagamento = formasPagamento;
    }

    /**
     * Replaces any previous list with a new ArrayList holding one FormaPagamento per array
     * element. For a two-element array, indices 0 and 1 become two entries in the same order.
     * getJSONObject throws JSONException if an element is not an object, which leaves the field
     * holding the partly filled new list.
     */
    public void setFormasPagamento(JSONArray jsonArrayFormapagamento) throws JSONException {
        this.formasPagamento = new ArrayList<FormaPagamento>();
        for (int i = 0; i < jsonArrayFormapagamento.length(); i++) {
            this.formasPagamento.add(new FormaPagamento(jsonArrayFormapagamento.getJSONObject(i)));
        }
    }


    public List<ItemOrdemServico> getItens() {
        return itens;
    }

    public void setItens(List<ItemOrdemServico> itens) {
        this.itens = itens;
    }

    /**
     * Same rebuild as the payment-form overload: one ItemOrdemServico per element, in array order,
     * replacing the old list.
     */
    public void setItens(JSONArray jsonArrayItens) throws JSONException {
        this.itens = new ArrayList<ItemOrdemServico>();
        for (int i = 0; i < jsonArrayItens.length(); i++) {
            this.itens.add(new ItemOrdemServico(jsonArrayItens.getJSONObject(i)));
        }
    }

    public Double getValIcmsRetido() {
        return valIcmsRetido;
    }

    public void setValIcmsRetido(Double valIcmsRetido) {
        this.valIcmsRetido = valIcmsRetido;
    }

    public Double getValTotal() {
        return valTotal;
    }

    public void setValTotal(Double valTotal) {
        this.valTotal = valTotal;
    }

    public Double getValTotalPecas() {
        return valTotalPecas;
    }

    public void setValTotalPecas(Double valTotalPecas){
        this.valTotalPecas = valTotalPecas;
    }

    public Double getValTotalServicos() {
        return valTotalServicos;
    }

    public void setValTotalServicos(Double valTotalServicos) {
        this.valTotalServicos = valTotalServicos;
    }

    public Double getValDescPecas() {
        return valDescPecas;
    }

    public void setValDescPecas(Double valDescPecas) {
        this.valDescPecas = valDescPecas;
    }

    public Double getValInssRetido() {
        return valInssRetido;
    }

    public void setValInssRetido(Double valInssRetido) {
        this.valInssRetido = valInssRetido;
    }

    public Double getValDescServ() {
        return valDescServ;
    }

    public void setValDescServ(Double valDescServ) {
        this.valDescServ = valDescServ;
    }

    public Double getPerDescServ() {
        return perDescServ;
    }

    public void setPerDescServ(Double perDescServ) {
        this.perDescServ = perDescServ;
    }

    public Double getValPCC() {
        return valPCC;
    }

    public void setValPCC(Double valPCC) {
        this.valPCC = valPCC;
    }

    public Double getValIr() {
        return valIr;
    }

    public void setValIr(Double valIr) {
        this.valIr = valIr;
    }

    public Double getValIpi() {
        return valIpi;
    }

    public void setValIpi(Double valIpi) {
        this.valIpi = valIpi;
    }

    public Double getValIssRetido() {
        return valIssRetido;
    }

    public void setValIssRetido(Double valIssRetido) {
        this.valIssRetido = valIssRetido;
    }

    public String getClienteNf() {
        return clienteNf;
    }

    public void setClienteNf(String clienteNf) {
        this.clienteNf = clienteNf;
    }

    public String getClienteFaturamento() {
        return clienteFaturamento;
    }

    public void setClienteFaturamento(String clienteFaturamento) {
        this.clienteFaturamento = clienteFaturamento;
    }

    public Double getValAdicional() {
        return valAdicional;
    }

    public void setValAdicional(Double valAdicional) {
        this.valAdicional = valAdicional;
    }

    public Double getValIcmsComDesconto() {
        return valIcmsComDesconto;
    }

    public void setValIcmsComDesconto(Double valIcmsComDesconto) {
        this.valIcmsComDesconto = valIcmsComDesconto;
    }

    public Double getValFranquia() {
        return valFranquia;
    }

    public void setValFranquia(Double valFranquia) {
        this.valFranquia = valFranquia;
    }

    public Double getPerDescPecas() {
        return perDescPecas;
    }

    public void setPerDescPecas(Double perDescPecas) {
        this.perDescPecas = perDescPecas;
    }

    public Double getValPisCofins() {
        return valPisCofins;
    }

    public void setValPisCofins(Double valPisCofins) {
        this.valPisCofins = valPisCofins;
    }

    public String getTipoServico() {
        return tipoServico;
    }

    public void setTipoServico(String tipoServico) {
        this.tipoServico = tipoServico;
    }

    /**
     * Set only from outside; no conversion in this class fills it.
     */
    public Double getTotalItens() {
        return totalItens;
    }

    public void setTotalItens(Double totalItens) {
        this.totalItens = totalItens;
    }

    public Double getValorMaximoFormaPagamento() {
        return valorMaximoFormaPagamento;
    }

    public void setValorMaximoFormaPagamento(Double valorMaximoFormaPagamento) {
        this.valorMaximoFormaPagamento = valorMaximoFormaPagamento;
    }

    /**
     * Returns valPermiteDescontoPecas, the value stored by setValPermiteDescontoPecas; no getter
     * carries the field's own name.
     */
    public Double getValBaseCalcPecas() {
        return valPermiteDescontoPecas;
    }

    public void setValPermiteDescontoPecas(Double valPermiteDescontoPecas) {
        this.valPermiteDescontoPecas = valPermiteDescontoPecas;
    }

    /**
     * Returns valPermiteDescontoServicos, paired with setValPermiteDescontoServicos.
     */
    public Double getValBaseCalcServicos() {
        return valPermiteDescontoServicos;
    }

    public void setValPermiteDescontoServicos(Double valPermiteDescontoServicos) {
        this.valPermiteDescontoServicos = valPermiteDescontoServicos;
    }

    public String getCodTransacao() {
        return codTransacao;
    }

    public void setCodTransacao(String codTransacao) {
        this.codTransacao = codTransacao;
    }

    public String getDescrClienteNf() {
        return descrClienteNf;
    }

    public void setDescrClienteNf(String descrClienteNf) {
        this.descrClienteNf = descrClienteNf;
    }

    public String getDescrClienteFaturamento() {
        return descrClienteFaturamento;
    }

    public void setDescrClienteFaturamento(String descrClienteFaturamento) {
        this.descrClienteFaturamento = descrClienteFaturamento;
    }

    public boolean isFranquiaChecked() {
        return franquiaChecked;
    }

    public void setFranquiaChecked(boolean franquiaChecked) {
        this.franquiaChecked = franquiaChecked;
    }

    public boolean isFranquiaEnabled() {
        return franquiaEnabled;
    }

    public void setFranquiaEnabled(boolean franquiaEnabled) {
        this.franquiaEnabled = franquiaEnabled;
    }

    /**
     * Includes totalItens and valorMaximoFormaPagamento, which toJson omits; the lists print
     * through their elements' toString.
     */
    @Override
    public String toString() {
        return "ServicoOs [formasPagamento=" + formasPagamento + ", itens=" + itens + ", valIcmsRetido=" + valIcmsRetido
                + ", valTotal=" + valTotal + ", valTotalPecas=" + valTotalPecas + ", valTotalServicos="
                + valTotalServicos + ", valDescPecas=" + valDescPecas + ", valInssRetido=" + valInssRetido
                + ", valDescServ=" + valDescServ + ", perDescServ=" + perDescServ + ", valPCC=" + valPCC + ", valIr="
                + valIr + ", valIpi=" + valIpi + ", valIssRetido=" + valIssRetido + ", valAdicional=" + valAdicional
                + ", valIcmsComDesconto=" + valIcmsComDesconto + ", valFranquia=" + valFranquia + ", perDescPecas="
                + perDescPecas + ", valPisCofins=" + valPisCofins + ", tipoServico=" + tipoServico + ", clienteNf="
                + clienteNf + ", clienteFaturamento=" + clienteFaturamento + ", totalItens=" + totalItens
                + ", valorMaximoFormaPagamento=" + valorMaximoFormaPagamento + ", valPermiteDescontoPecas=" + valPermiteDescontoPecas + ", valPermiteDescontoServicos=" + valPermiteDescontoServicos
                + ", codTransacao=" + codTransacao + ", descrClienteNf=" + descrClienteNf + ", descrClienteFaturamento="
                + descrClienteFaturamento + ", franquiaChecked=" + franquiaChecked + ", franquiaEnabled="
                + franquiaEnabled + "]";
    }

    /**
     * Single source of JSON names for both the constructor and toJson, so renaming a value here
     * changes the input and output formats together.
     */
    private static class ServicoOsKeys {
        public static final String FORMAS_PAGAMENTO = "FormasPagamento";
        public static final String ITENS = "Itens";
        public static final String VAL_ICMS_RETIDO = "ValIcmsRetido";
        public static final String VAL_TOTAL = "ValTotal";
        public static final String VAL_TOTAL_PECAS = "ValTotalPecas";
        public static final String VAL_TOTAL_SERVICOS = "ValTotalServicos";
        public static final String VAL_DESC_PECAS = "ValDescPecas";
        public static final String VAL_INSS_RETIDO = "ValInssRetido";
        public static final String VAL_DESC_SERV = "ValDescServ";
        public static final String PER_DESC_SERV = "PerDescServ";
        public static final String VAL_PCC = "ValPCC";
        /**
         * JSON name is ValIR with both letters in capitals, unlike the mixed case of the other tax
         * names.
         */
        public static final String VAL_IR = "ValIR";
        public static final String VAL_IPI = "ValIpi";
        public static final String VAL_ISS_RETIDO = "ValIssRetido";
        public static final String CLIENTE_FATURAMENTO = "ClienteFaturamento";
        public static final String CLIENTE_NF = "ClienteNf";
        public static final String VAL_ADICIONAL = "ValAdicional";
        public static final String VAL_ICMS_COM_DESCONTO = "ValIcmsComDesconto";
        public static final String VAL_FRANQUIA = "ValFranquia";
        public static final String PER_DESC_PECAS = "PerDescPecas";
        /**
         * Constant is spelled CONFINS, while the JSON name it holds is ValPisCofins.
         */
        public static final String VAL_PIS_CONFINS = "ValPisCofins";
        public static final String TIPO_SERVICO = "TipoServico";
        public static final String VAL_PERMITE_DESCONTO_PECAS = "ValPermiteDescontoPecas";
        public static final String VAL_PERMITE_DESCONTO_SERVICOS = "ValPermiteDescontoServicos";
        public static final String COD_TRANSACAO = "CodTransacao";
        /**
         * The name here differs from the constant: the NF description travels as
         * DescrClienteEmissao.
         */
        public static final String DESCR_CLIENTE_NF = "DescrClienteEmissao";
        public static final String DESCR_CLIENTE_FATURAMENTO = "DescrClienteFaturamento";
        public static final String FRANQUIA_CHECKED = "FranquiaChecked";
        public static final String FRANQUIA_ENABLED = "FranquiaEnabled";
    }
}
