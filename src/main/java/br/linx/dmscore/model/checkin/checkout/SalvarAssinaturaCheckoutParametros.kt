/*
 * Carries empresa, revenda, nroCheckout and assinatura under Gson JSON names, and passes them
 * between Android components as a Parcelable. The parcel constructor must read the fields in the
 * same order that writeToParcel writes them.
 */
package br.linx.dmscore.model.checkin.checkout

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SalvarAssinaturaCheckoutParametros(
    @SerializedName("Empresa")
    val empresa: Int,
    @SerializedName("Revenda")
    val revenda: Int,
    @SerializedName("NroCheckout")
    val nroCheckout: Int,
    @SerializedName("Assinatura")
    val assinatura: String
) : Parcelable {
    /**
     * Reads the three ints first and then the string, matching the write order. The !! throws if
     * the parcel holds a null string.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(this.empresa)
        parcel.writeInt(this.revenda)
        parcel.writeInt(this.nroCheckout)
        parcel.writeString(this.assinatura)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SalvarAssinaturaCheckoutParametros> {
        override fun createFromParcel(parcel: Parcel): SalvarAssinaturaCheckoutParametros = SalvarAssinaturaCheckoutParametros(parcel)

        override fun newArray(size: Int): Array<SalvarAssinaturaCheckoutParametros?> = arrayOfNulls(size)
    }
}
