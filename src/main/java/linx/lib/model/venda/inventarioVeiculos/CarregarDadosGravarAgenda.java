/*
 * Serializes a list of inventory vehicles into a JSON object under "listaVeiculosInventario".
 * toJson works on the list passed to it, not on the stored field, which only the getter and setter
 * use.
 */
package linx.lib.model.venda.inventarioVeiculos;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarregarDadosGravarAgenda {
    /**
     * Package-private field held through the setter; toJson does not read it.
     */
    List<VeiculoInventario> veiculosInventario;

    public JSONObject toJson(List<VeiculoInventario> veiculosInventario) throws JSONException {

        JSONObject jsonChamada = new JSONObject();
        JSONArray veiculosArray = new JSONArray();

        // The argument must be non-null. An empty list skips the loop and still produces an empty
        // array under the key.
        if (!veiculosInventario.isEmpty()) {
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
