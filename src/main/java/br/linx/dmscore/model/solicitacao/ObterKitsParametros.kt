/*
 * Holds the kit query parameters, which Gson writes under the capitalized keys in each
 * @SerializedName; every field is nullable, and Gson leaves out null fields by default.
 */
package br.linx.dmscore.model.solicitacao

import com.google.gson.annotations.SerializedName

data class ObterKitsParametros(
    @SerializedName("Empresa")
    var empresa: Int?,
    @SerializedName("Revenda")
    var revenda: Int?,
    @SerializedName("Descricao")
    var descricao: String?,
    @SerializedName("Modelo")
    var modelo: String?,
    @SerializedName("TipoServico")
    var tipoServico: String?,
    @SerializedName("Cliente")
    var cliente: Int?,
    @SerializedName("Contato")
    var contato: Int?
)
