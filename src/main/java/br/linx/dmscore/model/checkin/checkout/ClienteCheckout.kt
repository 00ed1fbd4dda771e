/*
 * Holds a customer's identity, address and contact fields for checkout; Gson maps each property to
 * the JSON key in its SerializedName, and Parcelable lets instances travel between Android
 * components. writeToParcel and CREATOR.createFromParcel must use the same layout: first the
 * nullable integer cliente as a flag plus an optional value, then fourteen strings in constructor
 * order.
 */
package br.linx.dmscore.model.checkin.checkout

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ClienteCheckout(
    @SerializedName("Cliente")
    var cliente: Int?,
    @SerializedName("CpfCnpj")
    var cpfCnpj: String?,
    @SerializedName("Nome")
    var nome: String?,
    @SerializedName("DataNascimento")
    var dataNascimento: String?,
    @SerializedName("Cep")
    var cep: String?,
    @SerializedName("TipoVia")
    var tipoVia: String?,
    @SerializedName("Endereco")
    var endereco: String?,
    @SerializedName("Bairro")
    var bairro: String?,
    @SerializedName("Cidade")
    var cidade: String?,
    @SerializedName("Uf")
    var uf: String?,
    @SerializedName("DddTelefone")
    var dddTelefone: String?,
    @SerializedName("Telefone")
    var telefone: String?,
    @SerializedName("Celular")
    var celular: String?,
    @SerializedName("DddCelular")
    var dddCelular: String?,
    @SerializedName("Email")
    var email: String?,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Presence flag, followed by the value when present
        val cliente = cliente
        if (cliente != null) {
            parcel.writeInt(1)
            parcel.writeInt(cliente)
        } else {
            parcel.writeInt(0)
        }
        // Strings go out in constructor order because createFromParcel reads them back by
        // position, so moving one line on either side shifts every later field; writeString
        // accepts null, and readString returns it as null.
        parcel.writeString(cpfCnpj)
        parcel.writeString(nome)
        parcel.writeString(dataNascimento)
        parcel.writeString(cep)
        parcel.writeString(tipoVia)
        parcel.writeString(endereco)
        parcel.writeString(bairro)
        parcel.writeString(cidade)
        parcel.writeString(uf)
        parcel.writeString (dddTelefone)
        parcel.writeString(telefone)
        // Here celular comes before dddCelular, the reverse of the telephone pair, and the
        // constructor uses the same order, so both sides must change together.
        parcel.writeString(celular)
        parcel.writeString(dddCelular)
        parcel.writeString(email)
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ClienteCheckout> {
        override fun createFromParcel(parcel: Parcel): ClienteCheckout {
            return ClienteCheckout(
                parcel.readInt().let {
                    if (it != 0) {
                        parcel.readInt()
                    } else {
                        null
                    }
                },
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
            )
        }

        /**
         * The array starts filled with nulls; the Parcel framework fills its slots.
         */
        override fun newArray(size: Int): Array<ClienteCheckout?> {
            return arrayOfNulls(size)
        }
    }
}
