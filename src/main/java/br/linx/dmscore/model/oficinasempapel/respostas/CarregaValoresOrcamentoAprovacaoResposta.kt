/*
 * Describes a budget-approval load reply with four Boolean flag pairs for the Interna, Externa,
 * Garantia and Revisao categories. It also carries the Orcamento and solicitation lists, untyped
 * Perguntas and Mensagens, and an optional validity date. Gson fills each property from the JSON
 * key in its SerializedName.
 */
package br.linx.dmscore.model.oficinasempapel.respostas

import br.linx.dmscore.model.oficinasempapel.Orcamento
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Names such as habilitaCheckoxExterna differ from their keys, so a property can be renamed but
 * changing a SerializedName string breaks parsing. Perguntas and Mensagens are Any?, so callers
 * must cast them, and Solicitacoes may be null.
 */
data class CarregaValoresOrcamentoAprovacaoResposta(
    @SerializedName("PermiteNegociarInterna")
    val permiteNegociarInterna: Boolean,
    @SerializedName("PermiteNegociarExterna")
    val permiteNegociarExterna: Boolean,
    @SerializedName("PermiteNegociarGarantia")
    val permiteNegociarGarantia: Boolean,
    @SerializedName("PermiteNegociarRevisao")
    val permiteNegociarRevisao: Boolean,
    @SerializedName("HabilitaCheckBoxInterna")
    val habilitaCheckBoxInterna: Boolean,
    @SerializedName("HabilitaCheckBoxExterna")
    val habilitaCheckoxExterna: Boolean,
    @SerializedName("HabilitaCheckBoxGarantia")
    val habilitaCheckoxGarantia: Boolean,
    @SerializedName("HabilitaCheckBoxRevisao")
    val habilitaCheckoxRevisao: Boolean,
    @SerializedName("Orcamentos")
    val orcamentos: List<Orcamento> = listOf(),
    @SerializedName("Solicitacoes")
    val solicitacoes: List<SolicitacaoModuloOrcamentoResposta>? = listOf(),
    @SerializedName("Perguntas")
    val perguntas: Any? = null,
    @SerializedName("Mensagens")
    val mensagens: Any? = null,
    @SerializedName("DataValidade")
    val dataValidade: Date?
)
