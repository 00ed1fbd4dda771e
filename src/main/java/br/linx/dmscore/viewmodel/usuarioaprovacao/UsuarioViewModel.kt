/*
 * Loads the approval users of one branch from the repository and reports progress as Loading,
 * Loaded or Error states that carry the same request id. A mediator keeps a filtered copy of the
 * users. It recomputes that copy whenever the loaded list or the filter text changes. A user is
 * kept when any space-separated word of their name starts with the filter text, ignoring case.
 */
package br.linx.dmscore.viewmodel.usuarioaprovacao

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import br.linx.dmscore.api.ViewState
import br.linx.dmscore.model.oficinasempapel.Filial
import br.linx.dmscore.model.oficinasempapel.UsuarioAprovacao
import br.linx.dmscore.model.oficinasempapel.parametros.BuscarUsuariosAprovacaoParametros
import br.linx.dmscore.repository.oficinasempapel.OficinaSemPapelRepository
import br.linx.dmscore.util.DMSErrorHandler

import java.io.IOException
import java.util.Locale
import java.util.UUID

import kotlinx.coroutines.launch

import retrofit2.HttpException

class UsuarioViewModel(
	val repository: OficinaSemPapelRepository
) : ViewModel() {

	private val _viewStateInterno = MutableLiveData<ViewState>()
	/**
	 * Same mutable instance as viewState, so outside code can also write states into it.
	 */
	val _viewState: MutableLiveData<ViewState> get() = _viewStateInterno
	val viewState: LiveData<ViewState> get() = _viewStateInterno

	private val _filtroUsuariosInterno = MutableLiveData("")
	/**
	 * Outside code writes the filter text here, and each write re-runs the filtering.
	 */
	val _filtroUsuarios get() = _filtroUsuariosInterno

	fun limparFiltro() {
		_filtroUsuariosInterno.value = ""
	}

	fun obterListaUsuarios(empresa: Int, revenda: Int, bandeira: String, funcao: Int) {
		// A fresh random id ties the Loading state to the Loaded or Error state that closes this
		// request.
		val requestId = UUID.randomUUID().toString()
		_viewStateInterno.value = ViewState.Loading(requestId = requestId)
		viewModelScope.launch {
			// Only HTTP and I/O failures become Error states; any other exception escapes the
			// coroutine.
			try {
				// The branch code joins the two numbers with a dot, so empresa 1 and revenda 5
				// give "1.5".
				val filial = Filial("$empresa.$revenda", bandeira)
				val parametros = BuscarUsuariosAprovacaoParametros(filial, funcao)
				val resposta = repository.buscarUsuariosAprovacao(parametros)
				_usuariosInterno.postValue(resposta.usuariosAprovacao)
				_viewStateInterno.postValue(ViewState.Loaded(requestId = requestId))
			}
			catch (e: HttpException) {
				val error = DMSErrorHandler.CheckErrorResponse(e)
				_viewStateInterno.postValue(ViewState.Error("Ocorreu um erro ao buscar os usuários aprovação.\n\n${error.message}", requestId))
			}
			catch (e: IOException) {
				_viewStateInterno.postValue(ViewState.Error("Ocorreu um erro ao buscar os usuários aprovação.\n\n${e.message}", requestId))
			}
		}
	}

	/**
	 * This is declared above the init block, so it is already set when the init block registers it
	 * as a source.
	 */
	private val _usuariosInterno = MutableLiveData<List<UsuarioAprovacao>>()
	val _usuarios get() = _usuariosInterno
	val usuarios: LiveData<List<UsuarioAprovacao>> get() = _usuariosInterno

	private val usuariosFiltradosInterno = MediatorLiveData<List<UsuarioAprovacao>>()
	val usuariosFiltrados: LiveData<List<UsuarioAprovacao>> get() = usuariosFiltradosInterno

	// Keeps users whose name has any word starting with the filter text
	init {
		// Every user must have a non-null name, since the !! throws on null.
		usuariosFiltradosInterno.addSource(_usuariosInterno) { usuarios ->
			val filtro = _filtroUsuariosInterno.value ?: ""
			val usuariosAprovacaoFiltrados = usuarios.filter { usuarioAprovacao ->
				usuarioAprovacao.nome!!
					.lowercase(Locale.getDefault())
					.split(" ")
					.any {
						// The filter is escaped, so symbols match literally. An empty filter gives
						// "^", which matches every word, so all users are kept. The filter "jo"
						// keeps "Maria Joana".
						Regex("^${Regex.escape(filtro.lowercase(Locale.getDefault()))}").containsMatchIn(it)
					}
			}
			usuariosFiltradosInterno.value = usuariosAprovacaoFiltrados
		}

		usuariosFiltradosInterno.addSource(_filtroUsuariosInterno) { _ ->
			val filtro = _filtroUsuariosInterno.value ?: ""
			// If the filter changes before any load, the list is empty.
			val usuariosAprovacao = _usuariosInterno.value ?: emptyList()
			val usuariosAprovacaoFiltrados = usuariosAprovacao.filter { usuarioAprovacao ->
				usuarioAprovacao.nome!!
					.lowercase(Locale.getDefault())
					.split(" ")
					.any {
						Regex("^${Regex.escape(filtro.lowercase(Locale.getDefault()))}").containsMatchIn(it)
					}
			}
			usuariosFiltradosInterno.value = usuariosAprovacaoFiltrados
		}
	}

	fun clearUsuarios() {
		// The mediator then emits an empty filtered list.
		_usuariosInterno.value = emptyList()
	}

	class Factory(val repository: OficinaSemPapelRepository) : ViewModelProvider.Factory {
		override fun <T : ViewModel> create(modelClass: Class<T>): T {
			// Accepts UsuarioViewModel or any supertype of it; the cast to T is unchecked.
			if(modelClass.isAssignableFrom(UsuarioViewModel::class.java)) {
				return UsuarioViewModel(repository) as T
			}
			throw IllegalArgumentException("Não foi possivel instanciar a viewModel")
		}
	}
}
