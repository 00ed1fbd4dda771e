/*
 * Describes one recall entry (two codes, an optional StatusRecall, an optional motivoCancelamento
 * and a justificativa), which Gson maps to JSON keys. Each nullable field is written as an int
 * flag, either 1 followed by the value or 0 alone. createFromParcel reads the fields back in the
 * same order.
 */
package br.linx.dmscore.api.model.checkin.recall

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Recall(
  @SerializedName("CodigoRecallDpc") var codigoRecallDpc: String = "",
  @SerializedName("CodigoRecall") var codigoRecall: String = "",
  @SerializedName("Status") var status: StatusRecall?,
  @SerializedName("MotivoCancelamento") var motivoCancelamento: Int?,
  @SerializedName("Justificativa") var justificativa: String = ""
) : Parcelable {

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(codigoRecallDpc)
    parcel.writeString(codigoRecall)

    if (status != null) {
      parcel.writeInt(1)
      // The status is stored as its enum constant name, which createFromParcel turns back into the
      // constant with valueOf.
      parcel.writeString(status!!.name)
    } else {
      parcel.writeInt(0)
    }

    if (motivoCancelamento != null) {
      parcel.writeInt(1)
      parcel.writeInt(motivoCancelamento!!)
    } else {
      parcel.writeInt(0)
    }

    parcel.writeString(justificativa)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<Recall> = object : Parcelable.Creator<Recall> {
      override fun createFromParcel(`in`: Parcel): Recall {
        // Kotlin evaluates these arguments left to right, which keeps the reads in write order; a
        // flag of 0 means no value follows, so null is used and the next read is the
        // justificativa.
        return Recall(
          `in`.readString(),
          `in`.readString(),
          if (`in`.readInt() != 0) StatusRecall.valueOf(`in`.readString()) else null,
          if (`in`.readInt() != 0) `in`.readInt() else null,
          `in`.readString()
        )
      }

      override fun newArray(size: Int): Array<Recall?> {
        return arrayOfNulls(size)
      }
    }
  }
}
