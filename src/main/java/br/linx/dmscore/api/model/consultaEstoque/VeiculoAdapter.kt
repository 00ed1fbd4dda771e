/*
 * A read-only view of one vehicle's grid fields, all nullable, so an implementation may leave any
 * value absent.
 */
package br.linx.dmscore.api.model.consultaEstoque

interface VeiculoAdapter {

    val ano: Int?

    val foto: String?

    val placaVeiculo: String?

    val chassiVeiculo: String?

    val descricaoModelo: String?

    val corExterna: String?

    val preco: Double?

    val corDisponibilidade: String?

    val diasEmEstoque: Int?

    val quilometragemVeiculo: Int?

    val nomeFilial: String?
}
