/*
 * Holds one service line of a work order, read from JSON by Gson, with each property bound to a
 * capitalized JSON key through SerializedName.
 */
package br.linx.dmscore.model.ordemServico.atendimentoOs

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class Servico(
    @SerializedName("CodigoServico")
    var codigoServico: String,
    @SerializedName("CodigoServicoPublico")
    var codigoServicoPublico: String,
    @SerializedName("Descricao")
    var descricao: String,
    @SerializedName("ValorUnitario")
    var valorUnitario: String,
    @SerializedName("QuantidadeItem")
    var quantidadeItem: Double,
    @SerializedName("CodigoPacote")
    var CodigoPacote: String
) {
    companion object {

        fun fromJson(
            json: String
        ): Servico {
            // Gson fills the fields reflectively, so a key missing from the JSON can leave a
            // property null despite its non-null Kotlin type.
            return Gson().fromJson(json, Servico::class.java)
        }
    }
}
