/*
 * Request payload that asks for one inspection step. It holds the branch, the service order
 * number, the step number and the check-in number, and serialises them into a flat JSON object
 * with the Filial nested through Filial.toJson.
 */
package linx.lib.model.ordemServico.inspecao;

import linx.lib.model.empresaRevenda.Filial;

import org.json.JSONException;
import org.json.JSONObject;

public class InspecaoItensChamada {
    private Filial filial;
    private int ordemServico;
    private int passo;
    private int nroCheckin;

    public Filial getFilial() {
        return filial;
    }

    public void setFilial(Filial filial) {
        this.filial = filial;
    }

    public int getOrdemServico() {
        return ordemServico;
    }

    public void setOrdemServico(int ordemServico) {
        this.ordemServico = ordemServico;
    }

    public int getPasso() {
        return passo;
    }

    public void setPasso(int passo) {
        this.passo = passo;
    }

    public int getNroCheckin() {
        return nroCheckin;
    }

    public void setNroCheckin(int nroCheckin) {
        this.nroCheckin = nroCheckin;
    }

    /**
     * filial must be set before this call because its own toJson is invoked. Int fields that were
     * never set are written as 0.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();

        jsonObject.put(InspecaoItensChamadaKeys.FILIAL, this.filial.toJson());
        jsonObject.put(InspecaoItensChamadaKeys.ORDEM_SERVICO, this.ordemServico);
        jsonObject.put(InspecaoItensChamadaKeys.PASSO, this.passo);
        jsonObject.put(InspecaoItensChamadaKeys.NRO_CHECKIN, this.nroCheckin);

        return jsonObject;
    }

    /**
     * Key names of the request JSON; Passo is the same key name that InspecaoItens uses.
     */
    public class InspecaoItensChamadaKeys {
        public static final String FILIAL = "Filial";
        public static final String ORDEM_SERVICO = "OrdemServico";
        public static final String PASSO = "Passo";
        public static final String NRO_CHECKIN = "NroCheckin";

    }
}
