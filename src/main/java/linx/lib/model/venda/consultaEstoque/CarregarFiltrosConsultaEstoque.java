/*
 * Turns the JSON reply of the carregarFiltrosConsultaEstoque operation into the option lists used
 * to filter a stock query: bandeiras, vehicle families, orderings, fuels, situations and
 * availabilities, plus the Resposta status object. The JSON constructor does all the work. It
 * reads every array first, then builds one list per array. Orderings and fuels are split into a
 * "novo" list and a "usado" list according to each entry's NovoUsado code. Bandeiras, families and
 * fuels start with a blank placeholder entry. Once built, the lists are just held and exposed
 * through getters and setters.
 */
package linx.lib.model.venda.consultaEstoque;

import java.util.ArrayList;
import java.util.List;

import linx.lib.model.general.Resposta;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Classe que implementa a operação carregarFiltrosConsultaEstoque. Esta operação carrega os filtros que selecionam
 * as possíveis bandeiras, famílias de veículo, ordenações e combustíveis por categoria de veículo novo ou usado,
 * situação e disponibilidade dos veículos.
 *
 */
public class CarregarFiltrosConsultaEstoque {

    public static final String NOME_OPERACAO = "carregarFiltrosConsultaEstoque";
    public static final int VALIDADE_OPERACAO = 10;

    // Objeto de Resposta que contem as informações do status da execução da operação solicitada.
    private Resposta resposta;

    // Atributos que constituem os filtros da consulta.
    private List<Bandeira> bandeiras;
    private List<FamiliaVeiculo> familiasVeiculos;
    private List<Situacao> situacoes;
    private List<Disponibilidade> disponibilidades;
    /**
     * Ordenations tagged "N" or "T" go in ordenacoesNovo, and those tagged "U" or "T" go in
     * ordenacoesUsado. A "T" entry is the same object in both lists, so changing it through one
     * list changes it in the other.
     */
    private List<Ordenacao> ordenacoesNovo;
    private List<Ordenacao> ordenacoesUsado;
    /**
     * Built like the ordenation lists, but both fuel lists also begin with one shared blank entry
     * tagged "T".
     */
    private List<Combustivel> combustiveisNovo;
    private List<Combustivel> combustiveisUsado;

    /**
     * Codes compared against each entry's NovoUsado value. An entry whose code is none of these
     * three is left out of both the novo and the usado lists.
     */
    private static final String TODOS = "T";
    private static final String NOVO = "N";
    private static final String USADO = "U";


    /**
     * Exact JSON field names read by the constructor. Combustivel, Disponibilidade and
     * FamiliaVeiculo declare their own copies of some of these strings, so renaming a field means
     * changing every copy.
     */
    private static class CarregarFiltrosConsultaEstoqueKeys {
        private static final String FAMILIAS_VEICULOS = "FamiliasVeiculos";
        private static final String BANDEIRAS = "Bandeiras";
        private static final String SITUACOES = "Situacoes";
        private static final String DISPONIBILIDADES = "Disponibilidades";
        private static final String RESPOSTA = "Resposta";
        private static final String ORDENACOES = "Ordenacoes";
        private static final String COMBUSTIVEIS = "Combustiveis";
        private static final String CODIGO_ORDENACAO = "CodigoOrdenacao";
        private static final String DESCRICAO_ORDENACAO = "DescricaoOrdenacao";
        private static final String CODIGO_COMBUSTIVEL = "CodigoCombustivel";
        private static final String DESCRICAO_COMBUSTIVEL = "DescricaoCombustivel";
        private static final String CODIGO_BANDEIRA = "CodigoBandeira";
        private static final String DESCRICAO_BANDEIRA = "DescricaoBandeira";
        private static final String DESCRICAO_FAMILIA_VEICULO = "DescricaoFamiliaVeiculo";
        private static final String CODIGO_FAMILIA_VEICULO = "CodigoFamiliaVeiculo";
        private static final String DESCRICAO_SITUACAO = "DescricaoSituacao";
        private static final String CODIGO_SITUACAO = "CodigoSituacao";
        private static final String DESCRICAO_DISPONIBILIDADE = "DescricaoDisponibilidade";
        private static final String CODIGO_DISPONIBILIDADE = "CodigoDisponibilidade";
        private static final String COR_DISPONIBILIDADE = "CorDisponibilidade";
        private static final String NOVO_USADO = "NovoUsado";
    }


