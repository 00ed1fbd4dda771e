/*
 * Holds a sequence number and a photo id from a JSON reply, matched by Gson field names, and lets
 * them pass between Android components as a Parcelable.
 */
package br.linx.dmscore.model.reparo

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class ManterReparoResposta (
    @SerializedName("Sequencia")
    var sequencia: Int = 0,

    @SerializedName("IdFoto")
    var idFoto: Long = 0
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<ManterReparoResposta> {
        override fun createFromParcel(parcel: Parcel) = ManterReparoResposta (parcel)
        override fun newArray(size: Int): Array<ManterReparoResposta?> = arrayOfNulls(size)
    }

    /**
     * Reads an int and then a long, the same order writeToParcel writes them; changing one order
     * without the other swaps or corrupts both fields.
     */
    private constructor(parcel: Parcel) : this (
        sequencia = parcel.readInt(),
        idFoto = parcel.readLong()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(sequencia)
        writeLong(idFoto)
    }
}
