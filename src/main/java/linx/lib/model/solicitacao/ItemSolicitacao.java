/*
 * Models one item whose tipoItem marks it as a part, a service or a vehicle model, keeping its
 * unit price, quantity and total as text. It is built from domain objects (Peca, Servico,
 * ModeloVeiculo, PecasKit, ServicosKit), from explicit values, from a JSON object or from an
 * Android Parcel. Both JSON constructors require the same six keys and fill the optional fields in
 * their own ways, and toJson writes back a partly different set of keys. writeToParcel and the
 * Parcel constructor copy every field in one fixed order. An item can hold another item as its
 * alternative part, and JSON, Parcel and toString all handle that nesting recursively.
 */
package linx.lib.model.solicitacao;

import android.os.Parcel;
import android.os.Parcelable;

import br.linx.dmscore.model.solicitacao.PecasKit;
import br.linx.dmscore.model.solicitacao.ServicosKit;

import java.text.DecimalFormat;

import linx.lib.model.oficina.veiculo.ModeloVeiculo;
import linx.lib.model.pecas.Peca;

import org.json.JSONException;
import org.json.JSONObject;

public class ItemSolicitacao implements Parcelable {

    /**
     * Definições das chaves necessárias para a solicitação.
     */
    private static class ItemSolicitacaoKeys {
        // ========================================================================
        // -> Definições das constantes.
        // ========================================================================
        public static final String CODIGO_ITEM               = "CodigoItem";
        public static final String DESCRICAO_ITEM            = "DescricaoItem";
        public static final String TIPO_ITEM                 = "TipoItem";
        public static final String VALOR_UNITARIO            = "ValorUnitario";
        public static final String QUANTIDADE_ITEM           = "QuantidadeItem";
        public static final String TOTAL_ITEM                = "TotalItem";
        public static final String CODIGO_PACOTE             = "CodigoPacote";
        public static final String CHECKED                   = "Checked";
        /**
         * The ppso flag is written under this key by toJson, but neither JSON constructor reads
         * this key.
         */
        public static final String PPSO                      = "CodigoTipoPublico";
        public static final String SITUACAO                  = "Situacao";
        public static final String NRO_LANCAMENTO            = "NroLancamento";
        public static final String USO_ALTERNATIVA           = "UsoAlternativa";
        public static final String PECA_ALTERNATIVA          = "PecaAlternativa";
        public static final String CODIGO_PECA_PUBLICO       = "CodigoPecaPublico";
        public static final String CODIGO_SERVICO_PUBLICO    = "CodigoServicoPublico";
        /**
         * Read only by the single-argument JSON constructor, where its value replaces the quantity
         * taken from QuantidadeItem.
         */
        public static final String QUANTIDADE_ITEM_DISPONIVEL= "QtdDisponivel";
    }

    /**
     * Leaves tipoItem and every String null. toJson and writeToParcel both call tipoItem.type(),
     * so a type must be set before either one runs.
     */
    public ItemSolicitacao() {

    }



    // -------------------------------------------------------------------------------------------
    // -> Construtor com os parâmetros (no caso, campos da classe).
    // -------------------------------------------------------------------------------------------

    public ItemSolicitacao (String codigoItem, String descricaoItem, String tipoItem,
                            String codigoPacote, String valorUnitario, String quantidadeItem, String totalItem) {
        this.codigoItem = codigoItem;
        this.descricaoItem = descricaoItem;
        // tipoItem is converted from its text form by TipoItem.fromString. The numeric strings are
        // stored as given, without parsing.
        this.tipoItem = TipoItem.fromString(tipoItem);
        this.codigoPacote = codigoPacote;
        this.valorUnitario = valorUnitario;
        this.quantidadeItem = quantidadeItem;
        this.totalItem = totalItem;
    }

