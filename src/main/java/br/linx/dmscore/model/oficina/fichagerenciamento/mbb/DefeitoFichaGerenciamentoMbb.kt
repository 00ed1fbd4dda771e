/*
 * Holds one defect as six optional strings that Gson binds to JSON keys and that Android can pass
 * between components in a Parcel. writeToParcel and CREATOR must handle the fields in the same
 * order, because a Parcel stores values by position, not by name.
 */
package br.linx.dmscore.model.oficina.fichagerenciamento.mbb

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class DefeitoFichaGerenciamentoMbb(

        @SerializedName("Descricao")
        var descricao: String? = null,

        @SerializedName("PecaCausadora")
        var pecaCausadora: String? = null,

        @SerializedName("Denominacao")
        var denominacao: String? = null,

        @SerializedName("DocumentoTipis")
        var documentoTipis: String? = null,

        @SerializedName("Laudo")
        var laudo: String? = null,

        @SerializedName("MedidaCorretiva")
        var medidaCorretiva: String? = null

): Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DefeitoFichaGerenciamentoMbb> = object : Parcelable.Creator<DefeitoFichaGerenciamentoMbb> {
            // Reads the six strings back in constructor order, which matches the write order
            // below, so adding or moving a field means changing both places alike.
            override fun createFromParcel(parcel: Parcel): DefeitoFichaGerenciamentoMbb {
                return DefeitoFichaGerenciamentoMbb(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString()
                )
            }
            override fun newArray(size: Int): Array<DefeitoFichaGerenciamentoMbb?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(descricao)
        parcel.writeString(pecaCausadora)
        parcel.writeString(denominacao)
        parcel.writeString(documentoTipis)
        parcel.writeString(laudo)
        parcel.writeString(medidaCorretiva)
    }

}
