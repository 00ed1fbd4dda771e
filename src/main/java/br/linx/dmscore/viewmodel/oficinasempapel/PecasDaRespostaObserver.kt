/*
 * Publishes the parts list carried by a budget-items response into data.
 */
package br.linx.dmscore.viewmodel.oficinasempapel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

import br.linx.dmscore.model.oficinasempapel.PecaModuloOrcamento
import br.linx.dmscore.model.oficinasempapel.respostas.ObterItensOrcamentoResposta

internal class PecasDaRespostaObserver(
    private val data: MediatorLiveData<List<PecaModuloOrcamento>>,
) : Observer<ObterItensOrcamentoResposta?> {
    override fun onChanged(resposta: ObterItensOrcamentoResposta?) {
        // A null response becomes an empty list, so data never receives null from this observer.
        data.value = resposta?.pecas ?: emptyList()
    }
}
