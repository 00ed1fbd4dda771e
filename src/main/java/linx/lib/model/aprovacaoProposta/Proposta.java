/*
 * Holds one proposal record as a model object: seventeen scalar fields (sixteen strings and one
 * integer count) plus four lists of child records: used vehicles, costs, other income and
 * expenses, and accessories. It is built from a JSONObject, turned back into one by toJsonObject,
 * and passed between Android components as a Parcelable. The JSON constructor and toJsonObject
 * share the key names in PropostaKeys, and each child element is handed to its own class's JSON
 * constructor or toJsonObject. The Parcel constructor must read values in exactly the order
 * writeToParcel writes them.
 */
package linx.lib.model.aprovacaoProposta;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import linx.lib.model.oficina.veiculo.VeiculoUsado;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * After any constructor all four lists are non-null. Only the List setters can later swap in a
 * list the caller owns.
 */
public class Proposta implements Parcelable {

    /**
     * Scalar fields stay null here, including the Integer count. Only the lists are created, so
     * the list-walking code in toJsonObject and writeToParcel can run on a fresh object.
     */
    public Proposta() {
        super();
        this.veiculosUsados = new ArrayList<VeiculoUsado>();
        this.custos = new ArrayList<Custo>();
        this.outrasReceitasDespesas = new ArrayList<OutraReceitaDespesa>();
        this.acessorios = new ArrayList<Acessorio>();
    }

