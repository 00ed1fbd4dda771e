/*
 * Gson maps one customer alert record from JSON, with start and end dates, a message and the
 * customer and sequence integers.
 */
package br.linx.dmscore.model.checkin.buscarAlertaCliente

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.Date

/**
 * dataFim is nullable, so an alert can lack an end date; Serializable allows Java serialization.
 */
data class BuscarAlertaClienteResposta(
    @SerializedName("DtaInicio")
    val dataInicio: Date,

    @SerializedName("DtaFim")
    val dataFim: Date?,

    @SerializedName("Inativo")
    val inativo: String,

    @SerializedName("Mensagem")
    val mensagem: String,

    @SerializedName("Cliente")
    val cliente: Int,

    @SerializedName("Sequencia")
    val sequencia: Int
): Serializable
