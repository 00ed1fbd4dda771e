/*
 * Holds request data that Gson maps to and from JSON under capitalized keys, pairing a start and
 * end Date with a list of service and entry-number pairs.
 */
package br.linx.dmscore.model.apontamentos

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Order number and mechanic may be null, while both times and the service list are declared
 * non-null.
 */
data class CalculaRateioParametros(
        @SerializedName("Empresa")
        val empresa: Int,
        @SerializedName("Revenda")
        val revenda: Int,
        @SerializedName("NroOs")
        val nroOs: Long?,
        @SerializedName("HoraInicio")
        val horaInicio: Date,
        @SerializedName("HoraFim")
        val horaFim: Date,
        @SerializedName("Mecanico")
        val mecanico: Int?,
        @SerializedName("Servicos")
        val servicos: List<ServicosParametros>
)