    /**
     * Every key in PropostaKeys is required. The first missing one throws JSONException and no
     * object is produced. This constructor chains to this(), so each list field starts empty and
     * is replaced by its JSONArray setter below.
     */
    public Proposta(JSONObject json) throws JSONException, ParseException {
        this();

        /* Código Proposta: */
        if(json.has(PropostaKeys.CODIGO_PROPOSTA)) {
            setCodigoProposta(json.getString(PropostaKeys.CODIGO_PROPOSTA));
        } else {
            throw new JSONException("Missing key: \"" + PropostaKeys.CODIGO_PROPOSTA + "\".");
        }

        /* Modelo: */
        if (json.has(PropostaKeys.MODELO)){
            setModelo(json.getString(PropostaKeys.MODELO));
        } else {
            throw new JSONException("Missing key: \"" + PropostaKeys.MODELO + "\".");
        }

        /* Data/Hora: */
        if (json.has(PropostaKeys.DATA_HORA)){
            setDataHora(json.getString(PropostaKeys.DATA_HORA));
        } else {
            throw new JSONException("Missing key: \"" + PropostaKeys.DATA_HORA + "\".");
        }

        /* Filial: */
        if (json.has(PropostaKeys.FILIAL)){
            setFilial(json.getString(PropostaKeys.FILIAL));
        } else {
            throw new JSONException("Missing key: \"" + PropostaKeys.FILIAL + "\".");
        }

        /* Valor da Proposta: */
        if (json.has(PropostaKeys.VALOR_PROPOSTA)){
            setValorProposta(json.getString(PropostaKeys.VALOR_PROPOSTA));
        } else {
            throw new JSONException("Missing key: \"" + PropostaKeys.VALOR_PROPOSTA + "\".");
        }

        /* Custo Total: */
        if (json.has(PropostaKeys.CUSTO_TOTAL)){
            setCustoTotal(json.getString(PropostaKeys.CUSTO_TOTAL));
        } else {
            throw new JSONException("Missing key: \"" + PropostaKeys.CUSTO_TOTAL + "\".");
        }

        /* Margem Lucro: */
        if (json.has(PropostaKeys.MARGEM_LUCRO)){
            setMargemLucro(json.getString(PropostaKeys.MARGEM_LUCRO));
        } else {
            throw new JSONException("Missing key: \"" + PropostaKeys.MARGEM_LUCRO + "\".");
        }

        /* Lucro Liquido: */
        if (json.has(PropostaKeys.LUCRO_LIQUIDO)){
            setLucroLiquido(json.getString(PropostaKeys.LUCRO_LIQUIDO));
        } else {
            throw new JSONException("Missing key: \"" + PropostaKeys.LUCRO_LIQUIDO + "\".");
        }

        /* Ano/Fabricação/Modelo: */
        if (json.has(PropostaKeys.ANO_FABRICACAO_MODELO)){
            setAnoFabricacaoModelo(json.getString(PropostaKeys.ANO_FABRICACAO_MODELO));
        } else {
            throw new JSONException("Missing key: \"" + PropostaKeys.ANO_FABRICACAO_MODELO + "\".");
        }

        /* Quilometragem: */
        if (json.has(PropostaKeys.QUILOMETRAGEM)){
            setQuilometragem(json.getString(PropostaKeys.QUILOMETRAGEM));
        } else {
            throw new JSONException("Missing key: \"" + PropostaKeys.QUILOMETRAGEM + "\".");
        }

        /* Cor: */
        if (json.has(PropostaKeys.COR)){
            setCor(json.getString(PropostaKeys.COR));
        } else {
            throw new JSONException("Missing key: \"" + PropostaKeys.COR + "\".");
        }

        /* Combustivel: */
        if (json.has(PropostaKeys.COMBUSTIVEL)){
            setCombustivel(json.getString(PropostaKeys.COMBUSTIVEL));
        } else {
            throw new JSONException("Missing key: \"" + PropostaKeys.COMBUSTIVEL + "\".");
        }

        /* DiasEstoque: */
        if (json.has(PropostaKeys.DIAS_ESTOQUE)){
            setDiasEstoque(json.getString(PropostaKeys.DIAS_ESTOQUE));
        } else {
            throw new JSONException("Missing key: \"" + PropostaKeys.DIAS_ESTOQUE + "\".");
        }

        /* Nome do Consultor: */
        if (json.has(PropostaKeys.NOME_CONSULTOR)){
            setNomeConsultor(json.getString(PropostaKeys.NOME_CONSULTOR));
        } else {
            throw new JSONException("Missing key: \"" + PropostaKeys.NOME_CONSULTOR + "\".");
        }

        /* Nome do Cliente: */
        if (json.has(PropostaKeys.NOME_CLIENTE)){
            setNomeCliente(json.getString(PropostaKeys.NOME_CLIENTE));
        } else {
            throw new JSONException("Missing key: \"" + PropostaKeys.NOME_CLIENTE + "\".");
        }

        /* Quantidade de veiculos comprados: */
        if (json.has(PropostaKeys.QUANTIDADE_VEICULOS_COMPRADOS)){
            // getInt throws JSONException when the value cannot be read as an int, so a present
            // but non-numeric count fails just like a missing key.
            setQuantidadeVeiculosComprados(json.getInt(PropostaKeys.QUANTIDADE_VEICULOS_COMPRADOS));
        } else {
            throw new JSONException("Missing key: \"" + PropostaKeys.QUANTIDADE_VEICULOS_COMPRADOS + "\".");
        }

        /* Identificador do Veiculo: */
        if (json.has(PropostaKeys.IDENTIFICADOR_VEICULO)){
            setIdentificadorVeiculo(json.getString(PropostaKeys.IDENTIFICADOR_VEICULO));
        } else {
            throw new JSONException("Missing key: \"" + PropostaKeys.IDENTIFICADOR_VEICULO + "\".");
        }
        /* Lista de Veículo Usado: */
        if(json.has(PropostaKeys.VEICULOS_USADOS)) {
            // The key must exist, but optJSONArray returns null when its value is not an array
            // (for example JSON null). In that case the list keeps the empty ArrayList from this()
            // instead of failing.
            JSONArray veiculosUsados = json.optJSONArray(PropostaKeys.VEICULOS_USADOS);
            if(veiculosUsados != null) {
                // Calls the JSONArray overload, which rebuilds the list element by element. Any
                // JSONException or ParseException from a child constructor ends construction of
                // the whole proposal.
                this.setVeiculosUsados(veiculosUsados);
            }
        } else {
            throw new JSONException("Missing key: \"" + PropostaKeys.VEICULOS_USADOS + "\".");
        }
        /* Lista de Custo: */
        if(json.has(PropostaKeys.CUSTOS)) {
            JSONArray custos = json.optJSONArray(PropostaKeys.CUSTOS);
            if(custos != null) {
                this.setCustos(custos);
            }
        } else {
            throw new JSONException("Missing key: \"" + PropostaKeys.CUSTOS + "\".");
        }
        /* Lista de outras receitas e despesas: */
        if(json.has(PropostaKeys.OUTRAS_RECEITAS_DESPESAS)) {
            JSONArray outrasReceitasDespesas = json.optJSONArray(PropostaKeys.OUTRAS_RECEITAS_DESPESAS);
            if(outrasReceitasDespesas != null) {
                this.setOutrasReceitasDespesas(outrasReceitasDespesas);
            }
        } else {
            throw new JSONException("Missing key: \"" + PropostaKeys.OUTRAS_RECEITAS_DESPESAS + "\".");
        }
        /* Lista de acessórios: */
        if(json.has(PropostaKeys.ACESSORIOS)) {
            JSONArray acessorios = json.optJSONArray(PropostaKeys.ACESSORIOS);
            if(acessorios != null) {
                this.setAcessorios(acessorios);
            }
        } else {
            throw new JSONException("Missing key: \"" + PropostaKeys.ACESSORIOS + "\".");
        }
    }

