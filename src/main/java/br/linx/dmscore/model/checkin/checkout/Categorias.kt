/*
 * Pairs a category number with its ItemCheckout list. It parcels them as the number, then the item
 * count, then each item written inline by its own writeToParcel.
 */
package br.linx.dmscore.model.checkin.checkout

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Categorias(
        @SerializedName("Categoria")
        val categoria: Int = 0,
        @SerializedName("Itens")
        val itens: List<ItemCheckout> = emptyList()
) : Parcelable {
        /**
         * Returns 0 because only ints and nested item data are written.
         */
        override fun describeContents(): Int {
                return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(categoria)
                // size followed by each item, without per-item null flags
                parcel.writeInt(itens.size)
                // Each item is written directly rather than through writeTypedList, so
                // createFromParcel must call ItemCheckout.CREATOR directly too.
                for (item in itens) {
                        item.writeToParcel(parcel, 0)
                }
        }

        companion object CREATOR : Parcelable.Creator<Categorias> {
                override fun createFromParcel(parcel: Parcel): Categorias {
                        val categoria = parcel.readInt()
                        // The count has to be read before the items. For 3 items the parcel holds
                        // categoria, 3 and three item blocks, and the loop calls the creator
                        // exactly 3 times; a count of 0 gives an empty list.
                        val size = parcel.readInt()
                        val itens = ArrayList<ItemCheckout>(size)
                        repeat(size) {
                                itens.add(ItemCheckout.CREATOR.createFromParcel(parcel))
                        }
                        return Categorias(
                                categoria,
                                itens
                        )
                }

                override fun newArray(size: Int): Array<Categorias?> {
                        return arrayOfNulls(size)
                }
        }
}
