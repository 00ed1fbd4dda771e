/*
 * Holds a check-in checklist snapshot that Gson maps from keys such as NivelCombustivel and
 * Checklist, and that implements Parcelable by hand. writeToParcel writes the fields in a fixed
 * order, and CREATOR.createFromParcel reads them back in exactly that order, so the two must
 * change together. Every field has a default, so a bare instance starts with the EMPTY fuel level,
 * zeros, empty strings, an empty list and temCache false.
 */
package br.linx.dmscore.model.checkin

import android.os.Parcel
import android.os.Parcelable

import br.linx.dmscore.model.checkin.carregarCamposCheckin.ItemChecklistCategoria
import br.linx.dmscore.model.checkin.carregarCheckin.NivelCombustivel

import com.google.gson.annotations.SerializedName

data class ChecklistCache(@SerializedName("NivelCombustivel") val nivelCombustivel: NivelCombustivel = NivelCombustivel.EMPTY,
                          @SerializedName("Quilometragem") val quilometragem: Int = 0,
                          @SerializedName("NumeroPrisma") val numeroPrisma: Int = 0,
                          @SerializedName("CorPrisma") val corPrisma: String = "",
                          @SerializedName("Observacao") val observacao: String = "",
                          @SerializedName("ValorVeiculo") val valorVeiculo: Double = 0.0,
                          @SerializedName("Checklist") val checklist: List<ItemChecklistCategoria> = listOf(),
                          @SerializedName("TemCache") val temCache: Boolean = false,
                          @SerializedName("CodigoCheckin") val codigoCheckin: Int = 0) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This field order is the parcel format; any reordering or new field must be mirrored in
     * createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(nivelCombustivel.name)
        parcel.writeInt(quilometragem)
        parcel.writeInt(numeroPrisma)
        parcel.writeString(corPrisma)
        parcel.writeString(observacao)
        parcel.writeDouble(valorVeiculo)
        // The count goes first so the reader knows how many item records follow; for 3 items it
        // writes 3, then three ItemChecklistCategoria records.
        parcel.writeInt(this.checklist.size)
        this.checklist.forEach { it.writeToParcel(parcel, 0) }
        // Stores the flag as an int, 1 for true and 0 for false.
        parcel.writeInt((if (temCache) 1 else 0))
        parcel.writeInt(codigoCheckin)
    }

    companion object CREATOR : Parcelable.Creator<ChecklistCache> {
        override fun createFromParcel(parcel: Parcel): ChecklistCache {
            // Rebuilds the enum from the name written first; a name with no matching constant
            // makes valueOf throw.
            val nivelCombustivel = NivelCombustivel.valueOf(parcel.readString())
            val quilometragem = parcel.readInt()
            val numeroPrisma = parcel.readInt()
            val corPrisma = parcel.readString()
            val observacao = parcel.readString()
            val valorVeiculo = parcel.readDouble()
            val itensLen = parcel.readInt()
            val itensChecklist = arrayListOf<ItemChecklistCategoria>()
            for (i in 0 until itensLen) {
                itensChecklist.add(ItemChecklistCategoria.CREATOR.createFromParcel(parcel))
            }
            // Any nonzero int reads as true, matching the 1 or 0 written above.
            val temCache = parcel.readInt() != 0

            val codigoCheckin = parcel.readInt()

            return ChecklistCache(nivelCombustivel, quilometragem, numeroPrisma, corPrisma, observacao, valorVeiculo, itensChecklist, temCache, codigoCheckin)
        }

        override fun newArray(size: Int): Array<ChecklistCache?> {
            return Array(size) { null }
        }
    }
}
