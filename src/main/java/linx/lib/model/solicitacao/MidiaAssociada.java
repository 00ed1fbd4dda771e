/*
 * Holds the texts and image strings attached to a media item, built either from a JSON object with
 * "Textos" and "Imagens" arrays or from an Android Parcel. The JSON constructor turns each
 * "Textos" entry into a TextoMidia through setTextos(JSONArray) and copies each "Imagens" entry as
 * a string through setImagens(JSONArray). writeToParcel and the Parcel constructor must keep the
 * same order: the image list first, then the typed text list.
 */
package linx.lib.model.solicitacao;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MidiaAssociada implements Parcelable {

	private List<TextoMidia> textos;
	private List<String> imagens;

	public static final Parcelable.Creator<MidiaAssociada> CREATOR = new Parcelable.Creator<MidiaAssociada>() {

		public MidiaAssociada createFromParcel(Parcel in) {
			return new MidiaAssociada(in);
		}

		public MidiaAssociada[] newArray(int numbersymbols) {
			return new MidiaAssociada[numbersymbols];
		}
	};

	public MidiaAssociada(List<TextoMidia> textos, List<String> imagens) {
		super();
		this.textos = textos;
		this.imagens = imagens;
	}
	
	public MidiaAssociada(JSONObject itemJSON) throws JSONException {
		super();
		
		// Both keys are required, so a missing one throws before any later field is read. A
		// "Textos" value that is present but not an array gets past optJSONArray and leaves textos
		// null.
		if(!itemJSON.has(MidiasAssociadasKeys.TEXTOS)) {
			throw new JSONException("Missing key: \""+MidiasAssociadasKeys.TEXTOS+"\".");
		}
		JSONArray textosJSONArray = itemJSON.optJSONArray(MidiasAssociadasKeys.TEXTOS);
		if(textosJSONArray != null) {	    
			this.setTextos(textosJSONArray);
		}    
		if(!itemJSON.has(MidiasAssociadasKeys.IMAGENS)) {
			throw new JSONException("Missing key: \""+MidiasAssociadasKeys.IMAGENS+"\".");
		}
		// Unlike "Textos", an "Imagens" value that is not an array makes getJSONArray throw a
		// JSONException.
		JSONArray imagensJSONArray = itemJSON.getJSONArray(MidiasAssociadasKeys.IMAGENS);
		if(imagensJSONArray != null) {	    
			this.setImagens(imagensJSONArray);
		}
	}
	
	public List<TextoMidia> getTextos() {
		return textos;
	}

	public void setTextos(List<TextoMidia> textos) {
		this.textos = textos;
	}

	public List<String> getImagens() {
		return imagens;
	}

	public void setImagens(List<String> imagens) {
		this.imagens = imagens;
	}
	
	public void setTextos(JSONArray textosMidiaJsonArray) throws JSONException {
		int length = textosMidiaJsonArray.length();
		// Each call replaces the list instead of appending to it, so an empty array yields an
		// empty list.
		this.textos = new ArrayList<TextoMidia>();

		for (int i = 0; i < length; i++) {
			this.textos.add(new TextoMidia(textosMidiaJsonArray.getJSONObject(i)));
		}
	}

	public void setImagens(JSONArray imagensJSONArray) throws JSONException {
		int length = imagensJSONArray.length();
		this.imagens = new ArrayList<String>();

		for (int i = 0; i < length; i++) {
			this.imagens.add(imagensJSONArray.getString(i));
		}
	}

	/**
	 * Both fields are still null when this constructor runs, so new lists are created here for
	 * readStringList and readTypedList to fill.
	 */
	public MidiaAssociada(Parcel in) {
		if(this.imagens == null) {
			this.imagens = new ArrayList<String>();
		}
		
		if(this.textos == null) {
			this.textos = new ArrayList<TextoMidia>();
		}
		
		in.readStringList(this.imagens);
		in.readTypedList(this.textos, TextoMidia.CREATOR);
	}

	@Override
	public int describeContents() {
		return 0;
	}
	


	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeStringList(this.imagens);
		dest.writeTypedList(this.textos);		
	}
	
	private static class MidiasAssociadasKeys {
		private static final String TEXTOS = "Textos";
		private static final String IMAGENS = "Imagens";
	}
}
