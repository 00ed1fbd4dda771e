/*
 * Request payload that pairs a branch (Filial) with a discount (Desconto) and wraps both in one
 * JSON object under the keys Filial and Desconto. It has only setters and toJson, and no JSON
 * constructor, so it is meant to be built and sent, not parsed.
 */
package linx.lib.model.ordemServico.encerramentoOs;

import linx.lib.model.empresaRevenda.Filial;

import org.json.JSONException;
import org.json.JSONObject;

public class SolicitarAprovacaoDescontoChamada {

    private Filial filial;
    private Desconto desconto;

    public Filial getFilial() {
        return filial;
    }

    public void setFilial(Filial filial) {
        this.filial = filial;
    }

    public Desconto getDesconto() {
        return desconto;
    }

    public void setDesconto(Desconto desconto) {
        this.desconto = desconto;
    }

    /**
     * filial and desconto must be set before this call. Their JSON forms are written
     * unconditionally, so a null one throws NullPointerException.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject obj = new JSONObject();

        obj.put(SolicitarAprovacaoDescontoChamadaKeys.FILIAL, filial.toJsonObject());
        obj.put(SolicitarAprovacaoDescontoChamadaKeys.DESCONTO, desconto.toJson());

        return obj;
    }

    @Override
    public String toString() {
        return "SolicitarAprovacaoDescontoChamada [filial=" + filial + ", desconto=" + desconto + "]";
    }

    /**
     * Private key names; the branch is serialised with Filial.toJsonObject and the discount with
     * Desconto.toJson.
     */
    private static class SolicitarAprovacaoDescontoChamadaKeys {
        private static final String FILIAL = "Filial";
        private static final String DESCONTO = "Desconto";
    }
}