    /**
     * The quantity comes from Double.toString, so a quantity of 3 becomes "3.0". The same text is
     * also stored as quantidadeItemOriginal. totalItem stays null, but getTotalItem does not read
     * it.
     */
    public ItemSolicitacao(Peca peca) {
        this.codigoItem = peca.getCodigoPeca();
        this.descricaoItem = peca.getDescricao();
        this.valorUnitario = peca.getValorUnitario();
        this.quantidadeItem = Double.toString(peca.getQuantidade());
        this.quantidadeItemOriginal = Double.toString(peca.getQuantidade());
        this.tipoItem = TipoItem.PECA;
        this.codigoPecaPublico = peca.getCodigoPecaPublico();

    }
    public ItemSolicitacao (Servico servico) {
        this.codigoItem     = servico.getCodigoServico();
        this.descricaoItem  = servico.getDescricao();
        this.valorUnitario  = servico.getValorUnitario();
        this.tipoItem       = TipoItem.SERVICO;
        this.quantidadeItem = String.valueOf(servico.getQuantidadeItem());
        this.codigoServicoPublico = servico.getCodigoServicoPublico();
    }
    /**
     * Only the code, description and type are set. valorUnitario and quantidadeItem stay null, so
     * getTotalItem returns "0.0" for such an item.
     */
    public ItemSolicitacao(ModeloVeiculo modeloVeiculo){
        this.codigoItem= modeloVeiculo.getCodigoModelo();
        this.descricaoItem = modeloVeiculo.getDescricao();
        this.tipoItem = TipoItem.MODELO_VEICULO;
    }

    public ItemSolicitacao (String codigoItem, String descricaoItem, String tipoItem,
                            String codigoPacote, String valorUnitario, String quantidadeItem,
                            String totalItem, boolean ppso) {
        this.codigoPacote = codigoPacote;
        this.codigoItem = codigoItem;
        this.descricaoItem = descricaoItem;
        this.tipoItem = TipoItem.fromString(tipoItem);
        this.codigoPacote = codigoPacote;
        this.valorUnitario = valorUnitario;
        this.quantidadeItem = quantidadeItem;
        this.totalItem = totalItem;
        this.ppso = ppso;
    }

    /**
     * pecaAlternativa is stored by reference, so later changes to the item passed in also show
     * through this one.
     */
    public ItemSolicitacao (String codigoItem, String descricaoItem, String tipoItem,
                            String codigoPacote, String valorUnitario, String quantidadeItem,
                            String totalItem, boolean ppso, ItemSolicitacao pecaAlternativa,
                            String codigoPecaPublico) {
        this.codigoPacote = codigoPacote;
        this.codigoItem = codigoItem;
        this.descricaoItem = descricaoItem;
        this.tipoItem = TipoItem.fromString(tipoItem);
        this.codigoPacote = codigoPacote;
        this.valorUnitario = valorUnitario;
        this.quantidadeItem = quantidadeItem;
        this.totalItem = totalItem;
        this.ppso = ppso;
        this.pecaAlternativa = pecaAlternativa;
        this.codigoPecaPublico = codigoPecaPublico;
    }

    public ItemSolicitacao (String codigoItem, String descricaoItem, String tipoItem,
                            String codigoPacote, String valorUnitario, String quantidadeItem,
                            String totalItem, boolean ppso, int situacao) {
        this.codigoPacote = codigoPacote;
        this.codigoItem = codigoItem;
        this.descricaoItem = descricaoItem;
        this.tipoItem = TipoItem.fromString(tipoItem);
        this.codigoPacote = codigoPacote;
        this.valorUnitario = valorUnitario;
        this.quantidadeItem = quantidadeItem;
        this.totalItem = totalItem;
        this.ppso = ppso;
        this.situacao = situacao;
    }

    public ItemSolicitacao (String codigoItem, String descricaoItem, String tipoItem,
                            String codigoPacote, String valorUnitario, String quantidadeItem,
                            String totalItem, boolean ppso, int situacao, boolean usoAlternativa) {
        this.codigoPacote = codigoPacote;
        this.codigoItem = codigoItem;
        this.descricaoItem = descricaoItem;
        this.tipoItem = TipoItem.fromString(tipoItem);
        this.codigoPacote = codigoPacote;
        this.valorUnitario = valorUnitario;
        this.quantidadeItem = quantidadeItem;
        this.totalItem = totalItem;
        this.ppso = ppso;
        this.situacao = situacao;
        this.usoAlternativa = usoAlternativa;
    }

