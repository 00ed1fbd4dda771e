/*
 * Holds a promotion that Gson builds from JSON with every field optional, and flattens it into a
 * Parcel for Android intents and bundles. writeToParcel and the CREATOR must keep one field order:
 * codigoPromocao, a presence flag with sequenciaDiv, seven strings, then the item count followed
 * by each ItensPromocao.
 */
package br.linx.dmscore.model.checkin

import android.os.Parcel
import android.os.Parcelable

import br.linx.dmscore.model.checkin.carregarPromocoesCheckin.ItensPromocao

import com.google.gson.annotations.SerializedName

class Promocao(
    @SerializedName("codigoPromocao") val codigoPromocao: String? = null,
    @SerializedName("sequenciaDiv") val sequenciaDiv: Int? = null,
    @SerializedName("localDMS") val localDMS: String? = null,
    @SerializedName("titulo") val titulo: String? = null,
    @SerializedName("tipoPromocao") val tipoPromocao: String? = null,
    @SerializedName("marcaVeiculo") val marcaVeiculo: String? = null,
    @SerializedName("modelosVeiculo") val modelosVeiculo: String? = null,
    @SerializedName("dataInicio") val dataInicio: String? = null,
    @SerializedName("dataFim") val dataFim: String? = null,
    @SerializedName("itensPromocao") val itensPromocao: ArrayList<ItensPromocao> = arrayListOf()
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(codigoPromocao)
        // A nullable Int needs a flag first: 3 writes 1 then 3, while null writes only 0, so the
        // reader knows whether a second int follows.
        if (sequenciaDiv != null) {
            parcel.writeInt(1)
            parcel.writeInt(sequenciaDiv)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(localDMS)
        parcel.writeString(titulo)
        parcel.writeString(tipoPromocao)
        parcel.writeString(marcaVeiculo)
        parcel.writeString(modelosVeiculo)
        parcel.writeString(dataInicio)
        parcel.writeString(dataFim)
        parcel.writeInt(itensPromocao.size)
        // Items go through their own writeToParcel directly, so reading them back must go through
        // ItensPromocao's creator.
        itensPromocao.forEach { it.writeToParcel(parcel, 0) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * Exposes CREATOR as a static field, which Android's Parcelable lookup needs.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Promocao> = object : Parcelable.Creator<Promocao> {
            override fun createFromParcel(`in`: Parcel): Promocao {
                return Promocao(
                    `in`.readString(),
                    if (`in`.readInt() != 0) `in`.readInt() else null,
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    run {
                        // item count precedes the items
                        val size = `in`.readInt()
                        ArrayList<ItensPromocao>(size).apply {
                            repeat(size) {
                                // Fetches ItensPromocao's static CREATOR field by reflection;
                                // getField throws NoSuchFieldException if that class has no public
                                // field of that name.
                                add((ItensPromocao::class.java.getField("CREATOR").get(null) as Parcelable.Creator<ItensPromocao>).createFromParcel(`in`))
                            }
                        }
                    }
                )
            }

            override fun newArray(size: Int): Array<Promocao?> {
                return arrayOfNulls(size)
            }
        }
    }
}
