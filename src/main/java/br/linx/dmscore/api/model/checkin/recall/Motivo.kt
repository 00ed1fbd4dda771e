/*
 * Holds one reason record (empresa, revenda, motivo code and descricaoMotivo), which Gson maps
 * from JSON keys. It can be passed in an Android Parcel by writing and reading its four fields in
 * one fixed order.
 */
package br.linx.dmscore.api.model.checkin.recall

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class Motivo(@SerializedName("Empresa") var empresa: Int,
             @SerializedName("Revenda") var revenda: Int,
             @SerializedName("Motivo") var motivo: Int,
             @SerializedName("DesMotivo") var descricaoMotivo: String) : Parcelable {
  /**
   * This write order must match the reads in createFromParcel, or every value shifts into the
   * wrong field.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(empresa)
    parcel.writeInt(revenda)
    parcel.writeInt(motivo)
    parcel.writeString(descricaoMotivo)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<Motivo> = object : Parcelable.Creator<Motivo> {
      override fun createFromParcel(`in`: Parcel): Motivo {
        // A null description read from the parcel becomes an empty string.
        return Motivo(`in`.readInt(), `in`.readInt(), `in`.readInt(), `in`.readString() ?: "")
      }

      override fun newArray(size: Int): Array<Motivo?> {
        return arrayOfNulls(size)
      }
    }
  }
}
