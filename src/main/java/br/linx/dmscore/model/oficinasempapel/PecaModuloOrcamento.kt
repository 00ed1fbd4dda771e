/*
 * Holds one part line of a budget, filled by Gson from the JSON keys named in each @SerializedName
 * and exposed through ItemModuloOrcamento for the members marked override. It also implements
 * Parcelable so an instance can be passed between Android components. writeToParcel flattens the
 * fields into a Parcel in declaration order, and CREATOR.createFromParcel rebuilds the object by
 * reading the same values back in exactly that sequence. The two methods share no state but do
 * share a layout, so any field that is added, removed or reordered must be changed in both places
 * together, or later reads will land on the wrong values.
 */
package br.linx.dmscore.model.oficinasempapel

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.Date

/**
 * Constructor parameter order is also the read order in createFromParcel, which passes its values
 * positionally; valorDesconto and percentualDesconto are var, so they can be changed after
 * construction, and whatever values they hold at that moment are what gets parceled.
 */
data class PecaModuloOrcamento (
        @SerializedName("Aprovado")
        override val aprovado : Boolean,
        @SerializedName("ItemEstoquePublico")
        val itemEstoquePublico : String,
        @SerializedName("Descricao")
        override val descricao : String,
        @SerializedName("IpiVenda")
        val ipiVenda : Boolean,
        @SerializedName("AliquotaIpi")
        val aliquotaIpi : Double,
        @SerializedName("PctPisImporta")
        val pctPisImporta : Double?,
        @SerializedName("ValIpi")
        val valorIpi : Double,
        @SerializedName("Total")
        override val total : Double,
        @SerializedName("PermiteDesconto")
        override val permiteDesconto : Boolean,
        @SerializedName("TipoServicoSolicitacao")
        override val tipoServicoSolicitacao : String,
        @SerializedName("ValIcmsRetido")
        val valorIcmsRetido : Double,
        @SerializedName("ValIcmsDesconto")
        val valorIcmsDesconto : Double,
        @SerializedName("MotivoCancelamento")
        val motivoCancelamento : String?,
        @SerializedName("RevendaEstoque")
        val revendaEstoque : String,
        @SerializedName("Romaneio")
        val romaneio : String?,
        @SerializedName("Situacao")
        override val situacao : String,
        @SerializedName("Kit")
        override val kit : Int?,
        @SerializedName("ItemEstoque")
        val itemEstoque : Int,
        @SerializedName("Quantidade")
        override val quantidade : Double,
        @SerializedName("QtdAlocada")
        val quantidadeAlocada : Double?,
        @SerializedName("ValUnitario")
        override val valorUnitario : Double,
        @SerializedName("ValDesconto")
        override var valorDesconto : Double,
        @SerializedName("PerDesconto")
        override var percentualDesconto : Double,
        @SerializedName("ValAjustado")
        override val valorAjustado : Double,
        @SerializedName("TipoDesconto")
        override val tipoDesconto : String,
        @SerializedName("DtaSolicitacao")
        val dataSolicitacao : Date?,
        @SerializedName("OrdemCompraCliente")
        val ordemCompraCliente : String?,
        @SerializedName("ItemEstoquePubPaf")
        val itemEstoquePublicoPaf : String?,
        @SerializedName("SemEstoque")
        val semEstoque : String?,
        @SerializedName("OIID_ILS")
        override val oiidIls : String?,
        @SerializedName("AtualizarPreco")
        val atualizarPreco : String?,
        @SerializedName("ItemRecon")
        val itemRecon : String?,
        @SerializedName("TipoPedidoRenault")
        val tipoPedidoRenault : Int?,
        @SerializedName("NroOSRenault")
        val nroOsRenault : Int?,
        @SerializedName("ColdItemPedidoCompra")
        val codItemPedidoCompra : Int?,
        @SerializedName("PecaFabrica")
        val pecaFabrica : Int?,
        @SerializedName("Empresa")
        override val empresa : Int,
        @SerializedName("Revenda")
        override val revenda : Int,
        @SerializedName("Contato")
        override val contato : Int,
        @SerializedName("NroSolicitacao")
        override val nroSolicitacao : Int,
        @SerializedName("NroLancamento")
        override val nroLancamento : Int
) : ItemModuloOrcamento, Parcelable {

    // Returning 0 declares that the flattened form carries no special objects such as file
    // descriptors.
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Booleans are stored as an Int, 1 for true and 0 for false; the reader treats any nonzero
        // value as true.
        parcel.writeInt(if (aprovado) 1 else 0)
        parcel.writeString(itemEstoquePublico)
        parcel.writeString(descricao)
        parcel.writeInt(if (ipiVenda) 1 else 0)
        parcel.writeDouble(aliquotaIpi)
        // A nullable number is written as a presence flag, followed by the value only when it is
        // present. A null pctPisImporta takes one Int 0, while 2.5 takes an Int 1 plus a Double
        // 2.5. The reader checks the flag before deciding whether to read the Double.
        if (pctPisImporta != null) {
            parcel.writeInt(1)
            parcel.writeDouble(pctPisImporta)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeDouble(valorIpi)
        parcel.writeDouble(total)
        parcel.writeInt(if (permiteDesconto) 1 else 0)
        parcel.writeString(tipoServicoSolicitacao)
        parcel.writeDouble(valorIcmsRetido)
        parcel.writeDouble(valorIcmsDesconto)
        // motivoCancelamento and romaneio may be null and writeString accepts null, so they need
        // no flag; the non-null strings around them are read back with !!, which throws if a null
        // was written in their slot.
        parcel.writeString(motivoCancelamento)
        parcel.writeString(revendaEstoque)
        parcel.writeString(romaneio)
        parcel.writeString(situacao)
        // kit uses the same flag-then-value layout, here with an Int payload.
        if (kit != null) {
            parcel.writeInt(1)
            parcel.writeInt(kit)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(itemEstoque)
        parcel.writeDouble(quantidade)
        // quantidadeAlocada is flagged like pctPisImporta, so a null allocation reads back as null
        // rather than 0.0.
        if (quantidadeAlocada != null) {
            parcel.writeInt(1)
            parcel.writeDouble(quantidadeAlocada)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeDouble(valorUnitario)
        parcel.writeDouble(valorDesconto)
        parcel.writeDouble(percentualDesconto)
        parcel.writeDouble(valorAjustado)
        parcel.writeString(tipoDesconto)
        // The nullable Date goes through writeSerializable, which also records null, and is cast
        // back with as Date? on read.
        parcel.writeSerializable(dataSolicitacao)
        parcel.writeString(ordemCompraCliente)
        parcel.writeString(itemEstoquePublicoPaf)
        parcel.writeString(semEstoque)
        parcel.writeString(oiidIls)
        parcel.writeString(atualizarPreco)
        parcel.writeString(itemRecon)
        // The four nullable Ints from here on each carry their own flag, so the values null, 7,
        // null, null are written as 0, then 1 and 7, then 0, then 0.
        if (tipoPedidoRenault != null) {
            parcel.writeInt(1)
            parcel.writeInt(tipoPedidoRenault)
        } else {
            parcel.writeInt(0)
        }
        if (nroOsRenault != null) {
            parcel.writeInt(1)
            parcel.writeInt(nroOsRenault)
        } else {
            parcel.writeInt(0)
        }
        if (codItemPedidoCompra != null) {
            parcel.writeInt(1)
            parcel.writeInt(codItemPedidoCompra)
        } else {
            parcel.writeInt(0)
        }
        if (pecaFabrica != null) {
            parcel.writeInt(1)
            parcel.writeInt(pecaFabrica)
        } else {
            parcel.writeInt(0)
        }
        // The five required Ints are written last and read last, matching the final five
        // constructor arguments.
        parcel.writeInt(empresa)
        parcel.writeInt(revenda)
        parcel.writeInt(contato)
        parcel.writeInt(nroSolicitacao)
        parcel.writeInt(nroLancamento)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PecaModuloOrcamento> = object : Parcelable.Creator<PecaModuloOrcamento> {
            override fun createFromParcel(source: Parcel): PecaModuloOrcamento {
                // Each read consumes the next slot of the Parcel and feeds the next positional
                // argument, so this list must match writeToParcel value for value; reading an Int
                // where a Double was written would silently misalign every field after it.
                return PecaModuloOrcamento(
                    source.readInt() != 0,
                    source.readString()!!,
                    source.readString()!!,
                    source.readInt() != 0,
                    source.readDouble(),
                    if (source.readInt() != 0) source.readDouble() else null,
                    source.readDouble(),
                    source.readDouble(),
                    source.readInt() != 0,
                    source.readString()!!,
                    source.readDouble(),
                    source.readDouble(),
                    source.readString(),
                    source.readString()!!,
                    source.readString(),
                    source.readString()!!,
                    if (source.readInt() != 0) source.readInt() else null,
                    source.readInt(),
                    source.readDouble(),
                    if (source.readInt() != 0) source.readDouble() else null,
                    source.readDouble(),
                    source.readDouble(),
                    source.readDouble(),
                    source.readDouble(),
                    source.readString()!!,
                    source.readSerializable() as Date?,
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    if (source.readInt() != 0) source.readInt() else null,
                    if (source.readInt() != 0) source.readInt() else null,
                    if (source.readInt() != 0) source.readInt() else null,
                    if (source.readInt() != 0) source.readInt() else null,
                    source.readInt(),
                    source.readInt(),
                    source.readInt(),
                    source.readInt(),
                    source.readInt()
                )
            }

            // Returns an array of the requested size filled with nulls, which the framework uses
            // when unparceling arrays of this type.
            override fun newArray(size: Int): Array<out PecaModuloOrcamento?>? {
                return arrayOfNulls(size)
            }
        }
    }

}
