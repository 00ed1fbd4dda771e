/*
 * Describes one item of a promotion, with its three prices as Double values and its registration
 * and validity dates kept as raw strings, all read from JSON keys.
 */
package br.linx.dmscore.model.checkin.carregarPromocoesCheckin

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the Parcel writing code and CREATOR from these constructor properties, so an
 * item can be placed in a Bundle.
 */
@Parcelize
class ItensPromocao (
        @SerializedName("Marca") val marca: String,
        @SerializedName("ModeloVeiculo") val modeloVeiculo: String,
        @SerializedName("ItemEstoque") val itemEstoque: String,
        @SerializedName("DataRegistro") val dataRegistro: String,
        @SerializedName("DescricaoItem") val descricaoItem: String,
        @SerializedName("PrecoLista") val precoLista: Double,
        @SerializedName("PrecoConcessionaria") val precoConcessionaria: Double,
        @SerializedName("PrecoPublico") val precoPublico: Double,
        @SerializedName("DataInicio") val dataInicio: String,
        @SerializedName("DataFim") val dataFim: String
): Parcelable
