/*
 * Holds the state of a payment-method screen: the methods offered, the methods chosen and the
 * amount still left to pay. buscarFormasPagamento loads all three from the repository.
 * adicionarFormaPagamento and excluirFormaPagamentoSelecionada move an amount between the chosen
 * list and the remaining amount. The init block sums the chosen values and adds the remainder to
 * give a total. It also keeps the new method's amount and percentage in step against the
 * remainder. The remainder must be loaded before add or remove runs, because both force-unwrap it.
 */
package br.linx.dmscore.viewmodel.formaspagamento

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import br.linx.dmscore.api.ViewState
import br.linx.dmscore.model.oficinasempapel.FormaPagamento
import br.linx.dmscore.repository.oficinasempapel.OficinaSemPapelRepository
import br.linx.dmscore.util.ParseHelper
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.UUID
import kotlinx.coroutines.launch

class FormasPagamentoViewModel(
    val repository: OficinaSemPapelRepository
) : ViewModel() {

    /**
     * Starts as Loaded, so no loading state shows before the first fetch.
     */
    private val _viewState = MutableLiveData<ViewState>(ViewState.Loaded())

    private val _formasPagamentoDisponiveis = MutableLiveData<List<FormaPagamento>>()

    private val _formasPagamentoSelecionadas = MutableLiveData<List<FormaPagamento>>()

    /**
     * Remaining unpaid amount; it drops on add and rises on remove.
     */
    private val _diferenca = MutableLiveData<Double>()

    val valorPago: LiveData<Double>

    val valorItens:LiveData<Double>

    /**
     * Amount entered for a new method, kept as BigDecimal so the percentage math avoids Double
     * rounding; the percentage observer below also writes it.
     */
    val _valorPagamentoNovaFormaPagamento = MutableLiveData<BigDecimal>(BigDecimal(0.0))

    val valorPagamentoNovaFormaPagamento:LiveData<Double>

    private val _formaPagamentoDetalhes = MutableLiveData<FormaPagamento>()

    val _porcentagemPagamentoNovaFormaPagamento: MutableLiveData<BigDecimal>

    val viewState: LiveData<ViewState>
        get() = _viewState

    val formasPagamentoDisponiveis: LiveData<List<FormaPagamento>>
        get() = _formasPagamentoDisponiveis

    val formasPagamentoSelecionadas: LiveData<List<FormaPagamento>>
        get() = _formasPagamentoSelecionadas

    val diferenca: MutableLiveData<Double>
        get() = _diferenca

    val formaPagamentoDetalhes: LiveData<FormaPagamento>
        get() = _formaPagamentoDetalhes

    init {
        // Re-sums the list each time it is replaced, and a null fp.valor throws; for example,
        // 100.0 and 50.5 give 150.5.
        valorPago = MediatorLiveData<Double>().apply {
            addSource(_formasPagamentoSelecionadas) {
                var soma = 0.0;
                it.forEach { fp ->
                    soma += fp.valor!!
                }
                value = soma
            }
        }

        // Total is paid plus remainder, recomputed when either one changes, and it is 0.0 while
        // the other has no value; paid 150.5 and remainder 49.5 give 200.0.
        valorItens = MediatorLiveData<Double>().apply {
            addSource(_diferenca){
                value = valorPago.value?.plus(it) ?: 0.0
            }
            addSource(valorPago){
                value = _diferenca.value?.plus(it) ?: 0.0
            }
        }

        valorPagamentoNovaFormaPagamento = MediatorLiveData<Double>().apply {
            addSource(_valorPagamentoNovaFormaPagamento){
                value = it.toDouble()
            }
        }

        _porcentagemPagamentoNovaFormaPagamento = MediatorLiveData<BigDecimal>().apply {
            value = BigDecimal.ZERO
            addSource(_valorPagamentoNovaFormaPagamento) {
                // Skips an unknown or zero remainder, so the division below never divides by zero.
                if(_diferenca.value != null && _diferenca.value != 0.0)
                {
                    val multiply = it.multiply(BigDecimal(100))
                    // For example, amount 50 against remainder 200 gives 5000 / 200 = 25.00, at
                    // two decimals rounded half-up.
                    val percentage = multiply.divide(BigDecimal(_diferenca.value!!.toString()),2,RoundingMode.HALF_UP)
                    // compareTo ignores scale, so 25.00 is not written again when 25 is already
                    // held, and the observer is not re-triggered.
                    if (percentage.setScale(4,RoundingMode.HALF_UP).compareTo(value ?: BigDecimal.ZERO) != 0) {
                        value = percentage
                    }
                    Log.d("AAA","Mudou o valor R$: ${it} - ${it.divide(valorItens.value?.let { total ->
                        BigDecimal(total.toString())
                    } ?: BigDecimal(190593)
                            ,RoundingMode.HALF_EVEN)}")
                }
            }

            // observeForever is not bound to any lifecycle; each new percentage is turned back
            // into an amount here.
            observeForever (object: Observer<BigDecimal> {
                override fun onChanged(value: BigDecimal) {
                    _diferenca.value?.let {
                        val diffBigDecimal = BigDecimal(it.toString())
                        val multiply = diffBigDecimal.multiply(value)
                        // For example, remainder 199.99 at 10.00 gives 1999.9 / 100 = 19.999,
                        // which rounds up to 20.00.
                        val porcento = multiply.divide(BigDecimal(100)).setScale(2,RoundingMode.UP)
                        Log.d("AAA","Mudou o valor %: ${porcento} - $:${_valorPagamentoNovaFormaPagamento.value}")
                        val valorAtual = _valorPagamentoNovaFormaPagamento.value
                        // Recomputes the percentage from the current amount the same way the
                        // amount source does; if it already matches, the amount stays unchanged,
                        // and this stops the two values from updating each other in a loop.
                        val mesmoPercentual = valorAtual != null && it != 0.0 && valorAtual.multiply(BigDecimal(100)).divide(diffBigDecimal,2,RoundingMode.HALF_UP).compareTo(value) == 0
                        // Only percentages with scale 2 are written back, the same scale produced
                        // above, only when the current amount does not already give this
                        // percentage, and only when the amount actually changes.
                        if(value.scale() == 2 && !mesmoPercentual && (valorAtual == null || valorAtual.compareTo(porcento) != 0)) {
                            _valorPagamentoNovaFormaPagamento.value =  porcento
                        }
                    }
                }
            })
        }
    }

    fun buscarFormasPagamento(empresa:Int,revenda:Int, orcamento:Int){
        viewModelScope.launch {
            // One id tags this request's Loading, Loaded and Error states, so the view can match
            // them.
            val uuidEvento = UUID.randomUUID().toString()
            _viewState.postValue(ViewState.Loading(requestId = uuidEvento))

            try{
                var buscaFormaPagmento = repository.buscaFormaPagmento(empresa, revenda, orcamento)
                _formasPagamentoDisponiveis.postValue(buscaFormaPagmento.formasPagamentoDisponiveis)
                _formasPagamentoSelecionadas.postValue(buscaFormaPagmento.formasPagamentoSelecionadas)
                _diferenca.postValue(buscaFormaPagmento.diferenca)
                _viewState.postValue(ViewState.Loaded(uuidEvento))
            }catch (ex:Throwable){
                _viewState.postValue(ViewState.Error("Ocorreu um erro ao buscar as formas de pagamento.", uuidEvento))
            }
        }
    }

    fun adicionarFormaPagamento(fp:FormaPagamento) {
        // A new list instance is assigned so that the summing source recomputes.
        val list = _formasPagamentoSelecionadas.value?.toMutableList() ?: mutableListOf()
        list.add(fp)
        _formasPagamentoSelecionadas.value = list
        // Needs a loaded remainder and a non-null fp.valor; for example, remainder 200 minus 50
        // leaves 150.
        _diferenca.value = _diferenca.value!! - fp.valor!!
    }

    /**
     * Returns the message of the first failed check, or null when valid. An unloaded remainder
     * counts as 0.0, so every positive amount is rejected; remainder 100 with valor 120 fails.
     */
    fun validaFormaPagamento(fpBase: FormaPagamento?, valor: Double?): String? {
        if (fpBase == null) {
            return "Selecione uma forma de Pagamento"
        }

        if (valor == null || valor <= 0.0) return "Preencha um valor ou uma porcentagem"

        if (valor > (_diferenca.value ?: 0.0)) return "Valor preenchido é maior do que o valor restante do pagamento (${ParseHelper.formatCurrency(_diferenca.value ?: 0.0)})"

        return null
    }

    fun setFormaPagamentoSelecionada(fp:FormaPagamento){
        _formaPagamentoDetalhes.value = fp
    }

    /**
     * Removes the item set by setFormaPagamentoSelecionada and adds its amount back to the
     * remainder. The list, the remainder and that item must all be set, and remove drops only the
     * first equal entry.
     */
    fun excluirFormaPagamentoSelecionada(){
        val list = formasPagamentoSelecionadas.value!!.toMutableList()
        formaPagamentoDetalhes.value?.let {
            list.remove(it)
        }
        _formasPagamentoSelecionadas.value = list
        _diferenca.value = _diferenca.value!! + formaPagamentoDetalhes.value!!.valor!!
    }

    fun limparCamposPagamento() {
        _valorPagamentoNovaFormaPagamento.value = BigDecimal.ZERO
    }

    /**
     * Supplies the repository to the constructor when the ViewModel is created.
     */
    class Factory(
        val repository: OficinaSemPapelRepository
    ) : ViewModelProvider.Factory {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (!modelClass.isAssignableFrom(FormasPagamentoViewModel::class.java)) {
                throw IllegalArgumentException("Não foi possivel instanciar a viewModel")
            }

            return FormasPagamentoViewModel(repository) as T
        }
    }
}
