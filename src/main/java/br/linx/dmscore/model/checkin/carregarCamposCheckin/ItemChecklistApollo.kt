/*
 * Carries one checklist item, filled by Gson from JSON keys such as "CodigoItemChecklist", and
 * lets Android pass it between components through a Parcel. writeToParcel and
 * CREATOR.createFromParcel work as a pair: the reader takes values in exactly the order the writer
 * puts them, so adding, removing or reordering a property means changing both in step. Nested
 * Evidencia items are written and read through their own writeToParcel and CREATOR, so this item's
 * parcel layout also depends on theirs.
 */
package br.linx.dmscore.model.checkin.carregarCamposCheckin

import android.os.Parcel
import android.os.Parcelable
import br.linx.dmscore.model.checkin.carregarCheckin.Evidencia
import com.google.gson.annotations.SerializedName

/**
 * All fourteen properties are nullable vars with defaults, so Kotlin also generates a no-argument
 * constructor for the class.
 */
data class ItemChecklistApollo(
    @SerializedName("CodigoItemChecklist")
    var codigoItemChecklist: Int? = 0,
    @SerializedName("DescricaoItem")
    var descricaoItem: String? = null,
    @SerializedName("TituloCategoria")
    var tituloCategoria: String? = null,
    @SerializedName("Tipo")
    var tipoChecklistEnum: TipoChecklistEnum? = null,
    @SerializedName("Observacao")
    var observacao: String? = null,
    @SerializedName("Ok")
    var isOk: Boolean? = false,
    @SerializedName("Reparar")
    var isReparar: Boolean? = false,
    @SerializedName("NaoAplicavel")
    var isNaoAplicavel: Boolean? = false,
    @SerializedName("Adicionado")
    var adicionado: Boolean? = false,
    @SerializedName("ExcluiuSolicitacao")
    var excluiuSolicitacao: Boolean? = false,
    @SerializedName("Alerta")
    var isAlerta: Boolean? = false,
    @SerializedName("ItemDesgaste")
    var isItemDesgaste: Boolean? = false,
    @SerializedName("Evidencias")
    var evidencias: ArrayList<Evidencia>? = arrayListOf(),
    @SerializedName("CodigoCategoria")
    var codigoCategoria: Int? = 0
) : Parcelable {

    /**
     * Sets ten of the properties. tipoChecklistEnum stays null, and isNaoAplicavel, adicionado and
     * excluiuSolicitacao keep their primary-constructor default of false.
     */
    constructor(
        codigoItemChecklist: Int?,
        descricaoItem: String?,
        tituloCategoria: String?,
        observacao: String?,
        Ok: Boolean?,
        Reparar: Boolean?,
        Alerta: Boolean?,
        ItemDesgaste: Boolean?,
        Evidencias: ArrayList<Evidencia>?,
        CodigoCategoria: Int?

    ) : this() {
        this.codigoItemChecklist = codigoItemChecklist
        this.descricaoItem = descricaoItem
        this.tituloCategoria = tituloCategoria
        this.observacao = observacao
        this.isOk = Ok
        this.isReparar = Reparar
        this.isAlerta = Alerta
        this.isItemDesgaste = ItemDesgaste
        this.evidencias = Evidencias
        this.codigoCategoria = CodigoCategoria
    }


    // Nullable values are preceded by a presence flag (1 = present, 0 = null)
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Example: codigoItemChecklist = 42 writes 1 and then 42, while null writes only 0. The
        // reader must therefore check the flag before reading a value.
        if (codigoItemChecklist != null) {
            parcel.writeInt(1)
            parcel.writeInt(codigoItemChecklist!!)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(descricaoItem)
        parcel.writeString(tituloCategoria)
        // The enum is written by its name. On the reading side valueOf throws for any name that
        // has no matching TipoChecklistEnum constant.
        if (tipoChecklistEnum != null) {
            parcel.writeInt(1)
            parcel.writeString(tipoChecklistEnum!!.name)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(observacao)
        // Each Boolean takes up to two ints: true writes 1,1, false writes 1,0 and null writes 0.
        // This keeps null distinct from false after the round trip.
        if (isOk != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (isOk!!) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        if (isReparar != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (isReparar!!) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        if (isNaoAplicavel != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (isNaoAplicavel!!) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        if (adicionado != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (adicionado!!) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        if (excluiuSolicitacao != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (excluiuSolicitacao!!) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        if (isAlerta != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (isAlerta!!) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        if (isItemDesgaste != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (isItemDesgaste!!) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        // A list of two evidences writes 1, then 2, then each element's own fields back to back
        // with no class name. An empty list writes 1, 0 and comes back as an empty list rather
        // than null.
        if (evidencias != null) {
            parcel.writeInt(1)
            parcel.writeInt(evidencias!!.size)
            for (evidenciaschecklist in evidencias!!) {
                evidenciaschecklist.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        if (codigoCategoria != null) {
            parcel.writeInt(1)
            parcel.writeInt(codigoCategoria!!)
        } else {
            parcel.writeInt(0)
        }
    }

    /**
     * Reports no special content flags for this parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ItemChecklistApollo> {
        override fun createFromParcel(source: Parcel): ItemChecklistApollo {
            // The arguments go positionally to the fourteen-parameter primary constructor, and
            // Kotlin evaluates them left to right. Each flag read therefore comes just before its
            // value read, in the same order writeToParcel used.
            return ItemChecklistApollo(
                if (source.readInt() != 0) source.readInt() else null,
                source.readString(),
                source.readString(),
                if (source.readInt() != 0) TipoChecklistEnum.valueOf(source.readString()!!) else null,
                source.readString(),
                if (source.readInt() != 0) source.readInt() != 0 else null,
                if (source.readInt() != 0) source.readInt() != 0 else null,
                if (source.readInt() != 0) source.readInt() != 0 else null,
                if (source.readInt() != 0) source.readInt() != 0 else null,
                if (source.readInt() != 0) source.readInt() != 0 else null,
                if (source.readInt() != 0) source.readInt() != 0 else null,
                if (source.readInt() != 0) source.readInt() != 0 else null,
                if (source.readInt() != 0) {
                    val size = source.readInt()
                    // The capacity is preset to size, and each element is read with
                    // Evidencia.CREATOR directly to match the direct writeToParcel calls on the
                    // writer side.
                    ArrayList<Evidencia>(size).apply {
                        repeat(size) { add(Evidencia.CREATOR.createFromParcel(source)) }
                    }
                } else null,
                if (source.readInt() != 0) source.readInt() else null
            )
        }

        /**
         * Returns an array of nulls for the platform to fill when reading arrays of items.
         */
        override fun newArray(size: Int): Array<ItemChecklistApollo?> {
            return arrayOfNulls(size)
        }
    }
}
