/*
 * Loads PGS step statuses and a vehicle panel from the repository and publishes each through
 * LiveData as Loading, Success or Error. Both states start as Loading. The status load begins as
 * soon as the view model is built, while the panel waits for callPgsPainel with a company and
 * resale id. Each call runs in viewModelScope, so it is cancelled when the view model is cleared.
 * A failure becomes an Error carrying the exception message or a fixed fallback text.
 */
package br.linx.dmscore.views.pgs

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import br.linx.dmscore.model.pgs.MovimentoPgs
import br.linx.dmscore.model.pgs.PgsResponse
import br.linx.dmscore.model.pgs.SaveStatus
import br.linx.dmscore.model.pgs.toPgsItem
import br.linx.dmscore.repository.pgs.PgsRepository

import kotlinx.coroutines.launch

class PgsViewModel(private val repository: PgsRepository) : ViewModel() {

    val PRIMEIRO = 1
    val SEGUNDO = 2
    val TERCEIRO = 3
    val QUARTO = 4
    val QUINTO = 5
    val SEXTO = 6
    val SETIMO = 7
    val OITAVO = 8
    val NONO = 9

    val CARREGANDO_STATUS = "carregando status"
    val CARREGANDO_PAINEL = "carregando painel"
    val CARREGANDO_PGS = "Carregando PGS"

    private val ERROR_BUSCA_STATUS = "Ocorreu um erro na obtenção da lista de passos."

    private val ERROR_BUSCA_PAINEL = "Ocorreu um erro na obtenção da lista de veiculos."

    // PgsState
    private val _pgsState = MutableLiveData<StatePgs<List<PgsItem>>>(StatePgs.Loading)
    val pgsState: LiveData<StatePgs<List<PgsItem>>> = _pgsState

    // StatusState
    private val _statusState= MutableLiveData<StatePgs<PgsResponse>>(StatePgs.Loading)
    val statusState: LiveData<StatePgs<PgsResponse>> = _statusState

    init {
        callStatusPgs()
    }

    fun callStatusPgs(){
        viewModelScope.launch {
            try {
                val response = repository.callPgsSteps()
                _statusState.value = StatePgs.Success(response)
            } catch (e: Exception) {
                // A null exception message falls back to the fixed step-list error text.
                _statusState.value = StatePgs.Error(e.message ?: ERROR_BUSCA_STATUS, e)
            }
        }
    }

    fun callPgsPainel(empresa: Int, revenda: Int) {
        viewModelScope.launch {
            try {
                val painel = repository.callPgsPainel(empresa, revenda)
                // The raw panel is mapped to PgsItem rows before publishing, so a mapping
                // exception is also reported as Error.
                val items = painel.toPgsItem()
                _pgsState.value = StatePgs.Success(items)
            } catch (e: Exception) {
                _pgsState.value = StatePgs.Error(e.message ?: ERROR_BUSCA_PAINEL, e)
            }
        }
    }

    fun saveStatus(saveStatus: SaveStatus, callback: (Boolean) -> Unit) {
        viewModelScope.launch {
            try {
                val result = repository.saveStatus(saveStatus)
                // The caller learns the outcome only through the callback, and any exception
                // reports false instead of propagating.
                callback(result)
            } catch (e: Exception) {
                callback(false)
            }
        }
    }

    /**
     * Returns true only when status equals MESMO_TIPO's status and tipoMovimentacao is non-null
     * with that same status; every other status gives false.
     */
    fun canMove(tipoMovimentacao: MovimentoPgs?, status: Int): Boolean {
        return when (status) {
            MovimentoPgs.MESMO_TIPO.status() -> tipoMovimentacao != null && status == tipoMovimentacao.status()
            MovimentoPgs.SEM_MOVIMENTO.status(), MovimentoPgs.NAO_CADASTRADO.status() -> false
            else -> false
        }
    }

    /**
     * Resets both states to Loading, but a load that is still running can later replace this with
     * its own result.
     */
    fun clearPgs() {
        _pgsState.value = StatePgs.Loading
        _statusState.value = StatePgs.Loading
    }
}
