/*
 * Holds one vehicle check-in record that moves two ways: Gson parses it from JSON, and Android
 * passes it between components as a Parcelable. The secondary constructor and writeToParcel must
 * handle the same fields in the same order. A nullable number, enum or nested object is preceded
 * by an int flag, 1 when present and 0 when null. A list gets the flag followed by its size.
 * Adding, removing or reordering a property means changing both sides together, or later reads
 * will shift onto the wrong bytes.
 */
package br.linx.dmscore.model.checkin.carregarCheckin

import android.os.Parcel
import android.os.Parcelable

import br.linx.dmscore.model.checkin.buscarClienteCheckin.Cliente
import br.linx.dmscore.model.checkin.carregarCamposCheckin.ItemChecklistCategoria
import br.linx.dmscore.model.checkin.carregarCamposCheckin.TipoChecklistEnum
import br.linx.dmscore.model.general.StatusUsuario
import br.linx.dmscore.model.solicitacao.Solicitacao
import br.linx.dmscore.util.serializers.DateSerializer
import br.linx.dmscore.util.serializers.NivelCombustivelSerializer
import br.linx.dmscore.util.serializers.StatusUsuarioSerializer
import br.linx.dmscore.util.serializers.TipoChecklistEnumSerializer

import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName

import java.util.Date

import kotlin.jvm.JvmStatic

/**
 * With no arguments, each list starts empty, each Int is 0, nivelCombustivel is EMPTY and every
 * other field is null. A parcel whose flag is 0 rebuilds the field as null rather than as these
 * defaults.
 */
