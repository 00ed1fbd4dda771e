/*
 * Maps one service-order management record to and from JSON with Gson, binding each property to a
 * capitalized key. Order number, dates, model, chassis, km and mechanic are fixed once built,
 * while signature, extension flag, cause, corrective measure and defects stay writable.
 */
package br.linx.dmscore.model.oficina.fichagerenciamento.mbb

import com.google.gson.annotations.SerializedName

import java.util.Date

/**
 * Every parameter has a default, so keys absent from the JSON come out as 0, "", false or null.
 */
data class FichaGerenciamentoMbb(
        @SerializedName("TipoAtendimento")
        var tipoAtendimento: String? = null,
        @SerializedName("NroOs")
        val nroOs: Int = 0,
        @SerializedName("DataEntrada")
        val dataEntrada: Date? = null,
        @SerializedName("DataSaida")
        val dataSaida: Date? = null,
        @SerializedName("Modelo")
        val modelo: String = "",
        @SerializedName("Chassi")
        val chassi: String = "",
        @SerializedName("Km")
        val km: Int = 0,
        @SerializedName("Mecanico")
        val mecanico: Int = 0,
        @SerializedName("IdAssinatura")
        var idAssinatura: Int? = null,
        @SerializedName("AmpliacaoServico")
        var amplicacaoServico: Boolean = false,
        @SerializedName("Causa")
        var causa: String? = null,
        @SerializedName("MedidaCorretiva")
        var medidaCorretiva: String? = null,
        @SerializedName("Defeitos")
        var defeitos: List<DefeitoFichaGerenciamentoMbb>? = null
)
