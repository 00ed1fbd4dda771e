/*
 * A status option read from JSON, holding a code, a description and a new/used category. The code
 * and category setters throw a checked Exception on null, which also aborts the JSON constructor.
 * The description is stored without any check.
 */
package linx.lib.model.venda.consultaEstoque;

import org.json.JSONObject;

public class Situacao {

    // MARK: - Members

    private String codigoSituacao;
    private String descricaoSituacao;
    private String novoUsado;

    // MARK: - Initializers

    public Situacao() {

    }
    public Situacao(JSONObject json) throws Exception {

        // The fields are read in order; the first missing key or null-rejecting setter stops
        // construction.
        setCodigoSituacao(json.getString(SituacaoKeys.CODIGO_SITUACAO));
        setDescricaoSituacao(json.getString(SituacaoKeys.DESCRICAO_SITUACAO));
        setNovoUsado(json.getString(SituacaoKeys.NOVO_USADO));
    }

    // MARK: - Getters e Setters


    public String getCodigoSituacao() {
        return this.codigoSituacao;
    }

    public String getDescricaoSituacao() {
        return this.descricaoSituacao;
    }

    public void setDescricaoSituacao(String descricaoSituacao){
        this.descricaoSituacao = descricaoSituacao;
    }

    public String getNovoUsado(){
        return this.novoUsado;
    }

    /**
     * Only null is rejected; an empty string is stored as is.
     */
    public void setCodigoSituacao(String codigoSituacao) throws Exception{
        if(codigoSituacao != null){
            this.codigoSituacao = codigoSituacao;
        }
        else{
            throw new Exception("O campo CodigoSituacao é nulo.");
        }
    }

    /**
     * Unlike Ordenacao.setNovoUsado, this check accepts an empty category.
     */
    public void setNovoUsado(String novoUsado) throws Exception{
        if(novoUsado != null){
            this.novoUsado = novoUsado;
        }
        else{
            throw new Exception("O campo NovoUsado é nulo.");
        }
    }

    // MARK: - Auxiliary object

    private static class SituacaoKeys {

        private static final String CODIGO_SITUACAO = "CodigoSituacao";
        private static final String DESCRICAO_SITUACAO = "DescricaoSituacao";
        private static final String NOVO_USADO = "NovoUsado";
    }
}
