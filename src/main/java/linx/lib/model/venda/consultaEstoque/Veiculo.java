/*
 * Holds one stock vehicle record and converts it between three forms. A JSONObject is parsed by
 * the JSON constructor and rebuilt by toJsonObject. An Android Parcel is written by writeToParcel
 * and read back by the Parcel constructor. The record is also reached as plain fields through
 * getters and setters. Both JSON paths look keys up through the nested VeiculoKeys constants,
 * while the Parcel paths depend on reading values in exactly the order they were written. Photo
 * URIs in uriFotos are kept index-aligned with the photo strings in fotosVeiculo. equals and
 * hashCode cover every field, and they treat the cover photo so that null, the text "null" and an
 * empty string count as the same value.
 */
package linx.lib.model.venda.consultaEstoque;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Any field not supplied by the chosen constructor keeps its Java default: null for strings, lists
 * and URIs, 0 for numbers and false for disponivelReserva.
 */
public class Veiculo implements Parcelable {

    /**
     * JSON key names shared by the parsing constructor and toJsonObject, so both directions use
     * identical spelling; changing a value here changes the format both read and written.
     */
    private static class VeiculoKeys
    {
        private static final String CODIGO_VEICULO = "CodigoVeiculo";
        private static final String CHASSI = "Chassi";
        private static final String ANO_FABRICACAO = "AnoFabricacao";
        private static final String ANO_MODELO = "AnoModelo";
        private static final String CODIGO_MODELO = "CodigoModelo";
        private static final String DESCRICAO_MODELO = "DescricaoModelo";
        private static final String PRECO = "Preco";
        private static final String QUILOMETRAGEM = "Quilometragem";
        private static final String COR_EXTERNA = "CorExterna";
        private static final String CODIGO_FILIAL = "CodigoFilial";
        private static final String NOME_FILIAL = "NomeFilial";
        private static final String DIAS_ESTOQUE = "DiasEmEstoque";
        private static final String CODIGO_CATALOGO = "CodigoCatalogo";
        private static final String DESCRICAO_BANDEIRA = "DescricaoBandeira";
        private static final String DESCRICAO_FAMILIA = "DescricaoFamilia";
        private static final String DESCRICAO_COMBUSTIVEL = "DescricaoCombustivel";
        private static final String PLACA = "Placa";
        private static final String VAGA_ESTOQUE = "VagaEstoque";
        private static final String PEDIDO_FABRICA = "PedidoFabrica";
        private static final String NOVO_USADO = "NovoUsado";
        private static final String DESCRICAO_SITUACAO = "DescricaoSituacao";
        private static final String DESCRICAO_DISPONIBILIDADE = "DescricaoDisponibilidade";
        private static final String COR_DISPONIBILIDADE = "CorDisponibilidade";
        /**
         * These two keys carry JSON arrays of strings rather than single values; both directions
         * convert them element by element through a List<String>.
         */
        private static final String DESCRICOES_OPCIONAIS = "DescricoesOpcionais";
        private static final String FOTO_CAPA = "FotoCapa";
        private static final String FOTOS_VEICULO = "FotosVeiculo";
    }

    /**
     * Fields filled from the JSON or Parcel form; a key absent from the JSON leaves the matching
     * field at its default rather than failing.
     */
    private String codigoVeiculo;
    private String chassi;
    private int anoFabricacao;
    private int anoModelo;
    private String codigoModelo;
    private String descricaoModelo;
    /**
     * Held as a double; equals and hashCode compare its raw bit pattern instead of using ==.
     */
    private double preco;
    private int quilometragem;
    private String corExterna;
    private String codigoFilial;
    private String nomeFilial;
    private int diasEmEstoque;
    private String codigoCatalogo;
    private String descricaoBandeira;
    private String descricaoFamilia;
    private String descricaoCombustivel;
    private String placa;
    private String vagaEstoque;
    private String pedidoFabrica;
    private String novoUsado;
    private String descricaoSituacao;
    private String descricaoDisponibilidade;
    private String corDisponibilidade;
    private List<String> descricoesOpcionais;
    private String fotoCapa;
    /**
     * Photo references as plain strings; uriFotos keeps one slot per entry at the same index.
     */
    private List<String> fotosVeiculo;

    /**
     * Not part of the JSON form in either direction; it is set only through the setters or
     * restored from a Parcel as the int 1 or 0.
     */
    private boolean disponivelReserva = false;

    /**
     * Never read from JSON and never written to a Parcel, so it is null after either constructor,
     * yet equals and hashCode still include it.
     */
    private Uri uriCapa;
    /**
     * Entry i holds the URI for photo i, or a null placeholder until one is assigned; it stays
     * null when the JSON has no FotosVeiculo key.
     */
    private List<Uri> uriFotos;

