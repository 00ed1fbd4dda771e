/*
 * Carries the inputs for applying an individual discount to a budget. Gson reads and writes it
 * under the PascalCase keys in the annotations, so renaming a Kotlin property leaves the JSON
 * unchanged.
 */
package br.linx.dmscore.model.oficinasempapel.parametros

import com.google.gson.annotations.SerializedName

/**
 * Five fields are nullable; Gson leaves null fields out of its JSON by default.
 */
class AplicaDescontoIndividualParametros(
    @SerializedName("Orcamento")
    val orcamento: Int?,
    @SerializedName("PercentualDesconto")
    val percentualDesconto: Double,
    @SerializedName("ValorDesconto")
    val valorDesconto: Double,
    @SerializedName("UsuarioAprovador")
    val usuarioAprovador: Int?,
    @SerializedName("UtilizaDescontoAprovadoMaior")
    val utilizaDescontoAprovadoMaior: Boolean?,
    @SerializedName("Empresa")
    val empresa: Int,
    @SerializedName("Revenda")
    val revenda: Int,
    @SerializedName("Contato")
    val contato: Int,
    @SerializedName("NroSolicitacao")
    val nroSolicitacao: Int?,
    @SerializedName("NroLancamento")
    val nroLancamento: Int
)
