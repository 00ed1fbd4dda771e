/*
 * Holds a photo record, including mode and photo-type codes, vehicle and branch identifiers, a
 * cover flag and an Android Uri for the image. Instances are filled through setters and sent out
 * with toJsonObject, which writes every field under a capitalized key. The public constants give
 * the accepted single-letter values for modo and tipoFoto, but the setters do not check them.
 */
package linx.lib.model.general;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

public class Foto {
	/**
	 * Values meant for modo.
	 */
	public static final String MODO_ALTERAR = "A";
	public static final String MODO_EXCLUIR = "E";
	public static final String MODO_INCLUIR = "I";
	
	/**
	 * Values meant for tipoFoto.
	 */
	public static final String FOTO_PLACA = "P";
	public static final String FOTO_CHASSI = "C";
	public static final String FOTO_MODELO = "M";

    private static class FotoKeys {
        private static final String NOME = "Nome";
        private static final String MODO = "Modo";
        private static final String TIPO_FOTO = "TipoFoto";
        private static final String CAMINHO_FOTO = "CaminhoFoto";
        private static final String CAPA = "Capa";
        private static final String IDENTIFICADOR_VEICULO = "IdentificadorVeiculo";
        private static final String CODIGO_FILIAL = "CodigoFilial";
        private static final String URI_IMAGEM = "URIImagem";
    }

	private String nome;
	private String modo;
	private String tipoFoto;
	private String caminhoFoto;
	private boolean capa;
	private String identificadorVeiculo;
	private String codigoFilial;
	private Uri uriImagem;
	
	/**
	 * Null string fields are dropped from the output because org.json removes keys with null
	 * values; capa is always written as a boolean.
	 */
	public JSONObject toJsonObject() throws JSONException {
		JSONObject jObj = new JSONObject();

        jObj.put(FotoKeys.NOME, getNome());
        jObj.put(FotoKeys.MODO, getModo());
        jObj.put(FotoKeys.TIPO_FOTO, getTipoFoto());
        jObj.put(FotoKeys.CAMINHO_FOTO, getCaminhoFoto());
        jObj.put(FotoKeys.CAPA, isCapa());
        jObj.put(FotoKeys.IDENTIFICADOR_VEICULO, getIdentificadorVeiculo());
        jObj.put(FotoKeys.CODIGO_FILIAL, getCodigoFilial());
        jObj.put(FotoKeys.URI_IMAGEM, getUriImagem().getPath());
		
		return jObj;
	}
	
	public String getNome() {
		return nome;
	}
	public void setNome(String nome) {
		this.nome = nome;
	}
	public String getModo() {
		return modo;
	}
	public void setModo(String modo) {
		this.modo = modo;
	}
	public String getTipoFoto() {
		return tipoFoto;
	}
	public void setTipoFoto(String tipoFoto) {
		this.tipoFoto = tipoFoto;
	}
	public String getCaminhoFoto() {
		return caminhoFoto;
	}
	public void setCaminhoFoto(String caminhoFoto) {
		this.caminhoFoto = caminhoFoto;
	}
	public boolean isCapa() {
		return capa;
	}
	public void setCapa(boolean capa) {
		this.capa = capa;
	}
	public String getIdentificadorVeiculo() {
		return identificadorVeiculo;
	}
	public void setIdentificadorVeiculo(String identificadorVeiculo) {
		this.identificadorVeiculo = identificadorVeiculo;
	}
	public String getCodigoFilial() {
		return codigoFilial;
	}
	public void setCodigoFilial(String codigoFilial) {
		this.codigoFilial = codigoFilial;
	}

	public Uri getUriImagem() {
		return uriImagem;
	}

	public void setUriImagem(Uri uriImagem) {
		this.uriImagem = uriImagem;
	}


	/**
	 * Prints uriImagem through Uri.toString, the full URI, while toJsonObject writes only its
	 * path.
	 */
	@Override
	public String toString() {
		return "Foto [nome=" + nome + ", modo=" + modo + ", tipoFoto="
				+ tipoFoto + ", caminhoFoto=" + caminhoFoto + ", capa=" + capa
				+ ", identificadorVeiculo=" + identificadorVeiculo
				+ ", codigoFilial=" + codigoFilial + ", uriImagem=" + uriImagem
				+ "]";
	}
}
