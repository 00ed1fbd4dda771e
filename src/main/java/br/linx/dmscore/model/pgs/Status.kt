/*
 * Gson-mapped status entry whose integer TipoMovimentacao is turned into a MovimentoPgs value by
 * movimentacao().
 */
package br.linx.dmscore.model.pgs

import com.google.gson.annotations.SerializedName

data class Status(
    @field:SerializedName("Cor") val cor: String,
    @field:SerializedName("Descricao") val descricao: String,
    @field:SerializedName("Id") val id: Int,
    @field:SerializedName("TipoMovimentacao") var tipoMovimentacao: Int
) {
    fun movimentacao(): MovimentoPgs {
        // Compares tipoMovimentacao with the status() codes of SEM_MOVIMENTO and then MESMO_TIPO,
        // and the first match wins; any other value yields NAO_CADASTRADO.
        return when(tipoMovimentacao) {
            MovimentoPgs.SEM_MOVIMENTO.status() -> MovimentoPgs.SEM_MOVIMENTO
            MovimentoPgs.MESMO_TIPO.status() -> MovimentoPgs.MESMO_TIPO
            else -> MovimentoPgs.NAO_CADASTRADO
        }
    }
}
