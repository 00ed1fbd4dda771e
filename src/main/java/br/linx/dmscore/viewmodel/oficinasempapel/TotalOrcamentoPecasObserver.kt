/*
 * Recomputes the budget's grand total whenever the parts list changes, adding the view model's
 * current services total.
 */
package br.linx.dmscore.viewmodel.oficinasempapel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

import br.linx.dmscore.model.oficinasempapel.PecaModuloOrcamento

internal class TotalOrcamentoPecasObserver(
    private val data: MediatorLiveData<Double>,
    private val viewModel: ModuloOrcamentoViewModel,
) : Observer<List<PecaModuloOrcamento>> {
    override fun onChanged(pecas: List<PecaModuloOrcamento>) {
        val totalPecas = pecas.sumByDouble { it.total}
        // Services not yet loaded count as 0.0. For example, parts totals of 10.0 and 5.5 with
        // services at 20.0 give 35.5.
        val totalServicos = viewModel.servicos.value?.sumByDouble { it.total } ?: 0.0

        data.value = totalServicos + totalPecas
    }
}
