/*
 * Pairs a list of TextoMidia texts with a list of image strings, mapped by Gson from Textos and
 * Imagens, and parcels them by hand. The texts go first as a count followed by each text's own
 * record, and the images follow as a string list.
 */
package br.linx.dmscore.model.checkin

import android.os.Parcel
import android.os.Parcelable

import br.linx.dmscore.model.solicitacao.TextoMidia

import com.google.gson.annotations.SerializedName

data class MidiaAssociada(@SerializedName("Textos")
                          val textos: List<TextoMidia> = arrayListOf(),
                          @SerializedName("Imagens")
                          val imagens: List<String> = arrayListOf()) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(textos.size)
        textos.forEach { it.writeToParcel(parcel, 0) }
        parcel.writeStringList(imagens)
    }

    companion object CREATOR : Parcelable.Creator<MidiaAssociada> {
        override fun createFromParcel(parcel: Parcel): MidiaAssociada {
            val textosSize = parcel.readInt()
            val textos = arrayListOf<TextoMidia>()
            for (i in 0 until textosSize) {
                // Looks up TextoMidia's public static CREATOR by reflection and reads one text for
                // each counted entry, in the order writeToParcel wrote them.
                textos.add((TextoMidia::class.java.getField("CREATOR").get(null) as Parcelable.Creator<TextoMidia>).createFromParcel(parcel))
            }
            // This read must come after the texts because writeStringList ran after them.
            val imagens = parcel.createStringArrayList()
            return MidiaAssociada(textos, imagens)
        }

        override fun newArray(size: Int): Array<MidiaAssociada?> {
            return Array(size) { null }
        }
    }
}
