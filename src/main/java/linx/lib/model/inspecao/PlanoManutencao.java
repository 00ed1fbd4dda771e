/*
 * Fills a maintenance plan from a server JSON object, passes it between Android components as a
 * Parcelable, and serializes it back to JSON with its categories. Each path covers a different set
 * of fields: the JSON constructor reads five capitalized keys, the Parcel pair carries nine
 * fields, and toJsonObject writes twelve scalar lowercase keys plus the nested categories. A plan
 * built only from JSON therefore has a null category list and default ids, and must be completed
 * through setters before toJsonObject is called.
 */
package linx.lib.model.inspecao;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlanoManutencao  implements Parcelable {

	private int id;
	private String modelo;
	private String sintoma;
	private String descrSintoma;
	private String idServico;
	private String idAgente;
	private String cgcCpf;
	private String nome;
	private String email;
	private int tpPessoa;
	private String dataInicio;
	private String dataFim;
	private String dataInicioContrato;
	private String dataFimContrato;
	private String propriedade;
	private double valorPlano;
	/**
	 * Each entry is serialized through InspecaoCategoria.toJsonObject; no constructor sets this,
	 * so it stays null until setListaItensInspecao is called.
	 */
	private List<InspecaoCategoria> listaItensInspecao;
	private int codigoFilial;
	
	public PlanoManutencao() {
		super();
	}

	/**
	 * Capitalized keys read by the JSON constructor; toJsonObject uses its own lowercase literals
	 * instead, so its output cannot be read back by that constructor.
	 */
	private static class PlanoManutencaoKeys {
		private static final String MODELO 				= "Modelo";
		private static final String SINTOMA 			= "Sintoma";
		private static final String DESCRSINTOMA		= "DescrSintoma";
		private static final String ID_SERVICO 			= "IdServico";
		private static final String VALOR_PLANO			= "ValorPlano";
	}
	
	/**
	 * Each key is checked with has before it is read, so a missing field fails with a
	 * JSONException naming that key, and the checks run in order, so the first missing key stops
	 * construction. Fields outside these five stay null or zero.
	 */
	public PlanoManutencao(JSONObject data) throws JSONException {

		if (!data.has(PlanoManutencaoKeys.MODELO)) throw new JSONException("Missing key: \"" + PlanoManutencaoKeys.MODELO + "\".");
		setModelo(data.getString(PlanoManutencaoKeys.MODELO));
		
		if (!data.has(PlanoManutencaoKeys.SINTOMA)) throw new JSONException("Missing key: \"" + PlanoManutencaoKeys.SINTOMA + "\".");
		setSintoma(data.getString(PlanoManutencaoKeys.SINTOMA));
		
		if (!data.has(PlanoManutencaoKeys.DESCRSINTOMA)) throw new JSONException("Missing key: \"" + PlanoManutencaoKeys.DESCRSINTOMA + "\".");
		setDescrSintoma(data.getString(PlanoManutencaoKeys.DESCRSINTOMA));
		
		if (!data.has(PlanoManutencaoKeys.ID_SERVICO)) throw new JSONException("Missing key: \"" + PlanoManutencaoKeys.ID_SERVICO + "\".");
		setIdServico(data.getString(PlanoManutencaoKeys.ID_SERVICO));
		
		if (!data.has(PlanoManutencaoKeys.VALOR_PLANO)) throw new JSONException("Missing key: \"" + PlanoManutencaoKeys.VALOR_PLANO + "\".");
		// getDouble accepts a JSON number or a numeric string; anything else throws JSONException.
		setValorPlano(data.getDouble(PlanoManutencaoKeys.VALOR_PLANO));
	
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getModelo() {
		return modelo;
	}

	public void setModelo(String modelo) {
		this.modelo = modelo;
	}

	public String getSintoma() {
		return sintoma;
	}

	public void setSintoma(String sintoma) {
		this.sintoma = sintoma;
	}

	public String getDescrSintoma() {
		return descrSintoma;
	}

	public void setDescrSintoma(String descrSintoma) {
		this.descrSintoma = descrSintoma;
	}

	public String getIdServico() {
		return idServico;
	}

	public void setIdServico(String idServico) {
		this.idServico = idServico;
	}

	public String getIdAgente() {
		return idAgente;
	}

	public void setIdAgente(String idAgente) {
		this.idAgente = idAgente;
	}

	public String getCgcCpf() {
		return cgcCpf;
	}

	public void setCgcCpf(String cgcCpf) {
		this.cgcCpf = cgcCpf;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public int getTpPessoa() {
		return tpPessoa;
	}

	public void setTpPessoa(int tpPessoa) {
		this.tpPessoa = tpPessoa;
	}

	public String getDataInicio() {
		return dataInicio;
	}

	public void setDataInicio(String dataInicio) {
		this.dataInicio = dataInicio;
	}

	public String getDataFim() {
		return dataFim;
	}

	public void setDataFim(String dataFim) {
		this.dataFim = dataFim;
	}

	public String getDataInicioContrato() {
		return dataInicioContrato;
	}

	public void setDataInicioContrato(String dataInicioContrato) {
		this.dataInicioContrato = dataInicioContrato;
	}

	public String getDataFimContrato() {
		return dataFimContrato;
	}

	public void setDataFimContrato(String dataFimContrato) {
		this.dataFimContrato = dataFimContrato;
	}

	public String getPropriedade() {
		return propriedade;
	}

	public void setPropriedade(String propriedade) {
		this.propriedade = propriedade;
	}

	public double getValorPlano() {
		return valorPlano;
	}

	public void setValorPlano(double valorPlano) {
		this.valorPlano = valorPlano;
	}

	public List<InspecaoCategoria> getListaItensInspecao() {
		return listaItensInspecao;
	}

	public void setListaItensInspecao(List<InspecaoCategoria> listaItensInspecao) {
		this.listaItensInspecao = listaItensInspecao;
	}

	public int getCodigoFilial() {
		return codigoFilial;
	}

	public void setCodigoFilial(int codigoFilial) {
		this.codigoFilial = codigoFilial;
	}

	/**
	 * Lets Android rebuild instances from a Parcel via the Parcel constructor; newArray only
	 * allocates a null-filled array of the requested size.
	 */
	public static final Parcelable.Creator<PlanoManutencao> CREATOR = new Parcelable.Creator<PlanoManutencao>() {
		public PlanoManutencao createFromParcel(Parcel in) {
			return new PlanoManutencao(in);
		}

		public PlanoManutencao[] newArray(int size) {
			return new PlanoManutencao[size];
		}
	};
	
	/**
	 * Reads values in exactly the order writeToParcel writes them: id, modelo, cgcCpf, nome,
	 * email, propriedade, dataFim, dataInicioContrato, dataFimContrato. Fields not in this
	 * sequence, such as sintoma, valorPlano, tpPessoa, codigoFilial and the category list, come
	 * back as null or zero after a round trip.
	 */
	public PlanoManutencao(Parcel in) {
		this.setId(in.readInt());
		this.setModelo(in.readString());
		this.setCgcCpf(in.readString());
		this.setNome(in.readString());
		this.setEmail(in.readString());
		this.setPropriedade(in.readString());
		this.setDataFim(in.readString());
		this.setDataInicioContrato(in.readString());
		this.setDataFimContrato(in.readString());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.getId());
		dest.writeString(this.getModelo());
		dest.writeString(this.getCgcCpf());
		dest.writeString(this.getNome());
		dest.writeString(this.getEmail());
		dest.writeString(this.getPropriedade());
		dest.writeString(this.getDataFim());
		dest.writeString(this.getDataInicioContrato());
		dest.writeString(this.getDataFimContrato());
	}
	
	/**
	 * Null string fields are dropped from the object by JSONObject.put, while tpPessoa and
	 * codigoFilial are always written. id, sintoma, descrSintoma, idServico and valorPlano are not
	 * written.
	 */
	public JSONObject toJsonObject() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("idAgente", idAgente);
		json.put("modelo", modelo);
		json.put("dataInicio", dataInicio);
		json.put("dataFim", dataFim);
		json.put("dataInicioContrato", dataInicioContrato);
		json.put("dataFimContrato", dataFimContrato);
		json.put("cgcCpf", cgcCpf);
		json.put("tpPessoa", tpPessoa);
		json.put("nome", nome);
		json.put("email", email);
		json.put("propriedade", propriedade);
		json.put("codigoFilial", codigoFilial);
		
		JSONArray jsonArray = new JSONArray();
		// listaItensInspecao must be non-null here or the loop throws NullPointerException; each
		// category nests its own items array, giving a two-level structure.
		for (InspecaoCategoria inspecaoCategoria : listaItensInspecao) {
			jsonArray.put(inspecaoCategoria.toJsonObject());
		}
		
		json.put("listaItensInspecao", jsonArray );
		
		return json;
	}

	@Override
	public String toString() {
		return "PlanoManutencao [id=" + id + ", modelo=" + modelo + ", sintoma=" + sintoma + ", descrSintoma="
				+ descrSintoma + ", idServico=" + idServico + ", idAgente=" + idAgente + ", cgcCpf=" + cgcCpf
				+ ", nome=" + nome + ", email=" + email + ", tpPessoa=" + tpPessoa + ", dataInicio=" + dataInicio
				+ ", dataFim=" + dataFim + ", dataInicioContrato=" + dataInicioContrato + ", dataFimContrato="
				+ dataFimContrato + ", propriedade=" + propriedade + ", valorPlano=" + valorPlano
				+ ", listaItensInspecao=" + listaItensInspecao + ", codigoFilial=" + codigoFilial
				+ "]";
	}
	
}
