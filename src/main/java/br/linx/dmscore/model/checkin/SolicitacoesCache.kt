/*
 * Carries a check-in's cached Solicitacao list, read by Gson from capitalized keys. It is parceled
 * as the list size, each Solicitacao, temCache as an int, then codigoCheckin, and createFromParcel
 * reads them back in that order.
 */
package br.linx.dmscore.model.checkin

import android.os.Parcel
import android.os.Parcelable

import br.linx.dmscore.model.solicitacao.Solicitacao

import com.google.gson.annotations.SerializedName

data class SolicitacoesCache (
    @SerializedName("SolicitacoesCache") val solicitacoesCache: List<Solicitacao> = emptyList(),
    @SerializedName("TemCache") val temCache: Boolean = false,
    @SerializedName("CodigoCheckin") val codigoCheckin: Int = 0
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(this.solicitacoesCache.size)
        solicitacoesCache.forEach { it.writeToParcel(parcel, 0) }

        // Stored as 1 or 0; the reader treats any nonzero int as true.
        parcel.writeInt(if (temCache) 1 else 0)
        parcel.writeInt(codigoCheckin)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR makes Kotlin emit a static CREATOR field, which Android's
     * Parcelable lookup needs.
     */
    companion object CREATOR : Parcelable.Creator<SolicitacoesCache> {
        override fun createFromParcel(parcel: Parcel): SolicitacoesCache {
            // Kotlin evaluates these arguments left to right, which keeps the reads in write
            // order.
            return SolicitacoesCache(
                run {
                    // item count precedes the items
                    val size = parcel.readInt()
                    ArrayList<Solicitacao>(size).apply {
                        repeat(size) {
                            add(Solicitacao.CREATOR.createFromParcel(parcel))
                        }
                    }
                },
                parcel.readInt() != 0, // TemCache
                parcel.readInt() // CodigoCheckin
            )
        }

        override fun newArray(size: Int): Array<SolicitacoesCache?> {
            return arrayOfNulls(size)
        }
    }
}