    public String getCodigoProposta() {
        return codigoProposta;
    }

    public void setCodigoProposta(String codigoProposta) {
        this.codigoProposta = codigoProposta;
    }

    public String getModelo() {
        return modelo;
    }

    public void setModelo(String modelo) {
        this.modelo = modelo;
    }

    public String getDataHora() { return dataHora; }

    public void setDataHora(String dataHora) { this.dataHora = dataHora; }

    public String getFilial() {
        return filial;
    }

    public void setFilial(String filial) {
        this.filial = filial;
    }

    public String getValorProposta() {
        return valorProposta;
    }

    public void setValorProposta(String valorProposta) {
        this.valorProposta = valorProposta;
    }

    public String getCustoTotal() {
        return custoTotal;
    }

    public void setCustoTotal(String custoTotal) {
        this.custoTotal = custoTotal;
    }

    public String getMargemLucro() {
        return margemLucro;
    }

    public void setMargemLucro(String margemLucro) {
        this.margemLucro = margemLucro;
    }

    public String getLucroLiquido() {
        return lucroLiquido;
    }

    public void setLucroLiquido(String lucroLiquido) {
        this.lucroLiquido = lucroLiquido;
    }

    public String getAnoFabricacaoModelo() { return anoFabricacaoModelo; }

    public void setAnoFabricacaoModelo(String anoFabricacaoModelo) { this.anoFabricacaoModelo = anoFabricacaoModelo; }

    public String getQuilometragem() {
        return quilometragem;
    }

    public void setQuilometragem(String quilometragem) {
        this.quilometragem = quilometragem;
    }

    public String getCor() { return cor; }

    public void setCor(String cor) {
        this.cor = cor;
    }

    public String getCombustivel() { return combustivel; }

    public void setCombustivel(String combustivel) { this.combustivel = combustivel; }

    public String getDiasEstoque() {
        return diasEstoque;
    }

    public void setDiasEstoque(String diasEstoque) {
        this.diasEstoque = diasEstoque;
    }

    public String getNomeConsultor() {
        return nomeConsultor;
    }

    public void setNomeConsultor(String nomeConsultor) {
        this.nomeConsultor = nomeConsultor;
    }

    public String getNomeCliente() {
        return nomeCliente;
    }

