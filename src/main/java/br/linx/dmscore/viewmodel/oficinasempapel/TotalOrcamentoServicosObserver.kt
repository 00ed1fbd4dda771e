/*
 * Recomputes the grand total when the services list changes, reading the parts total from the view
 * model.
 */
package br.linx.dmscore.viewmodel.oficinasempapel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

import br.linx.dmscore.model.oficinasempapel.ServicoModuloOrcamento

internal class TotalOrcamentoServicosObserver(
    private val data: MediatorLiveData<Double>,
    private val viewModel: ModuloOrcamentoViewModel,
) : Observer<List<ServicoModuloOrcamento>> {
    override fun onChanged(servicos: List<ServicoModuloOrcamento>) {
        val totalServicos = servicos.sumByDouble { it.total }
        // Parts not yet loaded count as 0.0. For example, services of 20.0 and 30.0 with parts at
        // 15.0 set data to 65.0.
        val totalPecas = viewModel.pecas.value?.sumByDouble { it.total } ?: 0.0

        data.value = totalServicos + totalPecas
    }

}
