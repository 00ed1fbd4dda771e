/*
 * Keeps data in step with the budget list. Each new list is searched for the entry whose
 * nroOrcamento equals the view model's idOrcamentoAtual.
 */
package br.linx.dmscore.viewmodel.oficinasempapel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

import br.linx.dmscore.model.oficinasempapel.Orcamento

internal class OrcamentoAtualObserver(
    private val data: MediatorLiveData<Orcamento?>,
    private val viewModel: ModuloOrcamentoViewModel,
) : Observer<List<Orcamento>> {
    override fun onChanged(orcamentos: List<Orcamento>) {
        val idOrcamento = viewModel.idOrcamentoAtual.value

        // With no current id, data keeps its previous value. With an id but no matching entry,
        // data becomes null.
        if (idOrcamento != null) {
            data.value = orcamentos.firstOrNull { it.nroOrcamento == idOrcamento }
        }
    }
}
