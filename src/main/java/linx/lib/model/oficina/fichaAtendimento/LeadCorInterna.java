/*
 * Holds four values (codigo, descricao, selecionado, status) and moves them between three forms: a
 * JSON object, an Android Parcel and a debug string. The JSON constructor and toJsonObject use the
 * same key names from the nested key holder. The Parcel constructor and writeToParcel must keep
 * the same field order. status is a boxed Integer, so it can be null, as the three-argument
 * constructor leaves it.
 */
package linx.lib.model.oficina.fichaAtendimento;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

public class LeadCorInterna implements Parcelable{
	
	private String codigo;
	private String descricao;
	private String selecionado;
	/**
	 * Only the JSON constructor always sets this; getInt there yields a primitive, so a parsed
	 * object never has a null status.
	 */
	private Integer status;
	
	public  LeadCorInterna(){	
	}
	
	public LeadCorInterna(String codigo, String descricao, String selecionado, Integer status){
		this.codigo = codigo;
		this.descricao = descricao;
		this.selecionado = selecionado;
		this.status = status;
	}
	
	/**
	 * Leaves status null.
	 */
	public LeadCorInterna(String codigo, String descricao, String selecionado){
		this.codigo = codigo;
		this.descricao = descricao;
		this.selecionado = selecionado;
	}
		
	
	/**
	 * Shared by the JSON constructor and toJsonObject, so one rename here changes both reading and
	 * writing.
	 */
	private static class LeadCorInternaKeys {
		
		private static final String CODIGO = "Codigo";
		private static final String DESCRICAO = "Descricao";
		private static final String SELECIONADO = "Selecionado";
		private static final String STATUS = "Status";
		
	}
	
	/**
	 * Each key is checked with has before it is read, so a missing key fails with a message naming
	 * that key. The first missing key in the order Codigo, Descricao, Selecionado, Status stops
	 * parsing.
	 */
	public LeadCorInterna(JSONObject resultJson) throws JSONException, ParseException{
		
		if(!resultJson.has(LeadCorInternaKeys.CODIGO))
			throw new JSONException("Missing key: \""+LeadCorInternaKeys.CODIGO+"\".");
		setCodigo(resultJson.getString(LeadCorInternaKeys.CODIGO));
		
		if(!resultJson.has(LeadCorInternaKeys.DESCRICAO))
			throw new JSONException("Missing key: \""+LeadCorInternaKeys.DESCRICAO+"\".");
		setDescricao(resultJson.getString(LeadCorInternaKeys.DESCRICAO));
		
		
		if(!resultJson.has(LeadCorInternaKeys.SELECIONADO))
			throw new JSONException("Missing key: \""+LeadCorInternaKeys.SELECIONADO+"\".");
		setSelecionado(resultJson.getString(LeadCorInternaKeys.SELECIONADO));
		
		if(!resultJson.has(LeadCorInternaKeys.STATUS))
			throw new JSONException("Missing key: \""+LeadCorInternaKeys.STATUS+"\".");
		// A Status value that is not a number, including JSON null, makes getInt throw
		// JSONException.
		setStatus(resultJson.getInt(LeadCorInternaKeys.STATUS));
		
	}
	 
	/**
	 * getStatus returns an Integer, so put(String, Object) is chosen. With a null status, org.json
	 * removes the key instead of storing it. An object built with the three-argument constructor
	 * therefore serialises without Status, and passing that JSON back to the JSON constructor
	 * throws.
	 */
	public JSONObject toJsonObject() throws JSONException{
		JSONObject mRootData = new JSONObject();
		
		mRootData.put(LeadCorInternaKeys.CODIGO, this.getCodigo());
		mRootData.put(LeadCorInternaKeys.DESCRICAO,this.getDescricao());
		mRootData.put(LeadCorInternaKeys.SELECIONADO, this.getSelecionado());
		mRootData.put(LeadCorInternaKeys.STATUS, this.getStatus());
	
		
		return mRootData;
	}
	
	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public String getSelecionado() {
		return selecionado;
	}

	public void setSelecionado(String selecionado) {
		this.selecionado = selecionado;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	/**
	 * Reads codigo, descricao, selecionado, then status, matching writeToParcel. Reordering one
	 * side without the other shifts values into the wrong fields.
	 */
	public LeadCorInterna(Parcel in) {
		
		this.codigo = in.readString();
		this.descricao = in.readString();
		this.selecionado = in.readString();
		this.status = (Integer) in.readValue(Integer.class.getClassLoader());
		
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.codigo);
		dest.writeString(this.descricao);
		dest.writeString(this.selecionado);
		// writeValue keeps status boxed, so a null status is parceled as null.
		dest.writeValue(this.status);
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	/**
	 * Android calls this to rebuild instances, and arrays of them, from a Parcel.
	 */
	public static final Parcelable.Creator<LeadCorInterna> CREATOR = new Parcelable.Creator<LeadCorInterna>() {  
        @Override  
        public LeadCorInterna[] newArray(int size) {  
            return new LeadCorInterna[size];  
        }  
  
        @Override  
        public LeadCorInterna createFromParcel(Parcel in) {  
            return new LeadCorInterna(in);  
        }  
    };

	@Override
	public String toString() {
		return "LeadCorInterna [codigo=" + codigo + ", descricao=" + descricao
				+ ", selecionado=" + selecionado + ", status=" + status + "]";
	}

	
}
