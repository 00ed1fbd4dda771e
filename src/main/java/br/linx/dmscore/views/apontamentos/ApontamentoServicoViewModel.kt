/*
 * Fetches the services of a work order and the list of mechanics, and calculates and saves a time
 * apportionment, by calling the two repositories inside viewModelScope. Each of the four flows
 * publishes its outcome to its own LiveData as Loading, Success or Error, through a private
 * mutable holder and a read-only view. Before starting their request, the calculate and save calls
 * open a progress dialog on the held activity; the fetch calls show none. Every call catches
 * Exception and turns it into an Error state.
 */
package br.linx.dmscore.views.apontamentos

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.linx.dmscore.R
import br.linx.dmscore.model.apontamentos.CalculaRateioParametros
import br.linx.dmscore.model.apontamentos.ObterServicosResposta
import br.linx.dmscore.model.oficinasempapel.Mecanico
import br.linx.dmscore.repository.apontamentos.ApontamentoServicoRepository
import br.linx.dmscore.repository.oficinasempapel.OficinaSemPapelRepository
import br.linx.dmscore.util.DMSDialogHelper
import kotlinx.coroutines.launch

class ApontamentoServicoViewModel(
    private val repository: ApontamentoServicoRepository,
    private val repositoryMecanico: OficinaSemPapelRepository,
    private val context: AppCompatActivity
) : ViewModel() {

    /**
     * These texts are public; CALCULANDO_RATEIO and SALVANDO_RATEIO are each passed twice to
     * DMSDialogHelper when their dialog opens.
     */
    val CARREGANDO_SERVICOS = "Carregando Serviços"
    val CARREGANDO_MECANICOS = "Carregando Mecânicos"
    val CALCULANDO_RATEIO = "Calculando Rateio"
    val SALVANDO_RATEIO = "Salvando Rateio"
    /**
     * Fallback error texts, used only when the caught exception has a null message.
     */
    private val ERROR_BUSCA_SERVICOS = "Ocorreu um erro na obtenção da lista de servicos."
    private val ERROR_BUSCA_MECANICOS = "Ocorreu um erro na obtenção da lista de mecânicos."
    private val ERROR_SALVAR_RATEIO = "Ocorreu um erro ao salvar o tempo rateado."
    private val ERROR_CALCULAR_RATEIO = "Ocorreu um erro ao calcular o as horas para rateio."

    /**
     * Every holder starts at Loading, so an observer gets Loading at once; no call sets Loading
     * again, so a repeated request keeps the previous result visible until the new one replaces
     * it.
     */
    private val _servicosState = MutableLiveData<StateApontamentos<ArrayList<ObterServicosResposta>>>(StateApontamentos.Loading)
    private val _updatedServicosState = MutableLiveData<StateUpdatedServicos<ArrayList<ObterServicosResposta>>>(StateUpdatedServicos.Loading)
    private val _mecanicosState = MutableLiveData<StateMecanicos<List<Mecanico>>>(StateMecanicos.Loading)
    private val _salvarRateioState = MutableLiveData<StateSalvarRateio<String>>(StateSalvarRateio.Loading)


    val servicosState: LiveData<StateApontamentos<ArrayList<ObterServicosResposta>>> = _servicosState
    val updatedServicosState: LiveData<StateUpdatedServicos<ArrayList<ObterServicosResposta>>> = _updatedServicosState
    val mecanicosState: LiveData<StateMecanicos<List<Mecanico>>> = _mecanicosState
    val salvarRateioState: LiveData<StateSalvarRateio<String>> = _salvarRateioState


    /**
     * The coroutine runs on viewModelScope's main dispatcher, so setting value directly is
     * allowed, and it is cancelled when the ViewModel is cleared.
     */
    fun callObterServicos(empresa: Int, revenda: Int, nroOs: Long) {
        viewModelScope.launch {
            try {
                val result = repository.obterListaServicos(empresa, revenda, nroOs)
                _servicosState.value = StateApontamentos.Success(result)
            } catch (e: Exception) {
                // Example: an exception with message "timeout" yields Error("timeout", e); one
                // with a null message yields Error carrying ERROR_BUSCA_SERVICOS.
                _servicosState.value = StateApontamentos.Error(e.message ?: ERROR_BUSCA_SERVICOS, e)
            }
        }
    }

    fun callObterMecanicos(empresa: Int, revenda: Int) {
        viewModelScope.launch {
            try {
                val result = repositoryMecanico.obterListaMecanico(empresa, revenda)
                _mecanicosState.value = StateMecanicos.Success(result)
            } catch (e: Exception) {
                _mecanicosState.value = StateMecanicos.Error(e.message ?: ERROR_BUSCA_MECANICOS, e)
            }
        }
    }

    /**
     * The dialog opens synchronously, before the coroutine starts; results go to
     * updatedServicosState, so servicosState keeps the originally fetched list.
     */
    fun callCalcularRateio(parametros: CalculaRateioParametros) {
        DMSDialogHelper.showProgressDialogNotClose(context, CALCULANDO_RATEIO, context.getString(R.string.carregando), CALCULANDO_RATEIO)
        viewModelScope.launch {
            try {
                val result = repository.calcularRateio(parametros)
                // every service returned by the apportionment comes back selected
                result.forEach { it.selecionado = true }
                _updatedServicosState.value = StateUpdatedServicos.Success(result)
            } catch (e: Exception) {
                _updatedServicosState.value = StateUpdatedServicos.Error(e.message ?: ERROR_CALCULAR_RATEIO, e)
            }
        }
    }

    fun callSalvarRateio(parametros: CalculaRateioParametros) {
        DMSDialogHelper.showProgressDialogNotClose(context, SALVANDO_RATEIO, context.getString(R.string.carregando), SALVANDO_RATEIO)
        viewModelScope.launch {
            try {
                // The String returned by the save is passed on unchanged as the Success payload.
                val result = repository.salvarRateio(parametros)
                _salvarRateioState.value  = StateSalvarRateio.Success(result)
            } catch (e: Exception) {
                _salvarRateioState.value = StateSalvarRateio.Error(e.message ?: ERROR_SALVAR_RATEIO, e)
            }
        }
    }
}