    public void setNomeCliente(String nomeCliente) {
        this.nomeCliente = nomeCliente;
    }

    /**
     * Null until a value is set. The JSON and Parcel constructors always set it, but the
     * no-argument constructor does not.
     */
    public Integer getQuantidadeVeiculosComprados() {
        return quantidadeVeiculosComprados;
    }

    public void setQuantidadeVeiculosComprados(Integer quantidadeVeiculosComprados) { this.quantidadeVeiculosComprados = quantidadeVeiculosComprados; }

    public String getIdentificadorVeiculo() {
        return identificadorVeiculo;
    }

    public void setIdentificadorVeiculo(String identificadorVeiculo) { this.identificadorVeiculo = identificadorVeiculo; }

    public List<VeiculoUsado> getVeiculosUsados() {
        return veiculosUsados;
    }

    /**
     * Stores the caller's list object itself, so later changes to that list through either
     * reference show on both sides. A literal null argument will not compile here, because it
     * matches both this overload and the JSONArray one.
     */
    public void setVeiculosUsados(List<VeiculoUsado> veiculosUsados) {
        this.veiculosUsados = veiculosUsados;
    }

    public List<Custo> getCustos() {
        return custos;
    }

    public void setCustos(List<Custo> custos) {
        this.custos = custos;
    }

    public List<OutraReceitaDespesa> getOutrasReceitasDespesas() { return outrasReceitasDespesas; }

    public void setOutrasReceitasDespesas(List<OutraReceitaDespesa> outrasReceitasDespesas) { this.outrasReceitasDespesas = outrasReceitasDespesas; }

    public List<Acessorio> getAcessorios() { return acessorios; }

    public void setAcessorios(List<Acessorio> acessorios) { this.acessorios = acessorios; }

    /**
     * Same setter name as the List overload but takes raw JSON. Each element is parsed into a
     * VeiculoUsado through its JSON constructor.
     */
    public void setVeiculosUsados(JSONArray array) throws JSONException, ParseException {
        int arrayLength = 0;
        // The field is replaced before the loop, so a second call replaces the list instead of
        // appending. If element 1 of a three-element array is not an object, the exception leaves
        // the field holding only element 0.
        this.veiculosUsados = new ArrayList<VeiculoUsado>();
        arrayLength = array.length();
        for(int i = 0; i < arrayLength; i++) {
            // getJSONObject throws JSONException when the element at i is not a JSON object. A
            // null array passed to this method fails at array.length() above, which is why the
            // JSON constructor checks for null first.
            this.veiculosUsados.add(new VeiculoUsado(array.getJSONObject(i)));
        }
    }

    public void setCustos(JSONArray array) throws JSONException, ParseException {
        int arrayLength = 0;
        // Same replace-then-fill pattern as setVeiculosUsados: a failure on element i leaves
        // elements 0 to i-1 in the new list.
        this.custos = new ArrayList<Custo>();
        arrayLength = array.length();
        for(int i = 0; i < arrayLength; i++) {
            this.custos.add(new Custo(array.getJSONObject(i)));
        }

    }

    public void setOutrasReceitasDespesas(JSONArray array) throws JSONException, ParseException {
        int arrayLength = 0;
        // Same replace-then-fill pattern. Each element is parsed by the OutraReceitaDespesa JSON
        // constructor.
        this.outrasReceitasDespesas = new ArrayList<OutraReceitaDespesa>();
        arrayLength = array.length();
        for(int i = 0; i < arrayLength; i++) {
            this.outrasReceitasDespesas.add(new OutraReceitaDespesa(array.getJSONObject(i)));
        }
    }

    public void setAcessorios(JSONArray array) throws JSONException, ParseException {
        int arrayLength = 0;
        // Same replace-then-fill pattern. Each element is parsed by the Acessorio JSON
        // constructor.
        this.acessorios = new ArrayList<Acessorio>();
        arrayLength = array.length();
        for(int i = 0; i < arrayLength; i++) {
            this.acessorios.add(new Acessorio(array.getJSONObject(i)));
        }
    }

