/*
 * Models a package with a code, description, price and a list of ItemSolicitacao entries, and
 * moves it between JSON and Android Parcels. The JSON constructor requires all four keys and
 * builds each item through ItemSolicitacao's JSON constructor. toJson writes the same four keys
 * back, putting each item's own toJson output in the "Itens" array. writeToParcel and the Parcel
 * constructor share one field order: code, description, price, then the typed item list.
 */
package linx.lib.model.solicitacao;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Pacote implements Parcelable {

	private String codigoPacote;
	private String descricao;
	private Double valor;
	private List<ItemSolicitacao> itensSolicitacao;

	public static final Parcelable.Creator<Pacote> CREATOR = new Parcelable.Creator<Pacote>() {

		public Pacote createFromParcel(Parcel in) {
			return new Pacote(in);
		}

		public Pacote[] newArray(int numbersymbols) {
			return new Pacote[numbersymbols];
		}
	};

	/**
	 * Starts with an empty item list so that the Parcel constructor, which calls this first, has a
	 * list for readTypedList to fill.
	 */
	public Pacote() {
		this.itensSolicitacao = new ArrayList<ItemSolicitacao>();
		return;
	}
	
	public Pacote(String codigoPacote, String descricao, Double valor,
			List<ItemSolicitacao> itensSolicitacao) {
		super();
		this.codigoPacote = codigoPacote;
		this.descricao = descricao;
		this.valor = valor;
		this.itensSolicitacao = itensSolicitacao;
	}
	
	public Pacote(JSONObject itemJSON) throws JSONException {
		super();
		// Each required key is checked before its value is read, so a missing key throws a
		// JSONException that names it. A "Valor" that is present but cannot be read as a number
		// still fails inside getDouble.
		if(!itemJSON.has(PacoteKeys.CODIGO_PACOTE)) {
			throw new JSONException("Missing key: \"" + PacoteKeys.CODIGO_PACOTE + "\".");
		}	    
		this.setCodigoPacote(itemJSON.getString(PacoteKeys.CODIGO_PACOTE));

		if(!itemJSON.has(PacoteKeys.DESCRICAO)) {
			throw new JSONException("Missing key: \"" + PacoteKeys.DESCRICAO + "\".");
		}	    
		this.setDescricao(itemJSON.getString(PacoteKeys.DESCRICAO));

		if(!itemJSON.has(PacoteKeys.VALOR)) {
			throw new JSONException("Missing key: \"" + PacoteKeys.VALOR + "\".");
		}	    
		this.setValor(itemJSON.getDouble(PacoteKeys.VALOR));

		if(!itemJSON.has(PacoteKeys.ITENS_SOLICITACAO)) {
			throw new JSONException("Missing key: \"" + PacoteKeys.ITENS_SOLICITACAO + "\".");
		}
		// A non-array "Itens" value, such as JSON null, gives an empty item list.
		JSONArray itemJsonArray = itemJSON.optJSONArray(PacoteKeys.ITENS_SOLICITACAO);
		if(itemJsonArray != null) {	    
			this.setItensSolicitacao(itemJsonArray);
		} else {
			this.itensSolicitacao = new ArrayList<ItemSolicitacao>();
		}
	}

	/**
	 * Reads the fields in exactly the order writeToParcel writes them. The primitive result of
	 * readDouble is boxed into the Double field through setValor.
	 */
	protected Pacote(Parcel in) {
		this();
		this.setCodigoPacote(in.readString());
		this.setDescricao(in.readString());
		this.setValor(in.readDouble());
		in.readTypedList(this.itensSolicitacao, ItemSolicitacao.CREATOR);
	}

	public String getCodigoPacote() {
		return codigoPacote;
	}

	public void setCodigoPacote(String codigoPacote) {
		this.codigoPacote = codigoPacote;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public Double getValor() {
		return valor;
	}

	public void setValor(Double valor) {
		this.valor = valor;
	}

	public List<ItemSolicitacao> getItensSolicitacao() {
		return itensSolicitacao;
	}

	public void setItensSolicitacao(List<ItemSolicitacao> itensSolicitacao) {
		this.itensSolicitacao = itensSolicitacao;
	}

	/**
	 * The JSON constructor calls this private overload. It replaces the list, so an empty "Itens"
	 * array gives an empty list, and any entry that is not a JSON object makes getJSONObject
	 * throw.
	 */
	private void setItensSolicitacao(JSONArray ItensSolicitacaoJsonArray) throws JSONException {
		int length = ItensSolicitacaoJsonArray.length();
		this.itensSolicitacao = new ArrayList<ItemSolicitacao>(); 
		for(int i = 0; i < length; i++) {
			this.itensSolicitacao.add(new ItemSolicitacao(ItensSolicitacaoJsonArray.getJSONObject(i)));
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONArray itemsJSONArray = new JSONArray();

		// Items are serialized in list order, so the array keeps the positions the items had when
		// they were parsed.
		for(ItemSolicitacao itemSolicitacao : this.itensSolicitacao) {
			itemsJSONArray.put(itemSolicitacao.toJson());
		}

		JSONObject packageJSON = new JSONObject();
		packageJSON.put(PacoteKeys.CODIGO_PACOTE, this.codigoPacote);
		packageJSON.put(PacoteKeys.DESCRICAO, this.descricao);
		packageJSON.put(PacoteKeys.VALOR, this.valor);
		packageJSON.put(PacoteKeys.ITENS_SOLICITACAO, itemsJSONArray);

		return packageJSON;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.codigoPacote);
		dest.writeString(this.descricao);
		dest.writeDouble(this.valor);
		dest.writeTypedList(this.itensSolicitacao);
	}

	@Override
	public String toString() {
		return "Pacote [codigoPacote=" + codigoPacote + ", descricao="
				+ descricao + ", valor=" + valor + ", itensSolicitacao="
				+ itensSolicitacao + "]";
	}

	private static class PacoteKeys {
		public static final String CODIGO_PACOTE       = "CodigoPacote";
		public static final String DESCRICAO           = "Descricao";
		public static final String VALOR               = "Valor";
		public static final String ITENS_SOLICITACAO   = "Itens";
	}
}