    /**
     * Every key is optional and guarded by has, so a partial object parses and simply leaves the
     * missing fields at their defaults.
     */
    public Veiculo(JSONObject objeto) throws JSONException
    {
        // has only tests that the key exists, so a key holding a value the typed getter cannot
        // convert, such as text under AnoFabricacao, makes that getter throw JSONException and the
        // whole constructor fails.
        if (objeto.has(VeiculoKeys.CODIGO_VEICULO))
            setCodigoVeiculo(objeto.getString(VeiculoKeys.CODIGO_VEICULO));
        if (objeto.has(VeiculoKeys.CHASSI))
            setChassi(objeto.getString(VeiculoKeys.CHASSI));
        if (objeto.has(VeiculoKeys.ANO_FABRICACAO))
            setAnoFabricacao(objeto.getInt(VeiculoKeys.ANO_FABRICACAO));
        if (objeto.has(VeiculoKeys.ANO_MODELO))
            setAnoModelo(objeto.getInt(VeiculoKeys.ANO_MODELO));
        if (objeto.has(VeiculoKeys.CODIGO_MODELO))
            setCodigoModelo(objeto.getString(VeiculoKeys.CODIGO_MODELO));
        if (objeto.has(VeiculoKeys.DESCRICAO_MODELO))
            setDescricaoModelo(objeto.getString(VeiculoKeys.DESCRICAO_MODELO));
        if (objeto.has(VeiculoKeys.PRECO))
            setPreco(objeto.getDouble(VeiculoKeys.PRECO));
        if (objeto.has(VeiculoKeys.QUILOMETRAGEM))
            setQuilometragem(objeto.getInt(VeiculoKeys.QUILOMETRAGEM));
        if (objeto.has(VeiculoKeys.COR_EXTERNA))
            setCorExterna(objeto.getString(VeiculoKeys.COR_EXTERNA));
        if (objeto.has(VeiculoKeys.CODIGO_FILIAL))
            setCodigoFilial(objeto.getString(VeiculoKeys.CODIGO_FILIAL));
        if (objeto.has(VeiculoKeys.NOME_FILIAL))
            setNomeFilial(objeto.getString(VeiculoKeys.NOME_FILIAL));
        if (objeto.has(VeiculoKeys.DIAS_ESTOQUE))
            setDiasEmEstoque(objeto.getInt(VeiculoKeys.DIAS_ESTOQUE));
        if (objeto.has(VeiculoKeys.CODIGO_CATALOGO))
            setCodigoCatalogo(objeto.getString(VeiculoKeys.CODIGO_CATALOGO));
        if (objeto.has(VeiculoKeys.DESCRICAO_BANDEIRA))
            setDescricaoBandeira(objeto.getString(VeiculoKeys.DESCRICAO_BANDEIRA));
        if (objeto.has(VeiculoKeys.DESCRICAO_FAMILIA))
            setDescricaoFamilia(objeto.getString(VeiculoKeys.DESCRICAO_FAMILIA));
        if (objeto.has(VeiculoKeys.DESCRICAO_COMBUSTIVEL))
            setDescricaoCombustivel(objeto.getString(VeiculoKeys.DESCRICAO_COMBUSTIVEL));
        if (objeto.has(VeiculoKeys.PLACA))
            setPlaca(objeto.getString(VeiculoKeys.PLACA));
        if (objeto.has(VeiculoKeys.VAGA_ESTOQUE))
            setVagaEstoque(objeto.getString(VeiculoKeys.VAGA_ESTOQUE));
        if (objeto.has(VeiculoKeys.PEDIDO_FABRICA))
            setPedidoFabrica(objeto.getString(VeiculoKeys.PEDIDO_FABRICA));
        if (objeto.has(VeiculoKeys.NOVO_USADO))
            setNovoUsado(objeto.getString(VeiculoKeys.NOVO_USADO));
        if (objeto.has(VeiculoKeys.DESCRICAO_SITUACAO))
            setDescricaoSituacao(objeto.getString(VeiculoKeys.DESCRICAO_SITUACAO));
        if (objeto.has(VeiculoKeys.DESCRICAO_DISPONIBILIDADE))
            setDescricaoDisponibilidade(objeto.getString(VeiculoKeys.DESCRICAO_DISPONIBILIDADE));
        if (objeto.has(VeiculoKeys.COR_DISPONIBILIDADE))
            setCorDisponibilidade(objeto.getString(VeiculoKeys.COR_DISPONIBILIDADE));

        // Goes through the private JSONArray overload, which copies each element into a new
        // ArrayList of strings.
        if (objeto.has(VeiculoKeys.DESCRICOES_OPCIONAIS))
            setDescricoesOpcionais(objeto.getJSONArray(VeiculoKeys.DESCRICOES_OPCIONAIS));
        if (objeto.has(VeiculoKeys.FOTO_CAPA))
            setFotoCapa(objeto.getString(VeiculoKeys.FOTO_CAPA));

        // uriFotos must exist before the setter runs, because setFotosVeiculo(List) appends one
        // null placeholder per photo to it. Swapping these two lines would throw
        // NullPointerException. Example: an array of 3 photos leaves fotosVeiculo with 3 strings
        // and uriFotos as [null, null, null].
        if (objeto.has(VeiculoKeys.FOTOS_VEICULO)) {
            uriFotos = new ArrayList<>();
            setFotosVeiculo(objeto.getJSONArray(VeiculoKeys.FOTOS_VEICULO));
        }
    }

