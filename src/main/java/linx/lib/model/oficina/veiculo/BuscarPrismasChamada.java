/*
 * Request body for the prism lookup. It holds a consultant code and a Filial, and toJson writes
 * them under "CodigoConsultor" and "Filial".
 */
package linx.lib.model.oficina.veiculo;

import linx.lib.model.empresaRevenda.Filial;

import org.json.JSONException;
import org.json.JSONObject;

public class BuscarPrismasChamada {

    private static class BuscarPrismasChamadaKeys {
        private static final String CODIGO_CONSULTOR = "CodigoConsultor";
        private static final String FILIAL = "Filial";
    }

    /**
     * A primitive field, so it is 0 if never set and is then sent as 0.
     */
    private int codigoConsultor;
    private Filial filial;

    public int getCodigoConsultor() {
        return codigoConsultor;
    }

    public void setCodigoConsultor(int codigoConsultor) {
        this.codigoConsultor = codigoConsultor;
    }

    public Filial getFilial() {
        return filial;
    }

    public void setFilial(Filial filial) {
        this.filial = filial;
    }

    /**
     * Filial is serialized through its own toJsonObject, so calling toJson before setFilial throws
     * a NullPointerException.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject jObj = new JSONObject();
        jObj.put(BuscarPrismasChamadaKeys.CODIGO_CONSULTOR, codigoConsultor);
        jObj.put(BuscarPrismasChamadaKeys.FILIAL, filial.toJsonObject());
        return jObj;
    }

    @Override
    public String toString() {
        return "BuscarPrismasChamada [codigoConsultor=" + codigoConsultor + ", filial=" + filial + "]";
    }
}
