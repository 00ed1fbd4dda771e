/*
 * Carries the criteria for looking up notes, and Gson maps each property to and from the JSON key
 * named in its SerializedName annotation.
 */
package br.linx.dmscore.model.fabrica.hpe.ivv

import com.google.gson.annotations.SerializedName

import java.util.Date

/**
 * Empresa and revenda are required non-null ints, and every other criterion is nullable; Gson by
 * default leaves null fields out of the JSON it writes.
 */
data class FabricaHPEIvvObterNotasFiltro(
        @SerializedName("Empresa")
        var empresa: Int,

        @SerializedName("Revenda")
        var revenda: Int,

        @SerializedName("TipoTransacao")
        var tipoTransacao: String?,

        @SerializedName("Contato")
        var contato: Long?,

        @SerializedName("DataVenda")
        var dataVenda: Date?,

        @SerializedName("Cliente")
        var cliente: Int?,

        @SerializedName("Placa")
        var placa: String?,

        @SerializedName("Chassi")
        var chassi: String?,

        @SerializedName("NomeCliente")
        var nomeCliente: String?,

        @SerializedName("NumeroNotaFiscal")
        var numeroNotaFiscal: Long?
)
