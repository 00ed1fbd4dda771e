/*
 * Holds the request for printing an inspection sheet. toJson writes the order number, company and
 * dealership as integers under the lower-case keys nroOS, empresa and revenda. Fields that are
 * never set are sent as 0.
 */
package linx.lib.model.ordemServico.inspecao;

import org.json.JSONException;
import org.json.JSONObject;

public class ImpressaoFichaInspecao {

    /**
     * These keys start in lower case, unlike the capitalized keys of the other inspection classes,
     * so they must match the receiver exactly.
     */
    private static class ImpressaoFichaInspecaoKeys{

        private static final String NRO_OS = "nroOS";
        private static final String EMPRESA = "empresa";
        private static final String REVENDA = "revenda";

    }

	private int nroOS;
    private int empresa;
    private int revenda;

	public ImpressaoFichaInspecao() {}

    /**
     * All three values are primitive ints, so every key is always present. An unset field is
     * written as 0.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject jojb = new JSONObject();
        jojb.put(ImpressaoFichaInspecaoKeys.NRO_OS, this.nroOS);
        jojb.put(ImpressaoFichaInspecaoKeys.EMPRESA, this.empresa);
        jojb.put(ImpressaoFichaInspecaoKeys.REVENDA, this.revenda);
        return jojb;
    }

    public int getNroOS() {
        return nroOS;
    }

    public void setNroOS(int nroOS) {
        this.nroOS = nroOS;
    }

    public int getEmpresa() {
        return empresa;
    }

    public void setEmpresa(int empresa) {
        this.empresa = empresa;
    }

    public int getRevenda() {
        return revenda;
    }

    public void setRevenda(int revenda) {
        this.revenda = revenda;
    }
}
