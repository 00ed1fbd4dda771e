/*
 * Builds the request for a branch's approval users. toJson writes the Filial's JSON, the approval
 * function code and the online-only flag. Both constructors leave apenasOnline false until
 * setApenasOnline is called, and filial must be non-null before toJson.
 */
package linx.lib.model.ordemServico.encerramentoOs;

import linx.lib.model.empresaRevenda.Filial;

import org.json.JSONException;
import org.json.JSONObject;

public class BuscarUsuariosAprovacaoChamada {
    private Filial filial;
    private int funcaoAprovacao;
    private boolean apenasOnline;


    /**
     * Takes the function code as given, with no range check.
     */
    public BuscarUsuariosAprovacaoChamada(Filial filial, int funcaoAprovacao){
        this.filial = filial;
        this.funcaoAprovacao = funcaoAprovacao;
    }

    public BuscarUsuariosAprovacaoChamada(){}


    public Filial getFilial() {
        return filial;
    }

    public void setFilial(Filial filial) {
        this.filial = filial;
    }

    public int getFuncaoAprovacao() {
        return funcaoAprovacao;
    }

    public void setFuncaoAprovacao(int funcaoAprovacao) {
        this.funcaoAprovacao = funcaoAprovacao;
    }

    public boolean isApenasOnline() {
        return apenasOnline;
    }

    public void setApenasOnline(boolean apenasOnline) {
        this.apenasOnline = apenasOnline;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put(BuscarUsuariosAprovacaoChamadaKeys.FILIAL, filial.toJsonObject());
        json.put(BuscarUsuariosAprovacaoChamadaKeys.FUNCAO_APROVACAO, funcaoAprovacao);
        // Written on every call, so a request built with the two-argument constructor sends
        // ApenasOnline false.
        json.put(BuscarUsuariosAprovacaoChamadaKeys.APENAS_ONLINE, apenasOnline);

        return json;
    }

    /**
     * Lists filial and funcaoAprovacao but not apenasOnline, so two requests that differ only in
     * that flag print the same.
     */
    @Override
    public String toString() {
        return "BuscarUsuariosAprovacaoChamada [" +
                "filial=" + filial +
                ", funcaoAprovacao=" + funcaoAprovacao +
                "]";
    }

    private static class BuscarUsuariosAprovacaoChamadaKeys {
        private static String FILIAL = "Filial";
        private static String FUNCAO_APROVACAO = "FuncaoAprovacao";
        private static String APENAS_ONLINE = "ApenasOnline";
    }
}
