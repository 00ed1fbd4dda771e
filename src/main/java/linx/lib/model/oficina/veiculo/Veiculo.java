/*
 * Holds one vehicle's stock record and moves it between three forms: a JSON object read by the
 * JSONObject constructor and written by toJsonObject, an Android Parcel written by writeToParcel
 * and read back through CREATOR and the Parcel constructor, and plain getters and setters. The
 * photo keys in fotosVeiculo pair by index with uriFotos, whose slots start as nulls added by
 * setFotosVeiculo and are filled later through setUriFoto. Because of that, uriFotos must exist
 * before photos are set. The parcel form works only while writeToParcel and the Parcel constructor
 * handle fields in one shared order. equals and hashCode cover every field and treat a cover photo
 * of null, "null" or empty text alike.
 */
package linx.lib.model.oficina.veiculo;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Parcelable so an instance can be flattened into a Parcel and rebuilt from it through
 * CREATOR.
 */
public class Veiculo implements Parcelable {

	private String codigoVeiculo;
	private String chassi;
	private int		anoFabricacao;
	private int		anoModelo;
	private String codigoModelo;
	private String descricaoModelo;
	private double  preco;
	private int 	quilometragem;
	private String 	corExterna;
	private String 	codigoFilial;
	private String 	nomeFilial;
	private int		diasEmEstoque;
	private String 	codigoCatalogo;
	private String 	descricaoBandeira;
	private String 	descricaoFamilia;
	private String 	descricaoCombustivel;
	private String 	placa;
	private String 	vagaEstoque;
	private String 	pedidoFabrica;
	private String 	novoUsado;
	private String 	descricaoSituacao;
	private String  descricaoDisponibilidade;
	private String 	corDisponibilidade;
	/**
	 * Stays null when the JSON has no DescricoesOpcionais key; toJsonObject then writes an empty
	 * array for it.
	 */
	private List<String> descricoesOpcionais;
	private String fotoCapa;
	/**
	 * Photo keys as text; the entry at index i pairs with the uriFotos slot at the same index.
	 * Stays null when the JSON has no FotosVeiculo key.
	 */
	private List<String> fotosVeiculo;
	/**
	 * Defaults to false, and the JSON constructor never sets it, so it changes only through the
	 * setters or when rebuilt from a parcel.
	 */
	private boolean disponivelReserva = false;

	/**
	 * Not read from JSON, not written by toJsonObject and not written to the Parcel; it is set
	 * only through setUriCapa, so an object rebuilt from a parcel has it null.
	 */
	private Uri uriCapa;
	/**
	 * One slot per photo in fotosVeiculo. The JSON constructor creates it only when FotosVeiculo
	 * is present; otherwise it stays null and setUriFoto, getUriFoto and setFotosVeiculo throw
	 * NullPointerException.
	 */
	private List<Uri> uriFotos;


	public String getCodigoVeiculo() {
		return codigoVeiculo;
	}


	public void setCodigoVeiculo(String codigoVeiculo) {
		this.codigoVeiculo = codigoVeiculo;
	}


	public String getChassi() {
		return chassi;
	}


	public void setChassi(String chassi) {
		this.chassi = chassi;
	}


	public int getAnoFabricacao() {
		return anoFabricacao;
	}


	public void setAnoFabricacao(int anoFabricacao) {
		this.anoFabricacao = anoFabricacao;
	}


	public int getAnoModelo() {
		return anoModelo;
	}


	public void setAnoModelo(int anoModelo) {
		this.anoModelo = anoModelo;
	}


	public String getCodigoModelo() {
		return codigoModelo;
	}


	public void setCodigoModelo(String codigoModelo) {
		this.codigoModelo = codigoModelo;
	}


	public String getDescricaoModelo() {
		return descricaoModelo;
	}


	public void setDescricaoModelo(String descricaoModelo) {
		this.descricaoModelo = descricaoModelo;
	}


	public double getPreco() {
		return preco;
	}


	public void setPreco(double preco) {
		this.preco = preco;
	}


	public int getQuilometragem() {
		return quilometragem;
	}


	public void setQuilometragem(int quilometragem) {
		this.quilometragem = quilometragem;
	}


	public String getCorExterna() {
		return corExterna;
	}


	public void setCorExterna(String corExterna) {
		this.corExterna = corExterna;
	}


	public String getCodigoFilial() {
		return codigoFilial;
	}


