/*
 * Carries the four integer keys that Gson writes as Empresa, Revenda, NroCheckout and NroOs, and
 * lets Android pass the object between components as a Parcelable. The parcel holds bare ints with
 * no names, so writeToParcel and the private Parcel constructor must keep the same field order.
 */
package br.linx.dmscore.model.checkin.checkout

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class VincularOSCheckoutParametros(
    @SerializedName("Empresa") val empresa: Int
    , @SerializedName("Revenda") val revenda: Int
    , @SerializedName("NroCheckout") val nroCheckout: Int
    , @SerializedName("NroOs") val nroOs: Int
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VincularOSCheckoutParametros> = object : Parcelable.Creator<VincularOSCheckoutParametros> {
            override fun createFromParcel(parcel: Parcel): VincularOSCheckoutParametros {
                return VincularOSCheckoutParametros(parcel)
            }

            override fun newArray(size: Int): Array<VincularOSCheckoutParametros?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Reads the ints in the order writeToParcel wrote them; a reordering on either side would
     * silently swap values, for example empresa with revenda.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(empresa)
        parcel.writeInt(revenda)
        parcel.writeInt(nroCheckout)
        parcel.writeInt(nroOs)
    }
}
