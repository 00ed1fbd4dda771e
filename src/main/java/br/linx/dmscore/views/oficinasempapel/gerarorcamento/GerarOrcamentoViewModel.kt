/*
 * Holds the three budget dates as nullable LiveData so the dialog layout can observe them, with
 * setters that replace each value. Factory lets ViewModelProvider build it with a repository and
 * rejects requests for any other class.
 */
package br.linx.dmscore.views.oficinasempapel.gerarorcamento

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import br.linx.dmscore.repository.oficinasempapel.OficinaSemPapelRepository
import java.util.Date

class GerarOrcamentoViewModel(
    val repository: OficinaSemPapelRepository
) : ViewModel() {

    val _dataInicio = MutableLiveData<Date?>()
    val _dataEncerramento = MutableLiveData<Date?>()
    val _dataValidade = MutableLiveData<Date?>()

    val dataInicio: LiveData<Date?> = _dataInicio

    val dataEncerramento: LiveData<Date?> = _dataEncerramento

    val dataValidade: LiveData<Date?> = _dataValidade

    /**
     * Assigning value requires the main thread; passing null clears the date.
     */
    fun setDataInicio(date: Date?) {
        _dataInicio.value = date
    }

    fun setDataEncerramento(date: Date?) {
        _dataEncerramento.value = date
    }

    fun setDataValidade(date: Date?) {
        _dataValidade.value = date
    }

    class Factory(
        val repository: OficinaSemPapelRepository
    ) : ViewModelProvider.Factory {

        @Suppress("unchecked_cast")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // isAssignableFrom also matches a request for a supertype such as ViewModel itself,
            // which still gets this class.
            return if (modelClass.isAssignableFrom(GerarOrcamentoViewModel::class.java)) {
                GerarOrcamentoViewModel(repository) as T
            } else {
                throw IllegalArgumentException("Não foi possivel instanciar a viewmodel.")
            }
        }
    }
}