	public void setCodigoFilial(String codigoFilial) {
		this.codigoFilial = codigoFilial;
	}


	public String getNomeFilial() {
		return nomeFilial;
	}


	public void setNomeFilial(String nomeFilial) {
		this.nomeFilial = nomeFilial;
	}


	public int getDiasEmEstoque() {
		return diasEmEstoque;
	}


	public void setDiasEmEstoque(int diasEmEstoque) {
		this.diasEmEstoque = diasEmEstoque;
	}


	public String getCodigoCatalogo() {
		return codigoCatalogo;
	}


	public void setCodigoCatalogo(String codigoCatalogo) {
		this.codigoCatalogo = codigoCatalogo;
	}


	public String getDescricaoBandeira() {
		return descricaoBandeira;
	}


	public void setDescricaoBandeira(String descricaoBandeira) {
		this.descricaoBandeira = descricaoBandeira;
	}


	public String getDescricaoFamilia() {
		return descricaoFamilia;
	}


	public void setDescricaoFamilia(String descricaoFamilia) {
		this.descricaoFamilia = descricaoFamilia;
	}


	public String getDescricaoCombustivel() {
		return descricaoCombustivel;
	}


	public void setDescricaoCombustivel(String descricaoCombustivel) {
		this.descricaoCombustivel = descricaoCombustivel;
	}


	public String getPlaca() {
		return placa;
	}


	public void setPlaca(String placa) {
		this.placa = placa;
	}


	public String getVagaEstoque() {
		return vagaEstoque;
	}


	public void setVagaEstoque(String vagaEstoque) {
		this.vagaEstoque = vagaEstoque;
	}


	public String getPedidoFabrica() {
		return pedidoFabrica;
	}


	public void setPedidoFabrica(String pedidoFabrica) {
		this.pedidoFabrica = pedidoFabrica;
	}


	public String getNovoUsado() {
		return novoUsado;
	}


	public void setNovoUsado(String novoUsado) {
		this.novoUsado = novoUsado;
	}


	public String getDescricaoSituacao() {
		return descricaoSituacao;
	}


	public void setDescricaoSituacao(String descricaoSituacao) {
		this.descricaoSituacao = descricaoSituacao;
	}


	public String getDescricaoDisponibilidade() {
		return descricaoDisponibilidade;
	}


	public void setDescricaoDisponibilidade(String descricaoDisponibilidade) {
		this.descricaoDisponibilidade = descricaoDisponibilidade;
	}


	public String getCorDisponibilidade() {
		return corDisponibilidade;
	}


	public void setCorDisponibilidade(String corDisponibilidade) {
		this.corDisponibilidade = corDisponibilidade;
	}


	/**
	 * Returns the stored list itself, not a copy, so changes made through it alter this object and
	 * its equals and hashCode results.
	 */
	public List<String> getDescricoesOpcionais() {
		return descricoesOpcionais;
	}


	public void setDescricoesOpcionais(List<String> descricoesOpcionais) {
		this.descricoesOpcionais = descricoesOpcionais;
	}


	public String getFotoCapa() {
		return fotoCapa;
	}


	public void setFotoCapa(String fotoCapa) {
		this.fotoCapa = fotoCapa;
	}


	public List<String> getFotosVeiculo() {
		return fotosVeiculo;
	}


	public boolean isDisponivelReserva() {
		return disponivelReserva;
	}


	public void setDisponivelReserva(boolean disponivelReserva) {
		this.disponivelReserva = disponivelReserva;
	}


	public List<Uri> getUriFotos() {
		return uriFotos;
	}


	/**
	 * Replaces the slot list wholesale; setUriFoto and getUriFoto index it by the same positions
	 * as fotosVeiculo, so its size should match the photo count.
	 */
	public void setUriFotos(List<Uri> uriFotos) {
		this.uriFotos = uriFotos;
	}
	
	/**
	 * Replaces slot i in place, so i must lie in 0 to size minus 1, within the slots
	 * setFotosVeiculo added; List.set throws IndexOutOfBoundsException otherwise. Example: with
	 * three photos, only i of 0, 1 or 2 is accepted.
	 */
	public void setUriFoto(int i, Uri uriFoto) {
		this.uriFotos.set(i, uriFoto);
	}
	
