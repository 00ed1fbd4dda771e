/*
 * Parses the reply to the approval-user lookup. The Resposta object is passed to RespostaServico,
 * and each element of UsuariosAprovacao becomes a UsuarioAprovacao.
 */
package linx.lib.model.ordemServico.encerramentoOs;

import java.util.ArrayList;
import java.util.List;

import linx.lib.model.general.RespostaServico;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuscarUsuariosAprovacaoResposta extends RespostaServico {
    private List<UsuarioAprovacao> usuariosAprovacao;

    public BuscarUsuariosAprovacaoResposta(JSONObject jsonObject) throws JSONException {
        super(jsonObject.getJSONObject("Resposta"));

        if(jsonObject.has(BuscarUsuariosAprovacaoRespostaKeys.USUARIOS_APROVACAO)){
            // Uses getJSONArray, unlike the paying-source reply, so a present key holding JSON
            // null or a non-array throws JSONException. An absent key leaves the list null.
            setUsuariosAprovacao(jsonObject.getJSONArray(BuscarUsuariosAprovacaoRespostaKeys.USUARIOS_APROVACAO));
        }

    }

    public List<UsuarioAprovacao> getUsuariosAprovacao() {
        return usuariosAprovacao;
    }

    public void setUsuariosAprovacao(List<UsuarioAprovacao> usuariosAprovacao) {
        this.usuariosAprovacao = usuariosAprovacao;
    }

    /**
     * Private, so the list is rebuilt from JSON only during construction; afterwards it changes
     * only through the public List setter.
     */
    private void setUsuariosAprovacao(JSONArray jsonArray) throws JSONException{
        usuariosAprovacao = new ArrayList<>();
        int length = jsonArray.length();
        for(int i = 0; i < length; i++){
            usuariosAprovacao.add(new UsuarioAprovacao(jsonArray.getJSONObject(i)));
        }
    }


    private static class BuscarUsuariosAprovacaoRespostaKeys {
        private static String USUARIOS_APROVACAO = "UsuariosAprovacao";
    }
}
