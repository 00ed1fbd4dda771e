/*
 * Holds a reassignable code and description, which the companion can parse from a JSON string.
 */
package br.linx.dmscore.model.oficina.veiculo

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class ModeloVeiculo(
    @SerializedName("CodigoModelo")
    var codigoModeloVeiculo: String,
    @SerializedName("Descricao")
    var descricao: String
){
    companion object{
        /**
         * Builds a new Gson on every call, and the JSON must use the CodigoModelo and Descricao
         * keys.
         */
        fun fromJson(json: String): ModeloVeiculo{
            return Gson().fromJson(json, ModeloVeiculo::class.java)
        }
    }
}
