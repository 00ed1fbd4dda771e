/*
 * Builds the JSON request for a vehicle reservation. Callers fill the fields through setters, then
 * call toJsonObject. That method nests the vehicle identifiers under a "ReservaVeiculo" object and
 * puts the branch's own JSON and the user code at the top level. Three setters check their input
 * and throw a checked Exception: the new/used category must be non-empty, and the branch and user
 * code must be non-null. setFilial must run before toJsonObject, because the branch is
 * dereferenced there without a check.
 */
package linx.lib.model.venda.consultaEstoque;

import linx.lib.model.empresaRevenda.Filial;

import org.json.JSONException;
import org.json.JSONObject;

public class ManterReservaVeiculoChamada {

    // MARK: - Members

    private String codigoVeiculo;
    private String chassi;
    private String novoUsado;
    private String pedidoFabrica;
    private String codigoFilial;
    private Filial filial;
    private String codigoUsuario;

    // MARK: - Public Methods

    public JSONObject toJsonObject() throws JSONException{

        final JSONObject jsonChamada = new JSONObject();
        final JSONObject jsonReservaVeiculo = new JSONObject();
        // getFilial() is called without a null check, so an object whose setFilial was never
        // called fails here before anything else is serialized.
        jsonChamada.put(ManterReservaVeiculoChamadaKeys.FILIAL, getFilial().toJsonObject());
        // org.json's put removes the key when the value is null, so a string field that was never
        // set is left out of "ReservaVeiculo" rather than written as null.
        jsonReservaVeiculo.put(ManterReservaVeiculoChamadaKeys.CODIGO_VEICULO, getCodigoVeiculo());
        jsonReservaVeiculo.put(ManterReservaVeiculoChamadaKeys.CHASSI, getChassi());
        jsonReservaVeiculo.put(ManterReservaVeiculoChamadaKeys.NOVO_USADO, getNovoUsado());
        jsonReservaVeiculo.put(ManterReservaVeiculoChamadaKeys.PEDIDO_FABRICA, getPedidoFabrica());
        jsonReservaVeiculo.put(ManterReservaVeiculoChamadaKeys.CODIGO_FILIAL, getCodigoFilial());
        // The vehicle fields sit one level down under "ReservaVeiculo", while the branch and user
        // code sit beside it at the top level.
        jsonChamada.put(ManterReservaVeiculoChamadaKeys.RESERVA_VEICULO, jsonReservaVeiculo);
        jsonChamada.put(ManterReservaVeiculoChamadaKeys.CODIGO_USUARIO, getCodigoUsuario());

        return jsonChamada;
    }

    // MARK: - Getters e Setters

    public String getCodigoVeiculo(){
        return this.codigoVeiculo;
    }

    public void setCodigoVeiculo(String codigoVeiculo){
        this.codigoVeiculo = codigoVeiculo;
    }

    public String getChassi(){
        return this.chassi;
    }

    public void setChassi(String chassi){
        this.chassi = chassi;
    }

    public String getNovoUsado(){
        return this.novoUsado;
    }

    /**
     * Both null and the empty string are rejected, so a blank category never reaches the request.
     */
    public void setNovoUsado(String novoUsado) throws Exception{

        if(novoUsado != null && novoUsado.length() > 0){
            this.novoUsado = novoUsado;
        }
        else{
            throw new Exception("Categoria novo/usado não foi selecionada");
        }
    }

    public String getPedidoFabrica(){
        return this.pedidoFabrica;
    }

    public void setPedidoFabrica(String pedidoFabrica){
        this.pedidoFabrica = pedidoFabrica;
    }

    public String getCodigoFilial(){
        return this.codigoFilial;
    }

    public void setCodigoFilial(String codigoFilial){
        this.codigoFilial = codigoFilial;
    }

    public Filial getFilial(){
        return this.filial;
    }


    /**
     * Only null is rejected; any Filial instance is accepted as given.
     */
    public void setFilial(Filial filial) throws Exception {
        if(filial != null){
            this.filial = filial;
        }
        else{
            throw new Exception("Nenhuma Filial encontrada");
        }
    }

    public String getCodigoUsuario(){
        return this.codigoUsuario;
    }

    /**
     * Only null is rejected here; an empty user code is accepted, unlike the empty-string check in
     * setNovoUsado.
     */
    public void setCodigoUsuario(String codigoUsuario) throws Exception{
        if(codigoUsuario != null){
            this.codigoUsuario = codigoUsuario;
        }
        else{
            throw new Exception("Nenhuma Usuário encontrado");
        }
    }

    // MARK: - Auxiliary object

    private static class ManterReservaVeiculoChamadaKeys {
        /**
         * Wire names of the request fields, used only by toJsonObject.
         */
        private static final String RESERVA_VEICULO = "ReservaVeiculo";
        private static final String CODIGO_VEICULO = "CodigoVeiculo";
        private static final String CHASSI = "Chassi";
        private static final String PEDIDO_FABRICA = "PedidoFabrica";
        private static final String FILIAL = "Filial";
        private static final String CODIGO_USUARIO = "CodigoUsuario";
        private static final String CODIGO_FILIAL = "CodigoFilial";
        private static final String NOVO_USADO = "NovoUsado";
    }

}
