/*
 * Holds a typed media text entry (tipo, titulo, texto) that can be built empty, from three
 * strings, from a JSONObject or from a Parcel. The JSON constructor needs all three keys and fails
 * on the first one missing, checking them in the order Tipo, Titulo, Texto. Parceling writes and
 * reads the three strings in one fixed order, so writeToParcel and the Parcel constructor must be
 * changed together.
 */
package linx.lib.model.solicitacao;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class TextoMidia implements Parcelable
{
	private String tipo;
	private String titulo;
	private String texto;
	
	/**
	 * Default constructor.
	 */
	public TextoMidia()
	{
		
	}
	
	/**
	 * Constructor that initiates the TextoMidia object with the given type, title and text.
	 */
	public TextoMidia(String tipo, String Titulo, String Texto)
	{
		this.tipo = tipo;
		this.titulo = Titulo;
		this.texto = Texto;
	}

	/**
	 * Constructor that initiates the TextoMidia object via a JSONObject. To populate the object the JSONObject must have all the needed keys.
	 * @throws JSONException if a required key is missing
	 */
	public TextoMidia(JSONObject json) throws JSONException
	{
		// Each key is checked with has() before it is read, so a missing key produces a
		// JSONException that names it. getString also turns a non-string value, including JSON
		// null, into its text form.
		if (!json.has(TextoMidiaKeys.TIPO))
		{
			throw new JSONException("Missing key: \"" + TextoMidiaKeys.TIPO + "\".");
		}

		this.setTipo(json.getString(TextoMidiaKeys.TIPO));
		
		if (!json.has(TextoMidiaKeys.TITULO))
		{
			throw new JSONException("Missing key: \"" + TextoMidiaKeys.TITULO + "\".");
		}

		this.setTitulo(json.getString(TextoMidiaKeys.TITULO));
		
		if (!json.has(TextoMidiaKeys.TEXTO))
		{
			throw new JSONException("Missing key: \"" + TextoMidiaKeys.TEXTO + "\".");
		}

		this.setTexto(json.getString(TextoMidiaKeys.TEXTO));		

	}

	/**
	 * Key names that the JSON constructor reads; they are matched case-sensitively.
	 */
	private static class TextoMidiaKeys
	{
		private static final String TIPO = "Tipo";
		private static final String TITULO = "Titulo";
		private static final String TEXTO = "Texto";
	}

	public String getTipo() {
		return tipo;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	public String getTitulo() {
		return titulo;
	}

	public void setTitulo(String Titulo) {
		this.titulo = Titulo;
	}

	public String getTexto() {
		return texto;
	}

	public void setTexto(String Texto) {
		this.texto = Texto;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	/**
	 * Reads tipo, titulo and texto in the order writeToParcel writes them. A field written as null
	 * comes back as null.
	 */
	public TextoMidia(Parcel parcel)
	{

		setTipo(parcel.readString());
		setTitulo(parcel.readString());
		setTexto(parcel.readString());

	}

	/**
	 * Android uses this to rebuild instances from a Parcel through the Parcel constructor;
	 * newArray only allocates an empty array of the requested size.
	 */
	public final static Parcelable.Creator<TextoMidia> CREATOR = new Creator<TextoMidia>()
	{

		public TextoMidia createFromParcel(Parcel parcel)
		{
			return new TextoMidia(parcel);
		}

		public TextoMidia[] newArray(int size)
		{
			return new TextoMidia[size];
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(tipo);
		dest.writeString(titulo);
		dest.writeString(texto);
	}
		
	@Override
	public String toString() {
		return "TextoMidia [tipo=" + tipo + ", titulo=" + titulo + ", texto="
				+ texto + "]";
	}
}
