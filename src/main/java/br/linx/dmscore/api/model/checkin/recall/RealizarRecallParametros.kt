/*
 * Carries the empresa, revenda and contato codes plus a list of Recall entries as request
 * parameters that Gson maps to JSON, and flattens them into a Parcel. The list is written as a
 * count followed by each Recall's own fields. CREATOR reads that count back and rebuilds the same
 * number of Recall objects through Recall.CREATOR.
 */
package br.linx.dmscore.api.model.checkin.recall

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class RealizarRecallParametros(@SerializedName("Empresa") var empresa: Int = 0,
                                    @SerializedName("Revenda") var revenda: Int = 0,
                                    @SerializedName("Contato") var contato: Int = 0,
                                    @SerializedName("Recalls") var recalls: List<Recall> = emptyList()) : Parcelable {

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(empresa)
    parcel.writeInt(revenda)
    parcel.writeInt(contato)
    // The count tells the reader how many Recall blocks follow; for two recalls it writes 2 and
    // then both blocks.
    parcel.writeInt(recalls.size)
    recalls.forEach { recall -> recall.writeToParcel(parcel, 0) }
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<RealizarRecallParametros> = object : Parcelable.Creator<RealizarRecallParametros> {
      override fun createFromParcel(`in`: Parcel): RealizarRecallParametros {
        val empresa = `in`.readInt()
        val revenda = `in`.readInt()
        val contato = `in`.readInt()
        val recalls: MutableList<Recall> = arrayListOf()
        var recallCount = `in`.readInt()
        // Counts down to zero, so a stored count of 0 gives an empty list.
        while (recallCount != 0) {
          recalls.add(Recall.CREATOR.createFromParcel(`in`))
          recallCount--
        }
        return RealizarRecallParametros(empresa, revenda, contato, recalls)
      }

      override fun newArray(size: Int): Array<RealizarRecallParametros?> {
        return arrayOfNulls(size)
      }
    }
  }
}
