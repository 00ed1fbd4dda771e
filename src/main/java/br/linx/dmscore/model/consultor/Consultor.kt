/*
 * Holds Gson-mapped fields and flattens them into an Android Parcel, which the nested Creator
 * reads back in the same order. Nullable status and ativo are each preceded by an int presence
 * flag and the check-in list by its count, so writer and reader must change together.
 */
package br.linx.dmscore.model.consultor

import android.os.Parcel
import android.os.Parcelable

import br.linx.dmscore.model.general.StatusUsuario
import br.linx.dmscore.model.oficina.checkin.CheckinPassante

import com.google.gson.annotations.SerializedName

data class Consultor(
  @SerializedName("CodigoConsultor")
  var codigoConsultor: String? = null,

  @SerializedName("NomeConsultor")
  var nomeConsultor: String? = null,

  @SerializedName("StatusConsultor")
  var statusConsultor: StatusUsuario? = null,

  @SerializedName("Ativo")
  @get:JvmName("isAtivo")
  var ativo: Boolean? = false,

  @SerializedName("CheckinPassantes")
  var checkinsPassantes: List<CheckinPassante> = emptyList()
) : Parcelable {

  /**
   * Computed from the list on every read; with no backing field it is neither parcelled nor
   * serialized by Gson.
   */
  val totalAtendimentos: Int
    get() {
      return checkinsPassantes.size
    }

  override fun writeToParcel(
    parcel: Parcel,
    flags: Int
  ) {
    parcel.writeString(codigoConsultor)
    parcel.writeString(nomeConsultor)
    if (statusConsultor != null) {
      parcel.writeInt(1)
      // Stored by enum name; createFromParcel passes it to valueOf, which throws if no constant
      // matches.
      parcel.writeString(statusConsultor!!.name)
    } else parcel.writeInt(0)
    if (ativo != null) {
      parcel.writeInt(1)
      // ativo = false writes 1 then 0, while null writes just 0.
      parcel.writeInt((if (ativo!!) 1 else 0))
    } else parcel.writeInt(0)
    parcel.writeInt(checkinsPassantes.size)
    for (checkin in checkinsPassantes)
      checkin.writeToParcel(parcel, 0)
  }

  override fun describeContents(): Int {
    return 0
  }

  class Creator : Parcelable.Creator<Consultor> {
    override fun createFromParcel(parcel: Parcel): Consultor {
      val codigoConsultor = parcel.readString()
      val nomeConsultor = parcel.readString()
      val statusConsultor =
        if (parcel.readInt() != 0)
          StatusUsuario.valueOf(parcel.readString()!!)
        else
          null
      val ativo =
        if (parcel.readInt() != 0)
          parcel.readInt() != 0
        else null
      var countCheckinsPassantes = parcel.readInt()
      val checkinsPassantes = ArrayList<CheckinPassante>(countCheckinsPassantes)
      // Loops count times; each CheckinPassante reads its own slice of the parcel, so its format
      // must match what its writeToParcel wrote.
      while (countCheckinsPassantes != 0) {
        checkinsPassantes.add(CheckinPassante.CREATOR.createFromParcel(parcel) as CheckinPassante)
        countCheckinsPassantes--
      }
      return Consultor(codigoConsultor, nomeConsultor, statusConsultor, ativo, checkinsPassantes)
    }

    override fun newArray(size: Int): Array<Consultor?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<Consultor> = Creator()
  }
}
