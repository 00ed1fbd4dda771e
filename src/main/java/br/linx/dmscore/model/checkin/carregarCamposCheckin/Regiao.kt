/*
 * Describes one region by its X and Y position, height and width, with getters that return 0.0 for
 * any missing value.
 */
package br.linx.dmscore.model.checkin.carregarCamposCheckin

import com.google.gson.annotations.SerializedName

data class Regiao(
    @SerializedName("X") var x: String? = null,
    @SerializedName("Y") var y: String? = null,
    @SerializedName("Altura") var altura: Double? = null,
    @SerializedName("Largura") var largura: Double? = null
){
    fun getXParsed(): Double{
        return x?.toDouble() ?: 0.0
    }

    fun getYParsed(): Double{
        return y?.toDouble() ?: 0.0
    }

    fun getAlturaParsed(): Double{
        return altura?.toDouble() ?: 0.0
    }

    fun getLarguraParsed(): Double{
        return largura?.toDouble() ?: 0.0
    }
}
