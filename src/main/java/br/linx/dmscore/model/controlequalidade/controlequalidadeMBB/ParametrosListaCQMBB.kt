/*
 * Filter set for a list request. Only Empresa, Revenda and Chassi are non-null by type; every
 * other field is nullable. The four date fields are java.util.Date, so their JSON text depends on
 * how the Gson instance in use is configured.
 */
package br.linx.dmscore.model.controlequalidade.controlequalidadeMBB

import com.google.gson.annotations.SerializedName

import java.util.Date

class ParametrosListaCQMBB(
    @SerializedName("Empresa") val empresa: Int,
    @SerializedName("Revenda") val revenda: Int,
    @SerializedName("Contato") val contato: Int?,
    @SerializedName("Chassi") val chassi: String,
    @SerializedName("NroOS") val nroOS: Int?,
    @SerializedName("Cliente") val cliente: Int?,
    @SerializedName("DataRealizacaoTesteInicial") val dataRealizacaoTesteInicial: Date?,
    @SerializedName("DataRealizacaoTesteFinal") val dataRealizacaoTesteFinal: Date?,
    @SerializedName("DataOrdemServicoInicial") val dataOrdemServicoInicial: Date?,
    @SerializedName("DataOrdemServicoFinal") val dataOrdemServicoFinal: Date?,
    @SerializedName("UsuariosResponsaveis") val usuariosResponsaveis: List<Int>?
)