    /**
     * Builds the JSON form from the getters. The key set is not the same as the one the
     * constructor reads. CodigoVeiculo is not written, so parsing the result back leaves
     * codigoVeiculo null. disponivelReserva, uriCapa and uriFotos are also left out.
     */
    public JSONObject toJsonObject() throws JSONException {

        JSONObject json = new JSONObject();

        // Starts as an empty array, so DescricoesOpcionais is always present in the output, as []
        // when the list is null.
        JSONArray jsonArray = new JSONArray();

        // org.json's put(String, Object) removes the key when the value is null, so a null string
        // field is left out of the output instead of being written as JSON null.
        json.put(VeiculoKeys.CHASSI, getChassi());
        json.put(VeiculoKeys.ANO_FABRICACAO, getAnoFabricacao());
        json.put(VeiculoKeys.ANO_MODELO, getAnoModelo());
        json.put(VeiculoKeys.CODIGO_MODELO, getCodigoModelo());
        json.put(VeiculoKeys.DESCRICAO_MODELO, getDescricaoModelo());
        // put with a double throws JSONException for NaN or infinite values, so a price in that
        // state makes this whole method fail.
        json.put(VeiculoKeys.PRECO, getPreco());
        json.put(VeiculoKeys.QUILOMETRAGEM, getQuilometragem());
        json.put(VeiculoKeys.COR_EXTERNA, getCorExterna());
        json.put(VeiculoKeys.CODIGO_FILIAL, getCodigoFilial());
        json.put(VeiculoKeys.NOME_FILIAL, getNomeFilial());
        json.put(VeiculoKeys.DIAS_ESTOQUE, getDiasEmEstoque());
        json.put(VeiculoKeys.CODIGO_CATALOGO, getCodigoCatalogo());
        json.put(VeiculoKeys.DESCRICAO_BANDEIRA, getDescricaoBandeira());
        json.put(VeiculoKeys.DESCRICAO_FAMILIA, getDescricaoFamilia());
        json.put(VeiculoKeys.DESCRICAO_COMBUSTIVEL, getDescricaoCombustivel());
        json.put(VeiculoKeys.PLACA, getPlaca());
        json.put(VeiculoKeys.VAGA_ESTOQUE, getVagaEstoque());
        json.put(VeiculoKeys.PEDIDO_FABRICA, getPedidoFabrica());
        json.put(VeiculoKeys.NOVO_USADO, getNovoUsado());
        json.put(VeiculoKeys.DESCRICAO_SITUACAO, getDescricaoSituacao());
        json.put(VeiculoKeys.DESCRICAO_DISPONIBILIDADE, getDescricaoDisponibilidade());
        json.put(VeiculoKeys.COR_DISPONIBILIDADE, getCorDisponibilidade());
        json.put(VeiculoKeys.FOTO_CAPA, getFotoCapa());

        List<String> listaOpcionais = getDescricoesOpcionais() ;

        // Copies the options in list order; every element must be non-null, since toString is
        // called on each one.
        if (listaOpcionais != null) {
            jsonArray = new JSONArray();
            for (int i = 0; i < listaOpcionais.size(); i++)
                jsonArray.put(listaOpcionais.get(i).toString());
        }
        json.put(VeiculoKeys.DESCRICOES_OPCIONAIS, jsonArray);

        // Unlike the options, this array starts null, so a null photo list drops the FotosVeiculo
        // key entirely. A parse of that output then leaves both fotosVeiculo and uriFotos null.
        JSONArray jsonArrayFotos = null;
        List<String> listaFotos = getFotosVeiculo() ;

        if (listaFotos != null) {
            jsonArrayFotos = new JSONArray();
            for (int i = 0; i < listaFotos.size(); i++)
                jsonArrayFotos.put(listaFotos.get(i).toString());
        }
        json.put(VeiculoKeys.FOTOS_VEICULO, jsonArrayFotos);

        return json;
    }

