/*
 * Parses the answer to a CEP lookup into city, state, street type, street and district strings,
 * and can write them back as JSON. The constructor first hands the nested "Resposta" object to
 * RespostaServico. It then reads the five address fields from the top level of the same response,
 * beside "Resposta" rather than inside it. All five keys are required.
 */
package linx.lib.model.cliente;

import linx.lib.model.general.RespostaServico;

import org.json.JSONException;
import org.json.JSONObject;

public class BuscarCepResposta extends RespostaServico {

	/**
	 * The field cidade of class
	 */
	private String cidade;

	/**
	 * The field estado of class
	 */
	private String estado;

	/**
	 * The field tipoVia of class
	 */
	private String tipoVia;

	/**
	 * The field endereco of class
	 */
	private String endereco;

	/**
	 * The field bairro of class
	 */
	private String bairro;

	/**
	 * Constructor
	 */
	public BuscarCepResposta(JSONObject response) throws Exception {

		// getJSONObject throws a JSONException when "Resposta" is missing or is not an object, so
		// such a response fails before any address field is read.
		super(response.getJSONObject("Resposta"));

		// Each value goes through toString, so a number is kept as its text and a JSON null
		// becomes the string "null". A missing key throws at once, and the later fields are not
		// read.
		if (response.has(BuscarCepRespostaKeys.CIDADE)) {
			setCidade(response.get(BuscarCepRespostaKeys.CIDADE).toString());
		} else {
			throw new JSONException("Missing key: " + "\"" + BuscarCepRespostaKeys.CIDADE + "\"" + ".");
		}

		if (response.has(BuscarCepRespostaKeys.ESTADO)) {
			setEstado(response.get(BuscarCepRespostaKeys.ESTADO).toString());
		} else {
			throw new JSONException("Missing key: " + "\"" + BuscarCepRespostaKeys.ESTADO + "\"" + ".");
		}

		if (response.has(BuscarCepRespostaKeys.TIPO_VIA)) {
			setTipoVia(response.get(BuscarCepRespostaKeys.TIPO_VIA).toString());
		} else {
			throw new JSONException("Missing key: " + "\"" + BuscarCepRespostaKeys.TIPO_VIA + "\"" + ".");
		}

		if (response.has(BuscarCepRespostaKeys.ENDERECO)) {
			setEndereco(response.get(BuscarCepRespostaKeys.ENDERECO).toString());
		} else {
			throw new JSONException("Missing key: " + "\"" + BuscarCepRespostaKeys.ENDERECO + "\"" + ".");
		}

		if (response.has(BuscarCepRespostaKeys.BAIRRO)) {
			setBairro(response.get(BuscarCepRespostaKeys.BAIRRO).toString());
		} else {
			throw new JSONException("Missing key: " + "\"" + BuscarCepRespostaKeys.BAIRRO + "\"" + ".");
		}
	}

	public String getCidade() {
		return this.cidade;
	}

	public void setCidade(String cidade) {
		this.cidade = cidade;
	}

	public String getEstado() {
		return this.estado;
	}

	public void setEstado(String estado) {
		this.estado = estado;
	}

	public String getTipoVia() {
		return this.tipoVia;
	}

	public void setTipoVia(String tipoVia) {
		this.tipoVia = tipoVia;
	}

	public String getEndereco() {
		return this.endereco;
	}

	public void setEndereco(String endereco) {
		this.endereco = endereco;
	}

	public String getBairro() {
		return this.bairro;
	}

	public void setBairro(String bairro) {
		this.bairro = bairro;
	}

	/**
	 * Writes the five fields under the same keys the constructor reads, so the constructor can
	 * read the output back only if a "Resposta" object is added. A field set to null through its
	 * setter is left out, because put drops null values.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject jObj = new JSONObject();
		jObj.put(BuscarCepRespostaKeys.CIDADE, this.cidade);
		jObj.put(BuscarCepRespostaKeys.ESTADO, this.estado);
		jObj.put(BuscarCepRespostaKeys.TIPO_VIA, this.tipoVia);
		jObj.put(BuscarCepRespostaKeys.ENDERECO, this.endereco);
		jObj.put(BuscarCepRespostaKeys.BAIRRO, this.bairro);
		return jObj;
	}

	@Override
	public String toString() {
		return "BuscarCepResposta [cidade=" + cidade + ", estado=" + estado + ", tipoVia=" + tipoVia + ", endereco="
				+ endereco + ", bairro=" + bairro + "]";
	}

	/**
	 * Class that implements the controllers to manage constants
	 */
	private static class BuscarCepRespostaKeys {
		public static final String CIDADE = "Cidade";
		public static final String ESTADO = "Estado";
		public static final String TIPO_VIA = "TipoVia";
		public static final String ENDERECO = "Endereco";
		public static final String BAIRRO = "Bairro";
	}
}
