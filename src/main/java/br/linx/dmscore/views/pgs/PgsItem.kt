/*
 * Declares what one PGS panel row exposes: vehicle, owner, company ids, opening date, status and
 * view type, plus a search string; position is its only mutable property.
 */
package br.linx.dmscore.views.pgs

import java.util.Date

interface PgsItem {
    val contato : Int
    val revendar : Int
    val empresa : Int
    val nomeVeiculo : String
    val ano: String
    val placa : String
    val cor : String
    val imagemVeiculo : String
    val proprietario : String
    val dataAbertura: Date?
    val timePermanencia : String?
    val status : Int
    var position : Int?
    val typeView : Int
    fun forSearch (): String
}
