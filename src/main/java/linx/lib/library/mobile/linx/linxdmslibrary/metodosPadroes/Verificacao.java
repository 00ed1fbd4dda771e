package linx.lib.library.mobile.linx.linxdmslibrary.metodosPadroes;

import linx.lib.model.LinxDmsMobileApp;
import linx.lib.model.general.ValidadeOperacao;
import linx.lib.model.login.RespostaLogin;

import org.json.JSONException;

public class Verificacao {

    /**
     * Parses the stored data of the "efetuarLogin" operation into a RespostaLogin. A JSON error is
     * only printed.
     */
    public void ValidadeOperacaoMetodo(LinxDmsMobileApp linxdms, RespostaLogin respostaLogin ) {
        ValidadeOperacao validadeOperacao;
        validadeOperacao = linxdms.getDatabaseManager().getValidadeOperacaoByOperacao("efetuarLogin");
        try {
            respostaLogin = new RespostaLogin( validadeOperacao.getDados());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
