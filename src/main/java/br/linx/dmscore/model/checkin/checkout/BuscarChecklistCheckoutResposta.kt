/*
 * Holds a checklist response that Gson maps from the JSON keys in the annotations, and flattens it
 * into an Android Parcel so it can be passed between components. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in the same order: categoria, descricao, imagem,
 * then the item list.
 */
package br.linx.dmscore.model.checkin.checkout

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class BuscarChecklistCheckoutResposta(
        @SerializedName("Categoria")
        val categoria: Int?,

        @SerializedName("Descricao")
        val descricao: String?,

        @SerializedName("Imagem")
        val imagem: String?,

        @SerializedName("Itens")
        val itens: List<ItemChecklistCheckout> = emptyList()
) : Parcelable {

        /**
         * Returns 0 because none of the written fields is a file descriptor.
         */
        override fun describeContents(): Int {
                return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                // presence flag followed by the value
                if (categoria != null) {
                        parcel.writeInt(1)
                        // The reader takes the flag first and reads the value only when the flag
                        // is non-zero: categoria 5 writes 1 then 5, while null writes just 0.
                        parcel.writeInt(categoria)
                } else {
                        parcel.writeInt(0)
                }
                parcel.writeString(descricao)
                parcel.writeString(imagem)
                // Items are stored with writeTypedList, which pairs with createTypedArrayList and
                // ItemChecklistCheckout.CREATOR on the read side.
                parcel.writeTypedList(itens)
        }

        companion object CREATOR : Parcelable.Creator<BuscarChecklistCheckoutResposta> {
                override fun createFromParcel(parcel: Parcel): BuscarChecklistCheckoutResposta {
                        // Reads in write order. A null result from createTypedArrayList becomes an
                        // empty list, so itens stays non-null.
                        return BuscarChecklistCheckoutResposta(
                                if (parcel.readInt() != 0) parcel.readInt() else null,
                                parcel.readString(),
                                parcel.readString(),
                                parcel.createTypedArrayList(ItemChecklistCheckout.CREATOR) ?: emptyList()
                        )
                }

                override fun newArray(size: Int): Array<BuscarChecklistCheckoutResposta?> {
                        return arrayOfNulls(size)
                }
        }
}
