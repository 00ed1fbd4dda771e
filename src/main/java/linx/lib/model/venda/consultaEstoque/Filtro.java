/*
 * Mutable holder for the criteria of one stock query: model-year range, mileage, plate ending,
 * price range, model, family, fuel, bandeira, branches, situation and availability codes, category
 * and ordering. It does no validation and only stores values through getters and setters.
 */
package linx.lib.model.venda.consultaEstoque;

import java.util.ArrayList;

public class Filtro {

    /**
     * The year bounds are Integer, so null can mean no bound. The numeric fields below are
     * primitives that default to 0 and cannot be told apart from an explicit 0.
     */
    private Integer anoMinModelo;
    private Integer anoMaxModelo;
    private int quilometragem;
    private String finalPlaca;
    /**
     * The price bounds are double, while IntervaloPreco stores its bounds as int. Copying between
     * them converts the type.
     */
    private double faixaPrecoMin;
    private double faixaPrecoMax;
    private String modelo;
    private String codigoFamilia;
    private String codigoCombustivel;
    /**
     * The lists are stored and returned as the same reference. Changes made through a getter's
     * result change this filter's state. Each list is null until its setter is called.
     */
    private ArrayList<String> filiais;
    private ArrayList<String> codigosSituacoes;
    /**
     * Integer codes, the same type as Disponibilidade's code.
     */
    private ArrayList<Integer> codigosDisponibilidades;
    /**
     * A plain string with no check. CarregarFiltrosConsultaEstoque classifies its own entries with
     * the codes "N", "U" and "T".
     */
    private String novoUsado;
    /**
     * An int, matching the numeric CodigoOrdenacao read with getInt. It stays 0 until set.
     */
    private int codigoOrdenacao;
    private String codigoBandeira;

    public Filtro() {

    }

    public String getNovoUsado() { return novoUsado; }

    public void setNovoUsado(String novoUsado) { this.novoUsado = novoUsado; }

    public int getCodigoOrdenacao() { return codigoOrdenacao; }

    public void setCodigoOrdenacao(int codigoOrdenacao) { this.codigoOrdenacao = codigoOrdenacao; }

    public String getCodigoBandeira() {
        return codigoBandeira;
    }

    public void setCodigoBandeira(String codigoBandeira) {
        this.codigoBandeira = codigoBandeira;
    }

    public String getCodigoFamilia() {
        return codigoFamilia;
    }

    public void setCodigoFamilia(String codigoFamilia) {
        this.codigoFamilia = codigoFamilia;
    }

    public Integer getAnoMinModelo() {
        return anoMinModelo;
    }

    public void setAnoMinModelo(Integer anoMinModelo) {
        this.anoMinModelo = anoMinModelo;
    }

    public Integer getAnoMaxModelo() {
        return anoMaxModelo;
    }

    public void setAnoMaxModelo(Integer anoMaxModelo) {
        this.anoMaxModelo = anoMaxModelo;
    }

    public int getQuilometragem() {
        return quilometragem;
    }

    public void setQuilometragem(int quilometragem) {
        this.quilometragem = quilometragem;
    }

    public String getFinalPlaca() {
        return finalPlaca;
    }

    public void setFinalPlaca(String finalPlaca) {
        this.finalPlaca = finalPlaca;
    }

    public double getFaixaPrecoMin() {
        return faixaPrecoMin;
    }

    public void setFaixaPrecoMin(double faixaPrecoMin) {
        this.faixaPrecoMin = faixaPrecoMin;
    }

    public double getFaixaPrecoMax() {
        return faixaPrecoMax;
    }

    public void setFaixaPrecoMax(double faixaPrecoMax) {
        this.faixaPrecoMax = faixaPrecoMax;
    }

    public String getModelo() {
        return modelo;
    }

    public void setModelo(String modelo) {
        this.modelo = modelo;
    }

    public String getCodigoCombustivel() {
        return codigoCombustivel;
    }

    public void setCodigoCombustivel(String codigoCombustivel) {
        this.codigoCombustivel = codigoCombustivel;
    }

    public ArrayList<String> getFiliais() {
        return filiais;
    }

    public void setFiliais(ArrayList<String> filiais) {
        this.filiais = filiais;
    }

    public ArrayList<String> getCodigosSituacoes() {
        return codigosSituacoes;
    }

    public void setCodigosSituacoes(ArrayList<String> codigosSituacoes) {
        this.codigosSituacoes = codigosSituacoes;
    }

    public ArrayList<Integer> getCodigosDisponibilidades() {
        return codigosDisponibilidades;
    }

    public void setCodigosDisponibilidades(ArrayList<Integer> codigosDisponibilidades) {
        this.codigosDisponibilidades = codigosDisponibilidades;
    }
}
