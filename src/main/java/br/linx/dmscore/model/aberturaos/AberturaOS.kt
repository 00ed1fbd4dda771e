/*
 * Holds the data for opening a service order as an immutable record that Gson maps by the
 * SerializedName keys rather than by property names, so for example categoriaOs travels as
 * CategoriaOS.
 */
package br.linx.dmscore.model.aberturaos

import com.google.gson.annotations.SerializedName

/**
 * Only the emission date, emission time and vehicle priority are nullable. The category
 * description is sent as text, while the four category variants are sent as integer ids.
 */
data class AberturaOS(
    @SerializedName("Empresa") val empresa: Int,
    @SerializedName("Revenda") val revenda: Int,
    @SerializedName("UsuarioLogado") val usuarioLogado: Int,
    @SerializedName("Cliente") val cliente: Int,
    @SerializedName("Contato") val contato: Long,
    @SerializedName("Modelo") val modelo: String,
    @SerializedName("Kilometragem") val kilometragem: Int,
    @SerializedName("Chassi") val chassi: String,
    @SerializedName("NroPrisma") val nroPrisma: Int,
    @SerializedName("CorPrisma") val corPrisma: String,
    @SerializedName("DataEmissao") val dataEmissao: String?,
    @SerializedName("HoraEmissao") val horaEmissao: String?,
    @SerializedName("DataConclusao") val dataConclusao: String,
    @SerializedName("HoraConclusao") val horaConclusao: String,
    @SerializedName("NivelCombustivel") val nivelCombustivel: Int,
    @SerializedName("CategoriaOS") val categoriaOs: String, //Descrição
    @SerializedName("CategoriaOSExt") val categoriaOSExt: Int, //Id
    @SerializedName("CategoriaOSInt") val categoriaOSInt: Int, //Id
    @SerializedName("CategoriaOSGar") val categoriaOSGar: Int, //Id
    @SerializedName("CategoriaOSRev") val categoriaOSRev: Int, //Id
    @SerializedName("ValorVeiculo") val valorVeiculo: Int,
    @SerializedName("Perguntas") val perguntas: Perguntas,
    @SerializedName("PrioridadeVeiculo") val prioridadeVeiculo: String?
)
