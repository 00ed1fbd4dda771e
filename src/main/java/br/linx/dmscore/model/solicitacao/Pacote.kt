/*
 * Package model that can be parsed from JSON through fromJson or written to and read from an
 * Android Parcel. writeToParcel and CREATOR.createFromParcel must keep the same field order: code,
 * description, value, items, then ppso. Each nullable non-string field starts with an int presence
 * flag. Items are written inline by ItemSolicitacao's own parcel code, so the item layout is
 * nested inside this one.
 */
package br.linx.dmscore.model.solicitacao

import android.os.Parcel
import android.os.Parcelable

import br.linx.dmscore.util.serializers.TipoItemSerializer

import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName

data class Pacote(
    @SerializedName("CodigoPacote")
    var codigoPacote: String?,

    @SerializedName("Descricao")
    var descricao: String?,

    @SerializedName("Valor")
    var valor: Double?,

    @SerializedName("Itens")
    var itensSolicitacao: List<ItemSolicitacao>? = mutableListOf(),

    @SerializedName("Ppso")
    var ppso: Boolean?
) : Parcelable {

    /**
     * Empty package whose ppso is false rather than null.
     */
    constructor() : this(null, null, null, mutableListOf(), false)
    /**
     * Calls the no-arg constructor first, so ppso stays false; the item list is stored as the same
     * reference, not copied.
     */
    constructor(CodigoPacote : String, Descricao : String, valor : Double, ItensPacote : List<ItemSolicitacao>) : this(){
        this.codigoPacote= CodigoPacote
        this.descricao = Descricao
        this.valor = valor
        this.itensSolicitacao = ItensPacote
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.codigoPacote)
        parcel.writeString(this.descricao)
        // Writes flag 1 and then the double, or flag 0 alone; for example, valor 12.5 writes 1,
        // 12.5.
        if (this.valor != null) {
            parcel.writeInt(1)
            parcel.writeDouble(this.valor!!)
        } else parcel.writeInt(0)
        if (this.itensSolicitacao != null) {
            parcel.writeInt(1)
            // The count comes before the items, so the reader knows how many nested
            // ItemSolicitacao records to read.
            parcel.writeInt(this.itensSolicitacao!!.size)
            this.itensSolicitacao!!.forEach {
                it.writeToParcel(parcel, 0)
            }
        } else parcel.writeInt(0)
        if (this.ppso != null) {
            parcel.writeInt(1)
            // The Boolean is stored as an int after its flag: true writes 1, 1; false writes 1, 0;
            // null writes only 0.
            parcel.writeInt((if (this.ppso!!) 1 else 0))
        } else parcel.writeInt(0)
    }

    companion object {

        /**
         * Reads fields back in writeToParcel's exact order; a flag of 0 leaves that field null.
         */
        @JvmField val CREATOR: Parcelable.Creator<Pacote?> = object : Parcelable.Creator<Pacote?> {
            override fun createFromParcel(`in`: Parcel): Pacote? {
                val codigoPacote = `in`.readString()
                val descricao = `in`.readString()
                var valor :Double? = null
                if (`in`.readInt() != 0) {
                    valor = `in`.readDouble()
                }
                var itensSolicitacao :MutableList<ItemSolicitacao>? = null
                if (`in`.readInt() != 0) {
                    itensSolicitacao = mutableListOf()
                    // Loops from the count down to 1, so a count of 3 reads three items; a count
                    // of 0 reads none but still leaves an empty, non-null list.
                    `in`.readInt().also { i ->
                        for (j in i downTo 1) {
                            // Each item reads its own bytes, so after the loop the parcel position
                            // sits at the ppso flag.
                            itensSolicitacao.add(ItemSolicitacao.CREATOR.createFromParcel(`in`) as ItemSolicitacao)
                        }
                    }
                }
                var ppso : Boolean? = null
                if (`in`.readInt() != 0) {
                    ppso = `in`.readInt() != 0
                }
                return Pacote(codigoPacote, descricao, valor, itensSolicitacao, ppso)
            }

            override fun newArray(size: Int): Array<Pacote?>? {
                return arrayOfNulls(size)
            }
        }

        /**
         * Builds a new lenient Gson on every call, with TipoItemSerializer registered so any
         * TipoItem value in the object graph goes through it.
         */
        fun fromJson(json: String): Pacote {
            return GsonBuilder()
                    .registerTypeAdapter(TipoItem::class.java, TipoItemSerializer())
                    .setLenient()
                    .create().fromJson<Pacote>(json, Pacote::class.java)
        }
    }

}
