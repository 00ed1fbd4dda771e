/*
 * Carries an approval-check reply: the Aprovado flag plus Mensagens strings.
 */
package br.linx.dmscore.model.oficinasempapel.respostas

import com.google.gson.annotations.SerializedName

data class ConsultaOrcamentoAprovacaoResposta (
    @SerializedName("Aprovado")
    val aprovado : Boolean,
    @SerializedName("Mensagens")
    val mensagens : List<String>
)