    /**
     * Leaves every list and the resposta null until the setters are called.
     */
    public CarregarFiltrosConsultaEstoque() {
    }

    /**
     * Throws JSONException on malformed input. It can also throw Exception from the setters of the
     * element classes, for example on a non-positive availability code. One bad element aborts the
     * whole object.
     */
    public CarregarFiltrosConsultaEstoque(JSONObject jsonObject) throws JSONException, Exception {

        // getJSONArray and getJSONObject throw JSONException when a key is absent or has the wrong
        // type. Reading all seven values before building anything means a missing key fails before
        // any field is assigned.
        JSONArray jsonBandeira = jsonObject.getJSONArray(CarregarFiltrosConsultaEstoqueKeys.BANDEIRAS);
        JSONArray jsonFamilia = jsonObject.getJSONArray(CarregarFiltrosConsultaEstoqueKeys.FAMILIAS_VEICULOS);
        JSONArray jsonOrdenacao = jsonObject.getJSONArray(CarregarFiltrosConsultaEstoqueKeys.ORDENACOES);
        JSONArray jsonCombustivel = jsonObject.getJSONArray(CarregarFiltrosConsultaEstoqueKeys.COMBUSTIVEIS);
        JSONArray jsonSituacao = jsonObject.getJSONArray(CarregarFiltrosConsultaEstoqueKeys.SITUACOES);
        JSONArray jsonDisponibilidade = jsonObject.getJSONArray(CarregarFiltrosConsultaEstoqueKeys.DISPONIBILIDADES);
        JSONObject jsonResposta = jsonObject.getJSONObject(CarregarFiltrosConsultaEstoqueKeys.RESPOSTA);

        if (jsonBandeira != null) {
            List<Bandeira> bandeiras = new ArrayList<>();

            // A blank first option with code "" and description " " comes before the real
            // bandeiras. For example, a JSON array of 3 bandeiras gives a list of 4, and the real
            // entries sit at indexes 1 to 3.
            Bandeira bandeira = new Bandeira();
            bandeira.setCodigoBandeira("");
            bandeira.setDescricaoBandeira(" ");
            bandeiras.add(bandeira);


            for (int i = 0; i < jsonBandeira.length(); i++) {
                JSONObject element = new JSONObject();

                element = jsonBandeira.getJSONObject(i);
                bandeira = new Bandeira();
                // getString throws if either key is missing from this element, so every bandeira
                // element needs both fields.
                bandeira.setCodigoBandeira(element.getString(CarregarFiltrosConsultaEstoqueKeys.CODIGO_BANDEIRA));
                bandeira.setDescricaoBandeira(element.getString(CarregarFiltrosConsultaEstoqueKeys.DESCRICAO_BANDEIRA));
                bandeiras.add(bandeira);
            }

            setBandeiras(bandeiras);
        }

        if (jsonFamilia != null) {
            ArrayList<FamiliaVeiculo> familias = new ArrayList<>();

            // The placeholder family also has an empty codigoBandeira, so it carries no real
            // bandeira code.
            FamiliaVeiculo familia = new FamiliaVeiculo();
            familia.setCodigoFamiliaVeiculo("");
            familia.setDescricaoFamiliaVeiculo(" ");
            familia.setCodigoBandeira("");
            familias.add(familia);

            for (int i = 0; i < jsonFamilia.length(); i++) {
                JSONObject element = new JSONObject();
                element = jsonFamilia.getJSONObject(i);
                familia = new FamiliaVeiculo();
                familia.setCodigoFamiliaVeiculo(element.getString(CarregarFiltrosConsultaEstoqueKeys.CODIGO_FAMILIA_VEICULO));
                familia.setDescricaoFamiliaVeiculo(element.getString(CarregarFiltrosConsultaEstoqueKeys.DESCRICAO_FAMILIA_VEICULO));
                // Each family keeps the code of its bandeira, which is the only link between this
                // list and the bandeiras list.
                familia.setCodigoBandeira(element.getString(CarregarFiltrosConsultaEstoqueKeys.CODIGO_BANDEIRA));
                familias.add(familia);
            }

            setFamiliasVeiculos(familias);
        }

        if (jsonOrdenacao != null) {
            // Unlike bandeiras, families and fuels, the ordenation lists get no blank placeholder
            // entry.
            ArrayList<Ordenacao> ordenacoesNovo = new ArrayList<>();
            ArrayList<Ordenacao> ordenacoesUsado = new ArrayList<>();

            for (int i = 0; i < jsonOrdenacao.length(); i++) {
                JSONObject element = new JSONObject();
                element = jsonOrdenacao.getJSONObject(i);

                Ordenacao ordenacao = new Ordenacao();

                // getInt requires CodigoOrdenacao to be numeric (or a numeric string). Any other
                // value throws and aborts construction.
                ordenacao.setCodigoOrdenacao(element.getInt(CarregarFiltrosConsultaEstoqueKeys.CODIGO_ORDENACAO));
                ordenacao.setDescricaoOrdenacao(element.getString(CarregarFiltrosConsultaEstoqueKeys.DESCRICAO_ORDENACAO));
                ordenacao.setNovoUsado(element.getString(CarregarFiltrosConsultaEstoqueKeys.NOVO_USADO));

                // Routes one entry into one list, both lists or neither. For example, entries
                // tagged N, U and T give ordenacoesNovo [N, T] and ordenacoesUsado [U, T], with
                // the T object shared between them.
                if(element.getString(CarregarFiltrosConsultaEstoqueKeys.NOVO_USADO).equals(NOVO) ||
                    element.getString(CarregarFiltrosConsultaEstoqueKeys.NOVO_USADO).equals(TODOS))
                    ordenacoesNovo.add(ordenacao);

                if(element.getString(CarregarFiltrosConsultaEstoqueKeys.NOVO_USADO).equals(USADO) ||
                        element.getString(CarregarFiltrosConsultaEstoqueKeys.NOVO_USADO).equals(TODOS))
                    ordenacoesUsado.add(ordenacao);
            }

            setOrdenacoesNovo(ordenacoesNovo);
            setOrdenacoesUsado(ordenacoesUsado);
        }

        if (jsonCombustivel != null) {
            ArrayList<Combustivel> combustiveisNovo = new ArrayList<>();
            ArrayList<Combustivel> combustiveisUsado = new ArrayList<>();

            // The placeholder is tagged "T" to match its place at the head of both lists.
            Combustivel combustivelInicial = new Combustivel();
            combustivelInicial.setCodigoCombustivel("");
            combustivelInicial.setDescricaoCombustivel(" ");
            combustivelInicial.setNovoUsado(TODOS);

            // The same instance is added to both lists, so each list starts with that one object.
            combustiveisNovo.add(combustivelInicial);
            combustiveisUsado.add(combustivelInicial);

            for (int i = 0; i < jsonCombustivel.length(); i++) {
                JSONObject element = new JSONObject();
                element = jsonCombustivel.getJSONObject(i);

                Combustivel combustivel = new Combustivel();

                combustivel.setCodigoCombustivel(element.getString(CarregarFiltrosConsultaEstoqueKeys.CODIGO_COMBUSTIVEL));
                combustivel.setDescricaoCombustivel(element.getString(CarregarFiltrosConsultaEstoqueKeys.DESCRICAO_COMBUSTIVEL));
                combustivel.setNovoUsado(element.getString(CarregarFiltrosConsultaEstoqueKeys.NOVO_USADO));

                // Same split as for ordenations. For example, fuels tagged N, T and U give
                // combustiveisNovo [blank, N, T] and combustiveisUsado [blank, T, U].
                if(element.getString(CarregarFiltrosConsultaEstoqueKeys.NOVO_USADO).equals(NOVO) ||
                        element.getString(CarregarFiltrosConsultaEstoqueKeys.NOVO_USADO).equals(TODOS))
                    combustiveisNovo.add(combustivel);

                if(element.getString(CarregarFiltrosConsultaEstoqueKeys.NOVO_USADO).equals(USADO) ||
                        element.getString(CarregarFiltrosConsultaEstoqueKeys.NOVO_USADO).equals(TODOS))
                    combustiveisUsado.add(combustivel);

            }
            setCombustiveisNovo(combustiveisNovo);
            setCombustiveisUsado(combustiveisUsado);
        }

        // Situations are not split by category. Each one keeps its own NovoUsado value for whoever
        // reads the list.
        if (jsonSituacao != null) {
            ArrayList<Situacao> situacao = new ArrayList<>();

            for (int i = 0; i < jsonSituacao.length(); i++) {
                JSONObject element = new JSONObject();
                element = jsonSituacao.getJSONObject(i);
                Situacao sit = new Situacao();
                sit.setCodigoSituacao(element.getString(CarregarFiltrosConsultaEstoqueKeys.CODIGO_SITUACAO));
                sit.setDescricaoSituacao(element.getString(CarregarFiltrosConsultaEstoqueKeys.DESCRICAO_SITUACAO));
                sit.setNovoUsado(element.getString(CarregarFiltrosConsultaEstoqueKeys.NOVO_USADO));
                situacao.add(sit);
            }

            setSituacoes(situacao);
        }

        if (jsonDisponibilidade != null) {
            ArrayList<Disponibilidade> disponibilidade = new ArrayList<>();
            for (int i = 0; i < jsonDisponibilidade.length(); i++) {
                JSONObject element = new JSONObject();
                element = jsonDisponibilidade.getJSONObject(i);
                Disponibilidade disp = new Disponibilidade();

                // setCodigoDisponibilidade rejects a code of zero or below. A single such entry
                // throws and discards the whole result.
                disp.setCodigoDisponibilidade(element.getInt(CarregarFiltrosConsultaEstoqueKeys.CODIGO_DISPONIBILIDADE));
                disp.setDescricaoDisponibilidade(element.getString(CarregarFiltrosConsultaEstoqueKeys.DESCRICAO_DISPONIBILIDADE));
                disp.setCorDisponibilidade(element.getString(CarregarFiltrosConsultaEstoqueKeys.COR_DISPONIBILIDADE));
                disponibilidade.add(disp);
            }
            setDisponibilidades(disponibilidade);
        }

        // The Resposta is built last, so it is only set when every list above was parsed without
        // error.
        this.setResposta(new Resposta(jsonResposta));
    }