    /**
     * Numeric kit values are turned into text with toString, so each of those getters must return
     * a non-null object. totalItem takes the kit's own total instead of a computed one.
     */
    public ItemSolicitacao (PecasKit pecasKit){
        this.codigoItem     = pecasKit.getItemEstoque().toString();
        this.codigoPecaPublico = pecasKit.getItemEstoquePublico();
        this.descricaoItem  = pecasKit.getDescricao();
        this.tipoItem       = TipoItem.PECA;
        this.valorUnitario  = pecasKit.getValorUnitario().toString();
        this.quantidadeItem = pecasKit.getQuantidade().toString();
        this.totalItem      = pecasKit.getValorTotal().toString();
    }

    /**
     * The quantity comes from the service's time unit through String.valueOf. No public service
     * code is set here, so codigoServicoPublico stays null.
     */
    public ItemSolicitacao (ServicosKit servicosKit){
        this.codigoItem     = servicosKit.getServico().toString();
        this.descricaoItem  = servicosKit.getDescricao();
        this.valorUnitario  = servicosKit.getValorUnitario().toString();
        this.tipoItem       = TipoItem.SERVICO;
        this.totalItem      = servicosKit.getValorTotal().toString();
        this.quantidadeItem = String.valueOf(servicosKit.getUnidadeTempo());
    }

    /**
     * Takes every field except quantidadeItemOriginal as an argument, with the type passed as a
     * TipoItem rather than as text.
     */
    public ItemSolicitacao(String codigoItem, String descricaoItem, TipoItem tipoItem, String valorUnitario, String quantidadeItem, String totalItem, String codigoPacote, boolean checked, boolean ppso, int situacao, int nroLancamento, boolean usoAlternativa, ItemSolicitacao pecaAlternativa, String codigoPecaPublico, String codigoServicoPublico) {
        this.codigoItem = codigoItem;
        this.descricaoItem = descricaoItem;
        this.tipoItem = tipoItem;
        this.valorUnitario = valorUnitario;
        this.quantidadeItem = quantidadeItem;
        this.totalItem = totalItem;
        this.codigoPacote = codigoPacote;
        this.checked = checked;
        this.ppso = ppso;
        this.situacao = situacao;
        this.nroLancamento = nroLancamento;
        this.usoAlternativa = usoAlternativa;
        this.pecaAlternativa = pecaAlternativa;
        this.codigoPecaPublico = codigoPecaPublico;
        this.codigoServicoPublico = codigoServicoPublico;
    }

    // -------------------------------------------------------------------------------------------
    // -> Construtores.
    // -------------------------------------------------------------------------------------------

