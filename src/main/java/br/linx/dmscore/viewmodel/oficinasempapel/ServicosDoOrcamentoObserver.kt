/*
 * Copies the services of the selected budget into data, which is typed Any?.
 */
package br.linx.dmscore.viewmodel.oficinasempapel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

import br.linx.dmscore.model.oficinasempapel.Orcamento

internal class ServicosDoOrcamentoObserver(
    private val data: MediatorLiveData<Any?>,
) : Observer<Orcamento?> {
    override fun onChanged(orcamento: Orcamento?) {
        // When the budget is null nothing is written, so data keeps its last services.
        orcamento?.let { orcamentoSelecionado ->
            data.value = orcamentoSelecionado.servicos
        }
    }
}
