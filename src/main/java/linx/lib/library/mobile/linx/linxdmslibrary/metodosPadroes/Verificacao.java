package linx.lib.library.mobile.linx.linxdmslibrary.metodosPadroes;

import linx.lib.model.LinxDmsMobileApp;
import linx.lib.model.general.ValidadeOperacao;
import linx.lib.model.login.RespostaLogin;

import org.json.JSONException;

public class Verificacao {

    /**
     * Parses the stored data of the "efetuarLogin" operation into a RespostaLogin and returns it,
     * as the parameter can't hand it back. A JSON error is only printed, and respostaLogin is then
     * returned as given.
     */
    public RespostaLogin ValidadeOperacaoMetodo(LinxDmsMobileApp linxdms, RespostaLogin respostaLogin ) {
        ValidadeOperacao validadeOperacao;
        validadeOperacao = linxdms.getDatabaseManager().getValidadeOperacaoByOperacao("efetuarLogin");
        try {
            respostaLogin = new RespostaLogin( validadeOperacao.getDados());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return respostaLogin;
    }

}
