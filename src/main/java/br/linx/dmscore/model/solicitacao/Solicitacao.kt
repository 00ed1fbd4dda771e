/*
 * Holds one request record mapped from JSON by Gson and passes it between Android components as a
 * Parcelable. The constructor properties carry the annotated JSON keys. The properties declared in
 * the body, one of them also mapped from JSON, are left out of equality, hashing and parceling, so
 * they return to their defaults after a parcel round trip. writeToParcel and
 * CREATOR.createFromParcel share one positional layout: every value is written and read back in
 * the same order, with nullable numbers and booleans behind a 1/0 presence flag and lists behind a
 * flag plus a count. getValorTotal1 computes a total from the items instead of reading valorTotal.
 */
package br.linx.dmscore.model.solicitacao

import android.os.Parcel
import android.os.Parcelable
import br.linx.dmscore.model.checkin.MotivoExclusao
import com.google.gson.annotations.SerializedName

/**
 * valorTotal is the only primary constructor parameter without a default, so any call that relies
 * on defaults must still pass it; the two secondary constructors below supply it.
 */
data class Solicitacao (

        @SerializedName("CodigoSolicitacao")
        var codigoSolicitacao: Int = 0,
        @SerializedName("DescricaoSolicitacao")
        var descricaoSolicitacao: String? = null,
        @SerializedName("CodigoSolicitacaoOrigem")
        var codigoSolicitacaoOrigem: Int? = 0,
        @SerializedName("CodigoTipoServico")
        var codigoTipoServico: String? = null,
        @SerializedName("ValorTotal")
        var valorTotal: String?,
        @SerializedName("Editavel")
        var editavel: Boolean? = false,
        @SerializedName("Itens")
        var itensSolicitacao: List<ItemSolicitacao>? = ArrayList(),
        @SerializedName("CodigoItemChecklist")
        var codigoItemChecklist: Int? = 0,
        @SerializedName("Excluida")
        var excluida: Boolean? = false,
        @SerializedName("PacoteMidia")
        var pacoteMidia: PacoteMidias? = null,
        @SerializedName("VideosMidia")
        var videosMidia: List<VideoMidia>? = ArrayList(),
        @SerializedName("TipoClassificacao")
        var tipoClassificacao: Int? = 0,
        @SerializedName("Pacotes")
        var pacotes: List<Pacote>? = ArrayList(),
        @SerializedName("CodigoExclusao")
        var codigoExclusao: Int? = 0,
        @SerializedName("DescricaoExclusao")
        var descricaoExclusao: String? = null,
        @SerializedName("DataExclusao")
        var dataExclusao: String? = null,
        @SerializedName("Status")
        var status: String? = null,
        @SerializedName("ProspectNroCheckin")
        var nroCheckinProspect: String? = null,
        @SerializedName("ProspectNroSolicitacao")
        var nroSolicitacaoProspect: String? = null,
        @SerializedName("TipoProspeccao")
        var tipoProspeccao: Int? = 0,
        @SerializedName("DiasProspeccao")
        var diasProspeccao: Int? = 0) : Parcelable {

        // Read from JSON like the constructor properties, but because it is declared in the body
        // it is not part of equals, hashCode or the parcel, so an unparceled copy always has
        // false.
        @SerializedName("Predeterminada")
        var predeterminada: Boolean = false

        // This and the following body properties are neither parceled nor compared in equals;
        // after createFromParcel they hold null, false or 0.
        var tipoSolicitacao: String? = null

        var itemChecklist: String? = null

        var incluida = false

        var codigoProblema = 0

        var selecionouPacotes: Boolean = false

        // Unlike codigoExclusao and descricaoExclusao, which are parceled, this object does not
        // survive a parcel round trip.
        var motivoExclusao: MotivoExclusao? = null

        // Unlike the parameter defaults, this leaves videosMidia and pacotes null
        constructor() : this(0, null, 0, null, null, false, ArrayList(), 0, false, null, null, 0, null, 0,
                null, null, null, null, null, 0, 0)

        // Delegates to the no-arg constructor, then overwrites the first 15 properties, so
        // dataExclusao, status and the two prospect numbers stay null and tipoProspeccao and
        // diasProspeccao stay 0. createFromParcel calls the 21-argument primary constructor
        // instead, so it keeps those values.
        constructor(codigoSolicitacao: Int, descricaoSolicitacao: String?, codigoSolicitacaoOrigem: Int?,
                    codigoTipoServico: String?, valorTotal: String?, editavel: Boolean?,
                    itensSolicitacao: List<ItemSolicitacao>?, codigoItemChecklist: Int?, excluida: Boolean?,
                    pacoteMidia: PacoteMidias?, videosMidia: List<VideoMidia>?, tipoClassificacao: Int?,
                    pacotes: List<Pacote>?, codigoExclusao: Int?, descricaoExclusao: String?) : this() {
                // These assignments replace the no-arg values, including the empty item list when
                // null is passed for itensSolicitacao.
                this.codigoSolicitacao = codigoSolicitacao
                this.descricaoSolicitacao = descricaoSolicitacao
                this.codigoSolicitacaoOrigem = codigoSolicitacaoOrigem
                this.codigoTipoServico = codigoTipoServico
                this.valorTotal = valorTotal
                this.editavel = editavel
                this.itensSolicitacao = itensSolicitacao
                this.codigoItemChecklist = codigoItemChecklist
                this.excluida = excluida
                this.pacoteMidia = pacoteMidia
                this.videosMidia = videosMidia
                this.tipoClassificacao = tipoClassificacao
                this.pacotes = pacotes
                this.codigoExclusao = codigoExclusao
                this.descricaoExclusao = descricaoExclusao
        }

        fun getValorTotal1():String{

                var valor = 0.0
                itensSolicitacao!!.forEach {
                        valor += it.getTotalItem1().toDouble()
                }
                return valor.toString()
        }

        // Compares all 21 primary constructor properties and none of the body properties, so two
        // requests that differ only in, say, incluida are equal. The lists are compared element by
        // element through the elements' own equals.
        override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Solicitacao) return false

                if (codigoSolicitacao != other.codigoSolicitacao) return false
                if (descricaoSolicitacao != other.descricaoSolicitacao) return false
                if (codigoSolicitacaoOrigem != other.codigoSolicitacaoOrigem) return false
                if (codigoTipoServico != other.codigoTipoServico) return false
                if (valorTotal != other.valorTotal) return false
                if (editavel != other.editavel) return false
                if (itensSolicitacao != other.itensSolicitacao) return false
                if (codigoItemChecklist != other.codigoItemChecklist) return false
                if (excluida != other.excluida) return false
                if (pacoteMidia != other.pacoteMidia) return false
                if (videosMidia != other.videosMidia) return false
                if (tipoClassificacao != other.tipoClassificacao) return false
                if (pacotes != other.pacotes) return false
                if (codigoExclusao != other.codigoExclusao) return false
                if (descricaoExclusao != other.descricaoExclusao) return false
                if (dataExclusao != other.dataExclusao) return false
                if (status != other.status) return false
                if (nroCheckinProspect != other.nroCheckinProspect) return false
                if (nroSolicitacaoProspect != other.nroSolicitacaoProspect) return false
                if (tipoProspeccao != other.tipoProspeccao) return false
                if (diasProspeccao != other.diasProspeccao) return false

                return true
        }

        // Combines the same 21 properties as equals with the 31 multiplier, so equal objects hash
        // equally. A null Int counts as 0 here, so null and 0 produce the same hash while equals
        // still tells them apart.
        override fun hashCode(): Int {
                var result = codigoSolicitacao
                result = 31 * result + (descricaoSolicitacao?.hashCode() ?: 0)
                result = 31 * result + (codigoSolicitacaoOrigem ?: 0)
                result = 31 * result + (codigoTipoServico?.hashCode() ?: 0)
                result = 31 * result + (valorTotal?.hashCode() ?: 0)
                result = 31 * result + (editavel?.hashCode() ?: 0)
                result = 31 * result + (itensSolicitacao?.hashCode() ?: 0)
                result = 31 * result + (codigoItemChecklist ?: 0)
                result = 31 * result + (excluida?.hashCode() ?: 0)
                result = 31 * result + (pacoteMidia?.hashCode() ?: 0)
                result = 31 * result + (videosMidia?.hashCode() ?: 0)
                result = 31 * result + (tipoClassificacao ?: 0)
                result = 31 * result + (pacotes?.hashCode() ?: 0)
                result = 31 * result + (codigoExclusao ?: 0)
                result = 31 * result + (descricaoExclusao?.hashCode() ?: 0)
                result = 31 * result + (dataExclusao?.hashCode() ?: 0)
                result = 31 * result + (status?.hashCode() ?: 0)
                result = 31 * result + (nroCheckinProspect?.hashCode() ?: 0)
                result = 31 * result + (nroSolicitacaoProspect?.hashCode() ?: 0)
                result = 31 * result + (tipoProspeccao ?: 0)
                result = 31 * result + (diasProspeccao ?: 0)
                return result
        }

        // 0 declares that the parcel carries no file descriptors.
        override fun describeContents() = 0

        // The layout must stay in step with createFromParcel: adding, removing or reordering a
        // write without the matching read shifts every later value. Strings go through
        // writeString, which records null itself, so they need no presence flag.
        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(codigoSolicitacao)
                parcel.writeString(descricaoSolicitacao)
                // A nullable Int is written as flag 1 then the value, or as a lone 0. For example,
                // 42 writes 1,42 and null writes 0.
                codigoSolicitacaoOrigem?.let {
                        parcel.writeInt(1)
                        parcel.writeInt(it)
                }?: parcel.writeInt(0)
                parcel.writeString(codigoTipoServico)
                parcel.writeString(valorTotal)
                // A nullable Boolean is written as a flag plus 1 or 0: true writes 1,1, false
                // writes 1,0 and null writes 0.
                editavel?.let {
                        parcel.writeInt(1)
                        parcel.writeInt((if(it) 1 else 0))
                } ?: parcel.writeInt(0)
                // A list is written as flag 1, the element count, then each item's own fields
                // inline with flags 0, while a null list writes 0. An empty list writes 1,0 and
                // reads back as an empty list, not null.
                itensSolicitacao?.let {
                        parcel.writeInt(1)
                        parcel.writeInt(it.size)
                        it.forEach { item ->
                                item.writeToParcel(parcel, 0)
                        }
                } ?: parcel.writeInt(0)
                codigoItemChecklist?.let {
                        parcel.writeInt(1)
                        parcel.writeInt(it)
                } ?: parcel.writeInt(0)
                excluida?.let {
                        parcel.writeInt(1)
                        parcel.writeInt((if(it) 1 else 0))
                } ?: parcel.writeInt(0)
                // A single nested object is written as flag 1 followed directly by its own fields,
                // with no count.
                pacoteMidia?.let {
                        parcel.writeInt(1)
                        it.writeToParcel(parcel, 0)
                } ?: parcel.writeInt(0)
                videosMidia?.let {
                        parcel.writeInt(1)
                        parcel.writeInt(it.size)
                        it.forEach { video ->
                                video.writeToParcel(parcel, 0)
                        }
                } ?: parcel.writeInt(0)
                tipoClassificacao?.let {
                        parcel.writeInt(1)
                        parcel.writeInt(it)
                } ?: parcel.writeInt(0)
                pacotes?.let {
                        parcel.writeInt(1)
                        parcel.writeInt(it.size)
                        it.forEach { pacote ->
                                pacote.writeToParcel(parcel, 0)
                        }
                } ?: parcel.writeInt(0)
                codigoExclusao?.let {
                        parcel.writeInt(1)
                        parcel.writeInt(it)
                } ?: parcel.writeInt(0)
                // These five strings and the last two Ints must keep this order, because the
                // reader takes them positionally.
                parcel.writeString(descricaoExclusao)
                parcel.writeString(dataExclusao)
                parcel.writeString(status)
                parcel.writeString(nroCheckinProspect)
                parcel.writeString(nroSolicitacaoProspect)
                tipoProspeccao?.let {
                        parcel.writeInt(1)
                        parcel.writeInt(it)
                } ?: parcel.writeInt(0)
                diasProspeccao?.let {
                        parcel.writeInt(1)
                        parcel.writeInt(it)
                } ?: parcel.writeInt(0)
        }

        // Naming the companion CREATOR makes Kotlin expose it as the static CREATOR field that
        // Android looks up when it unparcels a Solicitacao.
        companion object CREATOR : Parcelable.Creator<Solicitacao> {
                /**
                 * Reads strictly in write order. Each readInt inside an if consumes the presence
                 * flag before the value, so the flag check and the value read cannot be swapped.
                 * The object is rebuilt through the primary constructor, so all 21 values come
                 * back while the body properties take their defaults.
                 */
                override fun createFromParcel(parcel: Parcel): Solicitacao {
                        val codigoSolicitacao = parcel.readInt()
                        val descricaoSolicitacao = parcel.readString()
                        val codigoSolicitacaoOrigem = if(parcel.readInt() != 0) parcel.readInt() else null
                        val codigoTipoServico = parcel.readString()
                        val valorTotal = parcel.readString()
                        val editavel = if(parcel.readInt() != 0) parcel.readInt() != 0 else null
                        // Reads a flag, then a count. The list is pre-sized to that count and
                        // filled by ItemSolicitacao.CREATOR, which must consume exactly what
                        // ItemSolicitacao.writeToParcel wrote.
                        val itemSolicitacao = if(parcel.readInt() != 0) {
                                val size = parcel.readInt()
                                ArrayList<ItemSolicitacao>(size).apply {
                                        repeat(size) {
                                                add(ItemSolicitacao.CREATOR.createFromParcel(parcel))
                                        }
                                }
                        } else null
                        val codigoItemChecklist = if(parcel.readInt() != 0) parcel.readInt() else null
                        val excluida = if(parcel.readInt() != 0) parcel.readInt() != 0 else null
                        val pacoteMidia = if(parcel.readInt() != 0) PacoteMidias.CREATOR.createFromParcel(parcel) else null
                        val videoMidia = if(parcel.readInt() != 0) {
                                val size = parcel.readInt()
                                ArrayList<VideoMidia>(size).apply {
                                        repeat(size) {
                                                // VideoMidia's creator is fetched by reflection from
                                                // its static CREATOR field and cast without a check,
                                                // once for every element.
                                                add((VideoMidia::class.java.getField("CREATOR").get(null) as Parcelable.Creator<VideoMidia>).createFromParcel(parcel))
                                        }
                                }
                        } else null
                        val tipoClassificacao = if(parcel.readInt() != 0) parcel.readInt() else null
                        val pacote = if(parcel.readInt() != 0) {
                                val size = parcel.readInt()
                                ArrayList<Pacote>(size).apply {
                                        repeat(size) {
                                                // The !! turns a null from Pacote.CREATOR into a
                                                // NullPointerException.
                                                add(Pacote.CREATOR.createFromParcel(parcel)!!)
                                        }
                                }
                        } else null
                        val codigoExclusao = if (parcel.readInt() != 0) parcel.readInt() else null
                        val descricaoExclusao = parcel.readString()
                        val dataExclusao = parcel.readString()
                        val status = parcel.readString()
                        val nroCheckinProspect = parcel.readString()
                        val nroSolicitacaoProspect = parcel.readString()
                        // prospeccaoTipo holds tipoProspeccao, and these two reads match the last
                        // two writes.
                        val prospeccaoTipo = if(parcel.readInt() != 0) parcel.readInt() else null
                        val diasProspeccao = if(parcel.readInt() != 0) parcel.readInt() else null

                        return Solicitacao(codigoSolicitacao, descricaoSolicitacao, codigoSolicitacaoOrigem,
                                codigoTipoServico, valorTotal, editavel, itemSolicitacao,
                                codigoItemChecklist, excluida, pacoteMidia, videoMidia,
                                tipoClassificacao, pacote,
                                codigoExclusao, descricaoExclusao, dataExclusao, status,
                                nroCheckinProspect, nroSolicitacaoProspect, prospeccaoTipo, diasProspeccao)

                }

                /**
                 * Returns an array filled with nulls, for use when a Parcelable array is
                 * unmarshalled.
                 */
                override fun newArray(size: Int): Array<Solicitacao?> {
                        return arrayOfNulls(size)
                }
        }
}
