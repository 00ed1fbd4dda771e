/*
 * Builds the JSON request that sends a branch, a user code and the two REINF payment-code strings.
 * Callers fill the four independent fields through setters and then call toJson, which reads all
 * of them at once. The branch is nested as its own object under the Filial key. toString shows the
 * same four values.
 */
package linx.lib.model.ordemServico.encerramentoOs;

import linx.lib.model.empresaRevenda.Filial;

import org.json.JSONException;
import org.json.JSONObject;

public class CondPagtoREINFChamada {
	private Filial filial;
	private String codigoUsuario;
	private String codigosPagtoPCCReinf;
	private String codigosPagtoIRReinf;
	
	public Filial getFilial() {
		return filial;
	}
	
	public String getCodigoUsuario() {
		return codigoUsuario;
	}
	
	public String getCodigosPagtoIRReinf() {
		return codigosPagtoIRReinf;
	}
	
	public String getCodigosPagtoPCCReinf() {
		return codigosPagtoPCCReinf;
	}
	
	public void setCodigosPagtoIRReinf(String codigosPagtoIRReinf) {
		this.codigosPagtoIRReinf = codigosPagtoIRReinf;
	}

	public void setCodigosPagtoPCCReinf(String codigosPagtoPCCReinf) {
		this.codigosPagtoPCCReinf = codigosPagtoPCCReinf;
	}

	public void setCodigoUsuario(String codigoUsuario) {
		this.codigoUsuario = codigoUsuario;
	}

	public void setFilial(Filial filial) {
		this.filial = filial;
	}
	
	public JSONObject toJson() throws JSONException {
		JSONObject jsonObject = new JSONObject();
		
		// filial is used without a null check, so calling toJson before setFilial throws
		// NullPointerException.
		jsonObject.put(CondPagtoREINFChamadaKeys.FILIAL, filial.toJsonObject());
		// org.json's put removes the key when the value is null, so any code string left unset is
		// simply absent from the payload rather than sent as null.
		jsonObject.put(CondPagtoREINFChamadaKeys.CODIGO_USUARIO, codigoUsuario);
		jsonObject.put(CondPagtoREINFChamadaKeys.CODIGO_PAGTO_PCC_REINF, codigosPagtoPCCReinf);
		jsonObject.put(CondPagtoREINFChamadaKeys.CODIGO_PAGTO_IR_REINF, codigosPagtoIRReinf);
		
		return jsonObject;
	}
	
	@Override
	public String toString() {
		return "CondPagtoREINFChamada{" +
				"filial=" + filial +
				", codigoUsuario=" + codigoUsuario +
				", codigosPagtoPCCReinf='" + codigosPagtoPCCReinf + '\'' +
				", codigosPagtoIRReinf='" + codigosPagtoIRReinf + '\'' +
				'}';
	}

	/**
	 * These strings are the wire field names, so renaming one changes the contract with the
	 * service. The PCC and IR constants map to the plural keys CodigosPagtoPCCReinf and
	 * CodigosPagtoIRReinf.
	 */
	private static class CondPagtoREINFChamadaKeys {
		private static String CODIGO_PAGTO_IR_REINF = "CodigosPagtoIRReinf";
		private static String CODIGO_PAGTO_PCC_REINF = "CodigosPagtoPCCReinf";
		private static String CODIGO_USUARIO = "CodigoUsuario";
		private static String FILIAL = "Filial";
	}
}
