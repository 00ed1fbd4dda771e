/*
 * Holds a Pneu entry: tipoEixo, qtd, produto and recapagem, plus its own id, an idFrota and an
 * operacao string. It is filled from server JSON with capitalized keys, written back with
 * lower-camel keys through toJsonObject or toJsonString, and carried between Android components as
 * a Parcelable. The JSON constructor fills only four fields, so id, idFrota and operacao stay 0
 * and null until their setters run.
 */
package linx.lib.model.agenda;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

public class Pneu implements Parcelable {
	/**
	 * id and idFrota have no access modifier, so code in the same package can set them without the
	 * setters.
	 */
	int id;
	int idFrota;
	private String tipoEixo;
	private int qtd;
	private String produto;
	private String recapagem;

	private String operacao;

	public Pneu() {}

	public Pneu(int id, String tipoEixo, int qtd, String produto, String recapagem, int idFrota) {
		this.id = id;
		this.tipoEixo = tipoEixo;
		this.qtd = qtd;
		this.produto = produto;
		this.recapagem = recapagem;
		this.idFrota = idFrota;
	}

	/**
	 * Each key must be present, or a JSONException naming it is thrown. Qtd is read as text and
	 * then parsed, so 4 or "4" gives qtd 4, while "4.5" or "" throws NumberFormatException, which
	 * is not a JSONException.
	 */
	public Pneu(JSONObject jsonObject) throws JSONException, ParseException {
		if (!jsonObject.has(PneuKeys.TIPOEIXO)) {
			throw new JSONException("Missing key: \"" + PneuKeys.TIPOEIXO + "\".");
		}

		this.setTipoEixo(jsonObject.getString(PneuKeys.TIPOEIXO));

		if (!jsonObject.has(PneuKeys.QTDE)) {
			throw new JSONException("Missing key: \"" + PneuKeys.QTDE + "\".");
		}

		this.setQtd(Integer.parseInt(jsonObject.getString(PneuKeys.QTDE)));

		if (!jsonObject.has(PneuKeys.PRODUTO)) {
			throw new JSONException("Missing key: \"" + PneuKeys.PRODUTO + "\".");
		}

		this.setProduto(jsonObject.getString(PneuKeys.PRODUTO));

		if (!jsonObject.has(PneuKeys.RECAPAGEM)) {
			throw new JSONException("Missing key: \"" + PneuKeys.RECAPAGEM + "\".");
		}

		this.setRecapagem(jsonObject.getString(PneuKeys.RECAPAGEM));
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getIdFrota() {
		return idFrota;
	}

	public void setIdFrota(int idFrota) {
		this.idFrota = idFrota;
	}

	public String getTipoEixo() {
		return tipoEixo;
	}

	public void setTipoEixo(String tipoEixo) {
		this.tipoEixo = tipoEixo;
	}

	public int getQtd() {
		return qtd;
	}

	public void setQtd(int qtd) {
		this.qtd = qtd;
	}

	public String getProduto() {
		return produto;
	}

	public void setProduto(String produto) {
		this.produto = produto;
	}

	public String getRecapagem() {
		return recapagem;
	}

	public void setRecapagem(String recapagem) {
		this.recapagem = recapagem;
	}

	public String getOperacao() {
		return operacao;
	}

	public void setOperacao(String operacao) {
		this.operacao = operacao;
	}

	/**
	 * Same content as toJsonObject, returned as text.
	 */
	public String toJsonString() throws JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("idFrota", this.getIdFrota());
		jsonObject.put("tipoEixo", this.getTipoEixo());
		jsonObject.put("qtd", this.getQtd());
		jsonObject.put("produto", this.getProduto());
		jsonObject.put("recapagem", this.getRecapagem());
		jsonObject.put("operacao", this.getOperacao());
		return jsonObject.toString();
	}

	/**
	 * id is not written, and a null String such as operacao before setOperacao leaves its key out.
	 * Keys are lower-camel ("qtd") while the constructor reads capitalized ones ("Qtd"), so this
	 * output cannot be parsed back by Pneu(JSONObject).
	 */
	public JSONObject toJsonObject() throws JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("idFrota", this.getIdFrota());
		jsonObject.put("tipoEixo", this.getTipoEixo());
		jsonObject.put("qtd", this.getQtd());
		jsonObject.put("produto", this.getProduto());
		jsonObject.put("recapagem", this.getRecapagem());
		jsonObject.put("operacao", this.getOperacao());
		return jsonObject;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Pneu(Parcel) reads these seven values in this same order. Changing one method without the
	 * other shifts every later field.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(tipoEixo);
		dest.writeInt(qtd);
		dest.writeString(produto);
		dest.writeString(recapagem);
		dest.writeInt(idFrota);
		dest.writeString(operacao);
	}

	public Pneu(Parcel parcel) {
		this.id = parcel.readInt();
		this.tipoEixo = parcel.readString();
		this.qtd = parcel.readInt();
		this.produto = parcel.readString();
		this.recapagem = parcel.readString();
		this.idFrota = parcel.readInt();
		this.operacao = parcel.readString();
	}

	/**
	 * Android rebuilds a Pneu from a parcel through this creator and Pneu(Parcel).
	 */
	public static final Parcelable.Creator<Pneu> CREATOR = new Parcelable.Creator<Pneu>() {

		public Pneu createFromParcel(Parcel parcel) { return new Pneu(parcel); }

		public Pneu[] newArray(int size) { return new Pneu[size]; }
	};

	private static class PneuKeys {
		private static final String TIPOEIXO = "TipoEixo";
		private static final String QTDE = "Qtd";
		private static final String PRODUTO = "Produto";
		private static final String RECAPAGEM = "Recapagem";
	}
}
