/*
 * Holds one repair record of a used-vehicle evaluation and moves it in three forms. It is filled
 * from a server JSONObject, turned back into one by toJsonObject, and passed between Android
 * components through a Parcel using writeToParcel, the Parcel constructor and CREATOR. The JSON
 * and Parcel paths carry different fields: local travels only through the Parcel, and uriImagem is
 * written to JSON and the Parcel but never read from JSON. The Parcel writer and reader must keep
 * the same field order and the same write/read pairs, or every later field shifts.
 */
package linx.lib.model.venda.avaliacaoSeminovo;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Modela os dados de um Reparo.
 *
 */
public class Reparo implements android.os.Parcelable{
	
	/**
	 * Operation code for the record; the MODO_ constants below are the values defined for it, and
	 * the checklist variants add a C suffix to the plain ones.
	 */
	private String modo;
	
	private String codigoFilial;
	private String codigoAvaliacaoSeminovo;
	private int sequenciaReparo;
	private String observacao;
	private double valor;
	private int codigoParteVeiculo;
	/**
	 * Image location; it is set only through setUriImagem or the Parcel, never from JSON.
	 */
	private Uri uriImagem;
	private String nomeArquivo;
	private String caminhoFoto;
	/**
	 * Carried through the Parcel only; neither the JSON constructor nor toJsonObject touches it.
	 */
	private String local;
	private int codigoItemChecklist;

	
	public static final String MODO_INCLUIR = "I";
	public static final String MODO_ALTERAR = "A";
	public static final String MODO_EXCLUIR = "E";
	
	public static final String MODO_INCLUIR_CHECKLIST = "IC";
	public static final String MODO_ALTERAR_CHECKLIST = "AC";
	public static final String MODO_EXCLUIR_CHECKLIST = "EC";
	
	/**
	 * Construtor default.
	 */
	public Reparo() {
		
	}
	
	/**
	 * Constrói o objeto a partir do JSONObject
	 * @param jsonObject
	 */
	public Reparo(JSONObject jsonObject) throws JSONException {
		
		// Each key is read only when present, so a missing key leaves the field at its default
		// (null for strings, 0 for numbers); a present key whose value cannot be read as the
		// requested type makes the getter throw JSONException.
		if (jsonObject.has(ReparoKeys.MODO))
			setModo(jsonObject.getString(ReparoKeys.MODO));
		
		if (jsonObject.has(ReparoKeys.CODIGO_FILIAL))
			setCodigoFilial(jsonObject.getString(ReparoKeys.CODIGO_FILIAL));
		
		if (jsonObject.has(ReparoKeys.CODIGO_AVALIACAO_SEMINOVO))
			setCodigoAvaliacaoSeminovo(jsonObject.getString(ReparoKeys.CODIGO_AVALIACAO_SEMINOVO));
		
		if (jsonObject.has(ReparoKeys.SEQUENCIA_REPARO))
			setSequenciaReparo(jsonObject.getInt(ReparoKeys.SEQUENCIA_REPARO));
		
		if (jsonObject.has(ReparoKeys.OBSERVACAO))
			setObservacao(jsonObject.getString(ReparoKeys.OBSERVACAO));
		
		if (jsonObject.has(ReparoKeys.VALOR))
			setValor(jsonObject.getDouble(ReparoKeys.VALOR));
		
		if (jsonObject.has(ReparoKeys.CODIGO_PARTE_VEICULO))
			setCodigoParteVeiculo(jsonObject.getInt(ReparoKeys.CODIGO_PARTE_VEICULO));
		
		if (jsonObject.has(ReparoKeys.NOME_ARQUIVO))
			setNomeArquivo(jsonObject.getString(ReparoKeys.NOME_ARQUIVO));
		
		if (jsonObject.has(ReparoKeys.CAMINHO_FOTO))
			setCaminhoFoto(jsonObject.getString(ReparoKeys.CAMINHO_FOTO));
		
		if (jsonObject.has(ReparoKeys.CODIGO_ITEM_CHECKLIST))
			setCodigoItemChecklist(jsonObject.getInt(ReparoKeys.CODIGO_ITEM_CHECKLIST));
	}
	
	public String getModo() { return modo; };
	public void setModo(String _modo) { modo = _modo; };
	
	public String getCodigoFilial() { return codigoFilial; };
	public void setCodigoFilial(String _codigoFilial) {codigoFilial = _codigoFilial; };
	
	public String getCodigoAvaliacaoSeminovo() { return codigoAvaliacaoSeminovo; };
	public void setCodigoAvaliacaoSeminovo(String _codigoAvaliacaoSeminovo) { codigoAvaliacaoSeminovo = _codigoAvaliacaoSeminovo; };
	
	public int getSequenciaReparo() { return sequenciaReparo; };
	public void setSequenciaReparo(int _sequenciaReparo) { sequenciaReparo = _sequenciaReparo; };
	
	public String getObservacao() {return observacao; };
	public void setObservacao(String _observacao) { observacao = _observacao; };
	
	public double getValor() { return valor; };
	public void setValor(double _valor) { valor = _valor; };
	
	public int getCodigoParteVeiculo() { return codigoParteVeiculo; };
	public void setCodigoParteVeiculo(int _codigoParteVeiculo) { codigoParteVeiculo = _codigoParteVeiculo; };
	
	public Uri getUriImagem() { return uriImagem; }
	public void setUriImagem(Uri _uriImagem) { uriImagem = _uriImagem; }
	
	public String getNomeArquivo() { return nomeArquivo; }
	public void setNomeArquivo(String _nomeArquivo) { nomeArquivo = _nomeArquivo; }
	
