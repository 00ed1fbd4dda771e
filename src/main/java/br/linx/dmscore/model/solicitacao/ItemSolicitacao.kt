/*
 * Holds one requested item (part, service or vehicle model) and gets it in from three sources:
 * Gson JSON through fromJson, the Android Parcel format through writeToParcel and Creator, and
 * typed constructors that copy a Peca, Servico or ModeloVeiculo or take raw strings. Amounts and
 * quantities stay as strings and are parsed to numbers only in getTotalItem1. writeToParcel and
 * Creator.createFromParcel share one field order, so a field added to either must be added to both
 * at the same position.
 */
package br.linx.dmscore.model.solicitacao

import android.os.Parcel
import android.os.Parcelable

import br.linx.dmscore.model.oficina.veiculo.ModeloVeiculo
import br.linx.dmscore.model.ordemServico.atendimentoOs.Servico
import br.linx.dmscore.model.pecas.Peca
import br.linx.dmscore.util.serializers.TipoItemSerializer

import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName

/**
 * The primary constructor holds every persisted field, so equals, hashCode, copy and the Parcel
 * round trip cover exactly these fifteen properties; totalItem has no default, so each caller must
 * pass it explicitly, even as null.
 */
data class ItemSolicitacao(

    @SerializedName("CodigoItem")
    var codigoItem: String? = null,

    @SerializedName("DescricaoItem")
    var descricaoItem: String? = null,

    @SerializedName("TipoItem")
    var tipoItem: TipoItem? = null,

    @field:SerializedName("ValorUnitario")
    var valorUnitario: String? = null,

    @field:SerializedName(value = "QuantidadeItem", alternate = ["QtdDisponivel"])
    var quantidadeItem: String? = null,

    @field:SerializedName("TotalItem")
    var totalItem: String?,

    @SerializedName("CodigoPacote")
    var codigoPacote: String? = null,

    @SerializedName("Checked")
    var checked: Boolean = false,

    @SerializedName("CodigoTipoPublico")
    var ppso: Boolean = false,

    @SerializedName("Situacao")
    var situacao: Int = 0,

    @SerializedName("NroLancamento")
    var nroLancamento: Int = 0,

    @SerializedName("UsoAlternativa")
    var usoAlternativa: Boolean = false,

    @SerializedName("PecaAlternativa")
    var pecaAlternativa: ItemSolicitacao? = null,

    @SerializedName("CodigoPecaPublico")
    var codigoPecaPublico: String? = null,

    @SerializedName("CodigoServicoPublico")
    var codigoServicoPublico: String? = null
) : Parcelable {
    /**
     * Captured once from quantidadeItem when the object is built, so later changes to
     * quantidadeItem leave it alone; Gson builds through the no-argument constructor and sets
     * fields afterwards, which leaves this value based on that constructor's null. It is not in
     * the primary constructor, so equals, copy and the Parcel ignore it, and an unparcelled item
     * gets it reset to the parcelled quantidadeItem.
     */
    var quantidadeItemOriginal: String? = quantidadeItem

    /**
     * Turns the type text into a TipoItem through TipoItem.fromString; the constructors with ppso,
     * pecaAlternativa or situacao do the same.
     */
    constructor(
        codigoItem: String,
        descricaoItem: String,
        tipoItem: String,
        valorUnitario: String,
        quantidadeItem: String,
        totalItem: String,
        codigoPacote: String
    ) : this(
        codigoItem = codigoItem,
        descricaoItem = descricaoItem,
        tipoItem = TipoItem.fromString(tipoItem),
        valorUnitario = valorUnitario,
        quantidadeItem = quantidadeItem,
        totalItem = totalItem,
        codigoPacote = codigoPacote
    )

    /**
     * totalItem stays null here; getTotalItem1 works out the total from quantity and unit value
     * instead.
     */
    constructor(peca: Peca) : this(
        codigoItem = peca.codigoPeca.toString(),
        descricaoItem = peca.descricao,
        tipoItem = TipoItem.PECA,
        valorUnitario = peca.valorUnitario.toString(),
        quantidadeItem = peca.quantidade.toString(),
        totalItem = null,
        codigoPecaPublico = peca.codigoPecaPublico
    )

    constructor(servico: Servico) : this(
        codigoItem = servico.codigoServico,
        descricaoItem = servico.descricao,
        tipoItem = TipoItem.SERVICO,
        valorUnitario = servico.valorUnitario,
        quantidadeItem = servico.quantidadeItem.toString(),
        totalItem = null,
        codigoServicoPublico = servico.codigoServicoPublico
    )

    /**
     * A vehicle model carries no price or quantity, so both stay null, and getTotalItem1 must not
     * be called on such an item.
     */
    constructor(modelo: ModeloVeiculo) : this(
        codigoItem = modelo.codigoModeloVeiculo,
        descricaoItem = modelo.descricao,
        tipoItem = TipoItem.MODELO_VEICULO,
        quantidadeItem = null,
        totalItem = null
    )

    constructor(
        codigoItem: String,
        descricaoItem: String,
        tipoItem: String,
        codigoPacote: String,
        valorUnitario: String,
        quantidadeItem: String,
        totalItem: String,
        ppso: Boolean
    ) : this(
        codigoItem = codigoItem,
        descricaoItem = descricaoItem,
        tipoItem = TipoItem.fromString(tipoItem),
        valorUnitario = valorUnitario,
        quantidadeItem = quantidadeItem,
        totalItem = totalItem,
        codigoPacote = codigoPacote,
        ppso = ppso
    )

    constructor(
        codigoItem: String,
        descricaoItem: String,
        tipoItem: String,
        codigoPacote: String,
        valorUnitario: String,
        quantidadeItem: String,
        totalItem: String,
        ppso: Boolean,
        pecaAlternativa: ItemSolicitacao,
        codigoPecaPublico: String

    ) : this(
        codigoItem = codigoItem,
        descricaoItem = descricaoItem,
        tipoItem = TipoItem.fromString(tipoItem),
        valorUnitario = valorUnitario,
        quantidadeItem = quantidadeItem,
        totalItem = totalItem,
        codigoPacote = codigoPacote,
        ppso = ppso,
        pecaAlternativa = pecaAlternativa,
        codigoPecaPublico = codigoPecaPublico
    )

    constructor(
        codigoItem: String,
        descricaoItem: String,
        tipoItem: String,
        codigoPacote: String,
        valorUnitario: String,
        quantidadeItem: String,
        totalItem: String,
        ppso: Boolean,
        situacao: Int
    ) : this(
        codigoItem = codigoItem,
        descricaoItem = descricaoItem,
        tipoItem = TipoItem.fromString(tipoItem),
        valorUnitario = valorUnitario,
        quantidadeItem = quantidadeItem,
        totalItem = totalItem,
        codigoPacote = codigoPacote,
        ppso = ppso,
        situacao = situacao
    )

    /**
     * Unlike the other string constructors, this one uses TipoItem.valueOf, so the text must match
     * a constant name exactly, or IllegalArgumentException is thrown.
     */
    constructor(
        codigoItem: String,
        descricaoItem: String,
        tipoItem: String,
        codigoPacote: String,
        valorUnitario: String,
        quantidadeItem: String,
        totalItem: String,
        ppso: Boolean,
        situacao: Int,
        usoAlternativa: Boolean
    ) : this(
        codigoItem = codigoItem,
        descricaoItem = descricaoItem,
        tipoItem = TipoItem.valueOf(tipoItem),
        valorUnitario = valorUnitario,
        quantidadeItem = quantidadeItem,
        totalItem = totalItem,
        codigoPacote = codigoPacote,
        ppso = ppso,
        situacao = situacao,
        usoAlternativa = usoAlternativa
    )

    /**
     * This is the no-argument constructor Gson uses when it builds an instance during fromJson.
     */
    constructor() : this(
        codigoItem = null,
        descricaoItem = null,
        tipoItem = null,
        valorUnitario = null,
        quantidadeItem = null,
        totalItem = null,
        codigoPacote = null
    )

    // Quantity (comma or dot as decimal separator) times unit value; empty strings count as zero
    fun getTotalItem1(): String {
        // Both strings must be non-null (the !! operators), and only the quantity gets its comma
        // turned into a dot. For example, quantity "2,5" and value "10" give 2.5 * 10.0 = 25.0,
        // returned as "25.0", while an empty quantity gives 0.0 without reading the value.
        val valorItem: Double = if (quantidadeItem == "") 0.0 else quantidadeItem?.replace(",", ".")?.toDouble()!! * (if (valorUnitario == "") 0.0 else valorUnitario?.toDouble()!!)

        return valorItem.toString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(codigoItem)
            writeString(descricaoItem)
            // tipoItem is nullable, so a 1/0 flag comes before its enum name to let the reader
            // know whether a name follows.
            tipoItem?.let {
                writeInt(1)
                writeString(it.name)
            } ?: writeInt(0)
            writeString(valorUnitario)
            writeString(quantidadeItem)
            writeString(totalItem)
            writeString(codigoPacote)
            writeInt(if (checked) 1 else 0)
            writeInt(if (ppso) 1 else 0)
            writeInt(situacao)
            writeInt(nroLancamento)
            writeInt(if (usoAlternativa) 1 else 0)
            // The alternative part is written inline through the same method after a presence
            // flag, so a chain of alternatives nests one level at a time.
            pecaAlternativa?.let {
                writeInt(1)
                it.writeToParcel(parcel, 0)
            } ?: writeInt(0)

            writeString(codigoPecaPublico)
            writeString(codigoServicoPublico)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Reads in exactly the order writeToParcel writes and passes the values by position into the
     * fifteen-parameter primary constructor.
     */
    class Creator : Parcelable.Creator<ItemSolicitacao> {
        override fun createFromParcel(parcel: Parcel): ItemSolicitacao {
            return ItemSolicitacao(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) TipoItem.valueOf(parcel.readString()!!) else null,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0,
                if (parcel.readInt() != 0) CREATOR.createFromParcel(parcel) else null,
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ItemSolicitacao?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ItemSolicitacao> = Creator()

        fun fromJson(json: String): ItemSolicitacao {
            // A new Gson is built on each call, with TipoItemSerializer handling the TipoItem
            // field and lenient parsing accepting loosely formed JSON; both QuantidadeItem and
            // QtdDisponivel map to quantidadeItem.
            return GsonBuilder()
                .registerTypeAdapter(TipoItem::class.java, TipoItemSerializer())
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                .setLenient()
                .create().fromJson(json, ItemSolicitacao::class.java)
        }
    }
}