    public ItemSolicitacao (JSONObject json) throws JSONException {
        // CodigoPacote is read here and read again further down, where a missing key sets "". The
        // later read decides the final value.
        if (json.has(ItemSolicitacaoKeys.CODIGO_PACOTE)) {
            this.setCodigoPacote(json.getString(ItemSolicitacaoKeys.CODIGO_PACOTE));
        }

        // Each required key is checked before it is read, so an input missing any of the six
        // throws JSONException with that key's name in the message.
        if (!json.has(ItemSolicitacaoKeys.CODIGO_ITEM)) {
            throw new JSONException("Missing key: \"" + ItemSolicitacaoKeys.CODIGO_ITEM + "\".");
        }

        this.setCodigoItem(json.getString(ItemSolicitacaoKeys.CODIGO_ITEM));

        if (!json.has(ItemSolicitacaoKeys.DESCRICAO_ITEM)) {
            throw new JSONException("Missing key: \"" + ItemSolicitacaoKeys.DESCRICAO_ITEM + "\".");
        }

        this.setDescricaoItem(json.getString(ItemSolicitacaoKeys.DESCRICAO_ITEM));

        if (!json.has(ItemSolicitacaoKeys.TIPO_ITEM)) {
            throw new JSONException("Missing key: \"" + ItemSolicitacaoKeys.TIPO_ITEM + "\".");
        }

        this.setTipoItem(json.getString(ItemSolicitacaoKeys.TIPO_ITEM));

        if (!json.has(ItemSolicitacaoKeys.VALOR_UNITARIO)) {
            throw new JSONException("Missing key: \"" + ItemSolicitacaoKeys.VALOR_UNITARIO + "\".");
        }

        this.setValorUnitario(json.getString(ItemSolicitacaoKeys.VALOR_UNITARIO));

        if (!json.has(ItemSolicitacaoKeys.QUANTIDADE_ITEM)) {
            throw new JSONException("Missing key: \"" + ItemSolicitacaoKeys.QUANTIDADE_ITEM + "\".");
        }

        this.setQuantidadeItem(json.getString(ItemSolicitacaoKeys.QUANTIDADE_ITEM));

        // When present, QtdDisponivel overwrites the quantity just read. For example,
        // QuantidadeItem "5" with QtdDisponivel "3" leaves quantidadeItem at "3". QuantidadeItem
        // is still required even when QtdDisponivel is present.
        if (json.has(ItemSolicitacaoKeys.QUANTIDADE_ITEM_DISPONIVEL)) {
            this.setQuantidadeItem(json.getString(ItemSolicitacaoKeys.QUANTIDADE_ITEM_DISPONIVEL));
        }

        if (!json.has(ItemSolicitacaoKeys.TOTAL_ITEM)) {
            throw new JSONException("Missing key: \"" + ItemSolicitacaoKeys.TOTAL_ITEM + "\".");
        }

        this.setTotalItem(json.getString(ItemSolicitacaoKeys.TOTAL_ITEM));

        // Optional keys get fixed defaults: nroLancamento 0, codigoPacote "", situacao 2,
        // usoAlternativa false and "" for both public codes. None of these fields is left null
        // after this constructor.
        if (json.has(ItemSolicitacaoKeys.NRO_LANCAMENTO)) {
            this.setNroLancamento(json.getInt(ItemSolicitacaoKeys.NRO_LANCAMENTO));
        } else {
            this.setNroLancamento(0);
        }

        if (json.has(ItemSolicitacaoKeys.CODIGO_PACOTE)) {
            this.setCodigoPacote(json.getString(ItemSolicitacaoKeys.CODIGO_PACOTE));
        } else {
            this.setCodigoPacote("");
        }


        if (json.has(ItemSolicitacaoKeys.SITUACAO)) {
            this.setSituacao(json.getInt(ItemSolicitacaoKeys.SITUACAO));
        } else {
            this.setSituacao(2);
        }

        // Dados referentes a peça alternativa
        if (json.has(ItemSolicitacaoKeys.USO_ALTERNATIVA)) {
            this.setUsoAlternativa(json.getBoolean(ItemSolicitacaoKeys.USO_ALTERNATIVA));
        } else {
            this.setUsoAlternativa(false);
        }

        // optJSONObject gives null for a JSON null or a non-object value, so those cases also
        // leave no alternative. A nested object runs through this same constructor, so it must
        // carry the six required keys or the whole parse fails.
        if (!json.has(ItemSolicitacaoKeys.PECA_ALTERNATIVA)
                || json.optJSONObject(ItemSolicitacaoKeys.PECA_ALTERNATIVA) == null) {
            this.setPecaAlternativa(null);
        } else {
            this.setPecaAlternativa(new ItemSolicitacao(json.optJSONObject(ItemSolicitacaoKeys.PECA_ALTERNATIVA)));
        }

        if (json.has(ItemSolicitacaoKeys.CODIGO_PECA_PUBLICO)) {
            this.setCodigoPecaPublico(json.getString(ItemSolicitacaoKeys.CODIGO_PECA_PUBLICO));
        } else {
            this.setCodigoPecaPublico("");
        }

        if (json.has(ItemSolicitacaoKeys.CODIGO_SERVICO_PUBLICO)) {
            this.setCodigoServicoPublico(json.getString(ItemSolicitacaoKeys.CODIGO_SERVICO_PUBLICO));
        } else {
            this.setCodigoServicoPublico("");
        }

        // Neither flag is taken from the JSON, so both end false whatever keys the input holds.
        this.setChecked(false); // O valor padrão dessa variável é 'false'.
        this.setPpso(false);    // O valor padrão da variável PPSO é 'false'.
    }

