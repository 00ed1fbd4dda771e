package linx.lib.model.oficina.fichaAtendimento;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Representa chamada do servico CarregarModelosFamilia.
 * 
 * 
 */

public class CarregarModelosFamiliaChamada {
    /**
     * Request for the CarregarModelosFamilia service. Its keys start in lowercase, unlike the
     * capitalized keys read from responses.
     */
    private String              idAgente;
    private FamiliaVeiculo      familiaVeiculo;

    /**
     * Construtor padrao
     */
    public CarregarModelosFamiliaChamada() {
    }

    /**
     * Id do agente
     * 
     * @return String com valor de idAgente
     */
    public String getIdAgente() {
        return idAgente;
    }

    /**
     * Seter para idAgente
     * 
     * @param valor de idAgente
     */
    public void setIdAgente(String idAgente) {
        this.idAgente = idAgente;
    }

    /**
     * Getter para familia do veiculo
     * 
     * @return valor da familiaVeiculo
     */
    public FamiliaVeiculo getFamiliaVeiculo() {
        return familiaVeiculo;
    }

    /**
     * Seter para familia do veiculo
     * 
     * @param valor da familiaVeiculo
     */
    public void setFamiliaVeiculo(FamiliaVeiculo familiaVeiculo) {
        this.familiaVeiculo = familiaVeiculo;
    }

    /**
     * Converte objeto em um {@link JSONObject}.
     * 
     * @throws JSONException
     */
    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // JSONObject.put with a null value removes the key, so a null idAgente leaves "idAgente"
        // out of the request.
        jsonObject.put(CarregarModelosFamilialChamadaKeys.ID_AGENTE, this.idAgente);
        // familiaVeiculo must be set before calling toJson, because it is dereferenced here.
        JSONObject familiaJson = this.familiaVeiculo.toJsonObject();
        jsonObject.put(CarregarModelosFamilialChamadaKeys.FAMILIA_VEICULO, familiaJson);
        return jsonObject;
    }

    @Override
    public String toString() {
        return "CarregarModelosFamiliaChamada [idAgente=" + idAgente + ", familiaVeiculo=" + familiaVeiculo + "]";
    }

    /**
     * 
     * Possiveis chaves usadas no JSON no CarregarModelosFamilia
     * 
     */
    private static class CarregarModelosFamilialChamadaKeys {
        /**
         * These lowercase names are what the service receives. Changing their case changes the
         * request.
         */
        public static final String ID_AGENTE = "idAgente";
        public static final String FAMILIA_VEICULO = "familiaVeiculo";
    }

}
