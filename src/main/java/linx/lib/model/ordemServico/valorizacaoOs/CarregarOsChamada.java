/*
 * Request payload that asks to load one service order by its code, for a branch and a user. toJson
 * writes it as a flat JSON object with the branch nested.
 */
package linx.lib.model.ordemServico.valorizacaoOs;

import linx.lib.model.empresaRevenda.Filial;

import org.json.JSONException;
import org.json.JSONObject;

public class CarregarOsChamada {
    private String codigoOs;
    private Filial filial;
    private String usuario;

    public String getCodigoOs() {
        return codigoOs;
    }

    public Filial getFilial() {
        return filial;
    }

    public void setCodigoOs(String codigoOs) {
        this.codigoOs = codigoOs;
    }

    public void setFilial(Filial filial) {
        this.filial = filial;
    }

    public String getUsuario() {
        return usuario;
    }

    public void setUsuario(String usuario) {
        this.usuario = usuario;
    }

    /**
     * filial must be set because its toJsonObject is called. A null codigoOs or usuario is left
     * out, because putting null removes the key.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();

        jsonObject.put(CarregarOsChamadaKeys.CODIGO_OS, this.codigoOs);
        jsonObject.put(CarregarOsChamadaKeys.FILIAL, this.filial.toJsonObject());
        jsonObject.put(CarregarOsChamadaKeys.USUARIO, this.usuario);

        return jsonObject;
    }

    @Override
    public String toString() {
        // Relies on Filial's own toString for the branch part.
        return "CarregarOsChamada [codigoOs=" + codigoOs + ", filial=" + filial + ", usuario=" + usuario + "]";
    }

    private static class CarregarOsChamadaKeys {
        private static final String CODIGO_OS = "CodigoOs";
        private static final String FILIAL = "Filial";
        private static final String USUARIO = "Usuario";
    }
}