	/**
	 * Returns null for a slot not yet filled by setUriFoto, because setFotosVeiculo seeds every
	 * slot with null.
	 */
	public Uri getUriFoto(int i) {
		return this.uriFotos.get(i);
	}


	public Uri getUriCapa() {
		return uriCapa;
	}


	public void setUriCapa(Uri uriCapa) {
		this.uriCapa = uriCapa;
	}


	/**
	 * Copies only the keys present. A missing key leaves its field at the Java default (null, 0 or
	 * false). A present key whose value cannot be read as a number makes getInt or getDouble throw
	 * JSONException, which propagates to the caller and leaves no object.
	 */
	public Veiculo(JSONObject jsonObject) throws JSONException {
		
		if(jsonObject.has("CodigoVeiculo"))
			this.setCodigoVeiculo(jsonObject.getString("CodigoVeiculo"));
		
		if(jsonObject.has("Chassi"))
			this.setChassi(jsonObject.getString("Chassi"));
		
		if(jsonObject.has("AnoFabricacao"))
			this.setAnoFabricacao(jsonObject.getInt("AnoFabricacao"));
		
		if(jsonObject.has("AnoModelo"))
			this.setAnoModelo(jsonObject.getInt("AnoModelo"));
		
		if(jsonObject.has("CodigoModelo"))
			this.setCodigoModelo(jsonObject.getString("CodigoModelo"));
		
		if(jsonObject.has("DescricaoModelo"))
			this.setDescricaoModelo(jsonObject.getString("DescricaoModelo"));
		
		if(jsonObject.has("Preco"))
			this.setPreco(jsonObject.getDouble("Preco"));
		
		if(jsonObject.has("Quilometragem"))
			this.setQuilometragem(jsonObject.getInt("Quilometragem"));
		
		if(jsonObject.has("CorExterna"))
			this.setCorExterna(jsonObject.getString("CorExterna"));
		
		if(jsonObject.has("CodigoFilial"))
			this.setCodigoFilial(jsonObject.getString("CodigoFilial"));
		
		if(jsonObject.has("NomeFilial"))
			this.setNomeFilial(jsonObject.getString("NomeFilial"));
		
		if(jsonObject.has("DiasEmEstoque"))
			this.setDiasEmEstoque(jsonObject.getInt("DiasEmEstoque"));
		
		if(jsonObject.has("CodigoCatalogo"))
			this.setCodigoCatalogo(jsonObject.getString("CodigoCatalogo"));
		
		if(jsonObject.has("DescricaoBandeira"))
			this.setDescricaoBandeira(jsonObject.getString("DescricaoBandeira"));
		
		if(jsonObject.has("DescricaoFamilia"))
			this.setDescricaoFamilia(jsonObject.getString("DescricaoFamilia"));
		
		if(jsonObject.has("DescricaoCombustivel"))
			this.setDescricaoCombustivel(jsonObject.getString("DescricaoCombustivel"));
		
		if(jsonObject.has("Placa"))
			this.setPlaca(jsonObject.getString("Placa"));
		
		if(jsonObject.has("VagaEstoque"))
			this.setVagaEstoque(jsonObject.getString("VagaEstoque"));
		
		if(jsonObject.has("PedidoFabrica"))
			this.setPedidoFabrica(jsonObject.getString("PedidoFabrica"));
		
		if(jsonObject.has("NovoUsado"))
			this.setNovoUsado(jsonObject.getString("NovoUsado"));
		
		if(jsonObject.has("DescricaoSituacao"))
			this.setDescricaoSituacao(jsonObject.getString("DescricaoSituacao"));
		
		if(jsonObject.has("DescricaoDisponibilidade"))
			this.setDescricaoDisponibilidade(jsonObject.getString("DescricaoDisponibilidade"));
		
		if(jsonObject.has("CorDisponibilidade"))
			this.setCorDisponibilidade(jsonObject.getString("CorDisponibilidade"));
		
		// Passing a JSONArray selects the private overload, which copies each element as text
		// before storing the list.
		if(jsonObject.has("DescricoesOpcionais")) {
			setDescricoesOpcionais(jsonObject.getJSONArray("DescricoesOpcionais"));
		}
		
		if(jsonObject.has("FotoCapa")) {
			this.setFotoCapa(jsonObject.getString("FotoCapa"));
		}
		
		if(jsonObject.has("FotosVeiculo")) {
			
			// Must run before setFotosVeiculo below, which appends one null slot per photo to
			// uriFotos and would hit a null list otherwise. Example: FotosVeiculo with 3 entries
			// leaves uriFotos as [null, null, null].
			this.uriFotos = new ArrayList<Uri>();
			
			setFotosVeiculo(jsonObject.getJSONArray("FotosVeiculo"));
		}
		
	}
	
