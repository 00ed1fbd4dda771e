/*
 * Holds one check-in evidence record that Gson fills from keys such as "NroEvidencia" and
 * "Arquivo", and lets it pass between Android components as a Parcelable. writeToParcel stores the
 * nine fields in declaration order, and CREATOR.createFromParcel reads them back in exactly that
 * order, so the two lists must always change together.
 */
package br.linx.dmscore.model.checkin

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ObterEvidenciaCheckinResposta(
    @SerializedName("Empresa")
    val empresa: Int,

    @SerializedName("Revenda")
    val revenda: Int,

    @SerializedName("NroCheckin")
    val nroCheckin: Int,

    @SerializedName("NroEvidencia")
    val nroEvidencia: Int,

    @SerializedName("IdParteVeiculo")
    val idParteVeiculo: Int,

    @SerializedName("IdFoto")
    val idFoto: Int,

    @SerializedName("Observacao")
    val observacao: String,

    @SerializedName("IdItemCheck")
    val idItemCheck: Int,

    @SerializedName("Arquivo")
    val arquivo: String
): Parcelable {
    companion object CREATOR : Parcelable.Creator<ObterEvidenciaCheckinResposta> {
        /**
         * Reads by position only, so the strings come seventh and ninth to match the writeString
         * calls for observacao and arquivo; a null read in either place throws because of the !!
         * operator.
         */
        override fun createFromParcel(parcel: Parcel): ObterEvidenciaCheckinResposta {
            return ObterEvidenciaCheckinResposta(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!
            )
        }

        /**
         * Parcel uses this to build arrays when unparcelling a list of these records, and every
         * slot starts out null.
         */
        override fun newArray(size: Int): Array<ObterEvidenciaCheckinResposta?> =
            arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(empresa)
            writeInt(revenda)
            writeInt(nroCheckin)
            writeInt(nroEvidencia)
            writeInt(idParteVeiculo)
            writeInt(idFoto)
            writeString(observacao)
            writeInt(idItemCheck)
            writeString(arquivo)
        }
    }
}