    /**
     * Applies the same six required-key checks as the single-argument constructor, but the package
     * code and ppso come from the caller. NroLancamento, QtdDisponivel and both public codes are
     * not read, which leaves nroLancamento at 0 and the public codes null.
     */
    public ItemSolicitacao (JSONObject json, String codigoPacote, boolean ppso) throws JSONException {
        if (json.has(ItemSolicitacaoKeys.CODIGO_PACOTE)) {
            this.setCodigoPacote(json.getString(ItemSolicitacaoKeys.CODIGO_PACOTE));
        }

        if (!json.has(ItemSolicitacaoKeys.CODIGO_ITEM)) {
            throw new JSONException("Missing key: \"" + ItemSolicitacaoKeys.CODIGO_ITEM + "\".");
        }

        this.setCodigoItem(json.getString(ItemSolicitacaoKeys.CODIGO_ITEM));

        if (!json.has(ItemSolicitacaoKeys.DESCRICAO_ITEM)) {
            throw new JSONException("Missing key: \"" + ItemSolicitacaoKeys.DESCRICAO_ITEM + "\".");
        }

        this.setDescricaoItem(json.getString(ItemSolicitacaoKeys.DESCRICAO_ITEM));

        if (!json.has(ItemSolicitacaoKeys.TIPO_ITEM)) {
            throw new JSONException("Missing key: \"" + ItemSolicitacaoKeys.TIPO_ITEM + "\".");
        }

        this.setTipoItem(json.getString(ItemSolicitacaoKeys.TIPO_ITEM));

        if (!json.has(ItemSolicitacaoKeys.VALOR_UNITARIO)) {
            throw new JSONException("Missing key: \"" + ItemSolicitacaoKeys.VALOR_UNITARIO + "\".");
        }

        this.setValorUnitario(json.getString(ItemSolicitacaoKeys.VALOR_UNITARIO));

        if (!json.has(ItemSolicitacaoKeys.QUANTIDADE_ITEM)) {
            throw new JSONException("Missing key: \"" + ItemSolicitacaoKeys.QUANTIDADE_ITEM + "\".");
        }

        this.setQuantidadeItem(json.getString(ItemSolicitacaoKeys.QUANTIDADE_ITEM));

        if (!json.has(ItemSolicitacaoKeys.TOTAL_ITEM)) {
            throw new JSONException("Missing key: \"" + ItemSolicitacaoKeys.TOTAL_ITEM + "\".");
        }

        this.setTotalItem(json.getString(ItemSolicitacaoKeys.TOTAL_ITEM));

        if (json.has(ItemSolicitacaoKeys.SITUACAO)) {
            this.setSituacao(json.getInt(ItemSolicitacaoKeys.SITUACAO));
        } else {
            this.setSituacao(2);
        }

        // Dados referentes a peça alternativa
        if (json.has(ItemSolicitacaoKeys.USO_ALTERNATIVA)) {
            this.setUsoAlternativa(json.getBoolean(ItemSolicitacaoKeys.USO_ALTERNATIVA));
        } else {
            this.setUsoAlternativa(false);
        }

        if (!json.has(ItemSolicitacaoKeys.PECA_ALTERNATIVA)
                || json.optJSONObject(ItemSolicitacaoKeys.PECA_ALTERNATIVA) == null) {
            this.setPecaAlternativa(null);
        } else {
            // The nested alternative goes through the single-argument constructor, so it gets that
            // constructor's defaults, not this call's codigoPacote or ppso.
            this.setPecaAlternativa(new ItemSolicitacao(json.optJSONObject(ItemSolicitacaoKeys.PECA_ALTERNATIVA)));
        }

        // This is set last, so the caller's package code wins over any CodigoPacote read at the
        // top of this constructor.
        this.setCodigoPacote(codigoPacote);
        this.setChecked(false);     // O valor padrão dessa variável é 'false'.
        this.setPpso(ppso);
    }

