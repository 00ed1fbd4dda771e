/*
 * Describes a query for approval users within a branch, serialized by Gson.
 */
package br.linx.dmscore.model.oficinasempapel.parametros

import br.linx.dmscore.model.oficinasempapel.Filial

import com.google.gson.annotations.SerializedName

/**
 * If Kotlin callers leave them out, funcaoAprovacao is sent as 0 and apenasOnline as false.
 */
class BuscarUsuariosAprovacaoParametros(
    @SerializedName("Filial")
    val filial: Filial,
    @SerializedName("FuncaoAprovacao")
    val funcaoAprovacao: Int = 0,
    @SerializedName("ApenasOnline")
    val apenasOnline: Boolean = false
)
