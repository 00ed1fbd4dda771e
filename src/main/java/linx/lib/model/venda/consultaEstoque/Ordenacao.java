/*
 * A sort option read from JSON, made of a numeric code, a description and a new/used category. The
 * code and category setters validate their input and throw a checked Exception, which also aborts
 * the JSON constructor. getValue returns the code and toString returns the description, so an
 * instance shows as its description wherever toString is used.
 */
package linx.lib.model.venda.consultaEstoque;

import org.json.JSONObject;

public class Ordenacao {

    // MARK: - Members

    private int codigoOrdenacao;
    private String descricaoOrdenacao;
    private String novoUsado;

    // MARK: - Initializers

    public Ordenacao() {

    }

    public Ordenacao(JSONObject json) throws Exception{

        // The setters run in this order, so an invalid code is reported before the category is
        // even read.
        setCodigoOrdenacao(json.getInt(OrdenacaoKeys.CODIGO_ORDENACAO));
        setDescricaoOrdenacao(json.getString(OrdenacaoKeys.DESCRICAO_ORDENACAO));
        setNovoUsado(json.getString(OrdenacaoKeys.NOVO_USADO));
    }

    // MARK: - Getters e Setters

    public int getCodigoOrdenacao(){
        return this.codigoOrdenacao;
    }

    /**
     * The lower bound is -1, not 0: a code of -1 is stored, while -2 throws.
     */
    public void setCodigoOrdenacao(int codigoOrdenacao) throws Exception{

        if(codigoOrdenacao >= -1){

            this.codigoOrdenacao = codigoOrdenacao;
        }
        else{
            throw new Exception("O campo 'CodigoOrdenacao' é menor que zero.");
        }
    }

    public String getDescricaoOrdenacao(){
        return this.descricaoOrdenacao;
    }

    public void setDescricaoOrdenacao(String descricaoOrdenacao){
        this.descricaoOrdenacao = descricaoOrdenacao;
    }

    public String getNovoUsado(){
        return this.novoUsado;
    }

    /**
     * Null and "" both throw, so every Ordenacao built from JSON has a non-empty category.
     */
    public void setNovoUsado(String novoUsado) throws Exception {

        if(novoUsado != null && novoUsado.length() > 0){
            this.novoUsado = novoUsado;
        }
        else{
            throw new Exception("O campo 'NovoUsado' é nulo vou vazio.");
        }
    }

    /**
     * Same value as getCodigoOrdenacao.
     */
    public int getValue(){
        return getCodigoOrdenacao();
    }

    /**
     * Returns the description, or null if it was never set.
     */
    @Override
    public String toString(){
        return getDescricaoOrdenacao();
    }

    // MARK: - Auxiliary object

    private static class OrdenacaoKeys {

        private static final String CODIGO_ORDENACAO = "CodigoOrdenacao";
        private static final String DESCRICAO_ORDENACAO = "DescricaoOrdenacao";
        private static final String NOVO_USADO = "NovoUsado";
    }
}
