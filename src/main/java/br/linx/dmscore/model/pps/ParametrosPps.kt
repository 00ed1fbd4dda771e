/*
 * Gson-mapped parameters holding two URL strings, UrlGerenciador and UrlPps, plus the IsProducao
 * flag.
 */
package br.linx.dmscore.model.pps

import com.google.gson.annotations.SerializedName

data class ParametrosPps (
    @field:SerializedName("UrlGerenciador") val urlGerenciador: String,
    @field:SerializedName("UrlPps") val urlPps: String,
    @field:SerializedName("IsProducao") val isProducao: Boolean
){
}
