/*
 * Holds a payment-method reply parsed by Gson: available and selected FormaPagamento lists plus a
 * Double diferenca, each tied to its JSON key.
 */
package br.linx.dmscore.model.oficinasempapel.respostas

import br.linx.dmscore.model.oficinasempapel.FormaPagamento
import com.google.gson.annotations.SerializedName

data class BuscarFormaPagamentoResposta(
    @SerializedName("FormasPagamentoDisponiveis")
    val formasPagamentoDisponiveis: List<FormaPagamento>,
    @SerializedName("FormasPagamentoSelecionadas")
    val formasPagamentoSelecionadas: List<FormaPagamento>,
    @SerializedName("Diferenca")
    val diferenca: Double
)
