/*
 * Builds the request that closes a service order. It carries the branch, OS code, user, paying
 * source, service type, a franchise flag and the chosen IR and PCC REINF payment codes. Callers
 * fill it through setters and toJson writes each field under the names in EncerrarOsChamadaKeys.
 * The REINF keys here are singular (CodigoPagtoIRReinf), unlike the plural keys
 * CondPagtoREINFChamada sends.
 */
package linx.lib.model.ordemServico.encerramentoOs;

import linx.lib.model.empresaRevenda.Filial;

import org.json.JSONException;
import org.json.JSONObject;

public class EncerrarOsChamada {
	private Filial filial;
	private String codigoOs;
	private String usuario;
	/**
	 * The paying source is kept as a plain String, not as a FontePagadora object. Whatever string
	 * the caller sets is sent as is.
	 */
	private String fontePagadora;
	private String tipoServico;
	/**
	 * As a primitive it defaults to false, so FranquiaChecked is always present in the JSON, even
	 * when never set.
	 */
	private boolean franquiaChecked;
	private String codigoPagtoIRReinf;
	private String codigoPagtoPCCReinf;
	
	public String getCodigoPagtoIRReinf() {
		return codigoPagtoIRReinf;
	}

	public void setCodigoPagtoIRReinf(String codigoPagtoIRReinf) {
		this.codigoPagtoIRReinf = codigoPagtoIRReinf;
	}

	public String getCodigoPagtoPCCReinf() {
		return codigoPagtoPCCReinf;
	}

	public void setCodigoPagtoPCCReinf(String codigoPagtoPCCReinf) {
		this.codigoPagtoPCCReinf = codigoPagtoPCCReinf;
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

	/**
	 * The accessor is named for a user code but reads the field usuario, which toJson sends under
	 * the key Usuario, not CodigoUsuario.
	 */
	public String getCodigoUsuario() {
		return usuario;
	}

	public void setCodigoUsuario(String usuario) {
		this.usuario = usuario;
	}

	public String getFontePagadora() {
		return fontePagadora;
	}

	public void setFontePagadora(String fontePagadora) {
		this.fontePagadora = fontePagadora;
	}

	public String getTipoServico() {
		return tipoServico;
	}

	public void setTipoServico(String tipoServico) {
		this.tipoServico = tipoServico;
	}

	public boolean isFranquiaChecked() {
		return franquiaChecked;
	}

	public void setFranquiaChecked(boolean franquiaChecked) {
		this.franquiaChecked = franquiaChecked;
	}

	public JSONObject toJson() throws JSONException {
        JSONObject json=new JSONObject();
        // Calling toJson before setFilial throws NullPointerException. A null String field, by
        // contrast, just drops its key, because org.json's put removes null values.
        json.put(EncerrarOsChamadaKeys.FILIAL, this.filial.toJsonObject());
        json.put(EncerrarOsChamadaKeys.CODIGO_OS, this.codigoOs);
        json.put(EncerrarOsChamadaKeys.USUARIO, this.usuario);
        json.put(EncerrarOsChamadaKeys.FONTE_PAGADORA, this.fontePagadora);
        json.put(EncerrarOsChamadaKeys.TIPO_SERVICO, this.tipoServico);
        json.put(EncerrarOsChamadaKeys.FRANQUIA_CHECKED, this.franquiaChecked);
        json.put(EncerrarOsChamadaKeys.CODIGO_PAGTO_IR_REINF, this.codigoPagtoIRReinf);
        json.put(EncerrarOsChamadaKeys.CODIGO_PAGTO_PCC_REINF, this.codigoPagtoPCCReinf);
        
        return json;
    }

	@Override
	public String toString() {
		// String fields are wrapped in single quotes, so an unset one shows as 'null' while filial
		// prints through its own toString.
		return "EncerrarOsChamada ["
				+ "filial=" + filial + ", "
				+ "codigoOs='" + codigoOs + "', "
				+ "usuario='" + usuario + "', "
				+ "fontePagadora='" + fontePagadora + "', "
				+ "tipoServico='" + tipoServico + "', "
				+ "franquiaChecked=" + franquiaChecked + ", "
				+ "codigoPagtoIRReinf='" + codigoPagtoIRReinf + "', "
				+ "codigoPagtoPCCReinf='" + codigoPagtoPCCReinf + "'"
				+ "]";
	}

	private static class EncerrarOsChamadaKeys {
		public static final String FILIAL = "Filial";
		public static final String CODIGO_OS = "CodigoOs";
		public static final String USUARIO = "Usuario";
		public static final String FONTE_PAGADORA = "FontePagadora";
		public static final String TIPO_SERVICO = "TipoServico";
		public static final String FRANQUIA_CHECKED = "FranquiaChecked";
		public static final String CODIGO_PAGTO_IR_REINF = "CodigoPagtoIRReinf";
		public static final String CODIGO_PAGTO_PCC_REINF = "CodigoPagtoPCCReinf";
	}
}
