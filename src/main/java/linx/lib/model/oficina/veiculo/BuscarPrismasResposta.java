/*
 * Parses the prism search response. The base class takes the nested "Resposta" object, and the
 * top-level "Prismas" array becomes a list of Prisma. A missing key throws a JSONException. If the
 * key holds something other than an array, the list stays null instead of becoming empty.
 */
package linx.lib.model.oficina.veiculo;

import java.util.ArrayList;
import java.util.List;

import linx.lib.model.general.RespostaServico;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuscarPrismasResposta extends RespostaServico {

    private static class buscarPrismasRespostaKeys{
        private static final String PRISMAS = "Prismas";
    }

    public static final String NOME_OPERACAO = "buscarPrismasResposta";

    public static final int VALIDADE_OPERACAO = 10;

    private List<Prisma> prismas;

    public BuscarPrismasResposta(JSONObject respostaJson) throws JSONException {

        super(respostaJson.getJSONObject("Resposta"));

        if (!respostaJson.has(buscarPrismasRespostaKeys.PRISMAS)) {
            throw new JSONException("Missing key: \"" + buscarPrismasRespostaKeys.PRISMAS + "\".");
        }
        JSONArray responsePrismas = respostaJson.optJSONArray(buscarPrismasRespostaKeys.PRISMAS);
        if (responsePrismas != null) {
            setPrismas(responsePrismas);
        }

    }

    public List<Prisma> getPrismas() {
        return prismas;
    }

    public void setPrismas(List<Prisma> prismas) {
        this.prismas = prismas;
    }

    /**
     * Replaces the list with a new one built in array order. A non-object element makes
     * getJSONObject throw midway, which leaves the partly filled list in the field.
     */
    public void setPrismas(JSONArray prismas) throws JSONException {
        this.prismas = new ArrayList<>();
        int length = prismas.length();
        for(int i=0; i < length; i++){
            this.prismas.add(new Prisma(prismas.getJSONObject(i)));
        }
    }
}
