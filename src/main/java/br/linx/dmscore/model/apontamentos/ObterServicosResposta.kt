/*
 * Describes one service entry read through Gson. Its identifying fields are fixed, while the
 * selection, hours, percentage and saved-flag fields are mutable so callers can change them in
 * place.
 */
package br.linx.dmscore.model.apontamentos

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * When this class is built in Kotlin without those arguments, selecionado defaults to false and
 * both Date fields to null.
 */
data class ObterServicosResposta(
        @SerializedName("Servico")
        val servico: Int,

        @SerializedName("MaoDeObra")
        val maoDeObra: String,

        @SerializedName("Descricao")
        val descricao: String,

        @SerializedName("Quantidade")
        val quantidade: Double,

        @SerializedName("NroLancamento")
        val nroLancamento: Int,

        @SerializedName("Selecionado")
        var selecionado: Boolean = false,

        @SerializedName("HoraLancada")
        var horaLancada: Double,

        @SerializedName("HoraInicio")
        var horaInicio: Date? = null,

        @SerializedName("HoraFim")
        var horaFim: Date? = null,

        @SerializedName("PercentualRateio")
        var percentualRateio: Double,

        @SerializedName("SalvoCdt")
        var salvoCdt: Boolean
)
