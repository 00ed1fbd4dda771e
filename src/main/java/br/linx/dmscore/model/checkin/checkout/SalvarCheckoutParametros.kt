/*
 * Holds the parameters for saving a checkout, with Gson names for JSON and Parcelable support for
 * Android. writeToParcel flattens the ints, an optional nroOs and the categorias list, and
 * createFromParcel reads them back in exactly that order. A new field must therefore go at the
 * same position in both methods.
 */
package br.linx.dmscore.model.checkin.checkout

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SalvarCheckoutParametros(
    @SerializedName("Empresa")
    var empresa: Int = 0,
    @SerializedName("Revenda")
    var revenda: Int = 0,
    @SerializedName("NroCheckin")
    var nroCheckin: Int = 0,
    @SerializedName("NroOs")
    var nroOs: Int? = 0,
    @SerializedName("Categorias")
    var categorias: List<Categorias> = arrayListOf()
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(this.empresa)
        parcel.writeInt(this.revenda)
        parcel.writeInt(this.nroCheckin)
        // Presence flag precedes the optional value
        val nroOs = this.nroOs
        if (nroOs != null) {
            parcel.writeInt(1)
            parcel.writeInt(nroOs)
        } else {
            parcel.writeInt(0)
        }
        // The count comes first so the reader knows how many Categorias entries to rebuild, each
        // written by its own writeToParcel.
        parcel.writeInt(this.categorias.size)
        this.categorias.forEach {
            it.writeToParcel(parcel, 0)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SalvarCheckoutParametros> {
        override fun createFromParcel(parcel: Parcel): SalvarCheckoutParametros {
            val empresa = parcel.readInt()
            val revenda = parcel.readInt()
            val nroCheckin = parcel.readInt()
            // Reads the flag, then reads the value only when the flag is nonzero: 1, 7 gives nroOs
            // 7, while a lone 0 gives null.
            val nroOs = if (parcel.readInt() != 0) parcel.readInt() else null
            val size = parcel.readInt()
            val categorias = mutableListOf<Categorias>().apply {
                // With size 0 the range 1..0 is empty, so the list stays empty.
                for (i in 1..size) {
                    add(Categorias.CREATOR.createFromParcel(parcel))
                }
            }

            return SalvarCheckoutParametros(empresa, revenda, nroCheckin, nroOs, categorias)
        }

        override fun newArray(size: Int): Array<SalvarCheckoutParametros?> = arrayOfNulls(size)
    }
}
