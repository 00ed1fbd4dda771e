/*
 * Holds the request for sending a budget for approval, serialized by Gson.
 */
package br.linx.dmscore.model.oficinasempapel.parametros

import com.google.gson.annotations.SerializedName

/**
 * As a data class it gets value equality and copy. numeroOrcamento maps to the key NroOrcamento,
 * and usuarioAprovador may be null.
 */
data class EnviarOrcamentoAprovacaoParametros(
    @SerializedName("Empresa")
    val empresa: Int,
    @SerializedName("Revenda")
    val revenda: Int,
    @SerializedName("Contato")
    val contato: Int,
    @SerializedName("Usuario")
    val usuario: Int,
    @SerializedName("UsuarioAprovador")
    val usuarioAprovador: Int?,
    @SerializedName("NroOrcamento")
    val numeroOrcamento: Int
)
