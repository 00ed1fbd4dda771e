/*
 * Pairs a nullable integer item number with an optional description, mapped by Gson under "Item"
 * and "Descricao". For Parcelable, writeToParcel and createFromParcel share one layout: an int
 * flag, the item value only when present, then the description string.
 */
package br.linx.dmscore.model.checkin.checkout

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ItemChecklistCheckout(
    @SerializedName("Item")
    val item: Int?,
    @SerializedName("Descricao")
    val descricao: String?,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Presence flag, followed by the value when present
        val item = item
        // A null item writes just 0, so the parcel is one int shorter than for a present item,
        // e.g. item 7 writes 1,7.
        if (item != null) {
            parcel.writeInt(1)
            parcel.writeInt(item)
        } else {
            parcel.writeInt(0)
        }
        // Must follow the item block, because the reader takes the string only after it has
        // consumed the flag and any value.
        parcel.writeString(descricao)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ItemChecklistCheckout> {
        override fun createFromParcel(parcel: Parcel): ItemChecklistCheckout {
            return ItemChecklistCheckout(
                parcel.readInt().let {
                    if (it != 0) {
                        parcel.readInt()
                    } else {
                        null
                    }
                },
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ItemChecklistCheckout?> {
            return arrayOfNulls(size)
        }
    }

}
