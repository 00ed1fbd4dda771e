/*
 * Holds one substitute-part search result that Gson fills from keys such as "PrecoAtual", with
 * each field nullable and given a default, and makes it Parcelable. writeToParcel and
 * createFromParcel must go through the nine fields in the same order. Strings go straight through
 * writeString and readString, while each numeric field is preceded by a presence flag so that a
 * null value survives the round trip.
 */
package br.linx.dmscore.model.checkin.buscarPecaSubstituta

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class BuscarPecaSubstitutaResposta(
    @SerializedName("TipoPrograma")
    var tipoPrograma: String? = "",
    @SerializedName("Comentarios")
    var comentarios: String? = "",
    @SerializedName("ItemEstoquePub")
    var itemEstoquePub: String? = "",
    @SerializedName("DescricaoItem")
    var descricao: String? = "",
    @SerializedName("PrecoAtual")
    var precoAtual: Double? = 0.0,
    @SerializedName("QuantidadeContabil")
    var quantidadeContabil: Double? = 0.0,
    @SerializedName("Classificacao")
    var classificacao: String? = "",
    @SerializedName("Revenda")
    var revenda: Int? = 0,
    @SerializedName("ItemEstoque")
    var itemEstoque: Int? = 0
): Parcelable {

    companion object CREATOR : Parcelable.Creator<BuscarPecaSubstitutaResposta> {
        override fun createFromParcel(parcel: Parcel): BuscarPecaSubstitutaResposta {
            // For each numeric field, this reads the flag first and reads the value only when the
            // flag is nonzero. For a null precoAtual the stream holds just 0, so no double is
            // consumed, and the next readInt picks up the flag for quantidadeContabil.
            return BuscarPecaSubstitutaResposta(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().let { if(it != 0) parcel.readDouble() else null },
                parcel.readInt().let { if(it != 0) parcel.readDouble() else null },
                parcel.readString(),
                parcel.readInt().let { if(it != 0) parcel.readInt() else null },
                parcel.readInt().let { if(it != 0) parcel.readInt() else null }
            )
        }

        override fun newArray(size: Int): Array<BuscarPecaSubstitutaResposta?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(tipoPrograma)
            writeString(comentarios)
            writeString(itemEstoquePub)
            writeString(descricao)
            // The let block returns Unit rather than null, so the elvis branch runs only when the
            // field itself is null, and it writes flag 0 with no value after it.
            precoAtual?.let{
                writeInt(1)
                writeDouble(it)
            } ?: run { writeInt(0) }
            quantidadeContabil?.let {
                writeInt(1)
                writeDouble(it)
            } ?: run { writeInt(0) }
            writeString(classificacao)
            revenda?.let {
                writeInt(1)
                writeInt(it)
            } ?: run { writeInt(0) }
            itemEstoque?.let {
                writeInt(1)
                writeInt(it)
            } ?: run { writeInt(0) }
        }
    }
}
