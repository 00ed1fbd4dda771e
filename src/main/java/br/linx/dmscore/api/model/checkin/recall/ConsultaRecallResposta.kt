/*
 * Holds the result of a recall lookup as three lists: pending recalls, recall history and reasons
 * for non-completion. Gson fills it from JSON using the serialized names. The same data can be
 * passed between Android components as a Parcelable. writeToParcel writes the lists in a fixed
 * order, and the Parcel constructor reads them back in that same order through each element type's
 * CREATOR, so both must change together.
 */
package br.linx.dmscore.api.model.checkin.recall

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ConsultaRecallResposta(@SerializedName("RecallsPendentes") var recallsPendentes: List<RecallsPendentes> = emptyList(),
                                  @SerializedName("RecallsHistorico") var recallsHistorico: List<RecallsHistorico> = emptyList(),
                                  @SerializedName("MotivosNaoRealizacao") var motivosNaoRealizacao: List<Motivo> = emptyList()) : Parcelable {

    // Each list is stored as its size followed by the items, without per-item null markers
    constructor(source: Parcel) : this(
        List(source.readInt()) { RecallsPendentes.CREATOR.createFromParcel(source) as RecallsPendentes },
        List(source.readInt()) { RecallsHistorico.CREATOR.createFromParcel(source) as RecallsHistorico },
        List(source.readInt()) { Motivo.CREATOR.createFromParcel(source) as Motivo }
    )

    override fun describeContents() = 0

    /**
     * The order here must match the constructor's reads exactly. An empty list writes just a 0
     * count, which reads back as an empty list.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(recallsPendentes.size)
        for (pendentes in recallsPendentes) {
            pendentes.writeToParcel(this, 0)
        }
        writeInt(recallsHistorico.size)
        for (historico in recallsHistorico) {
            historico.writeToParcel(this, 0)
        }
        writeInt(motivosNaoRealizacao.size)
        for (motivo in motivosNaoRealizacao) {
            motivo.writeToParcel(this, 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConsultaRecallResposta> = object : Parcelable.Creator<ConsultaRecallResposta> {
            override fun createFromParcel(source: Parcel): ConsultaRecallResposta = ConsultaRecallResposta(source)
            override fun newArray(size: Int): Array<ConsultaRecallResposta?> = arrayOfNulls(size)
        }
    }
}
