/*
 * Carries empresa, revenda, a Long nroCheckin and a list of nrosOs as a Parcelable parameter
 * object with Gson names. The parcel constructor reads the fields in the order that writeToParcel
 * writes them.
 */
package br.linx.dmscore.model.checkin.checkout

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class VincularOSCheckinParametros(
    @SerializedName("Empresa")
    val empresa: Int,
    @SerializedName("Revenda")
    val revenda: Int,
    @SerializedName("NroCheckin")
    val nroCheckin: Long,
    @SerializedName("NrosOS")
    val nrosOs: List<Int>
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readLong(),
        parcel.createIntArray()?.toList()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(empresa)
        parcel.writeInt(revenda)
        parcel.writeLong(nroCheckin)
        // Writing the size and then each Int matches the layout that Parcel.createIntArray reads
        // back, so [10, 20] is written as 2, 10, 20 and restored as the same list.
        parcel.writeInt(nrosOs.size)
        nrosOs.forEach {
            parcel.writeInt(it)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VincularOSCheckinParametros> {
        override fun createFromParcel(parcel: Parcel): VincularOSCheckinParametros = VincularOSCheckinParametros(parcel)
        override fun newArray(size: Int): Array<VincularOSCheckinParametros?> = arrayOfNulls(size)
    }
}
