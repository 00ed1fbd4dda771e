/*
 * Holds one record that Gson maps to and from JSON, with each @SerializedName key tying a
 * capitalized JSON field to a property; the data class adds generated equals, hashCode, copy and
 * toString but no logic of its own.
 */
package br.linx.dmscore.model.fabrica.hpe.ivv

import com.google.gson.annotations.SerializedName

import java.util.Date

/**
 * Only placa is declared nullable, but Gson fills fields by reflection, so a missing JSON key can
 * still leave any non-null property null at runtime.
 */
data class FabricaHPEIvvDadosNota(
        @SerializedName("Empresa")         var empresa: Integer,
        @SerializedName("Revenda")         var revenda: Integer,
        @SerializedName("NumeroNotaFiscal") var numeroNotaFiscal: Long,
        @SerializedName("SerieNotaFiscal") var serieNotaFiscal: String,
        @SerializedName("TipoTransacao")   var tipoTransacao: String,
        @SerializedName("Contador")       var contador: Int,
        @SerializedName("Contato")         var contato: Long,
        @SerializedName("DataVenda")       var dataVenda: Date,
        @SerializedName("Cliente")         var cliente: Int,
        @SerializedName("NomeCliente")     var nomeCliente: String,
        @SerializedName("Placa")           var placa: String?,
        @SerializedName("Chassi")          var chassi: String,
        @SerializedName("Enviado")         var enviado: Boolean
)
