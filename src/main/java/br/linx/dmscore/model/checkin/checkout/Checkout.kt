/*
 * Describes one checkout, with its nested Categorias list and scalar fields mapped by Gson. It
 * parcels the category count and the category blocks first, then the ints, the date as a
 * Serializable, and finally assinatura.
 */
package br.linx.dmscore.model.checkin.checkout

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.Date

data class Checkout(
        @SerializedName("Categorias")
        val categorias: List<Categorias> = emptyList(),
        @SerializedName("NroCheckin")
        val nroCheckin: Int,
        @SerializedName("NroOs")
        val nroOs: Int,
        @SerializedName("DtaCheckout")
        val dtaCheckout: Date,
        @SerializedName("Empresa")
        val empresa: Int,
        @SerializedName("Revenda")
        val revenda: Int,
        @SerializedName("NroCheckout")
        val nroCheckout: Int,
        @SerializedName("Assinatura")
        val assinatura: String
) : Parcelable {
        override fun describeContents(): Int {
                return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                // size followed by each category, without per-item null flags
                parcel.writeInt(categorias.size)
                for (categoria in categorias) {
                        categoria.writeToParcel(parcel, 0)
                }
                parcel.writeInt(nroCheckin)
                parcel.writeInt(nroOs)
                // The Date is stored as a Serializable and read back with readSerializable plus a
                // cast to Date.
                parcel.writeSerializable(dtaCheckout)
                parcel.writeInt(empresa)
                parcel.writeInt(revenda)
                parcel.writeInt(nroCheckout)
                parcel.writeString(assinatura)
        }

        companion object CREATOR : Parcelable.Creator<Checkout> {
                override fun createFromParcel(parcel: Parcel): Checkout {
                        val size = parcel.readInt()
                        val categorias = ArrayList<Categorias>(size)
                        repeat(size) {
                                categorias.add(Categorias.CREATOR.createFromParcel(parcel))
                        }
                        // The readInt calls map by position: nroCheckin and nroOs come before the
                        // date, then empresa, revenda and nroCheckout. All of these are Int, so
                        // reordering only one side would silently swap values rather than fail.
                        return Checkout(
                                categorias,
                                parcel.readInt(),
                                parcel.readInt(),
                                parcel.readSerializable() as Date,
                                parcel.readInt(),
                                parcel.readInt(),
                                parcel.readInt(),
                                parcel.readString()!!
                        )
                }

                /**
                 * Used by the Parcelable framework to allocate arrays, which start filled with
                 * nulls.
                 */
                override fun newArray(size: Int): Array<Checkout?> {
                        return arrayOfNulls(size)
                }
        }
}
