/*
 * Holds the discount state for a budget: a percentage and an absolute ("especie") discount for
 * parts and for services, plus two nullable flags. atualizaDescontos fills the four discount
 * values from either an Orcamento or an ObterItensOrcamentoResposta. Each limpar method nulls one
 * of those values. The Factory builds this view model for a ViewModelProvider.
 */
package br.linx.dmscore.viewmodel.oficinasempapel.aplicardesconto

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import br.linx.dmscore.model.oficinasempapel.Orcamento
import br.linx.dmscore.model.oficinasempapel.respostas.ObterItensOrcamentoResposta

class AplicarDescontoViewModel : ViewModel() {

    /**
     * The four discount holders are public and mutable. Outside code can write them directly, not
     * only through atualizaDescontos and the limpar methods.
     */
    val _valorDescontoPecasEspecie = MutableLiveData<Double?>()
    val _valorDescontoPecasPercentual = MutableLiveData<Double?>()
    val _valorDescontoServicosEspecie = MutableLiveData<Double?>()
    val _valorDescontoServicosPercentual = MutableLiveData<Double?>()
    /**
     * Both flags start as null, a third state distinct from true and false until a setter is
     * called.
     */
    private val _utilizaDescontoAprovadoMaiorPecas = MutableLiveData<Boolean?>(null)
    private val _utilizaDescontoAprovadoMaiorServicos = MutableLiveData<Boolean?>(null)
    private val _rentabilidade = MutableLiveData<Double?>()
    private val _usuarioAprovador = MutableLiveData<Int?>()

    val valorDescontoPecasEspecie : LiveData<Double?> = _valorDescontoPecasEspecie
    val valorDescontoPecasPercentual : LiveData<Double?> = _valorDescontoPecasPercentual
    val valorDescontoServicosEspecie : LiveData<Double?> = _valorDescontoServicosEspecie
    val valorDescontoServicosPercentual : LiveData<Double?> = _valorDescontoServicosPercentual
    /**
     * These two expose the mutable holders themselves, not read-only LiveData like the discount
     * values.
     */
    val utilizaDescontoAprovadoMaiorPecas = _utilizaDescontoAprovadoMaiorPecas
    val utilizaDescontoAprovadoMaiorServicos = _utilizaDescontoAprovadoMaiorServicos
    fun setUtilizaDescontoMaiorPecas (b:Boolean?){ _utilizaDescontoAprovadoMaiorPecas.value = b }
    fun setUtilizaDescontoMaiorServicos (b:Boolean?){ _utilizaDescontoAprovadoMaiorServicos.value = b }
    val rentabilidade : LiveData<Double?> = _rentabilidade
    val usuarioAprovador : LiveData<Int?> = _usuarioAprovador

    /**
     * A null budget leaves all four values untouched. Otherwise each of the four is overwritten
     * with the budget's corresponding field.
     */
    fun atualizaDescontos(orcamento: Orcamento?) {
        if(orcamento!=null) {
            _valorDescontoPecasPercentual.value = orcamento.percentualDescontoPeca
            _valorDescontoPecasEspecie.value = orcamento.valorDescontoPeca
            _valorDescontoServicosPercentual.value = orcamento.percentualDescontoServico
            _valorDescontoServicosEspecie.value = orcamento.valorDescontoServico
        }
    }

    /**
     * This overload writes the same four holders as the Orcamento one, so whichever runs last sets
     * the shown discounts. A null response is ignored.
     */
    fun atualizaDescontos(resposta: ObterItensOrcamentoResposta?) {
        if(resposta!=null) {
            _valorDescontoPecasPercentual.value = resposta.percentualDescontoPeca
            _valorDescontoPecasEspecie.value = resposta.valorDescontoPeca
            _valorDescontoServicosPercentual.value = resposta.percentualDescontoServico
            _valorDescontoServicosEspecie.value = resposta.valorDescontoServico
        }
    }

    /**
     * Each limpar method nulls one value and leaves its counterpart, so percent and amount can be
     * cleared separately.
     */
    fun limparPecaValor(){
        _valorDescontoPecasEspecie.value = null
    }
    fun limparPecaPercent(){
        _valorDescontoPecasPercentual.value = null
    }
    fun limparServicoValor(){
        _valorDescontoServicosEspecie.value = null
    }
    fun limparServicoPercent(){
        _valorDescontoServicosPercentual.value = null
    }

    class Factory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Rejects any class this view model cannot be assigned to, which makes the unchecked
            // cast below hold.
            if (!modelClass.isAssignableFrom(AplicarDescontoViewModel::class.java)) throw IllegalArgumentException(
                "Não foi possivel instanciar a viewModel"
            )
            @Suppress("UNCHECKED_CAST")
            return AplicarDescontoViewModel() as T
        }
    }
}
