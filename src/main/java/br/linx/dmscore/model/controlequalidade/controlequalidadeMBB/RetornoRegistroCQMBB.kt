/*
 * Full record of one order's test. It carries the same ItemRegistroCQMBB type that
 * ParametrosSalvarRegistroCQMBB sends under Itens. Its dates are kept as strings, and
 * PermiteAlteracao is the flag the server returns about whether changes are allowed.
 */
package br.linx.dmscore.model.controlequalidade.controlequalidadeMBB

import com.google.gson.annotations.SerializedName

class RetornoRegistroCQMBB(
    @SerializedName("Empresa") val empresa: Int,
    @SerializedName("Revenda") val revenda: Int,
    @SerializedName("NroOs") val nroOS: Int,
    @SerializedName("NomeUsuario") val nomeUsuario: String,
    @SerializedName("DataRealizacaoTeste") val dataRealizacaoTeste: String?,
    @SerializedName("DataInicioTeste") val dataInicioTeste: String?,
    @SerializedName("SituacaoTeste") val situacaoTeste: String,
    @SerializedName("Itens") val itens: List<ItemRegistroCQMBB>,
    @SerializedName("PermiteAlteracao") val permiteAlteracao: Boolean
)
