/*
 * Holds one evaluation item (photo URI and path, location, price, notes, part code, repair
 * sequence, branch and evaluation codes) and lets Android pass it between components as a
 * Parcelable. writeToParcel writes the fields in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order, so the two must always be changed
 * together.
 */
package linx.lib.model.venda.avaliacaoSeminovo;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class ItemAvaliacao implements Parcelable {

	private Uri foto;
	private String local;
	private String preco;
	private String observacao;
	private int codigoParteVeiculo;
	private int sequenciaReparo;
	private String caminhoFoto;
	private String codigoFilial; 
	private String codigoAvaliacaoSeminovo;
	
	public ItemAvaliacao() {

	}
	
	public Uri getFoto() {
		return foto;
	}

	public void setFoto(Uri foto) {
		this.foto = foto;
	}

	public String getLocal() {
		return local;
	}

	public void setLocal(String local) {
		this.local = local;
	}

	public String getPreco() {
		return preco;
	}

	public void setPreco(String preco) {
		this.preco = preco;
	}

	public String getObservacao() {
		return observacao;
	}

	public void setObservacao(String observacao) {
		this.observacao = observacao;
	}

	public int getCodigoParteVeiculo() {
		return codigoParteVeiculo;
	}

	public void setCodigoParteVeiculo(int codigoParteVeiculo) {
		this.codigoParteVeiculo = codigoParteVeiculo;
	}

	public int getSequenciaReparo() {
		return sequenciaReparo;
	}

	public void setSequenciaReparo(int sequenciaReparo) {
		this.sequenciaReparo = sequenciaReparo;
	}

	public String getCaminhoFoto() {
		return caminhoFoto;
	}

	public void setCaminhoFoto(String caminhoFoto) {
		this.caminhoFoto = caminhoFoto;
	}

	public String getCodigoFilial() {
		return codigoFilial;
	}

	public void setCodigoFilial(String codigoFilial) {
		this.codigoFilial = codigoFilial;
	}
	
	public String getCodigoAvaliacaoSeminovo() {
		return codigoAvaliacaoSeminovo;
	}
	
	public void setCodigoAvaliacaoSeminovo(String codigoAvaliacaoSeminovo) {
		this.codigoAvaliacaoSeminovo = codigoAvaliacaoSeminovo;
	}

	/**
	 * Android looks up this static field by name to rebuild instances; createFromParcel delegates
	 * to the Parcel constructor and newArray only allocates an empty array of the requested size.
	 */
	public static final Parcelable.Creator<ItemAvaliacao> CREATOR = new Parcelable.Creator<ItemAvaliacao>() {

		public ItemAvaliacao createFromParcel(Parcel in) {
			return new ItemAvaliacao(in);
		}

		public ItemAvaliacao[] newArray(int size) {
			return new ItemAvaliacao[size];
		}
	};

	/**
	 * Construtor que projeta as variáveis de ItemAvaliacao no construtor padrão.
	 * @param pacel
	 */
	public ItemAvaliacao(Parcel pacel) {
		// Reads must follow exactly the order and types used in writeToParcel: one value, three
		// strings, two ints, three strings. Moving or dropping any line shifts every field read
		// after it, so each later field receives another field's data.
		this.setFoto((Uri)pacel.readValue(null));
		this.setLocal(pacel.readString());
		this.setPreco(pacel.readString());
		this.setObservacao(pacel.readString());
		this.setCodigoParteVeiculo(pacel.readInt());
		this.setSequenciaReparo(pacel.readInt());
		this.setCaminhoFoto(pacel.readString());
		this.setCodigoFilial(pacel.readString());
		this.setCodigoAvaliacaoSeminovo(pacel.readString());
	}

	/**
	 * Returns 0 because none of the written fields is a file descriptor.
	 */
	public int describeContents() {
		return 0;
	}

	/**
	 * writeValue stores the Uri together with a type marker, null included, which lets readValue
	 * restore it on the other side; the remaining fields use the typed writers in the order the
	 * Parcel constructor expects.
	 */
	public void writeToParcel(Parcel out, int flags) {
		out.writeValue(this.getFoto());
		out.writeString(this.getLocal());
		out.writeString(this.getPreco());
		out.writeString(this.getObservacao());
		out.writeInt(this.getCodigoParteVeiculo());
		out.writeInt(this.getSequenciaReparo());
		out.writeString(this.getCaminhoFoto());
		out.writeString(this.getCodigoFilial());
		out.writeString(this.getCodigoAvaliacaoSeminovo());
	}

}