	/**
	 * Converts the JSON array to a List of String with getString at each index, then hands it to
	 * the public setFotosVeiculo so uriFotos gets matching slots; an empty array gives an empty
	 * list and no slots.
	 */
	private void setFotosVeiculo(JSONArray jsonFotos) throws JSONException {
		
		List<String> fotos = new ArrayList<String>();
		
		for (int i=0; i<jsonFotos.length(); ++i) {
			fotos.add(jsonFotos.getString(i));
		}
		
		this.setFotosVeiculo(fotos);
	}
	
	/**
	 * Same element-by-element conversion as the photo overload, but no slot list is involved; each
	 * element is read as text.
	 */
	private void setDescricoesOpcionais(JSONArray jsonFotos) throws JSONException {
		
		List<String> fotos = new ArrayList<String>();
		
		for (int i=0; i<jsonFotos.length(); ++i) {
			fotos.add(jsonFotos.getString(i));
		}
		
		this.setDescricoesOpcionais(fotos);
	}


	/**
	 * Stores the given list itself and appends one null to uriFotos for each photo. uriFotos is
	 * not cleared first, so both lists must be non-null and each call adds fotos.size() more
	 * slots. Example: two photos on an empty uriFotos give two null slots; a second call with two
	 * photos leaves four.
	 */
	public void setFotosVeiculo(List<String> fotos) {
		this.fotosVeiculo = fotos;
		for (int i = 0; i < this.fotosVeiculo.size(); i++) {
			this.uriFotos.add(null);
		}
	}


	/**
	 * Decodes the integer form written by writeToParcel: exactly 1 gives true, and every other
	 * value, including 0, 2 or -1, gives false.
	 */
	public void setDisponivelReservaInt(int disponivelReservaInt) {
		if (disponivelReservaInt == 1)
		{
			this.setDisponivelReserva(true);
		}
		else
		{
			this.setDisponivelReserva(false);
		}
	}


	/**
	 * Reads values in exactly the order writeToParcel writes them. A Parcel carries no field
	 * names, so adding, removing or reordering a field in one method without the other shifts
	 * every later read.
	 */
	public Veiculo(Parcel parcel) {
		
		this.setCodigoVeiculo		(parcel.readString());
		this.setChassi				(parcel.readString());		
		this.setAnoFabricacao		(parcel.readInt());
		this.setAnoModelo			(parcel.readInt());
		this.setCodigoModelo		(parcel.readString());
		this.setDescricaoModelo		(parcel.readString());
		this.setPreco				(parcel.readDouble());
		this.setQuilometragem		(parcel.readInt());
		this.setCorExterna			(parcel.readString());
		this.setCodigoFilial		(parcel.readString());
		this.setNomeFilial			(parcel.readString());
		this.setDiasEmEstoque		(parcel.readInt());
		this.setCodigoCatalogo		(parcel.readString());
		this.setDescricaoBandeira	(parcel.readString());
		this.setDescricaoFamilia	(parcel.readString());
		this.setDescricaoCombustivel(parcel.readString());
		this.setPlaca				(parcel.readString());
		this.setVagaEstoque			(parcel.readString());
		this.setPedidoFabrica		(parcel.readString());
		this.setNovoUsado			(parcel.readString());
		this.setDescricaoSituacao	(parcel.readString());
		this.setDescricaoDisponibilidade(parcel.readString());
		this.setCorDisponibilidade	(parcel.readString());
		
		// readList adds into the list it is given, so each list is created first; the rebuilt
		// object therefore always holds non-null lists for these three fields.
		this.descricoesOpcionais = new ArrayList<String>();
		parcel.readList(this.descricoesOpcionais, null);
		
		this.setFotoCapa			(parcel.readString());
		
		this.fotosVeiculo = new ArrayList<String>();
		parcel.readList(this.fotosVeiculo, null);
		
		// Read right after fotosVeiculo, in the same position as the write, so slot order still
		// lines up with the photo keys; uriCapa is not read and stays null.
		this.uriFotos = new ArrayList<Uri>();
		parcel.readList(this.uriFotos, null);
		
		// The final int is the 1 or 0 flag written for disponivelReserva.
		this.setDisponivelReservaInt(parcel.readInt());
	}
	
