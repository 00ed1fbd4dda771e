/*
 * Lets a stock result expose its rows as VeiculoAdapter items for a grid.
 */
package br.linx.dmscore.api.model.consultaEstoque

interface ListEstoqueGrid {

    fun listVeiculoAdapter(): List<VeiculoAdapter>
}