    // -------------------------------------------------------------------------------------------
    // -> Atributos.
    // -------------------------------------------------------------------------------------------

    public String codigoItem;
    public String descricaoItem;
    public TipoItem tipoItem;
    public String valorUnitario;
    public String quantidadeItem;
    /**
     * Filled only by the Peca constructor, setQuantidadeItemOriginal and the Parcel constructor.
     * It is neither read from nor written to JSON.
     */
    public String quantidadeItemOriginal;
    public String totalItem;
    public String codigoPacote;
    /**
     * The only private field. It is reached through isChecked and setChecked and is not written by
     * toJson.
     */
    private boolean checked;
    public boolean ppso;
    /**
     * Ends as 2 when a JSON constructor finds no Situacao key, and stays 0 after constructors that
     * do not set it.
     */
    public int situacao;
    public int nroLancamento;
    public boolean usoAlternativa;      // indica que a alternativa foi utilizada
    public ItemSolicitacao pecaAlternativa; // guarda a peça alternativa a ser substituída
    public String codigoPecaPublico;
    public String codigoServicoPublico;

    // Metodos Get
    public String getCodigoItem() {
        return codigoItem;
    }
    public String getDescricaoItem() {
        return descricaoItem;
    }
    public TipoItem getTipoItem() {
        return tipoItem;
    }
    public String getValorUnitario() {
        return valorUnitario;
    }
    public String getQuantidadeItem() {
        return quantidadeItem;
    }
    /**
     * Does not read the totalItem field. It multiplies the quantity by the unit price after
     * turning commas into dots, so "2,5" and "10,00" give "25.0". A null or empty quantity gives
     * "0.0", and a null or empty price counts as 0. Text that still fails to parse throws
     * NumberFormatException.
     */
    public String getTotalItem() {
        DecimalFormat df =  new  DecimalFormat( ".##" );
        Double totalValorFormatado = 0.0;
        Double quantidade = 0.0;
        Double valorUnitario = 0.0;
        if(quantidadeItem != null && !quantidadeItem.equals("")){
            quantidade = Double.parseDouble(this.quantidadeItem.replaceAll(",","."));
            if(this.valorUnitario != null && !this.valorUnitario.equals("")){
                valorUnitario = Double.parseDouble(this.valorUnitario.trim().replace(",","."));
            }
            totalValorFormatado  = quantidade * valorUnitario;
        }
        df.format(totalValorFormatado);
        return totalValorFormatado.toString();
    }
    public String getCodigoPacote() { return codigoPacote; }
    public boolean isChecked() { return checked; }
    public boolean isPpso() { return ppso; }
    public int getSituacao() { return situacao; }
    public int getNroLancamento() { return nroLancamento; }
    public boolean getUsoAlternativa() { return this.usoAlternativa; }
    public ItemSolicitacao getPecaAlternativa() { return this.pecaAlternativa; }
    public String getCodigoPecaPublico() { return codigoPecaPublico; }
    public String getCodigoServicoPublico(){ return codigoServicoPublico; }
    public String getQuantidadeItemOriginal(){return quantidadeItemOriginal;}

