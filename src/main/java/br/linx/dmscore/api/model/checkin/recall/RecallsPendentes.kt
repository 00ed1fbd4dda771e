/*
 * Holds one pending recall with its items, mapped from JSON through Gson's SerializedName keys and
 * passed between Android components as a Parcelable. writeToParcel and Creator.createFromParcel
 * share one fixed field order. Any field added, removed or reordered must change in both places.
 */
package br.linx.dmscore.api.model.checkin.recall

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date

data class RecallsPendentes(
        @SerializedName("Itens")
        var itensRecall: List<ItemRecall> = listOf(),
        @SerializedName("CodigoRecallDpc")
        var codigoRecallDpc: String,
        @SerializedName("CodigoRecall")
        var codigoRecall: String,
        @SerializedName("DescricaoRecall")
        var descricaoRecall: String,
        @SerializedName("DataEfetiva")
        var dataEfetiva: Date,
        @SerializedName("DescricaoDpdc")
        var descricaoDpdc: String,
        @SerializedName("NroNewsLetter")
        var nroNewsLetter: String,
        @SerializedName("DescricaoFalha")
        var descricaoFalha: String,
        @SerializedName("Realizado")
        var realizado: Boolean?
) : Parcelable {

    override fun describeContents() = 0

    /**
     * Writes the fields in the exact order createFromParcel reads them. A mismatch shifts every
     * later value to the wrong field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(itensRecall.size)
        itensRecall.forEach {
            // Each item writes straight into this parcel, so its reader must consume exactly what
            // it wrote.
            it.writeToParcel(this, 0)
        }
        writeString(codigoRecallDpc)
        writeString(codigoRecall)
        writeString(descricaoRecall)
        // The Date goes through Java serialization, and createFromParcel casts it back.
        writeSerializable(dataEfetiva)
        writeString(descricaoDpdc)
        writeString(nroNewsLetter)
        writeString(descricaoFalha)
        // Nullable flag: presence marker followed by the value
        val valorRealizado = realizado
        if (valorRealizado != null) {
            writeInt(1)
            // For example, false writes 1 then 0, while null writes only 0.
            writeInt(if (valorRealizado) 1 else 0)
        } else {
            writeInt(0)
        }
    }

    class Creator : Parcelable.Creator<RecallsPendentes> {
        override fun createFromParcel(source: Parcel): RecallsPendentes = RecallsPendentes(
                // The item count, then that many items, as writeToParcel wrote them
                List(source.readInt()) { ItemRecall.CREATOR.createFromParcel(source) },
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readSerializable() as Date,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                if (source.readInt() != 0) source.readInt() != 0 else null
        )

        override fun newArray(size: Int): Array<RecallsPendentes?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RecallsPendentes> = Creator()
    }
}