    public Resposta getResposta() {
        return resposta;
    }

    public void setResposta(Resposta resposta) {
        this.resposta = resposta;
    }

    public List<Bandeira> getBandeiras() {
        return bandeiras;
    }

    public List<FamiliaVeiculo> getFamiliasVeiculos() {
        return familiasVeiculos;
    }

    public void setFamiliasVeiculos(List<FamiliaVeiculo> familiasVeiculos) {
        this.familiasVeiculos = familiasVeiculos;
    }

    public List<Situacao> getSituacoes() {
        return situacoes;
    }

    public void setSituacoes(List<Situacao> situacoes) {
        this.situacoes = situacoes;
    }

    public List<Disponibilidade> getDisponibilidades() {
        return disponibilidades;
    }

    public void setDisponibilidades(List<Disponibilidade> disponibilidades) {
        this.disponibilidades = disponibilidades;
    }

    public List<Ordenacao> getOrdenacoesNovo() { return ordenacoesNovo; }

    public void setOrdenacoesNovo(List<Ordenacao> ordenacoesNovo) { this.ordenacoesNovo = ordenacoesNovo; }

    public List<Ordenacao> getOrdenacoesUsado() { return ordenacoesUsado; }

    public void setOrdenacoesUsado(List<Ordenacao> ordenacoesUsado) { this.ordenacoesUsado = ordenacoesUsado; }