    /**
     * Writes every field under the same keys the JSON constructor reads. The four lists are always
     * written, as empty arrays when they hold nothing. Each list element is put into its array as
     * its own toJsonObject, which its JSON constructor reads back.
     */
    public JSONObject toJsonObject() throws JSONException {
        JSONObject json = new JSONObject();
        JSONArray jsArrayVeiculosUsados = null;
        JSONArray jsArrayCustos = null;
        JSONArray jsArrayOutrasReceitasDespesas = null;
        JSONArray jsArrayAcessorios = null;

        // JSONObject.put with a null value leaves the key out. Because the JSON constructor
        // requires every key, output from an object with any null scalar field cannot be read back
        // by it.
        json.put(PropostaKeys.CODIGO_PROPOSTA, this.codigoProposta);
        json.put(PropostaKeys.MODELO, this.modelo);
        json.put(PropostaKeys.DATA_HORA, this.dataHora);
        json.put(PropostaKeys.FILIAL, this.filial);
        json.put(PropostaKeys.VALOR_PROPOSTA, this.valorProposta);
        json.put(PropostaKeys.CUSTO_TOTAL, this.custoTotal);
        json.put(PropostaKeys.MARGEM_LUCRO, this.margemLucro);
        json.put(PropostaKeys.LUCRO_LIQUIDO, this.lucroLiquido);
        json.put(PropostaKeys.ANO_FABRICACAO_MODELO, this.anoFabricacaoModelo);
        json.put(PropostaKeys.QUILOMETRAGEM, this.quilometragem);
        json.put(PropostaKeys.COR, this.cor);
        json.put(PropostaKeys.COMBUSTIVEL, this.combustivel);
        json.put(PropostaKeys.DIAS_ESTOQUE, this.diasEstoque);
        json.put(PropostaKeys.NOME_CONSULTOR, this.nomeConsultor);
        json.put(PropostaKeys.NOME_CLIENTE, this.nomeCliente);
        // The Integer is stored as a JSON number, and the JSON constructor reads it back with
        // getInt.
        json.put(PropostaKeys.QUANTIDADE_VEICULOS_COMPRADOS, this.quantidadeVeiculosComprados);
        json.put(PropostaKeys.IDENTIFICADOR_VEICULO, this.identificadorVeiculo);

        jsArrayVeiculosUsados = new JSONArray();
        // size() is called on the list field, so every list must be non-null here. The
        // constructors guarantee that, but the List setters accept whatever they are given.
        if(this.veiculosUsados.size() > 0) {
            for(int i = 0; i < this.veiculosUsados.size(); i++) {
                jsArrayVeiculosUsados.put(this.veiculosUsados.get(i).toJsonObject());
            }
        }
        json.put(PropostaKeys.VEICULOS_USADOS, jsArrayVeiculosUsados);

        jsArrayCustos = new JSONArray();
        if(this.custos.size() > 0) {
            for(int i = 0; i < this.custos.size(); i++) {
                jsArrayCustos.put(this.custos.get(i).toJsonObject());
            }
        }
        json.put(PropostaKeys.CUSTOS, jsArrayCustos);

        jsArrayOutrasReceitasDespesas = new JSONArray();
        if(this.outrasReceitasDespesas.size() > 0) {
            for(int i = 0; i < this.outrasReceitasDespesas.size(); i++) {
                jsArrayOutrasReceitasDespesas.put(this.outrasReceitasDespesas.get(i).toJsonObject());
            }
        }
        json.put(PropostaKeys.OUTRAS_RECEITAS_DESPESAS, jsArrayOutrasReceitasDespesas);

        jsArrayAcessorios = new JSONArray();
        if(this.acessorios.size() > 0) {
            for(int i = 0; i < this.acessorios.size(); i++) {
                jsArrayAcessorios.put(this.acessorios.get(i).toJsonObject());
            }
        }
        json.put(PropostaKeys.ACESSORIOS, jsArrayAcessorios);

        return json;
    }

