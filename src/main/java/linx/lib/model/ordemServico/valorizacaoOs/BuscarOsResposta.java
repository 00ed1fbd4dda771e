/*
 * Parses the reply to a service-order search. The Resposta object goes to the RespostaServico
 * base, each element of OrdensServico becomes an OrdemServico, and TotalRegistros is kept as read.
 */
package linx.lib.model.ordemServico.valorizacaoOs;

import java.util.ArrayList;

import linx.lib.model.general.RespostaServico;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuscarOsResposta extends RespostaServico {
    public static final String NOME_OPERACAO = "buscarOsResposta";

    public static final int VALIDADE_OPERACAO = 10;

    private int totalRegistros;
    private ArrayList<OrdemServico> ordensServico;

    public int getTotalRegistros() {
        return totalRegistros;
    }

    public void setTotalRegistros(int totalRegistros) {
        this.totalRegistros = totalRegistros;
    }

    public ArrayList<OrdemServico> getOrdensServico() {
        return ordensServico;
    }

    public void setOrdensServico(ArrayList<OrdemServico> ordensServico) {
        this.ordensServico = ordensServico;
    }

    /**
     * OrdensServico must exist, but a null or non-array value is tolerated: optJSONArray returns
     * null and the list stays null. So "OrdensServico": [] gives an empty list, while
     * "OrdensServico": null gives no list at all.
     */
    public BuscarOsResposta(JSONObject jsonObject) throws JSONException {
        super(jsonObject.getJSONObject("Resposta"));
        if (!jsonObject.has(BuscarOsRespostaKeys.ORDENS_SERVICO))
            throw new JSONException("Missing key: \"" + BuscarOsRespostaKeys.ORDENS_SERVICO + "\".");

        JSONArray jsonArrayOrdensServico = jsonObject.optJSONArray(BuscarOsRespostaKeys.ORDENS_SERVICO);

        if (jsonArrayOrdensServico != null) {
            this.setOrdensServico(jsonArrayOrdensServico);
        }

        if (!jsonObject.has(BuscarOsRespostaKeys.TOTAL_REGISTROS))
            throw new JSONException("Missing key: \"" + BuscarOsRespostaKeys.TOTAL_REGISTROS + "\".");

        // TotalRegistros is taken from the reply, not from the list size, so it can differ from
        // the number of orders parsed.
        this.setTotalRegistros(jsonObject.getInt(BuscarOsRespostaKeys.TOTAL_REGISTROS));
    }

    /**
     * Replaces the list with a fresh one built in array order. An element that is not a JSON
     * object makes getJSONObject throw.
     */
    public void setOrdensServico(JSONArray jsonArrayOrdensServico) throws JSONException {
        ordensServico = new ArrayList<OrdemServico>();
        for (int i = 0; i < jsonArrayOrdensServico.length(); i++) {
            this.ordensServico.add(new OrdemServico(jsonArrayOrdensServico.getJSONObject(i)));
        }

        this.setOrdensServico(this.ordensServico);
    }

    private static class BuscarOsRespostaKeys {
        private static final String ORDENS_SERVICO = "OrdensServico";
        private static final String TOTAL_REGISTROS = "TotalRegistros";
    }
}