	/**
	 * Writes the same key names the JSONObject constructor reads, except CodigoVeiculo; uriCapa
	 * and uriFotos are not written either.
	 */
	public JSONObject toJsonObject() throws JSONException {
		
		JSONObject jsonObject = new JSONObject();
		// Starts as an empty array so DescricoesOpcionais is written as [] when the list is null.
		JSONArray array = new JSONArray();
		
		// jsonVeiculo is the same object as jsonObject, so every put lands in the returned result.
		JSONObject jsonVeiculo = jsonObject;
		// JSONObject.put with a null value removes the key instead of storing JSON null, so a null
		// text field is simply absent from the output; the JSONObject constructor then leaves that
		// field null when reading it back.
		jsonVeiculo.put("Chassi", 					getChassi());
		jsonVeiculo.put("AnoFabricacao", 			getAnoFabricacao());
		jsonVeiculo.put("AnoModelo", 				getAnoModelo());
		jsonVeiculo.put("CodigoModelo", 			getCodigoModelo());
		jsonVeiculo.put("DescricaoModelo", 			getDescricaoModelo());
		// put with a double throws JSONException when preco is NaN or infinite, and that exception
		// reaches the caller.
		jsonVeiculo.put("Preco", 					getPreco());
		jsonVeiculo.put("Quilometragem", 			getQuilometragem());
		jsonVeiculo.put("CorExterna", 				getCorExterna());
		jsonVeiculo.put("CodigoFilial", 			getCodigoFilial());
		jsonVeiculo.put("NomeFilial", 				getNomeFilial());
		jsonVeiculo.put("DiasEmEstoque", 			getDiasEmEstoque());
		jsonVeiculo.put("CodigoCatalogo", 			getCodigoCatalogo());
		jsonVeiculo.put("DescricaoBandeira", 		getDescricaoBandeira());
		jsonVeiculo.put("DescricaoFamilia", 		getDescricaoFamilia());
		jsonVeiculo.put("DescricaoCombustivel", 	getDescricaoCombustivel());
		jsonVeiculo.put("Placa", 					getPlaca());
		jsonVeiculo.put("VagaEstoque", 				getVagaEstoque());
		jsonVeiculo.put("PedidoFabrica", 			getPedidoFabrica());
		jsonVeiculo.put("NovoUsado", 				getNovoUsado());
		jsonVeiculo.put("DescricaoSituacao", 		getDescricaoSituacao());
		jsonVeiculo.put("DescricaoDisponibilidade", getDescricaoDisponibilidade());
		jsonVeiculo.put("CorDisponibilidade", 		getCorDisponibilidade());
		jsonVeiculo.put("FotoCapa", 				getFotoCapa());
		
		List<String> descricoesOpcionais = getDescricoesOpcionais();
		
		if(descricoesOpcionais != null) {
			array = new JSONArray();
			for(int i = 0 ; i < descricoesOpcionais.size() ; i++) {
				// Each element must be non-null, since toString is called on it.
				array.put(descricoesOpcionais.get(i).toString());
			}
		}
		
		jsonVeiculo.put("DescricoesOpcionais", array);
		
		// Reset to null so that, when fotosVeiculo is null, the put below removes FotosVeiculo
		// instead of writing []. Example: both lists null gives "DescricoesOpcionais": [] and no
		// FotosVeiculo key at all.
		array = null; 
		
		List<String> fotosVeiculo = getFotosVeiculo();
		
		if(fotosVeiculo != null) {
			array = new JSONArray();
			for(int i = 0 ; i < fotosVeiculo.size() ; i++) {
				array.put(fotosVeiculo.get(i).toString());
			}
		}		
		
		jsonVeiculo.put("FotosVeiculo", array);
		
		return jsonObject;
	}


	@Override
	public int describeContents() {
		// Zero, as writeToParcel writes no file descriptors.
		return 0;
	}