    /**
     * Field-by-field mirror of writeToParcel: sixteen readString calls, one readInt and four
     * readTypedList calls, in the same order. Swapping two string reads would not throw; it would
     * silently put values into the wrong fields.
     */
    public Proposta(Parcel in) {
        this();
        setCodigoProposta(in.readString());
        setModelo(in.readString());
        setDataHora(in.readString());
        setFilial(in.readString());
        setValorProposta(in.readString());
        setCustoTotal(in.readString());
        setMargemLucro(in.readString());
        setLucroLiquido(in.readString());
        setAnoFabricacaoModelo(in.readString());
        setQuilometragem(in.readString());
        setCor(in.readString());
        setCombustivel(in.readString());
        setDiasEstoque(in.readString());
        setNomeConsultor(in.readString());
        setNomeCliente(in.readString());
        // Sits between the nomeCliente and identificadorVeiculo reads, matching writeInt's
        // position in writeToParcel. Moving either side breaks every read after it.
        setQuantidadeVeiculosComprados(in.readInt());
        setIdentificadorVeiculo(in.readString());
        // readTypedList fills the empty list that this() created, building each element with the
        // given CREATOR. The four lists must be read in the order they were written.
        in.readTypedList(veiculosUsados, VeiculoUsado.CREATOR);
        in.readTypedList(custos, Custo.CREATOR);
        in.readTypedList(outrasReceitasDespesas, OutraReceitaDespesa.CREATOR);
        in.readTypedList(acessorios, Acessorio.CREATOR);
    }

    @Override
    public int describeContents() {
        // Zero marks that no special objects, such as file descriptors, are carried in the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of the writes below is the wire format read back by the Parcel constructor.
        // Adding a field means adding it at the same position on both sides.
        dest.writeString(codigoProposta);
        dest.writeString(modelo);
        dest.writeString(dataHora);
        dest.writeString(filial);
        dest.writeString(valorProposta);
        dest.writeString(custoTotal);
        dest.writeString(margemLucro);
        dest.writeString(lucroLiquido);
        dest.writeString(anoFabricacaoModelo);
        dest.writeString(quilometragem);
        dest.writeString(cor);
        dest.writeString(combustivel);
        dest.writeString(diasEstoque);
        dest.writeString(nomeConsultor);
        dest.writeString(nomeCliente);
        // The Integer is unboxed to an int here, so the count must be set before parceling. The
        // JSON and Parcel constructors always set it.
        dest.writeInt(quantidadeVeiculosComprados);
        dest.writeString(identificadorVeiculo);
        // Each element is written through its own writeToParcel, so VeiculoUsado, Custo,
        // OutraReceitaDespesa and Acessorio must stay Parcelable with CREATOR fields.
        dest.writeTypedList(veiculosUsados);
        dest.writeTypedList(custos);
        dest.writeTypedList(outrasReceitasDespesas);
        dest.writeTypedList(acessorios);
    }

    /**
     * Android finds this field by the name CREATOR when unparceling a Proposta, including inside a
     * parent's readTypedList, so it must stay public, static and named this way.
     */
    public static final Parcelable.Creator<Proposta> CREATOR = new Parcelable.Creator<Proposta>() {

        @Override
        public Proposta createFromParcel(Parcel source) {

            // Delegates to the Parcel constructor, which consumes exactly the values writeToParcel
            // produced for one proposal.
            return new Proposta(source);
        }

        @Override
        public Proposta[] newArray(int size) {

            // Returns an array of nulls of the requested size; the framework fills it with
            // createFromParcel.
            return new Proposta[size];
        }
    };

