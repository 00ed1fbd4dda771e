/*
 * Builds the request for an action on a service order's payment method. It carries the branch, OS
 * code, a numeric user, service type, an action code and a franchise flag, and toJson sends them
 * all. The JSON constructor reads only Acao, so an object built that way still needs its other
 * fields set. In particular, setFilial must be called before toJson.
 */
package linx.lib.model.ordemServico.encerramentoOs;

import linx.lib.model.empresaRevenda.Filial;

import org.json.JSONException;
import org.json.JSONObject;

public class FormaPagamentoAcaoChamada {
    private Filial filial;
    private String codigoOs;
    /**
     * An Integer, unlike the String user in EncerrarOsChamada. When null, the Usuario key is
     * omitted from the JSON.
     */
    private Integer usuario;
    private String tipoServico;
    /**
     * Null until it is set or read from JSON, in which case the Acao key is left out of the
     * request.
     */
    private Integer acao;
    private boolean franquiaChecked;

    public FormaPagamentoAcaoChamada(){}

    /**
     * Only Acao is read here; filial, codigoOs, usuario and tipoServico stay null and
     * franquiaChecked stays false. getInt throws JSONException when Acao is present but not
     * numeric.
     */
    public FormaPagamentoAcaoChamada(JSONObject jsonObject) throws JSONException {
        if (jsonObject.has(SelecionarFormaPagamentoChamadaKeys.ACAO)) {
            this.setAcao(jsonObject.getInt(SelecionarFormaPagamentoChamadaKeys.ACAO));
        }
    }

    public Filial getFilial() {
        return filial;
    }

    public void setFilial(Filial filial) {
        this.filial = filial;
    }

    public String getCodigoOs() {
        return codigoOs;
    }

    public void setCodigoOs(String codigoOs) {
        this.codigoOs = codigoOs;
    }

    public Integer getUsuario() {
        return usuario;
    }

    public void setUsuario(Integer usuario) {
        this.usuario = usuario;
    }

    public String getTipoServico() {
        return tipoServico;
    }

    public void setTipoServico(String tipoServico) {
        this.tipoServico = tipoServico;
    }

    public Integer getAcao() {
        return acao;
    }

    public void setAcao(Integer acao) {
        this.acao = acao;
    }

    public boolean isFranquiaChecked() {
		return franquiaChecked;
	}

	public void setFranquiaChecked(boolean franquiaChecked) {
		this.franquiaChecked = franquiaChecked;
	}

	public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();

        // filial is dereferenced without a check, so this throws NullPointerException when the
        // object came from the JSON constructor and setFilial was never called.
        jsonObject.put(SelecionarFormaPagamentoChamadaKeys.FILIAL, this.filial.toJsonObject());
        jsonObject.put(SelecionarFormaPagamentoChamadaKeys.CODIGO_OS, this.codigoOs);
        jsonObject.put(SelecionarFormaPagamentoChamadaKeys.USUARIO, this.usuario);
        jsonObject.put(SelecionarFormaPagamentoChamadaKeys.TIPO_SERVICO, this.tipoServico);
        jsonObject.put(SelecionarFormaPagamentoChamadaKeys.ACAO, this.acao);
        jsonObject.put(SelecionarFormaPagamentoChamadaKeys.FRANQUIA_CHECKED, this.franquiaChecked);
        
        return jsonObject;
    }

	@Override
	public String toString() {
		return "FormaPagamentoAcaoChamada [filial=" + filial + ", codigoOs="
				+ codigoOs + ", usuario=" + usuario + ", tipoServico="
				+ tipoServico + ", acao=" + acao + ", franquiaChecked=" + franquiaChecked + "]";
	}

	/**
	 * The class is public but its constants are private. Java lets the enclosing class read them,
	 * so only this class can use these key names.
	 */
	public static class SelecionarFormaPagamentoChamadaKeys {
        private static String FILIAL = "Filial";
        private static String CODIGO_OS = "CodigoOs";
        private static String USUARIO = "Usuario";
        private static String TIPO_SERVICO = "TipoServico";
        private static String ACAO = "Acao";
        private static final String FRANQUIA_CHECKED = "FranquiaChecked";
    }
}