    public String getCodigoVeiculo() {
        return codigoVeiculo;
    }

    public void setCodigoVeiculo(String codigoVeiculo) {
        this.codigoVeiculo = codigoVeiculo;
    }

    public String getChassi() {
        return chassi;
    }

    public void setChassi(String chassi) {
        this.chassi = chassi;
    }

    public int getAnoFabricacao() {
        return anoFabricacao;
    }

    public void setAnoFabricacao(int anoFabricacao) {
        this.anoFabricacao = anoFabricacao;
    }

    public int getAnoModelo() {
        return anoModelo;
    }

    public void setAnoModelo(int anoModelo) {
        this.anoModelo = anoModelo;
    }

    public String getCodigoModelo() {
        return codigoModelo;
    }

    public void setCodigoModelo(String codigoModelo) {
        this.codigoModelo = codigoModelo;
    }

    public String getDescricaoModelo() {
        return descricaoModelo;
    }

    public void setDescricaoModelo(String descricaoModelo) {
        this.descricaoModelo = descricaoModelo;
    }

    public double getPreco() {
        return preco;
    }

    public void setPreco(double preco) {
        this.preco = preco;
    }

    public int getQuilometragem() {
        return quilometragem;
    }

    public void setQuilometragem(int quilometragem) {
        this.quilometragem = quilometragem;
    }

    public String getCorExterna() {
        return corExterna;
    }

    public void setCorExterna(String corExterna) {
        this.corExterna = corExterna;
    }

    public String getCodigoFilial() {
        return codigoFilial;
    }

    public void setCodigoFilial(String codigoFilial) {
        this.codigoFilial = codigoFilial;
    }

    public String getNomeFilial() {
        return nomeFilial;
    }

    public void setNomeFilial(String nomeFilial) {
        this.nomeFilial = nomeFilial;
    }

    public int getDiasEmEstoque() {
        return diasEmEstoque;
    }

    public void setDiasEmEstoque(int diasEmEstoque) {
        this.diasEmEstoque = diasEmEstoque;
    }

    public String getCodigoCatalogo() {
        return codigoCatalogo;
    }

    public void setCodigoCatalogo(String codigoCatalogo) {
        this.codigoCatalogo = codigoCatalogo;
    }

    public String getDescricaoBandeira() {
        return descricaoBandeira;
    }

    public void setDescricaoBandeira(String descricaoBandeira) {
        this.descricaoBandeira = descricaoBandeira;
    }

    public String getDescricaoFamilia() {
        return descricaoFamilia;
    }

    public void setDescricaoFamilia(String descricaoFamilia) {
        this.descricaoFamilia = descricaoFamilia;
    }

    public String getDescricaoCombustivel() {
        return descricaoCombustivel;
    }

    public void setDescricaoCombustivel(String descricaoCombustivel) {
        this.descricaoCombustivel = descricaoCombustivel;
    }

    public String getPlaca() {
        return placa;
    }

    public void setPlaca(String placa) {
        this.placa = placa;
    }

    public String getVagaEstoque() {
        return vagaEstoque;
    }

    public void setVagaEstoque(String vagaEstoque) {
        this.vagaEstoque = vagaEstoque;
    }

    public String getPedidoFabrica() {
        return pedidoFabrica;
    }

    public void setPedidoFabrica(String pedidoFabrica) {
        this.pedidoFabrica = pedidoFabrica;
    }

    public String getNovoUsado() {
        return novoUsado;
    }

    public void setNovoUsado(String novoUsado) {
        this.novoUsado = novoUsado;
    }

    public String getDescricaoSituacao() {
        return descricaoSituacao;
    }

    public void setDescricaoSituacao(String descricaoSituacao) {
        this.descricaoSituacao = descricaoSituacao;
    }

    public String getDescricaoDisponibilidade() {
        return descricaoDisponibilidade;
    }

    public void setDescricaoDisponibilidade(String descricaoDisponibilidade) {
        this.descricaoDisponibilidade = descricaoDisponibilidade;
    }

    public String getCorDisponibilidade() {
        return corDisponibilidade;
    }

