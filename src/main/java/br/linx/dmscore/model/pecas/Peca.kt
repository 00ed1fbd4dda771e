/*
 * Maps part JSON onto properties through Gson; the code, public code and quantity fields also
 * accept an alternate key, so two payload shapes decode into this one type.
 */
package br.linx.dmscore.model.pecas

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class Peca (

    @SerializedName("CodigoPeca", alternate = ["ItemEstoque"])
    var codigoPeca: Int,
    @SerializedName("CodigoPecaPublico", alternate = ["ItemEstoquePub"])
    var codigoPecaPublico: String,

    @SerializedName("Descricao")
    var descricao: String,

    @SerializedName("ValorUnitario")
    var valorUnitario: Double,

    @SerializedName("Quantidade", alternate = ["QuantidadeDisponivel"])
    var quantidade: Double
){
    companion object {
        /**
         * Gson fills fields by reflection, so a missing key is not checked against Kotlin
         * nullability.
         */
        fun fromJson(json: String): Peca {
            return Gson().fromJson(json, Peca::class.java)
        }
    }


}
