/*
 * Groups a Checkout, a ClienteCheckout and a VeiculoCheckout from one JSON response. It parcels
 * them by calling each child's own writeToParcel, with no size or marker between them.
 */
package br.linx.dmscore.model.checkin.checkout

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class BuscarDadosCheckoutReposta(
        @SerializedName("Checkout")
        val checkout: Checkout,

        @SerializedName("Cliente")
        val cliente: ClienteCheckout,

        @SerializedName("Veiculo")
        val veiculo: VeiculoCheckout
) : Parcelable {

        override fun describeContents(): Int {
                return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                // The children are written back to back with no null flags, so every property must
                // be present. Each child's reader must consume exactly what its writer produced,
                // or the next child starts at the wrong position.
                checkout.writeToParcel(parcel, 0)
                cliente.writeToParcel(parcel, 0)
                veiculo.writeToParcel(parcel, 0)
        }

        companion object CREATOR : Parcelable.Creator<BuscarDadosCheckoutReposta> {
                override fun createFromParcel(parcel: Parcel): BuscarDadosCheckoutReposta {
                        // Reads the children in the same order they were written: checkout, then
                        // cliente, then veiculo.
                        return BuscarDadosCheckoutReposta(
                                Checkout.CREATOR.createFromParcel(parcel),
                                ClienteCheckout.CREATOR.createFromParcel(parcel),
                                VeiculoCheckout.CREATOR.createFromParcel(parcel)
                        )
                }

                override fun newArray(size: Int): Array<BuscarDadosCheckoutReposta?> {
                        return arrayOfNulls(size)
                }
        }
}
