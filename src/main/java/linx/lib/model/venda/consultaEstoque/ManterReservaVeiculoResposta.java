/*
 * Holds the reply to a vehicle reservation. The one-argument constructor reads it from JSON: the
 * nested "Resposta" object becomes a Resposta, and the constructor also reads a reserved flag, a
 * confirmation message, and an availability description and colour. The no-argument constructor
 * leaves every field null so the object can be filled through setters.
 */
package linx.lib.model.venda.consultaEstoque;

import linx.lib.model.general.Resposta;

import org.json.JSONObject;

public class ManterReservaVeiculoResposta {

    // MARK: - Members

    private Resposta resposta;
    /**
     * Boxed Boolean, so it stays null until set, for example after the no-argument constructor.
     */
    private Boolean reservado;
    private String mensagemConfirmacao;
    private String descricaoDisponibilidade;
    private String corDisponibilidade;

    // MARK: - Initializers


    public ManterReservaVeiculoResposta() {

    }
    public ManterReservaVeiculoResposta(JSONObject json) throws Exception{

        // In org.json, getJSONObject throws JSONException when "Resposta" is absent or is not an
        // object, so such a reply fails construction.
        final JSONObject jsonResposta = json.getJSONObject(ManterReservaVeiculoRespostaKeys.RESPOSTA);
        if(jsonResposta != null){
            setResposta(new Resposta(jsonResposta));
        }
        // Each of these four keys is required; org.json's getBoolean and getString throw
        // JSONException when a key is missing, and getBoolean also throws when the value is not a
        // boolean or the text "true"/"false". The first failure aborts the constructor.
        setReservado(json.getBoolean(ManterReservaVeiculoRespostaKeys.RESERVADO));
        setMensagemConfirmacao(json.getString(ManterReservaVeiculoRespostaKeys.MENSAGEM_CONFIRMACAO));
        setDescricaoDisponibilidade(json.getString(ManterReservaVeiculoRespostaKeys.DESCRICAO_DISPONIBILIDADE));
        setCorDisponibilidade(json.getString(ManterReservaVeiculoRespostaKeys.COR_DISPONIBILIDADE));
    }

    // MARK: - Getters e Setters

    public Resposta getResposta(){
        return this.resposta;
    }

    public void setResposta(Resposta resposta){
        this.resposta = resposta;
    }

    public Boolean getReservado(){
        return this.reservado;
    }

    public void setReservado(Boolean reservado){
        this.reservado = reservado;
    }

    public String getMensagemConfirmacao(){
        return this.mensagemConfirmacao;
    }

    public void setMensagemConfirmacao(String mensagemConfirmacao){
        this.mensagemConfirmacao = mensagemConfirmacao;
    }

    public String getDescricaoDisponibilidade(){
        return this.descricaoDisponibilidade;
    }

    public void setDescricaoDisponibilidade(String descricaoDisponibilidade){

        this.descricaoDisponibilidade = descricaoDisponibilidade;
    }

    public String getCorDisponibilidade(){
        return this.corDisponibilidade;
    }

    public void setCorDisponibilidade(String corDisponibilidade){
        this.corDisponibilidade = corDisponibilidade;
    }

    // MARK: - Auxiliary object

    private static class ManterReservaVeiculoRespostaKeys {
        /**
         * Wire names of the reply fields, read only by the JSON constructor.
         */
        private static final String RESPOSTA = "Resposta";
        private static final String RESERVADO = "Reservado";
        private static final String MENSAGEM_CONFIRMACAO = "MensagemConfirmacao";
        private static final String DESCRICAO_DISPONIBILIDADE = "DescricaoDisponibilidade";
        private static final String COR_DISPONIBILIDADE = "CorDisponibilidade";
    }
}
