/*
 * Holds one evidence item: sequence number, observacao, checklist code, vehicle part code and
 * description, photo and demo photo paths, and the checklist and camera flags. It moves the item
 * between three forms: a JSONObject read by a constructor, JSONObjects written by toJson and
 * toJsonManter, and an Android Parcel. Each form covers a different subset of the fields, so a
 * field outside a given form keeps its default after conversion through that form.
 */
package linx.lib.model.oficina.evidencia;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class Evidencia implements Parcelable {
	private int sequenciaEvidencia;
	private String observacao;
	/**
	 * Filled only from IdItemCheckin in the JSON constructor or through its setter. Neither toJson
	 * nor the Parcel carries it.
	 */
	private int codigoChecklist;
	private int codigoParteVeiculo;
	private String descricaoParteVeiculo;
	private String caminhoFoto;
	/**
	 * Set only by the six-argument constructor or its setter. No JSON or Parcel path writes it.
	 */
	private String caminhoFotoDemo;
	/**
	 * Read and written only through its accessors. No constructor, serializer or toString touches
	 * it.
	 */
	private boolean checklist;
	private boolean camera;

	public static final int TIPO_VEICULO_ASSINATURA = 9;
	public static final int TIPO_VEICULO_ASSINATURA_CONSULTOR = 10;

	public Evidencia() {
	}

	/**
	 * Leaves both int codes at 0 and both flags false.
	 */
	public Evidencia(String observacao, String caminhoFoto) {
		this.observacao = observacao;
		this.caminhoFoto = caminhoFoto;
	}

	/**
	 * Fills caminhoFotoDemo but not caminhoFoto, so getCaminhoFoto returns null until
	 * setCaminhoFoto runs. The parameters take the description before the part code.
	 */
	public Evidencia(int sequenciaEvidencia, String observacao,
			String descricaoParteVeiculo, int codigoParteVeiculo,
			String caminhoFotoDemo, boolean camera) {
		this.sequenciaEvidencia = sequenciaEvidencia;
		this.observacao = observacao;
		this.descricaoParteVeiculo = descricaoParteVeiculo;
		this.codigoParteVeiculo = codigoParteVeiculo;
		this.caminhoFotoDemo = caminhoFotoDemo;
		this.camera = camera;
	}

	public Evidencia(JSONObject obj) throws JSONException {
		// Keys are checked in the order SequenciaEvidencia, Observacao, CodigoParteVeiculo,
		// CaminhoFoto, IdItemCheckin. The first one absent ends construction with a JSONException
		// whose message names it.
		if (!obj.has(EvidenciaKeys.SEQUENCIA_EVIDENCIA)) {
			throw new JSONException("Missing key: \""
					+ EvidenciaKeys.SEQUENCIA_EVIDENCIA + "\".");
		}
		setSequenciaEvidencia(obj.getInt(EvidenciaKeys.SEQUENCIA_EVIDENCIA));
		if (!obj.has(EvidenciaKeys.OBSERVACAO)) {
			throw new JSONException("Missing key: \""
					+ EvidenciaKeys.OBSERVACAO + "\".");
		}
		setObservacao(obj.getString(EvidenciaKeys.OBSERVACAO));

		if (!obj.has(EvidenciaKeys.CODIGO_PARTE_VEICULO)) {
			throw new JSONException("Missing key: \""
					+ EvidenciaKeys.CODIGO_PARTE_VEICULO + "\".");
		}
		setCodigoParteVeiculo(obj.getInt(EvidenciaKeys.CODIGO_PARTE_VEICULO));
		if (!obj.has(EvidenciaKeys.CAMINHO_FOTO)) {
			throw new JSONException("Missing key: \""
					+ EvidenciaKeys.CAMINHO_FOTO + "\".");
		}
		setCaminhoFoto(obj.getString(EvidenciaKeys.CAMINHO_FOTO));

		if (!obj.has(EvidenciaKeys.ID_CHECKLIST)) {
			throw new JSONException("Missing key: \""
					+ EvidenciaKeys.ID_CHECKLIST + "\".");
		}
		// IdItemCheckin is read as a string so that an empty value can mean 0. "12", or the number
		// 12 that getString turns into "12", becomes 12. Text that is not an integer makes
		// parseInt throw NumberFormatException, not JSONException.
		if (!obj.getString(EvidenciaKeys.ID_CHECKLIST).isEmpty()) {
			setCodigoChecklist(Integer.parseInt(obj
					.getString(EvidenciaKeys.ID_CHECKLIST)));
		} else
			setCodigoChecklist(0);
	}

	private static class EvidenciaKeys {
		public static final String SEQUENCIA_EVIDENCIA = "SequenciaEvidencia";
		public static final String OBSERVACAO = "Observacao";
		public static final String CODIGO_PARTE_VEICULO = "CodigoParteVeiculo";
		public static final String CAMINHO_FOTO = "CaminhoFoto";
		public static final String ID_CHECKLIST = "IdItemCheckin";

	}

	/**
	 * @return the checklist
	 */
	public boolean isChecklist() {
		return checklist;
	}

	/**
	 * @param checklist
	 *            the checklist to set
	 */
	public void setChecklist(boolean checklist) {
		this.checklist = checklist;
	}

	/**
	 * @return the sequenciaEvidencia
	 */
	public int getSequenciaEvidencia() {
		return sequenciaEvidencia;
	}

	/**
	 * @param sequenciaEvidencia
	 *            the sequenciaEvidencia to set
	 */
	public void setSequenciaEvidencia(int sequenciaEvidencia) {
		this.sequenciaEvidencia = sequenciaEvidencia;
	}

	/**
	 * @return the observacao
	 */
	public String getObservacao() {
		return observacao;
	}

	/**
	 * @param observacao
	 *            the observacao to set
	 */
	public void setObservacao(String observacao) {
		this.observacao = observacao;
	}

	/**
	 * @return the codigoChecklist
	 */
	public int getCodigoChecklist() {
		return codigoChecklist;
	}

	/**
	 * @param codigoChecklist
	 *            the codigoChecklist to set
	 */
	public void setCodigoChecklist(int codigoChecklist) {
		this.codigoChecklist = codigoChecklist;
	}

	/**
	 * @return the codigoParteVeiculo
	 */
	public int getCodigoParteVeiculo() {
		return codigoParteVeiculo;
	}

	/**
	 * @param codigoParteVeiculo
	 *            the codigoParteVeiculo to set
	 */
	public void setCodigoParteVeiculo(int codigoParteVeiculo) {
		this.codigoParteVeiculo = codigoParteVeiculo;
	}

	/**
	 * @return the descricaoParteVeiculo
	 */
	public String getDescricaoParteVeiculo() {
		return descricaoParteVeiculo;
	}

	/**
	 * @param descricaoParteVeiculo
	 *            the descricaoParteVeiculo to set
	 */
	public void setDescricaoParteVeiculo(String descricaoParteVeiculo) {
		this.descricaoParteVeiculo = descricaoParteVeiculo;
	}

	/**
	 * @return the caminhoFoto
	 */
	public String getCaminhoFoto() {
		return caminhoFoto;
	}

	/**
	 * @param caminhoFoto
	 *            the caminhoFoto to set
	 */
	public void setCaminhoFoto(String caminhoFoto) {
		this.caminhoFoto = caminhoFoto;
	}

	/**
	 * 
	 * @return the caminhoFotoDemo
	 */
	public String getCaminhoFotoDemo() {
		return caminhoFotoDemo;
	}

	/**
	 * @param caminhoFotoDemo
	 *            the caminhoFotoDemo to set
	 */
	public void setCaminhoFotoDemo(String caminhoFotoDemo) {
		this.caminhoFotoDemo = caminhoFotoDemo;
	}

	/**
	 * 
	 * @return the camera
	 */
	public boolean isCamera() {
		return camera;
	}

	/**
	 * @param camera
	 *            the camera to set
	 */
	public void setCamera(boolean camera) {
		this.camera = camera;
	}

	/**
	 * Reads in exactly the order writeToParcel writes: int, string, int, string, string, byte.
	 * Changing one side without the other shifts every later field. codigoChecklist,
	 * caminhoFotoDemo and checklist are not in the parcel, so a rebuilt object holds 0, null and
	 * false for them.
	 */
	protected Evidencia(Parcel in) {
		sequenciaEvidencia = in.readInt();
		observacao = in.readString();
		codigoParteVeiculo = in.readInt();
		descricaoParteVeiculo = in.readString();
		caminhoFoto = in.readString();
		camera = in.readByte() != 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(sequenciaEvidencia);
		dest.writeString(observacao);
		dest.writeInt(codigoParteVeiculo);
		dest.writeString(descricaoParteVeiculo);
		dest.writeString(caminhoFoto);
		// Stored as one byte, 1 for true and 0 for false, which the != 0 test in the Parcel
		// constructor turns back into the flag.
		dest.writeByte((byte) (camera ? 1 : 0));
	}

	@Override
	public int describeContents() {
		// 0 declares that the parcel holds no file descriptors.
		return 0;
	}

	/**
	 * Android reads this static field to rebuild Evidencia objects from a Parcel. newArray lets
	 * the framework allocate typed arrays of them.
	 */
	public static final Parcelable.Creator<Evidencia> CREATOR = new Parcelable.Creator<Evidencia>() {
		@Override
		public Evidencia createFromParcel(Parcel in) {
			return new Evidencia(in);
		}

		@Override
		public Evidencia[] newArray(int size) {
			return new Evidencia[size];
		}
	};

	/**
	 * Writes four keys but not IdItemCheckin, which the JSON constructor requires, so this output
	 * cannot be fed back into that constructor as is. A null observacao or caminhoFoto drops its
	 * key.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject obj = new JSONObject();
		obj.put(EvidenciaKeys.SEQUENCIA_EVIDENCIA, sequenciaEvidencia);
		obj.put(EvidenciaKeys.OBSERVACAO, observacao);
		obj.put(EvidenciaKeys.CODIGO_PARTE_VEICULO, codigoParteVeiculo);
		obj.put(EvidenciaKeys.CAMINHO_FOTO, caminhoFoto);
		return obj;
	}

	/**
	 * Sends only the sequence number and photo path, for example
	 * {"SequenciaEvidencia":3,"CaminhoFoto":path}. A null path leaves only the sequence number.
	 */
	public JSONObject toJsonManter() throws JSONException {
		JSONObject obj = new JSONObject();
		obj.put(EvidenciaKeys.SEQUENCIA_EVIDENCIA, sequenciaEvidencia);
		obj.put(EvidenciaKeys.CAMINHO_FOTO, caminhoFoto);
		return obj;
	}

	@Override
	public String toString() {
		// Leaves out caminhoFotoDemo and checklist, so two objects that differ only in those
		// fields print the same.
		return "Evidencia [sequenciaEvidencia=" + sequenciaEvidencia
				+ ", observacao=" + observacao + ", codigoChecklist="
				+ codigoChecklist + ", codigoParteVeiculo="
				+ codigoParteVeiculo + ", descricaoParteVeiculo="
				+ descricaoParteVeiculo + ", caminhoFoto=" + caminhoFoto
				+ ", camera=" + camera + "]";
	}

}
