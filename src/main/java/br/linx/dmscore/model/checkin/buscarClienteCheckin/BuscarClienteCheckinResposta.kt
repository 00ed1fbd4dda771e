/*
 * Holds a check-in client lookup reply that Gson fills from the Mensagens, Erro and Cliente JSON
 * keys.
 */
package br.linx.dmscore.model.checkin.buscarClienteCheckin

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-arg constructor; keys missing from the JSON
 * keep these defaults, but an explicit JSON null still overrides them.
 */
data class BuscarClienteCheckinResposta(
    @SerializedName("Mensagens")
    val mensagens: String? = null,

    @SerializedName("Erro")
    val erro: Int? = 0,

    @SerializedName("Cliente")
    val cliente: List<Cliente>? = listOf(),
)
