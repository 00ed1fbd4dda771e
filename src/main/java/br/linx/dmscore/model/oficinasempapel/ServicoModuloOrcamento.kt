/*
 * Holds one service line of a budget, filled from JSON through Gson's serialized names and carried
 * between Android components as a Parcel. writeToParcel writes every field in a fixed order, and
 * the Parcel constructor reads them back in exactly that order. CREATOR rebuilds instances through
 * that constructor. Nullable Int fields travel as a presence flag followed by the value, while
 * nullable Strings rely on the Parcel's own null handling.
 */
package br.linx.dmscore.model.oficinasempapel

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Only valorDesconto and percentualDesconto are var, so a discount can be changed on an existing
 * instance while every other field stays fixed.
 */
data class ServicoModuloOrcamento(
        @SerializedName("Aprovado") override val aprovado: Boolean,
        @SerializedName("MaoDeObra") val maoDeObra: String,
        @SerializedName("ModeloServico") val modeloServico: String,
        @SerializedName("Total") override val total: Double,
        @SerializedName("PermiteDesconto") override val permiteDesconto: Boolean,
        @SerializedName("TipoServicoSolicitacao") override val tipoServicoSolicitacao: String,
        @SerializedName("Situacao") override val situacao: String,
        @SerializedName("Especialidade") val especialidade: String?,
        @SerializedName("Mecanico") val mecanico: String?,
        @SerializedName("Kit") override val kit: Int?,
        @SerializedName("Servico") val codServico: Int,
        @SerializedName("Quantidade") override val quantidade: Double,
        @SerializedName("ValUnitario") override val valorUnitario: Double,
        @SerializedName("ValDesconto") override var valorDesconto: Double,
        @SerializedName("PerDesconto") override var percentualDesconto: Double,
        @SerializedName("ValAjustado") override val valorAjustado: Double,
        @SerializedName("TipoDesconto") override val tipoDesconto: String,
        @SerializedName("Agendado") val agendado: String,
        @SerializedName("Descricao") override val descricao: String,
        @SerializedName("MaodeobraPaf") val maoDeObraPaf: String?,
        @SerializedName("OiidIls") override val oiidIls: String?,
        @SerializedName("ServicoFabrica") val servicoFabrica: Int?,
        @SerializedName("Empresa") override val empresa: Int,
        @SerializedName("Revenda") override val revenda: Int,
        @SerializedName("Contato") override val contato: Int,
        @SerializedName("NroSolicitacao") override val nroSolicitacao: Int,
        @SerializedName("NroLancamento") override val nroLancamento: Int
) : ItemModuloOrcamento {
    // Each read must match the position and type of the matching write in writeToParcel. The
    // Strings asserted with !! throw NullPointerException if a null was parceled there. Booleans
    // come back true for any nonzero int.
    constructor(parcel: Parcel) : this(
            parcel.readInt() != 0,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readDouble(),
            parcel.readInt() != 0,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() != 0) parcel.readInt() else null,
            parcel.readInt(),
            parcel.readDouble(),
            parcel.readDouble(),
            parcel.readDouble(),
            parcel.readDouble(),
            parcel.readDouble(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() != 0) parcel.readInt() else null,
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt()
    )

    // Returns 0 because no file descriptors are written into the parcel.
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (aprovado) 1 else 0)
        parcel.writeString(maoDeObra)
        parcel.writeString(modeloServico)
        parcel.writeDouble(total)
        parcel.writeInt(if (permiteDesconto) 1 else 0)
        parcel.writeString(tipoServicoSolicitacao)
        parcel.writeString(situacao)
        parcel.writeString(especialidade)
        parcel.writeString(mecanico)
        // A null kit writes a single 0, and a present kit writes 1 followed by its value, which is
        // the layout the constructor expects.
        kit?.let {
            parcel.writeInt(1); parcel.writeInt(it)
        } ?: run { parcel.writeInt(0) }
        parcel.writeInt(codServico)
        parcel.writeDouble(quantidade)
        parcel.writeDouble(valorUnitario)
        parcel.writeDouble(valorDesconto)
        parcel.writeDouble(percentualDesconto)
        parcel.writeDouble(valorAjustado)
        parcel.writeString(tipoDesconto)
        parcel.writeString(agendado)
        parcel.writeString(descricao)
        parcel.writeString(maoDeObraPaf)
        parcel.writeString(oiidIls)
        // Uses the same flag-then-value layout as kit, so reading stays aligned for the trailing
        // Int fields.
        servicoFabrica?.let {
            parcel.writeInt(1); parcel.writeInt(it)
        } ?: run { parcel.writeInt(0) }
        parcel.writeInt(empresa)
        parcel.writeInt(revenda)
        parcel.writeInt(contato)
        parcel.writeInt(nroSolicitacao)
        parcel.writeInt(nroLancamento)
    }

    // Android finds the object named CREATOR to rebuild parceled instances, and it delegates to
    // the Parcel constructor.
    companion object CREATOR : Parcelable.Creator<ServicoModuloOrcamento> {
        override fun createFromParcel(parcel: Parcel): ServicoModuloOrcamento {
            return ServicoModuloOrcamento(parcel)
        }

        /**
         * Returns an array of the requested size with every slot null, for the framework to fill.
         */
        override fun newArray(size: Int): Array<ServicoModuloOrcamento?> {
            return arrayOfNulls(size)
        }
    }
}
