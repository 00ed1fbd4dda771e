/*
 * Groups a titled set of MidiaAssociada entries, built from JSON with "TituloPacote" and "Midias"
 * keys or from an Android Parcel. The JSON constructor hands each array entry to MidiaAssociada's
 * JSON constructor, so one malformed media entry fails the whole package. Reading and writing the
 * Parcel both use the order title, then typed media list.
 */
package linx.lib.model.solicitacao;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PacoteMidias implements Parcelable {

	private String tituloPacote;
	private List<MidiaAssociada> midias;

	public static final Parcelable.Creator<PacoteMidias> CREATOR = new Parcelable.Creator<PacoteMidias>() {
		public PacoteMidias createFromParcel(Parcel in) {
			return new PacoteMidias(in);
		}

		public PacoteMidias[] newArray(int numbersymbols) {
			return new PacoteMidias[numbersymbols];
		}
	};

	/**
	 * The defaults give an empty title and an empty media list rather than nulls.
	 */
	public PacoteMidias() {
		this.tituloPacote = "";
		this.midias = new ArrayList<MidiaAssociada>();
		return;
	}

	public PacoteMidias(String tituloPacote, List<MidiaAssociada> midias) {
		super();
		this.tituloPacote = tituloPacote;
		this.midias = midias;
	}
	
	public PacoteMidias(JSONObject itemJSON) throws JSONException {
		super();
		
		if(!itemJSON.has(PacoteMidiasKeys.TITULO_PACOTE)) {
			throw new JSONException("Missing key: \"" + PacoteMidiasKeys.TITULO_PACOTE + "\".");
		}	    
		this.setTituloPacote(itemJSON.getString(PacoteMidiasKeys.TITULO_PACOTE));
		
		if(!itemJSON.has(PacoteMidiasKeys.MIDIAS)) {
			throw new JSONException("Missing key: \"" + PacoteMidiasKeys.MIDIAS + "\".");
		}
		// A "Midias" value that is not an array, such as JSON null, leaves midias null instead of
		// throwing, because this constructor sets no fallback list.
		JSONArray midiaJSONArray = itemJSON.optJSONArray(PacoteMidiasKeys.MIDIAS);
		if(midiaJSONArray != null) {	    
			this.setMidias(midiaJSONArray);
		}
	}

	public String getTituloPacote() {
		return tituloPacote;
	}

	public void setTituloPacote(String tituloPacote) {
		this.tituloPacote = tituloPacote;
	}

	public List<MidiaAssociada> getMidias() {
		return midias;
	}
	
	public void setMidias(List<MidiaAssociada> midias) {
		this.midias = midias;
	}
	
	public void setMidias(JSONArray midiasJSONArray) throws JSONException {
		int length = midiasJSONArray.length();
		this.midias = new ArrayList<MidiaAssociada>();

		for (int i = 0; i < length; i++) {
			this.midias.add(new MidiaAssociada(midiasJSONArray.getJSONObject(i)));
		}
	}

	/**
	 * midias is always null at this point, so a new list is created before readTypedList fills it
	 * with entries decoded by MidiaAssociada.CREATOR.
	 */
	public PacoteMidias(Parcel in) {
		this.setTituloPacote(in.readString());
		if(this.midias == null) {
			this.midias = new ArrayList<MidiaAssociada>();
		}
		in.readTypedList(this.midias, MidiaAssociada.CREATOR);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.tituloPacote);
		dest.writeTypedList(this.midias);
	}

	@Override
	public String toString() {
		return "PacoteMidias [tituloPacote=" + tituloPacote + ", midias="
				+ midias + "]";
	}

	private static class PacoteMidiasKeys {
		private static final String TITULO_PACOTE = "TituloPacote";
		private static final String MIDIAS = "Midias";
	}
}