data class Checkin(
        @SerializedName("Evidencias")
        var evidencias: java.util.ArrayList<Evidencia>? = arrayListOf(),
        @SerializedName("CodigoCheckin")
        var codigoCheckin: Int? = 0,
        @SerializedName("CodigoConsultor")
        var codigoConsultor: String? = null,
        @SerializedName("CorPrisma")
        var corPrisma: String? = null,
        @SerializedName("Proprietario")
        var proprietario: String? = null,
        @SerializedName("CodigosItemChecklist")
        var codigosItemChecklist: java.util.ArrayList<String>? = arrayListOf(),
        @SerializedName("Observacao")
        var observacao: String? = null,
        @SerializedName("CodigoTipoVeiculo")
        var codigoTipoVeiculo: Int? = 0,
        @SerializedName("NumeroPrisma")
        var numeroPrisma: Int? = 0,
        @SerializedName("veiculo")
        var veiculo: String? = null,
        @SerializedName("PlacaVeiculo")
        var placaVeiculo: String? = null,
        @SerializedName("DataHora")
        var dataHora: String? = null,
        @SerializedName("DtaInicio")
        var dtaInicio: Date? = null,
        @SerializedName("DtaTermino")
        var dtaTermino: Date? = null,
        @SerializedName("NivelCombustivel")
        var nivelCombustivel: NivelCombustivel? = NivelCombustivel.EMPTY,
        @SerializedName("CodigosItemChecklistCategoria")
        var codigosItemChecklistCategoria: List<ItemChecklistCategoria>? = arrayListOf(),
        @SerializedName("Solicitacoes")
        var solicitacoes: List<Solicitacao>? = arrayListOf(),
        @SerializedName("NomeConsultor")
        var nomeConsultor: String? = null,
        @SerializedName("JsonEvidencia")
        var jsonEvidencia: String? = null,
        @SerializedName("Quilometragem")
        var quilometragem: Int? = 0,
        @SerializedName("VeiculoCliente")
        var veiculoCliente: VeiculoCheckin? = null,
        @SerializedName("CodigoAgenda")
        var codigoAgenda: String? = null,
        @SerializedName("CodigoClienteManter")
        var codigoClienteManter: Int? = 0,
        @SerializedName("ChassiManter")
        var chassiManter: String? = null,
        @SerializedName("Cliente")
        var cliente: Cliente? = null
) : Parcelable {

    companion object {
        @JvmStatic
        fun fromJson(json: String): Checkin {
            return GsonBuilder()
                    .registerTypeAdapter(Date::class.java, DateSerializer())
                    .registerTypeAdapter(StatusUsuario::class.java, StatusUsuarioSerializer())
                    .registerTypeAdapter(TipoChecklistEnum::class.java, TipoChecklistEnumSerializer())
                    .registerTypeAdapter(NivelCombustivel::class.java, NivelCombustivelSerializer())
                    .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                    .setLenient()
                    .create()
                    .fromJson(json, Checkin::class.java)
        }

        /**
         * Android uses this field to rebuild a Checkin from a Parcel, and it hands each parcel to
         * the secondary constructor.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Checkin> = object : Parcelable.Creator<Checkin> {
            override fun createFromParcel(source: Parcel) = Checkin(source)

            // The array is filled with nulls, which Android then replaces with entries.
            override fun newArray(size: Int): Array<Checkin?> {
                return arrayOfNulls(size)
            }
        }

    }

    // Returns 0 because no file descriptors are written.
    override fun describeContents(): Int = 0

    // Reads values in exactly the order writeToParcel wrote them. For a list, the first readInt is
    // the flag and the second is the count. For example, the sequence 1, 2 followed by two
    // Evidencia bodies gives a list of two. A count of 0 gives the empty range 1..0, so the list
    // comes back empty. The fuel level is restored with valueOf, which throws if the stored name
    // matches no constant.
    constructor(parcel: Parcel) : this(
            arrayListOf<Evidencia>().run { if (0 != parcel.readInt()) this.apply { for (i in 1..parcel.readInt()) this.add(Evidencia.CREATOR.createFromParcel(parcel)) } else null },
            if (0 != parcel.readInt()) parcel.readInt() else null,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            arrayListOf<String>().run { if (0 != parcel.readInt()) this.apply { for (i in 1..parcel.readInt()) this.add(parcel.readString()) } else null },
            parcel.readString(),
            if (0 != parcel.readInt()) parcel.readInt() else null,
            if (0 != parcel.readInt()) parcel.readInt() else null,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readSerializable() as Date?,
            parcel.readSerializable() as Date?,
            if (0 != parcel.readInt()) NivelCombustivel.valueOf(parcel.readString()) else null,
            mutableListOf<ItemChecklistCategoria>().run { if (0 != parcel.readInt()) this.apply { for (i in 1..parcel.readInt()) this.add(ItemChecklistCategoria.CREATOR.createFromParcel(parcel)) }.toMutableList() else null },
            mutableListOf<Solicitacao>().run { if (0 != parcel.readInt()) this.apply { for (i in 1..parcel.readInt()) this.add(Solicitacao.CREATOR.createFromParcel(parcel)) }.toMutableList() else null },
            parcel.readString(),
            parcel.readString(),
            if (0 != parcel.readInt()) parcel.readInt() else null,
            if (0 != parcel.readInt()) VeiculoCheckin.CREATOR.createFromParcel(parcel) else null,
            parcel.readString(),
            if (0 != parcel.readInt()) parcel.readInt() else null,
            parcel.readString(),
            if (0 != parcel.readInt()) Cliente.CREATOR.createFromParcel(parcel) else null
    )

    // The flags argument is ignored, and each nested object is written with 0.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeInt returns Unit, which is not null, so the elvis branch runs only when evidencias
        // itself is null. In that case a single 0 is written and no size follows.
        evidencias?.run {
            dest.writeInt(1).also {
                dest.writeInt(this.size)
                this.forEach {
                    it.writeToParcel(dest, 0)
                }
            }
        } ?: run { dest.writeInt(0) }
        // Writing a flag before the value lets a null code be told apart from a real 0: null
        // writes just 0, while 0 writes 1 and then 0.
        codigoCheckin?.run { dest.writeInt(1).also { dest.writeInt(this) } } ?: run { dest.writeInt(0) }
        dest.writeString(codigoConsultor)
        dest.writeString(corPrisma)
        dest.writeString(proprietario)
        // Each string is written without its own flag, and writeString can carry null entries.
        codigosItemChecklist?.run {
            dest.writeInt(1).also {
                dest.writeInt(this.size)
                this.forEach {
                    dest.writeString(it)
                }
            }
        } ?: run { dest.writeInt(0) }
        dest.writeString(observacao)
        codigoTipoVeiculo?.run { dest.writeInt(1).also { dest.writeInt(this) } } ?: run { dest.writeInt(0) }
        numeroPrisma?.run { dest.writeInt(1).also { dest.writeInt(this) } } ?: run { dest.writeInt(0) }
        dest.writeString(veiculo)
        dest.writeString(placaVeiculo)
        dest.writeString(dataHora)
        // writeSerializable takes care of a null date by itself, so the dates need no presence
        // flag. readSerializable gives the null back.
        dest.writeSerializable(dtaInicio)
        dest.writeSerializable(dtaTermino)
        // The fuel level is stored by its constant name, so renaming a constant breaks parcels
        // written under the old name.
        nivelCombustivel?.run { dest.writeInt(1).also { dest.writeString(this.name) } } ?: run { dest.writeInt(0) }
        // Same layout as evidencias. The reader wraps the result with toMutableList.
        codigosItemChecklistCategoria?.run {
            dest.writeInt(1).also {
                dest.writeInt(this.size)
                this.forEach {
                    it.writeToParcel(dest, 0)
                }
            }
        } ?: run { dest.writeInt(0) }
        solicitacoes?.run {
            dest.writeInt(1).also {
                dest.writeInt(this.size)
                this.forEach {
                    it.writeToParcel(dest, 0)
                }
            }
        } ?: run { dest.writeInt(0) }
        dest.writeString(nomeConsultor)
        dest.writeString(jsonEvidencia)
        quilometragem?.run { dest.writeInt(1).also { dest.writeInt(this) } } ?: run { dest.writeInt(0) }
        // A nested object is written as the flag and then its own body, with no length. Its
        // writeToParcel must therefore write exactly what its CREATOR reads.
        veiculoCliente?.run { dest.writeInt(1).also { this.writeToParcel(dest, 0) } } ?: run { dest.writeInt(0) }
        dest.writeString(codigoAgenda)
        codigoClienteManter?.run { dest.writeInt(1).also { dest.writeInt(this) } } ?: run { dest.writeInt(0) }
        dest.writeString(chassiManter)
        // This is the last value written and must stay the last one the constructor reads.
        cliente?.run { dest.writeInt(1).also { this.writeToParcel(dest, 0) } } ?: run { dest.writeInt(0) }
    }
}
