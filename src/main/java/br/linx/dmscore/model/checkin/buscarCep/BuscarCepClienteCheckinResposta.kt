/*
 * Gson fills this from a postal-code lookup result: split address parts plus an integer error code
 * and a message list.
 */
package br.linx.dmscore.model.checkin.buscarCep

import com.google.gson.annotations.SerializedName

/**
 * The address arrives split into street type, street, district, city and state.
 */
data class BuscarCepClienteCheckinResposta(
    @SerializedName("Mensagens")
    val mensagens: List<String>,

    @SerializedName("Erro")
    val erro: Int,

    @SerializedName("TipoVia")
    val tipoVia: String,

    @SerializedName("Cidade")
    val cidade: String,

    @SerializedName("Estado")
    val estado: String,

    @SerializedName("Endereco")
    val endereco: String,

    @SerializedName("Bairro")
    val bairro: String
)