    public void setCorDisponibilidade(String corDisponibilidade) {
        this.corDisponibilidade = corDisponibilidade;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this object's equals,
     * hashCode and toJsonObject.
     */
    public List<String> getDescricoesOpcionais() {
        return descricoesOpcionais;
    }

    /**
     * Stores the caller's list reference as is; later changes the caller makes to that list show
     * through this object.
     */
    public void setDescricoesOpcionais(List<String> descricoesOpcionais) {
        this.descricoesOpcionais = descricoesOpcionais;
    }

    public String getFotoCapa() {
        return fotoCapa;
    }

    public void setFotoCapa(String fotoCapa) {
        this.fotoCapa = fotoCapa;
    }

    /**
     * Returns the stored list itself; adding or removing entries through it leaves uriFotos
     * unchanged, so the two lists stop lining up by index.
     */
    public List<String> getFotosVeiculo() {
        return fotosVeiculo;
    }

    public boolean isDisponivelReserva() {
        return disponivelReserva;
    }

    public void setDisponivelReserva(boolean disponivelReserva) {
        this.disponivelReserva = disponivelReserva;
    }

    public Uri getUriCapa() {
        return uriCapa;
    }

    public void setUriCapa(Uri uriCapa) {
        this.uriCapa = uriCapa;
    }

    public List<Uri> getUriFotos() {
        return uriFotos;
    }

    /**
     * Replaces the whole list; nothing here checks that its size matches fotosVeiculo, so callers
     * must keep one entry per photo themselves.
     */
    public void setUriFotos(List<Uri> uriFotos) {
        this.uriFotos = uriFotos;
    }

    /**
     * Precondition: uriFotos and the argument must both be non-null, or the loop throws
     * NullPointerException. The loop appends rather than resetting. uriFotos grows by one null per
     * photo on each call: a first call with 2 photos gives size 2, and a second call with 3 photos
     * gives size 5.
     */
    public void setFotosVeiculo(List<String> fotosVeiculo) {
        this.fotosVeiculo = fotosVeiculo;

        for(int i = 0; i < this.fotosVeiculo.size(); i++)
            uriFotos.add(null);
    }

    /**
     * Converts the JSON array into a fresh list of strings and then calls the public overload,
     * which also adds the URI placeholders; it is the only route by which the JSON constructor
     * sets photos.
     */
    private void setFotosVeiculo(JSONArray listaFotos) throws JSONException
    {
        List<String> lista = new ArrayList<String>();

        for(int i = 0; i < listaFotos.length(); i++)
            lista.add(listaFotos.getString(i));

        setFotosVeiculo(lista);
    }

    /**
     * Same element-by-element copy as the photo overload, but with no URI bookkeeping, since
     * options have no parallel list.
     */
    private void setDescricoesOpcionais(JSONArray listaOpcionais) throws JSONException
    {
        List<String> lista = new ArrayList<String>();

        for(int i = 0; i < listaOpcionais.length(); i++)
            lista.add(listaOpcionais.getString(i));

        setDescricoesOpcionais(lista);
    }

    /**
     * Only exactly 1 gives true; 0, 2 and -1 all give false. This pairs with writeToParcel, which
     * encodes the flag as 1 or 0.
     */
    public void setDisponivelReservaInt(int disponivelReserva) {
        if(disponivelReserva == 1)
            setDisponivelReserva(true);
        else
            setDisponivelReserva(false);
    }

    /**
     * Parcelable contract hook: the platform calls createFromParcel to rebuild a Veiculo and
     * newArray to allocate a typed array.
     */
    public static final Creator<Veiculo> CREATOR = new Creator<Veiculo>() {

        @Override
        public Veiculo createFromParcel(Parcel p1) {

            Veiculo veiculo = new Veiculo(p1);

            return veiculo;
        }

        @Override
        public Veiculo[] newArray(int p1)
        {
            // Slots start null; the caller fills them with rebuilt instances.
            return new Veiculo[p1];
        }
    };

    /**
     * Reads values in exactly the order writeToParcel writes them. A Parcel carries no field
     * names, so moving, adding or removing a read without the matching write shifts every later
     * value into the wrong field.
     */
    public Veiculo(Parcel paramParcel)
    {
        this.setCodigoVeiculo(paramParcel.readString());
        this.setChassi(paramParcel.readString());
        this.setAnoFabricacao(paramParcel.readInt());
        this.setAnoModelo(paramParcel.readInt());
        this.setCodigoModelo(paramParcel.readString());
        this.setDescricaoModelo(paramParcel.readString());
        this.setPreco(paramParcel.readDouble());
        this.setQuilometragem(paramParcel.readInt());
        this.setCorExterna(paramParcel.readString());
        this.setCodigoFilial(paramParcel.readString());
        this.setNomeFilial(paramParcel.readString());
        this.setDiasEmEstoque(paramParcel.readInt());
        this.setCodigoCatalogo(paramParcel.readString());
        this.setDescricaoBandeira(paramParcel.readString());
        this.setDescricaoFamilia(paramParcel.readString());
        this.setDescricaoCombustivel(paramParcel.readString());
        this.setPlaca(paramParcel.readString());
        this.setVagaEstoque(paramParcel.readString());
        this.setPedidoFabrica(paramParcel.readString());
        this.setNovoUsado(paramParcel.readString());
        this.setDescricaoSituacao(paramParcel.readString());
        this.setDescricaoDisponibilidade(paramParcel.readString());
        this.setCorDisponibilidade(paramParcel.readString());
        // readList fills an existing list, so a fresh ArrayList is made first. A list written as
        // null comes back empty, not null, which makes this copy unequal to an original that held
        // null.
        this.descricoesOpcionais = new ArrayList<String>();
        paramParcel.readList(descricoesOpcionais, null);
        this.setFotoCapa(paramParcel.readString());
        // The photo strings are read straight into the field, not through setFotosVeiculo, so no
        // placeholders are added here; uriFotos is restored separately below.
        this.fotosVeiculo = new ArrayList<String>();
        paramParcel.readList(fotosVeiculo, null);
        // Rebuilt even when the original had no URI list, so null becomes an empty list here too;
        // uriCapa is not in the Parcel and stays null.
        this.uriFotos = new ArrayList<Uri>();
        paramParcel.readList(uriFotos, null);
        // Last value in the Parcel; it must stay last to match the final write in writeToParcel.
        this.setDisponivelReservaInt(paramParcel.readInt());
    }


    /**
     * Mirror of the Parcel constructor, value for value in the same order; the flags argument is
     * not consulted.
     */
    public void writeToParcel(Parcel paramParcel, int flags) {
        paramParcel.writeString(this.codigoVeiculo);
        paramParcel.writeString(this.chassi);
        paramParcel.writeInt(this.anoFabricacao);
        paramParcel.writeInt(this.anoModelo);
        paramParcel.writeString(this.codigoModelo);
        paramParcel.writeString(this.descricaoModelo);
        paramParcel.writeDouble(this.preco);
        paramParcel.writeInt(this.quilometragem);
        paramParcel.writeString(this.corExterna);
        paramParcel.writeString(this.codigoFilial);
        paramParcel.writeString(this.nomeFilial);
        paramParcel.writeInt(this.diasEmEstoque);
        paramParcel.writeString(this.codigoCatalogo);
        paramParcel.writeString(this.descricaoBandeira);
        paramParcel.writeString(this.descricaoFamilia);
        paramParcel.writeString(this.descricaoCombustivel);
        paramParcel.writeString(this.placa);
        paramParcel.writeString(this.vagaEstoque);
        paramParcel.writeString(this.pedidoFabrica);
        paramParcel.writeString(this.novoUsado);
        paramParcel.writeString(this.descricaoSituacao);
        paramParcel.writeString(this.descricaoDisponibilidade);
        paramParcel.writeString(this.corDisponibilidade);
        paramParcel.writeList(this.descricoesOpcionais);
        paramParcel.writeString(this.fotoCapa);
        paramParcel.writeList(this.fotosVeiculo);
        paramParcel.writeList(this.uriFotos);
        // Written as 1 or 0 because setDisponivelReservaInt treats only 1 as true.
        paramParcel.writeInt(this.disponivelReserva ? 1 : 0);
    }

    /**
     * Returning 0 declares that no file descriptors are among the written values.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Combines every field with the usual multiply-by-31 scheme and must stay consistent with
     * equals, so any field equals compares has to feed in here in a matching way. Example with
     * only the two years set, 2020 and 2021: 31*1+2020 = 2051, then 31*2051+2021 = 65602, and
     * later fields continue from that value.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + anoFabricacao;
        result = prime * result + anoModelo;
        result = prime
                * result
                + ((chassi == null) ? 0 : chassi.hashCode());
        result = prime
                * result
                + ((codigoCatalogo == null) ? 0 : codigoCatalogo.hashCode());
        result = prime
                * result
                + ((codigoFilial == null) ? 0 : codigoFilial.hashCode());
        result = prime
                * result
                + ((codigoModelo == null) ? 0 : codigoModelo.hashCode());
        result = prime
                * result
                + ((codigoVeiculo == null) ? 0 : codigoVeiculo.hashCode());
        result = prime
                * result
                + ((corDisponibilidade == null) ? 0
                : corDisponibilidade.hashCode());
        result = prime * result
                + ((corExterna == null) ? 0 : corExterna.hashCode());
        result = prime
                * result
                + ((descricaoBandeira == null) ? 0 : descricaoBandeira
                .hashCode());
        result = prime
                * result
                + ((descricaoCombustivel == null) ? 0 : descricaoCombustivel
                .hashCode());
        result = prime
                * result
                + ((descricaoDisponibilidade == null) ? 0
                : descricaoDisponibilidade.hashCode());
        result = prime
                * result
                + ((descricaoFamilia == null) ? 0 : descricaoFamilia.hashCode());
        result = prime
                * result
                + ((descricaoModelo == null) ? 0 : descricaoModelo.hashCode());
        result = prime
                * result
                + ((descricaoSituacao == null) ? 0 : descricaoSituacao
                .hashCode());
        result = prime
                * result
                + ((descricoesOpcionais == null) ? 0 : descricoesOpcionais
                .hashCode());
        result = prime * result + diasEmEstoque;
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
        result = prime * result + (disponivelReserva ? 1231 : 1237);
        // Maps the text "null" to 0 like a missing value, matching equalsNull. An empty string
        // also hashes to 0 because "".hashCode() is 0, so all three values that equalsNull treats
        // as equal share one hash.
        result = prime * result + ((fotoCapa == null || fotoCapa.equals("null")) ? 0 : fotoCapa.hashCode());
        result = prime * result
                + ((fotosVeiculo == null) ? 0 : fotosVeiculo.hashCode());
        result = prime * result
                + ((nomeFilial == null) ? 0 : nomeFilial.hashCode());
        result = prime * result
                + ((novoUsado == null) ? 0 : novoUsado.hashCode());
        result = prime
                * result
                + ((pedidoFabrica == null) ? 0 : pedidoFabrica.hashCode());
        result = prime * result + ((placa == null) ? 0 : placa.hashCode());
        long temp;
        // Same folding Double.hashCode uses: XOR the high 32 bits of the bit pattern into the low
        // 32 bits, then truncate to int.
        temp = Double.doubleToLongBits(preco);
        result = prime * result + (int) (temp ^ (temp >>> 32));
        result = prime * result + quilometragem;
        result = prime * result + ((uriCapa == null) ? 0 : uriCapa.hashCode());
        result = prime * result + ((uriFotos == null) ? 0 : uriFotos.hashCode());
        result = prime * result
                + ((vagaEstoque == null) ? 0 : vagaEstoque.hashCode());
        return result;
    }

    // Treats the literal "null" (and a missing value) as an empty string
    private boolean equalsNull(String string1, String string2)
    {
        // Example: (null, "null") and ("", null) both return true, while ("null", "x") returns
        // false.
        if(string1 == null || string1.equals("null"))
            string1 = "";

        if(string2 == null || string2.equals("null"))
            string2 = "";

        return string1.equals(string2);
    }


    /**
     * Requires the exact same runtime class, so a subclass instance never equals a Veiculo. Each
     * nullable field treats two nulls as equal and a null against a non-null as different.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        Veiculo other = (Veiculo) obj;
        if (anoFabricacao != other.anoFabricacao)
            return false;
        if (anoModelo != other.anoModelo)
            return false;
        if (chassi == null) {
            if (other.chassi != null)
                return false;
        } else if (!chassi.equals(other.chassi))
            return false;
        if (codigoCatalogo == null) {
            if (other.codigoCatalogo != null)
                return false;
        } else if (!codigoCatalogo.equals(other.codigoCatalogo))
            return false;
        if (codigoFilial == null) {
            if (other.codigoFilial != null)
                return false;
        } else if (!codigoFilial.equals(other.codigoFilial))
            return false;
        if (codigoModelo == null) {
            if (other.codigoModelo != null)
                return false;
        } else if (!codigoModelo.equals(other.codigoModelo))
            return false;
        if (codigoVeiculo == null) {
            if (other.codigoVeiculo != null)
                return false;
        } else if (!codigoVeiculo.equals(other.codigoVeiculo))
            return false;
        if (corDisponibilidade == null) {
            if (other.corDisponibilidade != null)
                return false;
        } else if (!corDisponibilidade.equals(other.corDisponibilidade))
            return false;
        if (corExterna == null) {
            if (other.corExterna != null)
                return false;
        } else if (!corExterna.equals(other.corExterna))
            return false;
        if (descricaoBandeira == null) {
            if (other.descricaoBandeira != null)
                return false;
        } else if (!descricaoBandeira.equals(other.descricaoBandeira))
            return false;
        if (descricaoCombustivel == null) {
            if (other.descricaoCombustivel != null)
                return false;
        } else if (!descricaoCombustivel.equals(other.descricaoCombustivel))
            return false;
        if (descricaoDisponibilidade == null) {
            if (other.descricaoDisponibilidade != null)
                return false;
        } else if (!descricaoDisponibilidade
                .equals(other.descricaoDisponibilidade))
            return false;
        if (descricaoFamilia == null) {
            if (other.descricaoFamilia != null)
                return false;
        } else if (!descricaoFamilia.equals(other.descricaoFamilia))
            return false;
        if (descricaoModelo == null) {
            if (other.descricaoModelo != null)
                return false;
        } else if (!descricaoModelo.equals(other.descricaoModelo))
            return false;
        if (descricaoSituacao == null) {
            if (other.descricaoSituacao != null)
                return false;
        } else if (!descricaoSituacao.equals(other.descricaoSituacao))
            return false;
        if (descricoesOpcionais == null) {
            if (other.descricoesOpcionais != null)
                return false;
        } else if (!descricoesOpcionais.equals(other.descricoesOpcionais))
            return false;
        if (diasEmEstoque != other.diasEmEstoque)
            return false;
        if (disponivelReserva != other.disponivelReserva)
            return false;
        // The only field compared leniently; every other string must match exactly, including the
        // difference between null and "null".
        if (!equalsNull(fotoCapa, other.fotoCapa))
            return false;
        if (fotosVeiculo == null) {
            if (other.fotosVeiculo != null)
                return false;
        } else if (!fotosVeiculo.equals(other.fotosVeiculo))
            return false;
        if (nomeFilial == null) {
            if (other.nomeFilial != null)
                return false;
        } else if (!nomeFilial.equals(other.nomeFilial))
            return false;
        if (novoUsado == null) {
            if (other.novoUsado != null)
                return false;
        } else if (!novoUsado.equals(other.novoUsado))
            return false;
        if (pedidoFabrica == null) {
            if (other.pedidoFabrica != null)
                return false;
        } else if (!pedidoFabrica.equals(other.pedidoFabrica))
            return false;
        if (placa == null) {
            if (other.placa != null)
                return false;
        } else if (!placa.equals(other.placa))
            return false;
        // Comparing bit patterns makes NaN equal to itself and keeps 0.0 and -0.0 apart, which
        // matches how hashCode hashes preco.
        if (Double.doubleToLongBits(preco) != Double
                .doubleToLongBits(other.preco))
            return false;
        if (quilometragem != other.quilometragem)
            return false;
        // Runtime-only URI fields take part too, so two records with identical data but different
        // assigned URIs are unequal.
        if (uriCapa == null) {
            if (other.uriCapa != null)
                return false;
        } else if (!uriCapa.equals(other.uriCapa))
            return false;
        if (uriFotos == null) {
            if (other.uriFotos != null)
                return false;
        } else if (!uriFotos.equals(other.uriFotos))
            return false;
        if (vagaEstoque == null) {
            if (other.vagaEstoque != null)
                return false;
        } else if (!vagaEstoque.equals(other.vagaEstoque))
            return false;
        return true;
    }

    /**
     * Lists every field with its name; null values print as the text null, so a fotoCapa of null
     * and one of "null" look the same here.
     */
    @Override
    public String toString() {
        return "Veiculo [codigoVeiculo=" + codigoVeiculo + ", chassi="
                + chassi + ", anoFabricacao=" + anoFabricacao + ", anoModelo="
                + anoModelo + ", codigoModelo=" + codigoModelo
                + ", descricaoModelo=" + descricaoModelo + ", preco=" + preco
                + ", quilometragem=" + quilometragem + ", corExterna="
                + corExterna + ", codigoFilial=" + codigoFilial
                + ", nomeFilial=" + nomeFilial + ", diasEmEstoque="
                + diasEmEstoque + ", codigoCatalogo=" + codigoCatalogo
                + ", descricaoBandeira=" + descricaoBandeira
                + ", descricaoFamilia=" + descricaoFamilia
                + ", descricaoCombustivel=" + descricaoCombustivel + ", placa="
                + placa + ", vagaEstoque=" + vagaEstoque + ", pedidoFabrica="
                + pedidoFabrica + ", novoUsado=" + novoUsado
                + ", descricaoSituacao=" + descricaoSituacao
                + ", descricaoDisponibilidade=" + descricaoDisponibilidade
                + ", corDisponibilidade=" + corDisponibilidade
                + ", descricoesOpcionais=" + descricoesOpcionais
                + ", fotoCapa=" + fotoCapa
                + ", fotosVeiculo=" + fotosVeiculo
                + ", disponivelReserva=" + disponivelReserva
                + ", uriCapa=" + uriCapa + ", uriFotos=" + uriFotos + "]";
    }

}
