/*
 * Request payload for changing the transaction of a service order. It carries the branch, order
 * code, service type, user code and new transaction code, and toJson serialises them into one flat
 * object with the branch nested under Filial. There is no JSON constructor; callers fill it
 * through the setters, then call toJson.
 */
package linx.lib.model.ordemServico.encerramentoOs;

import linx.lib.model.empresaRevenda.Filial;

import org.json.JSONException;
import org.json.JSONObject;

public class TrocaTransacaoChamada {

    /**
     * Must be set before toJson, which calls filial.toJsonObject unconditionally and throws
     * NullPointerException when it is null.
     */
    private Filial filial;
    /**
     * The four string fields may be null; toJson then leaves their keys out, because org.json's
     * put removes null values.
     */
    private String codigoOS;
    private String tipoServico;
    private String codigoUsuario;
    private String codigoTransacao;

    public Filial getFilial() {
        return filial;
    }

    public void setFilial(Filial filial) {
        this.filial = filial;
    }

    public String getCodigoOS() {
        return codigoOS;
    }

    public void setCodigoOS(String codigoOS) {
        this.codigoOS = codigoOS;
    }

    public String getCodigoUsuario() {
        return codigoUsuario;
    }

    public String getTipoServico() {
        return tipoServico;
    }

    public void setTipoServico(String tipoServico) {
        this.tipoServico = tipoServico;
    }

    public void setCodigoUsuario(String codigoUsuario) {
        this.codigoUsuario = codigoUsuario;
    }

    public String getCodigoTransacao() {
        return codigoTransacao;
    }

    public void setCodigoTransacao(String codigoTransacao) {
        this.codigoTransacao = codigoTransacao;
    }

    /**
     * Unlike filial, a null string field does not stop serialisation; its key is simply missing
     * from the result, for example no CodigoUsuario when codigoUsuario is null.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject obj = new JSONObject();

        obj.put(TrocaTransacaoChamadaKeys.CODIGO_OS, codigoOS);
        obj.put(TrocaTransacaoChamadaKeys.FILIAL, filial.toJsonObject());
        obj.put(TrocaTransacaoChamadaKeys.TIPO_SERVICO, tipoServico);
        obj.put(TrocaTransacaoChamadaKeys.CODIGO_USUARIO, codigoUsuario);
        obj.put(TrocaTransacaoChamadaKeys.CODIGO_TRANSACAO, codigoTransacao);

        return obj;
    }

    @Override
    public String toString() {
        // Labels follow their own spelling, for example usuario for codigoUsuario, and do not
        // match the JSON names.
        return "TrocaTransacaoChamada [filial=" + filial + ", codigoOS=" + codigoOS + ", tipoSrevico=" + tipoServico + ", usuario=" + codigoUsuario + ", codigoTransacao="
                + codigoTransacao +"]";
    }

    /**
     * Private names used only by toJson; the order code travels as CodigoOs, with a lower-case s.
     */
    private static class TrocaTransacaoChamadaKeys {
        private static final String FILIAL = "Filial";
        private static final String CODIGO_OS = "CodigoOs";
        private static final String TIPO_SERVICO = "TipoServico";
        private static final String CODIGO_USUARIO = "CodigoUsuario";
        private static final String CODIGO_TRANSACAO = "CodigoTransacao";
    }
}