    //Metodos Set
    public void setCodigoItem(String codigoItem) {
        this.codigoItem = codigoItem;
    }
    public void setDescricaoItem(String descricaoItem) {
        this.descricaoItem = descricaoItem;
    }
    /**
     * Stores the parsed TipoItem. Its text form is rebuilt with type() whenever the item is
     * written to JSON or to a Parcel.
     */
    public void setTipoItem(String tipoItem) {
        this.tipoItem = TipoItem.fromString(tipoItem);
    }
    public void setValorUnitario(String valorUnitario) {
        this.valorUnitario = valorUnitario;
    }
    /**
     * Changing the quantity also changes what getTotalItem returns, because that total is derived
     * from quantidadeItem and valorUnitario.
     */
    public void setQuantidadeItem(String quantidadeItem) {
        this.quantidadeItem = quantidadeItem;
    }
    public void setQuantidadeItemOriginal(String quantidadeItem) {this.quantidadeItemOriginal = quantidadeItem;}
    public void setTotalItem(String totalItem) {
        this.totalItem = totalItem;
    }
    public void setCodigoPacote(String codigoPacote) {
        this.codigoPacote = codigoPacote;
    }
    public void setChecked (boolean checked) {
        this.checked = checked;
    }
    public void setPpso (boolean ppso) {
        this.ppso = ppso;
    }
    public void setSituacao(int situacao) {
        this.situacao = situacao;
    }
    public void setNroLancamento(int nroLancamento) {
        this.nroLancamento = nroLancamento;
    }
    public void setUsoAlternativa(boolean usoAlternativa) {
        this.usoAlternativa = usoAlternativa;
    }
    public void setPecaAlternativa(ItemSolicitacao pecaAlternativa) {
        this.pecaAlternativa = pecaAlternativa;
    }
    public void setCodigoPecaPublico(String codigoPecaPublico) {
        this.codigoPecaPublico = codigoPecaPublico;
    }
    public void setCodigoServicoPublico(String codigoServicoPublico){
        this.codigoServicoPublico = codigoServicoPublico;
    }

    // -------------------------------------------------------------------------------------------
    // -> Métodos de conversão.
    // -------------------------------------------------------------------------------------------

    public JSONObject toJson () throws JSONException {
        JSONObject json = new JSONObject();

        json.put(ItemSolicitacaoKeys.CODIGO_ITEM, this.codigoItem);
        json.put(ItemSolicitacaoKeys.DESCRICAO_ITEM, this.descricaoItem);
        // Calls type() on tipoItem, so an item without a type cannot be serialized. The text
        // written here is what setTipoItem parses back.
        json.put(ItemSolicitacaoKeys.TIPO_ITEM, this.tipoItem.type());
        json.put(ItemSolicitacaoKeys.NRO_LANCAMENTO, this.nroLancamento);
        // Decimal commas become dots and a null value is written as "", so "10,50" is sent as
        // "10.50". The fields themselves are not changed.
        json.put(ItemSolicitacaoKeys.VALOR_UNITARIO, this.valorUnitario == null ? "" : String.valueOf(this.valorUnitario).replace(",", "."));
        json.put(ItemSolicitacaoKeys.QUANTIDADE_ITEM, this.quantidadeItem == null ? "" : String.valueOf(this.quantidadeItem).replace(",", "."));
        // Writes the stored totalItem, not the value getTotalItem computes, so the two can differ.
        json.put(ItemSolicitacaoKeys.TOTAL_ITEM, this.totalItem != null ? String.valueOf(this.totalItem).replace(",", ".") : "");
        json.put(ItemSolicitacaoKeys.SITUACAO, situacao);
        // Putting null removes the key under org.json, so with no alternative the PecaAlternativa
        // key is absent. Otherwise the nested item is serialized recursively.
        json.put(ItemSolicitacaoKeys.PECA_ALTERNATIVA, this.pecaAlternativa == null ? null : this.pecaAlternativa.toJson());
        json.put(ItemSolicitacaoKeys.PPSO, this.ppso);
        // Null public codes also leave their keys out. codigoPacote, checked, usoAlternativa and
        // quantidadeItemOriginal are not written by this method.
        json.put(ItemSolicitacaoKeys.CODIGO_PECA_PUBLICO, this.codigoPecaPublico);
        json.put(ItemSolicitacaoKeys.CODIGO_SERVICO_PUBLICO, this.codigoServicoPublico);

        return json;
    }

    /**
     * Android looks up this public static CREATOR field to rebuild items from a Parcel, including
     * the nested alternative restored by readParcelable.
     */
    public static final Creator<ItemSolicitacao> CREATOR = new Creator<ItemSolicitacao>() {

        @Override
        public ItemSolicitacao createFromParcel(Parcel source) {
            return new ItemSolicitacao(source);
        }

        @Override
        public ItemSolicitacao[] newArray(int size) {
            return new ItemSolicitacao[size];
        }

    };

