/*
 * Resolves a budget id into the matching Orcamento from the view model's current list and
 * publishes it in data.
 */
package br.linx.dmscore.viewmodel.oficinasempapel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

import br.linx.dmscore.model.oficinasempapel.Orcamento

internal class OrcamentoSelecionadoPorIdObserver(
    private val data: MediatorLiveData<Orcamento?>,
    private val viewModel: ModuloOrcamentoViewModel,
) : Observer<Int?> {
    override fun onChanged(integer: Int?) {
        // A null id or an unloaded list sets data to null instead of keeping the old budget.
        data.value = viewModel.orcamentos.value?.firstOrNull { integer != null && it.nroOrcamento == integer }
    }
}