    @Override
    public String toString() {
        // Joins the field values for logging. Lists are printed through ArrayList's toString,
        // which calls each element's toString, and null fields appear as the text null.
        return "Proposta [codigoProposta=" + codigoProposta + ", modelo=" + modelo + ", dataHora=" + dataHora
                + ", filial=" + filial + ", valorProposta=" + valorProposta
                + ", custoTotal=" + custoTotal
                + ", margemLucro=" + margemLucro
                + ", lucroLiquido=" + lucroLiquido
                + ", quilometragem=" + quilometragem
                + ", cor=" + cor
                + ", combustivel=" + combustivel
                + ", diasEstoque=" + diasEstoque
                + ", nomeConsultor=" + nomeConsultor
                + ", nomeCliente=" + nomeCliente
                + ", quantidadeVeiculosComprados=" + quantidadeVeiculosComprados
                + ", identificadorVeiculo =" + identificadorVeiculo
                + ", veiculosUsados=" + veiculosUsados
                + ", custos=" + custos
                + ", outrasReceitasDespesas=" + outrasReceitasDespesas
                + ", acessorios=" + acessorios
                + "]";
    }

    /**
     * Amounts, dates, mileage and stock days are kept as text exactly as received from JSON, so no
     * parsing or number formatting happens in this class.
     */
    private String codigoProposta;
    private String modelo;
    private String dataHora;
    private String filial;
    private String valorProposta;
    private String custoTotal;
    private String margemLucro;
    private String lucroLiquido;
    private String anoFabricacaoModelo;
    private String quilometragem;
    private String cor;
    private String combustivel;
    private String diasEstoque;
    private String nomeConsultor;
    private String nomeCliente;
    /**
     * Boxed so it can be null before being set; it is the only field parceled with writeInt
     * instead of writeString.
     */
    private Integer quantidadeVeiculosComprados;
    private String identificadorVeiculo;
    /**
     * Replaced wholesale by both setter overloads. It is never copied, so getters hand out the
     * live list.
     */
    private List<VeiculoUsado> veiculosUsados;
    private List<Custo> custos;
    private List<OutraReceitaDespesa> outrasReceitasDespesas;
    private List<Acessorio> acessorios;

    /**
     * Single source of the JSON key names for both the JSON constructor and toJsonObject. Renaming
     * a value changes the key used for reading and writing together.
     */
    private static class PropostaKeys {
        public static final String CODIGO_PROPOSTA = "CodigoProposta";
        public static final String MODELO = "Modelo";
        public static final String DATA_HORA = "DataHora";
        public static final String FILIAL = "Filial";
        public static final String VALOR_PROPOSTA = "ValorProposta";
        public static final String CUSTO_TOTAL = "CustoTotal";
        public static final String MARGEM_LUCRO = "MargemLucro";
        public static final String LUCRO_LIQUIDO = "LucroLiquido";
        public static final String ANO_FABRICACAO_MODELO = "AnoFabricacaoModelo";
        public static final String QUILOMETRAGEM = "Quilometragem";
        public static final String COR = "Cor";
        public static final String COMBUSTIVEL = "Combustivel";
        public static final String DIAS_ESTOQUE = "DiasEstoque";
        public static final String NOME_CONSULTOR = "NomeConsultor";
        public static final String NOME_CLIENTE = "NomeCliente";
        public static final String QUANTIDADE_VEICULOS_COMPRADOS = "QuantidadeVeiculosComprados";
        public static final String IDENTIFICADOR_VEICULO = "IdentificadorVeiculo";
        public static final String VEICULOS_USADOS = "VeiculosUsados";
        /**
         * The mix of public and private modifiers here changes nothing for Proposta, since an
         * enclosing class may read the private members of its nested class.
         */
        private static final String CUSTOS = "Custos";
        private static final String OUTRAS_RECEITAS_DESPESAS = "OutrasReceitasDespesas";
        private static final String ACESSORIOS = "Acessorios";
    }

}
