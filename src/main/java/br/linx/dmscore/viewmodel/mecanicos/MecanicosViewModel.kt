/*
 * Holds the state of a mechanic selection screen in LiveData: the available mechanics, the ids of
 * the selected ones and a name filter. The available list starts from the mechanic list cached in
 * AppPreferences and is refreshed from the repository only when needed. Derived LiveData combine
 * the available list with either the selection or the filter. Both network calls set Loading
 * first, then post Loaded or Error tagged with the same random requestId, so observers can tell
 * which request a state belongs to.
 */
package br.linx.dmscore.viewmodel.mecanicos

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import br.linx.dmscore.AppPreferences
import br.linx.dmscore.api.ViewState
import br.linx.dmscore.model.oficinasempapel.Mecanico
import br.linx.dmscore.repository.oficinasempapel.OficinaSemPapelRepository
import br.linx.dmscore.util.DMSErrorHandler

import java.io.IOException
import java.util.Locale
import java.util.UUID

import kotlinx.coroutines.launch

import retrofit2.HttpException

class MecanicosViewModel(
    val repository: OficinaSemPapelRepository
) : ViewModel() {
    internal val _viewState = MutableLiveData<ViewState>(ViewState.Loaded())
    val viewState : LiveData<ViewState> get() = _viewState
    /**
     * Starts from the cached list, or an empty list when nothing is cached, so the screen can show
     * mechanics before any request.
     */
    internal val _mecanicosDisponiveis = MutableLiveData<List<Mecanico>>(AppPreferences.lista_mecanicos?: listOf())
    val mecanicosDisponiveis : LiveData<List<Mecanico>> get() = _mecanicosDisponiveis
    private val _idsMecanicosSelecionados = MutableLiveData<List<Int>>(listOf())
    val idMecanicosSelecionados : LiveData<List<Int>> get() = _idsMecanicosSelecionados

    /**
     * Public and mutable, so the view writes the typed text straight into it; limparFiltro resets
     * it to empty.
     */
    val _filtroMecanico = MutableLiveData<String>("")

    /**
     * Each call builds a new LiveData chain, so a caller should observe one instance rather than
     * calling again. The result is recomputed when either the available list or the ids change,
     * keeps the order of the available list, and drops ids with no matching mechanic.
     */
    fun getMecanicosSelecionados() : LiveData<List<Mecanico>> {
        return Transformations.switchMap(_mecanicosDisponiveis) { mecanicos ->
            Transformations.map(_idsMecanicosSelecionados) { idSelecionados ->
                mecanicos.filter { it.codMecanico in idSelecionados }
            }
        }
    }

    fun getMecanicosFiltrados() : LiveData<List<Mecanico>>{
        return Transformations.switchMap(_mecanicosDisponiveis) { mecanicos ->
            Transformations.map(_filtroMecanico) { filtro ->
                // Keeps mechanics with any word of the name starting with the filter
                mecanicos.filter { mecanico ->
                    mecanico.nome.lowercase(Locale.getDefault()).split(" ").any {
                        // Escaping makes characters like "." or "(" in the typed text match
                        // literally. An empty filter matches every word, so all mechanics pass.
                        // For example, "jo" keeps "Maria Joana" because the word "joana" starts
                        // with "jo".
                        Regex("^" + Regex.escape(filtro.lowercase(Locale.getDefault()))).containsMatchIn(it)

                    }
                }
            }
        }
    }


    fun obterListaMecanico(empresa: Int, revenda: Int) {
        val requestId = UUID.randomUUID().toString()

        val lista_tec = AppPreferences.lista_mecanicos
        // Only the first cached mechanic's empresa and revenda are compared. For example, a cache
        // for empresa 1, revenda 2 is reused for (1, 2), but a call with (1, 3) fetches again.
        // When the cache is reused, the view state is left unchanged.
        if (lista_tec.isNullOrEmpty() || lista_tec.first().empresa!=empresa || lista_tec.first().revenda!=revenda) {
            // Set synchronously on the calling thread. The coroutine below uses postValue for its
            // results.
            _viewState.value = ViewState.Loading(requestId = requestId)
            viewModelScope.launch {
                try {
                    val list = repository.obterListaMecanico(empresa, revenda)
                    _mecanicosDisponiveis.postValue(list)
                    // The cache is overwritten only after a successful fetch, so a failed request
                    // keeps the previous list.
                    AppPreferences.lista_mecanicos = list

                    _viewState.postValue(ViewState.Loaded(requestId = requestId))
                } catch (e: HttpException) {
                    // Only HttpException and IOException become Error states; any other exception
                    // is not caught here.
                    val messageError = DMSErrorHandler.CheckErrorResponse(e)
                    _viewState.postValue(
                        ViewState.Error(
                            "Erro ao carregar a lista de mecânicos.\n\n${messageError.message}",
                            requestId = requestId
                        )
                    )
                } catch (e: IOException) {
                    _viewState.postValue(
                        ViewState.Error(
                            "Erro ao carregar a lista de mecânicos.\n\n${e.message}",
                            requestId = requestId
                        )
                    )
                }

            }
        }
    }

    fun setMecanicosSelecionados(idMecanicosSelecionados : List<Int>) {
        _idsMecanicosSelecionados.value = idMecanicosSelecionados
    }

    fun atualizarMecanicos( empresa: Int, revenda: Int,contato: Int, orcamento: Int, mecanicos : List<Int>) {
        val requestId = UUID.randomUUID().toString()

        _viewState.value = ViewState.Loading(requestId = requestId)
        viewModelScope.launch {
            try {
               repository.atulizarMecanicos(empresa = empresa, revenda = revenda, contato=contato, orcamento=orcamento, mecanicos = mecanicos)

                // The local selection changes only after the repository call returns, so a failure
                // keeps the previous selection.
                setMecanicosSelecionados(mecanicos)
                _viewState.postValue(ViewState.Loaded(requestId = requestId))
            } catch (e: HttpException) {
                val messageError = DMSErrorHandler.CheckErrorResponse(e)
                _viewState.postValue(
                    ViewState.Error(
                        "Erro ao carregar atualizar Mecânicos.\n\n${messageError.message}",
                        requestId = requestId
                    )
                )
            } catch (e: IOException) {
                _viewState.postValue(
                    ViewState.Error(
                        "Erro ao carregar atualizar Mecânicos.\n\n${e.message}",
                        requestId = requestId
                    )
                )
            }

        }
    }

    fun limparFiltro() {
        _filtroMecanico.value = ""
    }

    class Factory(
        val repository: OficinaSemPapelRepository
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Also accepts a superclass of MecanicosViewModel, since the check is isAssignableFrom
            // rather than equality.
            if (modelClass.isAssignableFrom(MecanicosViewModel::class.java)) {
                return MecanicosViewModel(repository) as T
            }
            throw IllegalArgumentException("Não foi possivel instanciar a viewModel")
        }

    }
}
