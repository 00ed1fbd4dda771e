/*
 * Describes one request attached to a check-in, linked to it through the Empresa, Revenda and
 * NroCheckin keys it shares with MobCheckin, and carrying its own lists of PecaSolicitada and
 * ServicoSolicitado entries.
 */
package br.linx.dmscore.api.model.checkin

import com.google.gson.annotations.SerializedName

/**
 * With all parameters defaulted, Gson can build it through the generated no-argument constructor.
 * ListPecas and ListServicos start as empty lists but are nullable, so a JSON null there leaves
 * null and callers must check for it. Incluida and Adicionada are Booleans, while Excluido is a
 * string.
 */
class MobCheckinSolicitacoes(
        @SerializedName("Empresa")
        var empresa: Int = 0,
        @SerializedName("Revenda")
        var codigoCheckin: Int = 0,
        @SerializedName("NroCheckin")
        var nroCheckin: Int = 0,
        @SerializedName("NroSolicitacao")
        var nroSolicitacao: Int = 0,
        @SerializedName("Descricao")
        var descricao: String = "",
        @SerializedName("TipoServico")
        var tipoServico: String = "",
        @SerializedName("NroSolicitacaoOrigem")
        var nroSolicitacaoOrigem: Int = 0,
        @SerializedName("IdVwbCorServico")
        var idVwbCorServico: Int = 0,
        @SerializedName("Excluido")
        var excluido: String = "",
        @SerializedName("IdMotivoExclusao")
        var idMotivoExclusao: Int = 0,
        @SerializedName("IdItemCheck")
        var idItemCheck: Int = 0,
        @SerializedName("Status")
        var status: String = "",
        @SerializedName("DtaExclusao")
        var dtaExclusao: String = "",
        @SerializedName("ListPecas")
        var listPecas: List<PecaSolicitada>? = listOf(),
        @SerializedName("ListServicos")
        var listServicos: List<ServicoSolicitado>? = listOf(),
        @SerializedName("ProspectNroCheckin")
        var nroCheckinProspect: Int = 0,
        @SerializedName("ProspectNroSolicitacao")
        var nroSolicitacaoProspect: Int = 0,
        @SerializedName("Incluida")
        var isIncluida: Boolean = false,
        @SerializedName("Adicionada")
        var isAdicionada: Boolean = false
)
