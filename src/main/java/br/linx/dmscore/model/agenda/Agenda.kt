/*
 * Holds one agenda entry that Gson fills from the JSON keys given in each SerializedName and that
 * travels between Android components as a Parcelable. Getters derive formatted dates and times
 * through ParseHelper, and derive open, blocked and unblocked states by comparing corStatus with
 * fixed color strings, combined with a local flag. contains filters entries by text. writeToParcel
 * and CREATOR must read and write the same fields in the same order.
 */
package br.linx.dmscore.model.agenda

import android.os.Parcel
import android.os.Parcelable
import br.linx.dmscore.util.ParseHelper
import com.google.gson.annotations.SerializedName
import java.util.Date

data class Agenda(
        @SerializedName("CodigoAgenda") var codigoAgenda: String? = null,
        @SerializedName("CodigoCheckin") var codigoCheckin: Int = 0,
        @SerializedName("Veiculo") var veiculo: String? = null,
        @SerializedName("PlacaVeiculo") var placaVeiculo: String? = null,
        @SerializedName("NomeCliente") var nomeCliente: String? = null,
        @SerializedName("CorStatus") var corStatus: String? = null,
        @SerializedName("CorBordaStatus") var corBordaStatus: String? = null,
        @get:JvmName("isSelecionavel") @SerializedName("Selecionavel") var selecionavel: Boolean = false,
        @SerializedName("DataAgenda") val dataAgenda: Date? = null,
        @SerializedName("HoraAgenda") val horaAgenda: Date? = null,
        @SerializedName("HoraFimAgenda") var horaFimAgenda: Date? = null,
        @SerializedName("CodigoModeloVeiculo") var codigoModeloVeiculo: String? = null,
        @get:JvmName("isImportado") @SerializedName("Importado") var importado: Boolean = false,
        @SerializedName("CodigoCliente") var codigoCliente: Int = 0,
        @get:JvmName("isClicavel") @SerializedName("Clicavel") var clicavel: Boolean = false,
        @SerializedName("DataPrevisaoEntrega") var previsaoEntrega: String? = null,
        @SerializedName("ClienteAguarda") var clienteAguarda: String? = null,
        @SerializedName("ChassiVeiculo") var chassiVeiculo: String? = null,
        @get:JvmName("isFiatProfessional") @SerializedName("FiatProfessional") var fiatProfessional: Boolean = false

) : Parcelable {

    val dividido: Boolean? = null
    val divisao: Boolean? = null

    // Kept outside the constructor, so it is left out of the data class equals, hashCode and copy,
    // and it is not written to the parcel. A recreated instance therefore starts with false.
    private var osAberta: Boolean = false

    fun setOsAberta(osAberta: Boolean) {
        this.osAberta = osAberta
    }

    // True when the local flag was set or when corStatus equals "#0000CD". The second case alone
    // is isOrdemServicoAbertaAgenda.
    val isOrdemServicoAberta: Boolean
        get() = osAberta || corStatus == "#0000CD"

    val formattedHoraAgenda: String?
        get() = ParseHelper.formatTime(horaAgenda)

    val formattedDataAgenda: String?
        get() = ParseHelper.formatDate(dataAgenda)

    val formattedHoraFimAgenda: String?
        get() = ParseHelper.formatTime(horaFimAgenda)

    // Case-insensitive substring match on the client name or the plate, using the default locale.
    // For example, the query "abc" matches the plate "ABC1D23". A null field is skipped, and an
    // empty query matches any entry with at least one non-null field.
    fun contains(query: String): Boolean {
        if (nomeCliente != null && nomeCliente!!.toLowerCase().contains(query.toLowerCase())) {
            return true
        }

        if (placaVeiculo != null && placaVeiculo!!.toLowerCase().contains(query.toLowerCase())) {
            return true
        }

        return false
    }

    // Booleans are written as 1 or 0, and Dates go through writeSerializable, so null values
    // survive. Any new field must be added here and in createFromParcel at the same position.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(codigoAgenda)
        parcel.writeInt(codigoCheckin)
        parcel.writeString(veiculo)
        parcel.writeString(placaVeiculo)
        parcel.writeString(nomeCliente)
        parcel.writeString(corStatus)
        parcel.writeString(corBordaStatus)
        parcel.writeInt(if (selecionavel) 1 else 0)
        parcel.writeSerializable(dataAgenda)
        parcel.writeSerializable(horaAgenda)
        parcel.writeSerializable(horaFimAgenda)
        parcel.writeString(codigoModeloVeiculo)
        parcel.writeInt(if (importado) 1 else 0)
        parcel.writeInt(codigoCliente)
        parcel.writeInt(if (clicavel) 1 else 0)
        parcel.writeString(previsaoEntrega)
        parcel.writeString(clienteAguarda)
        parcel.writeString(chassiVeiculo)
        parcel.writeInt(if (fiatProfessional) 1 else 0)
    }

    val isBloqueado: Boolean
        get() {
            // Kotlin's nullable equals returns false when corStatus is null, so a missing color
            // counts as not blocked and isDesbloqueado is true.
            return this.corStatus.equals("#800000", false)

        }

    val isDesbloqueado: Boolean
        get() {
            return !isBloqueado
        }

    val isOrdemServicoAbertaAgenda: Boolean
        get() {
            return corStatus == "#0000CD"
        }

    // Sets the flag without an argument and has the same effect as setOsAberta(true).
    fun setOsAberta() {
        osAberta = true
    }

    // Returns 0 because the parcel holds no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<Agenda> = object : Parcelable.Creator<Agenda> {
            override fun createFromParcel(source: Parcel): Agenda {
                // Arguments follow the constructor order and must match the write order above. An
                // int is read back as a Boolean with != 0.
                return Agenda(
                        source.readString(),
                        source.readInt(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readInt() != 0,
                        source.readSerializable() as Date?,
                        source.readSerializable() as Date?,
                        source.readSerializable() as Date?,
                        source.readString(),
                        source.readInt() != 0,
                        source.readInt(),
                        source.readInt() != 0,
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readInt() != 0)
            }

            // Required by the Parcelable contract for building typed arrays. The slots start as
            // null.
            override fun newArray(size: Int): Array<Agenda?> {
                return arrayOfNulls(size)
            }
        }
    }
}