	/**
	 * Writes every field except uriCapa, in the order the Parcel constructor reads them; flags are
	 * not used.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		
		parcel.writeString		(this.codigoVeiculo);
		parcel.writeString		(this.chassi);
		parcel.writeInt			(this.anoFabricacao);
		parcel.writeInt			(this.anoModelo);
		parcel.writeString		(this.codigoModelo);
		parcel.writeString		(this.descricaoModelo);
		parcel.writeDouble		(this.preco);
		parcel.writeInt			(this.quilometragem);
		parcel.writeString		(this.corExterna);
		parcel.writeString		(this.codigoFilial);
		parcel.writeString		(this.nomeFilial);
		parcel.writeInt			(this.diasEmEstoque);
		parcel.writeString		(this.codigoCatalogo);
		parcel.writeString		(this.descricaoBandeira);
		parcel.writeString		(this.descricaoFamilia);
		parcel.writeString		(this.descricaoCombustivel);
		parcel.writeString		(this.placa);
		parcel.writeString		(this.vagaEstoque);
		parcel.writeString		(this.pedidoFabrica);
		parcel.writeString		(this.novoUsado);
		parcel.writeString		(this.descricaoSituacao);
		parcel.writeString		(this.descricaoDisponibilidade);
		parcel.writeString		(this.corDisponibilidade);
		parcel.writeList		(this.descricoesOpcionais);
		parcel.writeString		(this.fotoCapa);	
		parcel.writeList		(this.fotosVeiculo);	
		parcel.writeList		(this.uriFotos);
		// The boolean goes out as 1 or 0, which setDisponivelReservaInt turns back into true or
		// false on the read side.
		parcel.writeInt			((this.disponivelReserva == true) ? 1 : 0);
	}

	
	/**
	 * Parcelable needs this public static field; createFromParcel rebuilds an instance through the
	 * Parcel constructor, and newArray returns an array of null entries of the requested size.
	 */
	public static final Parcelable.Creator<Veiculo> CREATOR = new Parcelable.Creator<Veiculo>() {
		
		  @Override
		  public Veiculo createFromParcel(Parcel parcel) {
		    return new Veiculo (parcel);
		  }
		 
		  @Override
		  public Veiculo[] newArray(int size) {
		    return new Veiculo[size];
		  }
	};