	public String getCaminhoFoto() { return caminhoFoto; }
	public void setCaminhoFoto(String _caminhoFoto) { caminhoFoto = _caminhoFoto; }
	
	public String getLocal() { return local; }
	public void setLocal(String _local) { local = _local; }
	
	public int getCodigoItemChecklist() { return codigoItemChecklist; }
	public void setCodigoItemChecklist(int _codigoItemChecklist) { codigoItemChecklist = _codigoItemChecklist; }
	
	/**
	 * @return Retorna o objeto JSONObject correspondente.
	 * @throws JSONException
	 */
	public JSONObject toJsonObject() throws JSONException { 
		
		JSONObject jsonObject = new JSONObject();
		
		// Strings left null are dropped from the output, because JSONObject.put with a null value
		// removes the key; numeric fields are always written, as 0 when unset.
		jsonObject.put(ReparoKeys.MODO, getModo());
		jsonObject.put(ReparoKeys.CODIGO_FILIAL, getCodigoFilial());
		jsonObject.put(ReparoKeys.CODIGO_AVALIACAO_SEMINOVO, getCodigoAvaliacaoSeminovo());
		jsonObject.put(ReparoKeys.SEQUENCIA_REPARO, getSequenciaReparo()); //int
		jsonObject.put(ReparoKeys.OBSERVACAO, getObservacao());
		// put(double) throws JSONException if valor is NaN or infinite.
		jsonObject.put(ReparoKeys.VALOR, getValor()); //double
		jsonObject.put(ReparoKeys.CODIGO_PARTE_VEICULO, getCodigoParteVeiculo()); //int
		// The Uri object itself is stored as the value, not its string form.
		jsonObject.put(ReparoKeys.URI_IMAGEM, getUriImagem());
		jsonObject.put(ReparoKeys.NOME_ARQUIVO, getNomeArquivo());
		jsonObject.put(ReparoKeys.CAMINHO_FOTO, getCaminhoFoto());
		jsonObject.put(ReparoKeys.CODIGO_ITEM_CHECKLIST, getCodigoItemChecklist()); //int
		
		return jsonObject;
	}
	
	/**
	 * Chaves do JSONObject correspondente.
	 */
	private static class ReparoKeys{		
			
		/**
		 * Key names for the JSON form; the same constant serves reading and writing, so renaming
		 * one changes both directions.
		 */
		private static final String MODO = "Modo";
		private static final String CODIGO_FILIAL = "CodigoFilial";
		private static final String CODIGO_AVALIACAO_SEMINOVO = "CodigoAvaliacaoSeminovo";
		private static final String SEQUENCIA_REPARO = "SequenciaReparo";
		private static final String OBSERVACAO = "Observacao";
		private static final String VALOR = "Valor";
		private static final String CODIGO_PARTE_VEICULO = "CodigoParteVeiculo";
		private static final String URI_IMAGEM = "UriImagem";
		private static final String NOME_ARQUIVO = "NomeArquivo";
		private static final String CAMINHO_FOTO = "CaminhoFoto";
		private static final String CODIGO_ITEM_CHECKLIST = "CodigoItemChecklist";
	}
	
	/*
	 * Lida com a escrita do objeto em memória compartilhada. Deve ser programado na mesma ordem
	 * do método Reparo(Parcel p).
	 */
	@Override
	public void writeToParcel(Parcel dest, int arg1) {
		// writeValue stores a type tag along with the value, so a null modo survives the round
		// trip; the reader must use readValue for this slot.
		dest.writeValue(modo);
		dest.writeString(codigoFilial);
		dest.writeString(codigoAvaliacaoSeminovo);
		dest.writeInt(sequenciaReparo);
		dest.writeString(observacao);
		dest.writeDouble(valor);
		dest.writeInt(codigoParteVeiculo);
		dest.writeValue(uriImagem);
		dest.writeString(nomeArquivo);
		dest.writeString(caminhoFoto);
		dest.writeString(local);
		dest.writeInt(codigoItemChecklist);
	}
	
	/*
	 * Constrói um objeto Reparo a partir da memória compartilhada. Deve ser programado na
	 * mesma ordem do método writeToParcel(Parcel dest, int arg1)
	 */
	public Reparo(Parcel source){
		
		// Reads mirror writeToParcel slot by slot: readValue for modo and uriImagem, and
		// readString, readInt and readDouble for the rest. Swapping any two calls shifts every
		// later field.
		setModo((String) source.readValue(String.class.getClassLoader()));
		setCodigoFilial(source.readString());
		setCodigoAvaliacaoSeminovo(source.readString());
		setSequenciaReparo(source.readInt());
		setObservacao(source.readString());
		setValor(source.readDouble());
		setCodigoParteVeiculo(source.readInt());
		// With a null loader the Parcel falls back to its own class loader, which can resolve the
		// framework Uri class.
		setUriImagem((Uri) source.readValue((ClassLoader) null));
		setNomeArquivo(source.readString());
		setCaminhoFoto(source.readString());
		setLocal(source.readString());
		setCodigoItemChecklist(source.readInt());
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}

	/**
	 * Android uses this to rebuild Reparo objects and arrays of them from a Parcel; it delegates
	 * to the Parcel constructor.
	 */
	public static final Parcelable.Creator<Reparo> CREATOR =
			new Parcelable.Creator<Reparo>() {
				@Override
				public Reparo createFromParcel(Parcel source) {
					return new Reparo(source);
				}

				@Override
				public Reparo[] newArray(int size) {

					return new Reparo[size];
				}
			};
}
