/*
 * Declares the properties that every Parcelable implementation exposes: identifiers, status,
 * price, quantity and total, plus discount fields. Of these, only percentualDesconto and
 * valorDesconto can be set.
 */
package br.linx.dmscore.model.oficinasempapel

import android.os.Parcelable

interface ItemModuloOrcamento : Parcelable {
    val empresa: Int
    val revenda: Int
    val nroSolicitacao: Int
    val nroLancamento: Int
    val oiidIls: String?
    val tipoServicoSolicitacao: String
    val situacao: String
    val aprovado: Boolean
    val descricao: String
    val valorUnitario: Double
    val quantidade: Double
    val total: Double
    val kit: Int?
    val contato: Int

    var percentualDesconto: Double
    var valorDesconto: Double
    val valorAjustado: Double
    val tipoDesconto: String?
    val permiteDesconto: Boolean
}
