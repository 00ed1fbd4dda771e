/*
 * Carries a predetermined request with its description, classification, service type code and list
 * of Solicitacao entries. It is parsed from JSON by Gson and passed between Android components as
 * a Parcelable. writeToParcel writes the three strings and then the list, and the Parcel
 * constructor reads them back through CREATOR in that same order, so the two must change together.
 */
package br.linx.dmscore.model.checkin.carregarCamposCheckin

import android.os.Parcel
import android.os.Parcelable
import br.linx.dmscore.model.solicitacao.Solicitacao
import com.google.gson.annotations.SerializedName

class SolicitacaoPreDeterminada(
        @SerializedName("DescricaoSolicitacao") var descricaoSolicitacao: String? = null,
        @SerializedName("TipoClassificacao") var tipoClassificacao: String? = null,
        @SerializedName("CodigoTipoServico") var codigoTipoServico: String? = null,
        @SerializedName("Solicitacoes") var solicitacoes: MutableList<Solicitacao>? = null) : Parcelable {
    // The list is preceded by a presence flag (1 = present, 0 = null)
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                val list = ArrayList<Solicitacao>(size)
                repeat(size) {
                    list.add(Solicitacao.CREATOR.createFromParcel(parcel))
                }
                list
            } else null) {
    }

    /**
     * Each nested Solicitacao writes itself here, so the read side must use Solicitacao.CREATOR at
     * the same point. An empty list writes flag 1 and size 0, so it reads back as an empty list
     * rather than null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(descricaoSolicitacao)
        parcel.writeString(tipoClassificacao)
        parcel.writeString(codigoTipoServico)
        val lista = solicitacoes
        if (lista != null) {
            parcel.writeInt(1)
            parcel.writeInt(lista.size)
            for (solicitacao in lista) {
                solicitacao.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SolicitacaoPreDeterminada> {
            override fun createFromParcel(parcel: Parcel): SolicitacaoPreDeterminada {
                return SolicitacaoPreDeterminada(parcel)
            }

            override fun newArray(size: Int): Array<SolicitacaoPreDeterminada?> {
                return arrayOfNulls(size)
            }
        }
    }


}
