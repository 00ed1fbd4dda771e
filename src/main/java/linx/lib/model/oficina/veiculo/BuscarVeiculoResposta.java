/*
 * Parses a single-vehicle lookup response. The base class reads the nested "Resposta" object, then
 * the "Veiculo" object is wrapped in a VeiculoCheckin. A missing "Veiculo" key throws. A present
 * key whose value is not an object, such as JSON null, leaves veiculo null.
 */
package linx.lib.model.oficina.veiculo;

import linx.lib.model.general.RespostaServico;

import org.json.JSONException;
import org.json.JSONObject;

public class BuscarVeiculoResposta extends RespostaServico {

    private static class BuscarVeiculoRespostaKeys {
        public static final String VEICULO = "Veiculo";
    }

    private VeiculoCheckin veiculo;

    /**
     * Declared with a broad Exception because setVeiculo(JSONObject) declares it.
     */
    public BuscarVeiculoResposta(JSONObject respostaJson) throws Exception {

        super(respostaJson.getJSONObject("Resposta"));

        if (!respostaJson.has(BuscarVeiculoRespostaKeys.VEICULO)) {
            throw new JSONException("Missing key: \"" + BuscarVeiculoRespostaKeys.VEICULO + "\".");
        }
        JSONObject responseVeiculo = respostaJson.optJSONObject(BuscarVeiculoRespostaKeys.VEICULO);
        if (responseVeiculo != null) {
            // Reads the key a second time. The null check above already showed that it holds an
            // object, so this getJSONObject cannot fail.
            setVeiculo(respostaJson.getJSONObject(BuscarVeiculoRespostaKeys.VEICULO));
        }

    }

    public VeiculoCheckin getVeiculo() {
        return veiculo;
    }

    public void setVeiculo(VeiculoCheckin veiculo) {
        this.veiculo = veiculo;
    }

    public void setVeiculo(JSONObject veiculo) throws Exception {
        setVeiculo(new VeiculoCheckin(veiculo));
    }

    @Override
    public String toString() {
        return "BuscarVeiculoVWResposta [veiculo=" + veiculo + "]";
    }


}