	/**
	 * Mixes in the same fields equals compares, using the multiply-by-31 pattern, so objects that
	 * compare equal produce equal hashes.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + anoFabricacao;
		result = prime * result + anoModelo;
		result = prime * result + ((chassi == null) ? 0 : chassi.hashCode());
		result = prime * result + ((codigoCatalogo == null) ? 0 : codigoCatalogo.hashCode());
		result = prime * result + ((codigoFilial == null) ? 0 : codigoFilial.hashCode());
		result = prime * result + ((codigoModelo == null) ? 0 : codigoModelo.hashCode());
		result = prime * result + ((codigoVeiculo == null) ? 0 : codigoVeiculo.hashCode());
		result = prime * result + ((corDisponibilidade == null) ? 0 : corDisponibilidade.hashCode());
		result = prime * result + ((corExterna == null) ? 0 : corExterna.hashCode());
		result = prime * result + ((descricaoBandeira == null) ? 0 : descricaoBandeira.hashCode());
		result = prime * result + ((descricaoCombustivel == null) ? 0 : descricaoCombustivel.hashCode());
		result = prime * result + ((descricaoDisponibilidade == null) ? 0 : descricaoDisponibilidade.hashCode());
		result = prime * result + ((descricaoFamilia == null) ? 0 : descricaoFamilia.hashCode());
		result = prime * result + ((descricaoModelo == null) ? 0 : descricaoModelo.hashCode());
		result = prime * result + ((descricaoSituacao == null) ? 0 : descricaoSituacao.hashCode());
		result = prime * result + ((descricoesOpcionais == null) ? 0 : descricoesOpcionais.hashCode());
		result = prime * result + diasEmEstoque;
		// 1231 and 1237 are the values Boolean.hashCode uses for true and false.
		result = prime * result + (disponivelReserva ? 1231 : 1237);
		// Null, the text "null" and the empty string all contribute 0 here, since "".hashCode() is
		// 0. This matches equalsNull, which treats the three as equal; hashing fotoCapa directly
		// would give "null" a nonzero hash while equals calls it equal to null.
		result = prime * result + ((fotoCapa == null || fotoCapa.equals("null")) ? 0 : fotoCapa.hashCode());
		result = prime * result + ((fotosVeiculo == null) ? 0 : fotosVeiculo.hashCode());
		result = prime * result + ((nomeFilial == null) ? 0 : nomeFilial.hashCode());
		result = prime * result + ((novoUsado == null) ? 0 : novoUsado.hashCode());
		result = prime * result + ((pedidoFabrica == null) ? 0 : pedidoFabrica.hashCode());
		result = prime * result + ((placa == null) ? 0 : placa.hashCode());
		long temp;
		// Folds the 64 bits of preco into an int by XOR of the high and low halves, the scheme
		// Double.hashCode uses; for example preco 0.0 has all bits zero and adds 0.
		temp = Double.doubleToLongBits(preco);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		result = prime * result + quilometragem;
		result = prime * result + ((uriCapa == null) ? 0 : uriCapa.hashCode());
		result = prime * result + ((uriFotos == null) ? 0 : uriFotos.hashCode());
		result = prime * result + ((vagaEstoque == null) ? 0 : vagaEstoque.hashCode());
		return result;
	}

	// Compara tratando o texto "null" como vazio
	private boolean equalsNull(String value1, String value2) {
		
		// Null and the text "null" both become the empty string before comparing, so neither
		// argument can cause a NullPointerException, and the empty string ends up equal to both.
		// Example: (null, "null") and ("", null) return true, while ("null", "x") returns false.
		if(value1 == null || value1.equals("null"))
			value1 = "";
		
		if(value2 == null || value2.equals("null"))
			value2 = "";
		
		return value1.equals(value2);
	}
	
	/**
	 * Checks every field hashCode mixes in and returns false at the first mismatch. fotoCapa goes
	 * through equalsNull; every other reference field must be null on both sides or equal.
	 */
	@Override
	public boolean equals(Object obj) {
		
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Compares exact classes rather than using instanceof, so a subclass instance never equals
		// a plain Veiculo.
		if (getClass() != obj.getClass())
			return false;
		
		Veiculo other = (Veiculo) obj;
		
		if (anoFabricacao != other.anoFabricacao)
			return false;
		
		if (anoModelo != other.anoModelo) 
			return false;
		
		if (chassi == null) {
			if (other.chassi != null)
				return false;
		} 
		else if (!chassi.equals(other.chassi)) {
			return false;
		}
		
		if (codigoCatalogo == null) {
			if (other.codigoCatalogo != null)
				return false;
		} 
		else if (!codigoCatalogo.equals(other.codigoCatalogo)) {
			return false;
		}
		
		if (codigoFilial == null) {
			if (other.codigoFilial != null)
				return false;
		} 
		else if (!codigoFilial.equals(other.codigoFilial)) {
			return false;
		}
		
		if (codigoModelo == null) {
			if (other.codigoModelo != null)
				return false;
		} 
		else if (!codigoModelo.equals(other.codigoModelo)) {
			return false;
		}
		
		if (codigoVeiculo == null) {
			if (other.codigoVeiculo != null)
				return false;
		} 
		else if (!codigoVeiculo.equals(other.codigoVeiculo)) {
			return false;
		}
		
		if (corDisponibilidade == null) {
			if (other.corDisponibilidade != null)
				return false;
		} 
		else if (!corDisponibilidade.equals(other.corDisponibilidade)) {
			return false;
		}
		
		if (corExterna == null) {
			if (other.corExterna != null)
				return false;
		} 
		else if (!corExterna.equals(other.corExterna)) {
			return false;
		}
		
		if (descricaoBandeira == null) {
			if (other.descricaoBandeira != null)
				return false;
		} 
		else if (!descricaoBandeira.equals(other.descricaoBandeira)) {
			return false;
		}
		
		if (descricaoCombustivel == null) {
			if (other.descricaoCombustivel != null)
				return false;
		} 
		else if (!descricaoCombustivel.equals(other.descricaoCombustivel)) {
			return false;
		}
		
		if (descricaoDisponibilidade == null) {
			if (other.descricaoDisponibilidade != null)
				return false;
		} 
		else if (!descricaoDisponibilidade.equals(other.descricaoDisponibilidade)) {
			return false;
		}
		
		if (descricaoFamilia == null) {
			if (other.descricaoFamilia != null)
				return false;
		} 
		else if (!descricaoFamilia.equals(other.descricaoFamilia)) {
			return false;
		}
		
		if (descricaoModelo == null) {
			if (other.descricaoModelo != null)
				return false;
		} 
		else if (!descricaoModelo.equals(other.descricaoModelo)) {
			return false;
		}
		
		if (descricaoSituacao == null) {
			if (other.descricaoSituacao != null)
				return false;
		} 
		else if (!descricaoSituacao.equals(other.descricaoSituacao)) {
			return false;
		}
		
		// List.equals compares elements in order, so the same options in a different order make
		// two vehicles unequal.
		if (descricoesOpcionais == null) {
			if (other.descricoesOpcionais != null)
				return false;
		} 
		else if (!descricoesOpcionais.equals(other.descricoesOpcionais)) {
			return false;
		}
		
		if (diasEmEstoque != other.diasEmEstoque) 
			return false;
		
		if (disponivelReserva != other.disponivelReserva)
			return false;
		
		if(!equalsNull(this.fotoCapa, other.fotoCapa)) {
			return false;
		}
		
		if (fotosVeiculo == null) {
			if (other.fotosVeiculo != null)
				return false;
		} 
		else if (!fotosVeiculo.equals(other.fotosVeiculo)) {
			return false;
		}
		
		if (nomeFilial == null) {
			if (other.nomeFilial != null)
				return false;
		} 
		else if (!nomeFilial.equals(other.nomeFilial)) {
			return false;
		}
		
		if (novoUsado == null) {
			if (other.novoUsado != null)
				return false;
		} 
		else if (!novoUsado.equals(other.novoUsado)) {
			return false;
		}
		
		if (pedidoFabrica == null) {
			if (other.pedidoFabrica != null)
				return false;
		} 
		else if (!pedidoFabrica.equals(other.pedidoFabrica)) {
			return false;
		}
		
		if (placa == null) {
			if (other.placa != null)
				return false;
		} 
		else if (!placa.equals(other.placa)) {
			return false;
		}
		
		// Comparing raw bits makes NaN equal to NaN and 0.0 unequal to -0.0, matching how hashCode
		// folds the same bits.
		if (Double.doubleToLongBits(preco) != Double.doubleToLongBits(other.preco))
			return false;
		
		if (quilometragem != other.quilometragem)
			return false;
		
		if (uriCapa == null) {
			if (other.uriCapa != null)
				return false;
		} 
		else if (!uriCapa.equals(other.uriCapa)) {
			return false;
		}
		
		// The Uri slots count too, so two vehicles with the same photo keys stay unequal until
		// their slots hold equal Uris.
		if (uriFotos == null) {
			if (other.uriFotos != null)
				return false;
		} 
		else if (!uriFotos.equals(other.uriFotos)) {
			return false;
		}
		
		if (vagaEstoque == null) {
			if (other.vagaEstoque != null)
				return false;
		} 
		else if (!vagaEstoque.equals(other.vagaEstoque)) {
			return false;
		}
		
		return true;
	}