    // ---------------------------------------------------------------------------------------
    // -> Método de conversão para Parcel.
    // ---------------------------------------------------------------------------------------

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in exactly the order the Parcel constructor reads them, so a new
        // field must go to the same position in both. codigoPacote is written twice and both reads
        // consume it. Every field is written even when codigoItem is null.
        dest.writeString(this.codigoPacote);
        dest.writeString(this.codigoItem);
        dest.writeInt(this.nroLancamento);
        dest.writeString(this.descricaoItem);
        dest.writeString(this.tipoItem.type());
        dest.writeString(this.codigoPacote);
        dest.writeString(this.valorUnitario);
        dest.writeString(this.quantidadeItem);
        dest.writeString(this.quantidadeItemOriginal);
        dest.writeString(this.totalItem);
        dest.writeInt(this.isChecked() ? 1 : 0);
        dest.writeInt(this.ppso ? 1 : 0);
        dest.writeInt(this.situacao);
        dest.writeInt(this.usoAlternativa ? 1 : 0);
        // writeParcelable writes a null marker for a missing alternative. Otherwise it writes the
        // class name and then calls the nested item's own writeToParcel, so a chain of
        // alternatives is written depth first.
        dest.writeParcelable(this.pecaAlternativa, flags);
        dest.writeString(this.codigoPecaPublico);
        dest.writeString(this.codigoServicoPublico);
    }

    // ---------------------------------------------------------------------------------------
    // -> Construtor para o Parcelable.
    // ---------------------------------------------------------------------------------------

    public ItemSolicitacao(Parcel source) {
        // This first package code is replaced by the sixth read, and both reads hold the same
        // written value.
        this.setCodigoPacote(source.readString());
        this.setCodigoItem(source.readString());
        this.setNroLancamento(source.readInt());
        this.setDescricaoItem(source.readString());
        this.setTipoItem(source.readString());
        this.setCodigoPacote(source.readString());
        this.setValorUnitario(source.readString());
        this.setQuantidadeItem(source.readString());
        this.setQuantidadeItemOriginal(source.readString());
        this.setTotalItem(source.readString());
        // Booleans travel as ints, and only a 1 reads back as true.
        this.setChecked(source.readInt() == 1 ? true : false);
        this.setPpso(source.readInt() == 1 ? true : false);
        this.setSituacao(source.readInt());
        this.setUsoAlternativa(source.readInt() == 1 ? true : false);
        // The class loader of ItemSolicitacao lets readParcelable find this class's CREATOR for
        // the nested item. The call returns null when a null was written.
        this.setPecaAlternativa((ItemSolicitacao) source.readParcelable(ItemSolicitacao.class.getClassLoader()));
        this.setCodigoPecaPublico(source.readString());
        this.setCodigoServicoPublico(source.readString());

    }

    // ---------------------------------------------------------------------------------------
    // -> Método de checagem.
    // ---------------------------------------------------------------------------------------

    @Override
    public String toString() {
        // pecaAlternativa is printed through its own toString, so a chain of alternatives appears
        // nested in the output.
        return "ItemSolicitacao [" +
                "codigoItem=" + codigoItem +
                ", descricaoItem=" + descricaoItem +
                ", tipoItem=" + tipoItem +
                ", valorUnitario=" + valorUnitario +
                ", quantidadeItem=" + quantidadeItem +
                ", quantidadeItemOriginal=" + quantidadeItemOriginal +
                ", totalItem=" + totalItem +
                ", codigoPacote=" + codigoPacote +
                ", checked=" + checked +
                ", ppso=" + ppso +
                ", situacao=" + situacao +
                ", nroLancamento=" + nroLancamento +
                ", usoAlternativa=" + usoAlternativa +
                ", pecaAlternativa=" + pecaAlternativa +
                ", codigoPecaPublico=" + codigoPecaPublico +
                ", codigoServicoPublico=" + codigoServicoPublico +
                "]";
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

}
