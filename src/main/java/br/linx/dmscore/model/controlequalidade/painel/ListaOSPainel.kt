/*
 * One row of the order panel list, mapped by Gson. DataEntrega becomes a java.util.Date, so
 * reading it depends on the Gson date format in use.
 */
package br.linx.dmscore.model.controlequalidade.painel

import com.google.gson.annotations.SerializedName

import java.util.Date

/**
 * Both rework counts are Int values, the situation fields stay as raw strings, and CQAtrasado
 * holds a single character.
 */
class ListaOSPainel(
        @SerializedName("NroOs")
        val nroOs: Int,
        @SerializedName("Contato")
        val contato: Long,
        @SerializedName("SituacaoOS")
        val situacaoOS: String,
        @SerializedName("Cliente")
        val cliente: String,
        @SerializedName("DataEntrega")
        val dataEntrega: Date,
        @SerializedName("CQAtrasado")
        val cqAtrasado: Char,
        @SerializedName("SituacaoCQ")
        val situacaoCQ: String,
        @SerializedName("QtdRetrabalho")
        val qtdRetrabalho: Int,
        @SerializedName("SituacaoLavagem")
        val situacaoLavagem: String,
        @SerializedName("QtdRetrabalhoLavagem")
        val qtdRetrabalhoLavagem: Int
)