	/**
	 * Prints every field, including uriCapa and uriFotos, which the JSON form and the parcel form
	 * leave out in part.
	 */
	@Override
	public String toString() {
		return "Veiculo [codigoVeiculo=" + codigoVeiculo + ", chassi=" + chassi + ", anoFabricacao=" + anoFabricacao
				+ ", anoModelo=" + anoModelo + ", codigoModelo=" + codigoModelo + ", descricaoModelo=" + descricaoModelo
				+ ", preco=" + preco + ", quilometragem=" + quilometragem + ", corExterna=" + corExterna
				+ ", codigoFilial=" + codigoFilial + ", nomeFilial=" + nomeFilial + ", diasEmEstoque=" + diasEmEstoque
				+ ", codigoCatalogo=" + codigoCatalogo + ", descricaoBandeira=" + descricaoBandeira
				+ ", descricaoFamilia=" + descricaoFamilia + ", descricaoCombustivel=" + descricaoCombustivel
				+ ", placa=" + placa + ", vagaEstoque=" + vagaEstoque + ", pedidoFabrica=" + pedidoFabrica
				+ ", novoUsado=" + novoUsado + ", descricaoSituacao=" + descricaoSituacao
				+ ", descricaoDisponibilidade=" + descricaoDisponibilidade + ", corDisponibilidade="
				+ corDisponibilidade + ", descricoesOpcionais=" + descricoesOpcionais + ", fotoCapa=" + fotoCapa
				+ ", fotosVeiculo=" + fotosVeiculo + ", disponivelReserva=" + disponivelReserva + ", uriCapa=" + uriCapa
				+ ", uriFotos=" + uriFotos + "]";
	}	
	
}
