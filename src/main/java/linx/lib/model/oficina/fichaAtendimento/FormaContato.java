/*
 * Holds a contact form's code, description and a novoUsado value. An instance is built either from
 * a JSONObject or from three strings, and written back with toJsonObject under the same three
 * keys. Both data constructors route through setters that throw a plain Exception on null, so an
 * instance they populate has no null field. The no-argument constructor leaves all three fields
 * null.
 */
package linx.lib.model.oficina.fichaAtendimento;

import org.json.JSONException;
import org.json.JSONObject;

public class FormaContato {

    private static class FormaContatoKeys {
        private static final String CODIGO_FORMA_CONTATO = "CodigoFormaContato";
        private static final String DESCRICAO_FORMA_CONTATO = "DescricaoFormaContato";
        private static final String NOVO_USADO = "NovoUsado";
    }

    // Variables ===============================================================

    private String codigoFormaContato;
    private String descricaoFormaContato;
    private String novoUsado;

    // Methods =================================================================

    public FormaContato() {
    }

    /**
     * getString throws JSONException when a key is absent, which aborts construction. Keys are
     * read in the order code, description, novoUsado, so the first missing one is the one
     * reported.
     */
    public FormaContato(JSONObject json) throws Exception {
        setCodigoFormaContato(json.getString(FormaContatoKeys.CODIGO_FORMA_CONTATO));
        setDescricaoFormaContato(json.getString(FormaContatoKeys.DESCRICAO_FORMA_CONTATO));
        setNovoUsado(json.getString(FormaContatoKeys.NOVO_USADO));
    }

    public FormaContato(String codigoFormaContato, String descricaoFormaContato, String novoUsado) throws Exception {
        setCodigoFormaContato(codigoFormaContato);
        setDescricaoFormaContato(descricaoFormaContato);
        setNovoUsado(novoUsado);
    }

    public JSONObject toJsonObject() throws JSONException {
        JSONObject json = new JSONObject();

        json.put(FormaContatoKeys.CODIGO_FORMA_CONTATO, getCodigoFormaContato());
        json.put(FormaContatoKeys.DESCRICAO_FORMA_CONTATO, getDescricaoFormaContato());
        json.put(FormaContatoKeys.NOVO_USADO, getNovoUsado());

        return json;
    }

    public String getCodigoFormaContato() {
        return codigoFormaContato;
    }

    public void setCodigoFormaContato(String codigoFormaContato) throws Exception {
        if (codigoFormaContato == null)
            throw new Exception("Nenhum Código Forma de Contato encontrado.");

        this.codigoFormaContato = codigoFormaContato;
    }

    public String getDescricaoFormaContato() {
        return descricaoFormaContato;
    }

    public void setDescricaoFormaContato(String descricaoFormaContato) throws Exception {
        if (descricaoFormaContato == null)
            throw new Exception("Nenhuma descrição da Forma de Contato encontrada.");

        this.descricaoFormaContato = descricaoFormaContato;
    }

    public String getNovoUsado() {
        return novoUsado;
    }

    /**
     * Refuses only null; nothing checks the value against a fixed set.
     */
    public void setNovoUsado(String novoUsado) throws Exception {
        if (novoUsado == null)
            throw new Exception("Nenhum novoUsado encontrado.");

        this.novoUsado = novoUsado;
    }

    /**
     * Returns the description alone, which is how the object appears in any string context.
     */
    @Override
    public String toString() {
        return descricaoFormaContato;
    }

}
