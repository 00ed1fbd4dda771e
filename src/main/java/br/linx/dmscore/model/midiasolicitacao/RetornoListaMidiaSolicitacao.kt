/*
 * Gson model of one media list entry, which wraps an ArquivoMidia under the Arquivo key beside
 * numeric Empresa, Revenda, Contato, NroSolicitacao and IdArquivo values.
 */
package br.linx.dmscore.model.midiasolicitacao

import com.google.gson.annotations.SerializedName

data class RetornoListaMidiaSolicitacao(
    @SerializedName("Arquivo")
    val arquivo: ArquivoMidia,
    @SerializedName("Empresa")
    val empresa: Int,
    @SerializedName("Revenda")
    val revenda: Int,
    @SerializedName("Contato")
    val contato: Long,
    @SerializedName("NroSolicitacao")
    val nroSolicitacao: Int,
    @SerializedName("IdArquivo")
    val idArquivo: Int
)
