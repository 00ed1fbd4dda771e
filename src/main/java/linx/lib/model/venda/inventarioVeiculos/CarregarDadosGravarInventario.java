/*
 * Serializes the stored vehicle list into a JSON object under "listaVeiculosInventario". Each
 * vehicle's toJsonObject output becomes one array element.
 */
package linx.lib.model.venda.inventarioVeiculos;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarregarDadosGravarInventario {

    List<VeiculoInventario> veiculosInventario;

    /**
     * setVeiculosInventario must be called first with a non-null list, since the field starts as
     * null and isEmpty() is called on it.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject jsonChamada = new JSONObject();
        JSONArray veiculosArray = new JSONArray();

        // An empty list produces an empty array, so the key is always present in the result.
        if(!veiculosInventario.isEmpty()) {
            for (VeiculoInventario veiculoInventario : veiculosInventario) {
                veiculosArray.put(veiculoInventario.toJsonObject());
            }
        }

        jsonChamada.put("listaVeiculosInventario", veiculosArray);
        return jsonChamada;
    }

    public List<VeiculoInventario> getVeiculosInventario() {
        return this.veiculosInventario;
    }

    public void setVeiculosInventario(List<VeiculoInventario> veiculosInventario) {
        this.veiculosInventario = veiculosInventario;
    }
}
