/*
 * Collects a user code, a Filial, OS and agenda numbers, an e-mail flag and an e-mail list string,
 * then writes them all into one JSONObject in toJson. Callers fill the fields through the setters
 * before calling toJson.
 */
package linx.lib.model.checkin;

import linx.lib.model.empresaRevenda.Filial;

import org.json.JSONException;
import org.json.JSONObject;

public class ImprimeOS {

    private int codigoUsuario;
    private boolean email;
    private String listaEmail;
    private Filial filial;
    private int nroOS;
    private int nroAgenda;

    /**
     * filial must be set before this call because its toJsonObject is called directly. The int and
     * boolean fields go out as 0 and false if never set. A null listaEmail leaves the ListaEmails
     * key out, since org.json's put removes a key when given null.
     */
    public JSONObject toJson() throws JSONException {

        JSONObject retorno = new JSONObject();

        retorno.put(ImprimeOSKeys.FILIAL, filial.toJsonObject());
        retorno.put(ImprimeOSKeys.COD_USUARIO, codigoUsuario);
        retorno.put(ImprimeOSKeys.NRO_OS, nroOS);
        retorno.put(ImprimeOSKeys.NRO_AGENDA, nroAgenda);
        retorno.put(ImprimeOSKeys.EMAIL, email);
        retorno.put(ImprimeOSKeys.LISTA_EMAIL, listaEmail);

        return retorno;
    }

    public int getCodigoUsuario()
    {
        return codigoUsuario;
    }

    public void setCodigoUsuario(int codigoUsuario)
    {
        this.codigoUsuario = codigoUsuario;
    }

    public boolean isEmail()
    {
        return email;
    }

    public void setEmail(boolean email)
    {
        this.email = email;
    }

    public String getListaEmail()
    {
        return listaEmail;
    }

    public void setListaEmail(String listaEmail)
    {
        this.listaEmail = listaEmail;
    }

    public Filial getFilial()
    {
        return filial;
    }

    public void setFilial(Filial filial)
    {
        this.filial = filial;
    }

    /**
     * getCodUsuario and setCodUsuario read and write the same codigoUsuario field as
     * getCodigoUsuario and setCodigoUsuario, so either pair can be used.
     */
    public int getCodUsuario()
    {
        return codigoUsuario;
    }

    public void setCodUsuario (int codigoUsuario)
    {
        this.codigoUsuario = codigoUsuario;
    }


    public int getNroOS()
    {
        return nroOS;
    }

    public void setNroOS(int nroOS)
    {
        this.nroOS = nroOS;
    }

    public int getNroAgenda()
    {
        return nroAgenda;
    }

    public void setNroAgenda(int nroAgenda)
    {
        this.nroAgenda = nroAgenda;
    }

    /**
     * These are the key names toJson writes; renaming one changes the JSON produced.
     */
    private static final class ImprimeOSKeys {
        private static final String FILIAL = "Filial";
        private static final String COD_USUARIO = "CodigoUsuario";
        private static final String NRO_OS = "NroOS";
        /**
         * The agenda number goes out under "Contato", not under a key named after it.
         */
        private static final String NRO_AGENDA = "Contato";
        private static final String EMAIL = "Email";
        private static final String LISTA_EMAIL = "ListaEmails";
    }

}
