/*
 * Request to save vehicle data. It carries a user code, a Filial, a mode string and a
 * VeiculoCheckin, all set through setters. toJson nests the branch and the vehicle through their
 * own toJsonObject methods and writes the two strings directly.
 */
package linx.lib.model.oficina.veiculo;

import linx.lib.model.empresaRevenda.Filial;

import org.json.JSONException;
import org.json.JSONObject;

public class ManterDadosVeiculoChamada {


    /**
     * The nested class is public, so FILIAL, MODO and VEICULO can be read from other classes.
     * CODIGO_USUARIO is private and usable only inside this outer class.
     */
    public static class ManterDadosVeiculoChamadaKeys {
        private static final String CODIGO_USUARIO = "CodigoUsuario";
        public static final String FILIAL = "Filial";
        public static final String MODO = "Modo";
        public static final String VEICULO = "Veiculo";
    }

    public ManterDadosVeiculoChamada() {

    }

    private String codigoUsuario;

    private Filial filial;

    /**
     * Sent unchanged under "Modo"; nothing here checks its value.
     */
    private String modo;

    private VeiculoCheckin veiculo;

    public String getCodigoUsuario() {
        return codigoUsuario;
    }

    public void setCodigoUsuario(String codigoUsuario) {
        this.codigoUsuario = codigoUsuario;
    }

    public Filial getFilial() {
        return filial;
    }

    public void setFilial(Filial filial) {
        this.filial = filial;
    }

    public String getModo() {
        return modo;
    }

    public void setModo(String modo) {
        this.modo = modo;
    }

    public VeiculoCheckin getVeiculo() {
        return veiculo;
    }

    public void setVeiculo(VeiculoCheckin veiculo) {
        this.veiculo = veiculo;
    }

    /**
     * Both filial and veiculo must be set first, otherwise their toJsonObject calls throw a
     * NullPointerException. A null codigoUsuario or modo just drops that key, because org.json's
     * put removes a key given null.
     */
    public JSONObject toJson() throws JSONException {

        JSONObject jObj = new JSONObject();

        // Campos
        jObj.put(ManterDadosVeiculoChamadaKeys.CODIGO_USUARIO, codigoUsuario);
        jObj.put(ManterDadosVeiculoChamadaKeys.FILIAL, filial.toJsonObject());
        jObj.put(ManterDadosVeiculoChamadaKeys.MODO, modo);
        jObj.put(ManterDadosVeiculoChamadaKeys.VEICULO, veiculo.toJsonObject());

        return jObj;

    }

    @Override
    public String toString() {
        return "ManterDadosVeiculoChamada{" +
                "codigoUsuario='" + codigoUsuario + '\'' +
                ", filial=" + filial +
                ", modo='" + modo + '\'' +
                ", veiculo=" + veiculo +
                '}';
    }
}
