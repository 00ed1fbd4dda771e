/*
 * Copies the parts of the selected budget into data, which is typed Any?.
 */
package br.linx.dmscore.viewmodel.oficinasempapel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

import br.linx.dmscore.model.oficinasempapel.Orcamento

internal class PecasDoOrcamentoObserver(
    private val data: MediatorLiveData<Any?>,
) : Observer<Orcamento?> {
    override fun onChanged(orcamento: Orcamento?) {
        // A null budget is ignored, so data keeps the parts of the previous one.
        orcamento?.let { orcamentoSelecionado ->
            data.value = orcamentoSelecionado.pecas
        }
    }
}
