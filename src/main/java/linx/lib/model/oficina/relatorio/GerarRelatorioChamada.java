/*
 * Request body asking the server to generate a named report for a branch and a user, with a list
 * of typed parameters. It has no JSON constructor: callers fill it through setters and call toJson
 * to produce the outgoing object. The Filial and each Parametro serialize themselves, and their
 * objects are nested under the request keys.
 */
package linx.lib.model.oficina.relatorio;

import java.util.List;

import linx.lib.model.empresaRevenda.Filial;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GerarRelatorioChamada {


    private Filial filial;

    private String codigoUsuario;

    private String nomeRelatorio;

    private List<Parametro> parametros;

    private static class GerarRelatorioChamadaKeys {
        private static final String FILIAL = "Filial";
        private static final String CODIGO_USUARIO = "CodigoUsuario";
        private static final String NOME_RELATORIO = "NomeRelatorio";
        private static final String PARAMETROS = "Parametros";
    }

    public  Filial getFilial() {
        return filial;
    }

    public String getCodigoUsuario() {
        return codigoUsuario;
    }

    public String getNomeRelatorio() {
        return nomeRelatorio;
    }

    public List<Parametro> getParametros() {
        return parametros;
    }

    public void setFilial(Filial filial) {
        this.filial = filial;
    }

    public void setCodigoUsuario(String codigoUsuario) {
        this.codigoUsuario = codigoUsuario;
    }

    public void setNomeRelatorio(String nomeRelatorio) {
        this.nomeRelatorio = nomeRelatorio;
    }

    public void setParametros(List<Parametro> parametros) {
        this.parametros = parametros;

    }

    /**
     * Serializa o objeto em JSON para enviar para o servidor
     * @return
     * @throws JSONException
     */

    public JSONObject toJson() throws JSONException {

        // Handle "Parametros"

        JSONArray jsonArrayParametros = new JSONArray();
        // Parametros is converted first and is iterated directly, so the list must be set before
        // toJson; an empty list yields an empty JSON array rather than an omitted key.
        for (Parametro parametro: this.parametros) {
            jsonArrayParametros.put(parametro.toJson());
        }

        // Handle body

        JSONObject json = new JSONObject();
        // Filial is serialized through its own toJsonObject and is dereferenced here, so it must
        // be set before this call; a null user code or report name drops its key, because
        // JSONObject.put removes a key given a null value.
        json.put(GerarRelatorioChamadaKeys.FILIAL, filial.toJsonObject());
        json.put(GerarRelatorioChamadaKeys.CODIGO_USUARIO, codigoUsuario);
        json.put(GerarRelatorioChamadaKeys.NOME_RELATORIO, nomeRelatorio);
        json.put(GerarRelatorioChamadaKeys.PARAMETROS, jsonArrayParametros);

        return json;
    }
}