    public List<Combustivel> getCombustiveisNovo() { return combustiveisNovo; }

    public void setCombustiveisNovo(List<Combustivel> combustiveisNovo) { this.combustiveisNovo = combustiveisNovo; }

    public List<Combustivel> getCombustiveisUsado() { return combustiveisUsado; }

    public void setCombustiveisUsado(List<Combustivel> combustiveisUsado) { this.combustiveisUsado = combustiveisUsado; }

    /**
     * Unlike the other list setters, this one refuses null and throws. An empty list is still
     * accepted.
     */
    public void setBandeiras(List<Bandeira> bandeiras) throws Exception {

        if (bandeiras == null) {
            throw new Exception("Nenhuma bandeira encontrada.");
        }
        this.bandeiras = bandeiras;
    }

    @Override
    public String toString() {
        return "CarregarFiltrosConsultaEstoque [resposta=" + resposta + ", bandeiras=" + bandeiras + ", "
                + "familiasVeiculos=" + familiasVeiculos + ", situacoes=" + situacoes + ", "
                + "disponibilidades=" + disponibilidades + ", ordenacoesNovo=" + ordenacoesNovo + ", "
                + "ordenacoesUsado="+ ordenacoesUsado + ", combustiveisNovo=" + combustiveisNovo + ", "
                + "combustiveisUsado=" + combustiveisUsado + "]";
    }

}
