/*
 * Pairs a required item number with a required string flag. Gson maps them as "Item" and "ItemOK",
 * and the Parcelable code writes and reads the int and then the string, with no null flags.
 */
package br.linx.dmscore.model.checkin.checkout

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ItemCheckout(
    @SerializedName("Item")
    val item: Int,
    @SerializedName("ItemOK")
    val itemOk: String
) :Parcelable{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(item)
        parcel.writeString(itemOk)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ItemCheckout> {
        override fun createFromParcel(parcel: Parcel): ItemCheckout {
            return ItemCheckout(
                parcel.readInt(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ItemCheckout?> {
            return arrayOfNulls(size)
        }
    }
}
