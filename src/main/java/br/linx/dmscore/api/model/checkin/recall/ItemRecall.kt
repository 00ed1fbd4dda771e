/*
 * Describes one item of a recall: its recall codes, item type and code, required and applied
 * quantities, and related labor-item fields. Gson maps it from JSON using the serialized names. As
 * a Parcelable, writeToParcel writes the eleven fields in declaration order. The Parcel
 * constructor reads the same sequence back, mixing string and int reads.
 */
package br.linx.dmscore.api.model.checkin.recall

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ItemRecall(@SerializedName("CodigoRecallDpc") var codigoRecallDpc: String = "",
                      @SerializedName("CodigoRecall") var codigoRecall: String = "",
                      @SerializedName("TipoItem") var tipoItem: String = "",
                      @SerializedName("DescricaoTipoItem") var descricaoTipoItem: String = "",
                      @SerializedName("CodigoItem") var codigoItem: String = "",
                      @SerializedName("Quantidade") var quantidade: Int = 0,
                      @SerializedName("CodigoAplicada") var codigoAplicada: String = "",
                      @SerializedName("QuantidadeAplicada") var quantidadeAplicada: Int = 0,
                      @SerializedName("ItemMaoObra") var itemMaoObra: String = "",
                      @SerializedName("QuantidadeItemMaoObra") var quantidadeItemMaoObra: String = "",
                      @SerializedName("ItemMaoObraComplementar") var itemMaoObraComplementar: String = "") : Parcelable {

    /**
     * Each `!!` throws NullPointerException if the Parcel holds a null string at that position.
     * Here that never happens, because writeToParcel writes only non-null Kotlin Strings. Reads
     * must follow the write order; for example, the sixth value (quantidade) is read with readInt.
     */
    constructor(source: Parcel) : this(
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readInt(),
        source.readString()!!,
        source.readInt(),
        source.readString()!!,
        source.readString()!!,
        source.readString()!! ) {
    }

    override fun describeContents() = 0

    /**
     * Swapping two string writes would silently swap their values on read. Moving an int among the
     * strings would misalign every later read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(codigoRecallDpc)
        writeString(codigoRecall)
        writeString(tipoItem)
        writeString(descricaoTipoItem)
        writeString(codigoItem)
        writeInt(quantidade)
        writeString(codigoAplicada)
        writeInt(quantidadeAplicada)
        writeString(itemMaoObra)
        // Unlike the other quantities, quantidadeItemMaoObra is a String, so it is written with
        // writeString.
        writeString(quantidadeItemMaoObra)
        writeString(itemMaoObraComplementar)
    }

    companion object {
        /**
         * As a plain static field, CREATOR is visible to the framework code that rebuilds
         * ItemRecall objects, including elements of lists in ConsultaRecallResposta.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ItemRecall> = object : Parcelable.Creator<ItemRecall> {
            override fun createFromParcel(source: Parcel): ItemRecall = ItemRecall(source)
            override fun newArray(size: Int): Array<ItemRecall?> = arrayOfNulls(size)
        }
    }
}
