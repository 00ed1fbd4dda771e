/*
 * Titled group of MidiaAssociada entries that can be written to a Parcel or parsed from JSON. The
 * parcel layout is the title string, then a presence flag, a count, and each media record as
 * written by MidiaAssociada itself. createFromParcel must read these in the same order.
 */
package br.linx.dmscore.model.solicitacao

import android.os.Parcel
import android.os.Parcelable

import br.linx.dmscore.model.checkin.MidiaAssociada

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class PacoteMidias (
        @SerializedName("TituloPacote")
        var tituloPacote: String? = null,

        @SerializedName("Midias")
        var midias: MutableList<MidiaAssociada>? = mutableListOf()

) : Parcelable {

    /**
     * The no-arg form starts with an empty title, where the primary constructor's default is null.
     */
    constructor() : this("", mutableListOf())

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.tituloPacote)
        // A null list writes only flag 0; two media write 1, 2, and then both records.
        if (this.midias != null) {
            parcel.writeInt(1)
            parcel.writeInt(midias!!.size)
            for (it: MidiaAssociada in midias!!) {
                it.writeToParcel(parcel, 0)
            }
        } else parcel.writeInt(0)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<PacoteMidias?> = object : Parcelable.Creator<PacoteMidias?> {
            override fun createFromParcel(`in`: Parcel): PacoteMidias? {
                val tituloPacote = `in`.readString()
                var midias: MutableList<MidiaAssociada>? = null
                if (`in`.readInt() != 0) {
                    midias = mutableListOf()
                    // Reads the records one after another, and each one reads its own bytes, which
                    // is why the title must be read first.
                    `in`.readInt().also { i ->
                        for (j in i downTo 1) {
                            midias.add(MidiaAssociada.CREATOR.createFromParcel(`in`))
                        }
                    }
                }
                return PacoteMidias(tituloPacote, midias)
            }

            override fun newArray(size: Int): Array<PacoteMidias?>? {
                return arrayOfNulls(size)
            }
        }

        /**
         * Plain Gson, without the lenient setting or the TipoItem adapter that Pacote.fromJson
         * uses.
         */
        fun fromJson(json: String): PacoteMidias {
            return Gson()
                    .fromJson<PacoteMidias>(json, PacoteMidias::class.java)
        }
    }

}
