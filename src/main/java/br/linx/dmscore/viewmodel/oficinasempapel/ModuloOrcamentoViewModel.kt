/*
 * Holds the screen state for building, discounting, saving and approving workshop quotes
 * (Orcamento), backed by OficinaSemPapelRepository. Each request method first sets a Loading view
 * state with a fresh request id on the main thread. It then calls the repository inside
 * viewModelScope and posts the results into private MutableLiveData, followed by a Loaded, Error
 * or Pergunta state that carries the same id. The quote list and the selected quote number feed a
 * mediator that resolves the current quote. That quote, or the itensSemOrcamento response when no
 * quote is selected, feeds the parts, services and total streams. A successful save or approval
 * reloads the quotes, and each successful reload then fetches the requests, so these calls chain
 * in that order.
 */
package br.linx.dmscore.viewmodel.oficinasempapel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import br.linx.dmscore.api.SolicitacaoOrigem
import br.linx.dmscore.api.TipoPergunta
import br.linx.dmscore.api.ViewState
import br.linx.dmscore.model.oficinasempapel.ItemModuloOrcamento
import br.linx.dmscore.model.oficinasempapel.Mecanico
import br.linx.dmscore.model.oficinasempapel.OficinaSolicitacao
import br.linx.dmscore.model.oficinasempapel.Orcamento
import br.linx.dmscore.model.oficinasempapel.PecaModuloOrcamento
import br.linx.dmscore.model.oficinasempapel.ServicoModuloOrcamento
import br.linx.dmscore.model.oficinasempapel.UsuarioAprovacao
import br.linx.dmscore.model.oficinasempapel.parametros.AplicaDescontoIndividualParametros
import br.linx.dmscore.model.oficinasempapel.parametros.CarregaParametrosValoresOrcamentoParametros
import br.linx.dmscore.model.oficinasempapel.parametros.CheckinModuloOrcamentoParametro
import br.linx.dmscore.model.oficinasempapel.parametros.EnviarOrcamentoAprovacaoParametros
import br.linx.dmscore.model.oficinasempapel.parametros.GravarOrcamentoParametros
import br.linx.dmscore.model.oficinasempapel.parametros.SimularDescontoParametros
import br.linx.dmscore.model.oficinasempapel.respostas.EnviarOrcamentoAprovacaoResposta
import br.linx.dmscore.model.oficinasempapel.respostas.ObterItensOrcamentoResposta
import br.linx.dmscore.model.oficinasempapel.respostas.SimularDescontoResposta
import br.linx.dmscore.model.oficinasempapel.respostas.SolicitacaoModuloOrcamentoResposta
import br.linx.dmscore.repository.oficinasempapel.OficinaSemPapelRepository
import br.linx.dmscore.util.DMSErrorHandler
import br.linx.dmscore.views.oficinasempapel.itenssemorcamento.TipoCheckBoxItemSemOrcamento

import com.google.gson.Gson

import java.io.IOException
import java.util.Date
import java.util.UUID

import kotlinx.coroutines.launch

import retrofit2.HttpException

/**
 * Most state lives in underscore-prefixed MutableLiveData fields and is exposed through read-only
 * LiveData getters. _orcamentos, _itemDescontoIndividualAplicado and _respostaObterSolicitacoes
 * are public themselves, and codUsuarioAprovacao is exposed as MutableLiveData, so code outside
 * this class can write those four.
 */
class ModuloOrcamentoViewModel(
    val repository: OficinaSemPapelRepository
) : ViewModel() {

    /**
     * Starts as Loaded, so the screen shows no loading state before the first request. Each
     * request method replaces it with Loading(requestId) synchronously and later posts a final
     * state with the same requestId. An observer can use that id to match an outcome to the call
     * that caused it, even when chained calls overlap.
     */
    private val _viewState = MutableLiveData<ViewState>(ViewState.Loaded())
    val viewState: LiveData<ViewState>
        get() = _viewState

    /**
     * The full quote list from the server. It is replaced as a whole after loads and edits, so the
     * current-quote mediator and everything downstream recompute.
     */
    val _orcamentos = MutableLiveData<List<Orcamento>>();
    val orcamentos: LiveData<List<Orcamento>>
        get() = _orcamentos;

    /**
     * Number of the selected quote, or null while the itensSemOrcamento items are shown instead.
     * alterarItem, simularDesconto and updateMecanicosOrcamentoAtual use null versus non-null to
     * decide which data set they touch.
     */
    private val _idOrcamentoAtual = MutableLiveData<Int>()
    val idOrcamentoAtual: LiveData<Int>
        get() = _idOrcamentoAtual

    /**
     * Recomputes the current quote when either the selected number or the list changes, so the
     * order in which they arrive does not matter. Example: if number 15 is set before the list
     * loads, the result is null; once a list containing quote 15 is posted, the second source
     * resolves it. A null number, or one missing from the list, gives null.
     */
    private val _orcamentoAtual = MediatorLiveData<Orcamento>().apply {
        addSource(_idOrcamentoAtual) { idAtual ->
            value = orcamentos.value?.firstOrNull { it.nroOrcamento == idAtual }
        }
        addSource(orcamentos) { listaOrcamentos ->
            value = listaOrcamentos?.firstOrNull { it.nroOrcamento == _idOrcamentoAtual.value }
        }
    }

    val orcamentoAtual: LiveData<Orcamento>
        get() = _orcamentoAtual

    /**
     * Records only the number. The quote object is looked up by the mediator above, so a quote
     * that is not in orcamentos selects nothing.
     */
    fun setOrcamentoSelecionado(orcamento: Orcamento) {
        _idOrcamentoAtual.value = orcamento.nroOrcamento
    }

    /**
     * The four permiteNegociar flags and the four habilitaCheckbox flags below are filled only by
     * carregarValoresParametrosOrcamento. Afterwards, obterDadosOrcamento can switch a single
     * habilitaCheckbox flag to false.
     */
    private val _permiteNegociarInterna = MutableLiveData<Boolean>()
    val permiteNegociarInterna: LiveData<Boolean>
        get() = _permiteNegociarInterna

    private val _permiteNegociarExterna = MutableLiveData<Boolean>()
    val permiteNegociarExterna: LiveData<Boolean>
        get() = _permiteNegociarExterna

    private val _permiteNegociarGarantia = MutableLiveData<Boolean>()
    val permiteNegociarGarantia: LiveData<Boolean>
        get() = _permiteNegociarGarantia

    private val _permiteNegociarRevisao = MutableLiveData<Boolean>()
    val permiteNegociarRevisao: LiveData<Boolean>
        get() = _permiteNegociarRevisao

    private val _habilitaCheckboxInterna = MutableLiveData<Boolean>()
    val habilitaCheckboxInterna: LiveData<Boolean>
        get() = _habilitaCheckboxInterna

    private val _habilitaCheckboxExterna = MutableLiveData<Boolean>()
    val habilitaCheckboxExterna: LiveData<Boolean>
        get() = _habilitaCheckboxExterna

    private val _habilitaCheckboxGarantia = MutableLiveData<Boolean>()
    val habilitaCheckboxGarantia: LiveData<Boolean>
        get() = _habilitaCheckboxGarantia

    private val _habilitaCheckboxRevisao = MutableLiveData<Boolean>()
    val habilitaCheckboxRevisao: LiveData<Boolean>
        get() = _habilitaCheckboxRevisao

    /**
     * The selected checkbox category. aplicaDescontoIndividual reads it to decide which
     * itensSemOrcamento endpoint to refetch, and obterDadosOrcamento clears it after a successful
     * reload.
     */
    private val _checkBoxSelecionado = MutableLiveData<TipoCheckBoxItemSemOrcamento?>();
    val checkBoxSelecionado: LiveData<TipoCheckBoxItemSemOrcamento?>
        get() = _checkBoxSelecionado

    /**
     * Code of the approver chosen through setUsuarioAprovacao. The 200, 412 and 300..600 branches
     * of the four methods that inspect status codes reset it to null, but a 208 question keeps it.
     * A value set while a question is pending therefore lasts until a later request ends in one of
     * those resetting branches.
     */
    private val _codUsuarioAprovacao = MutableLiveData<Int?>()
    val codUsuarioAprovacao: MutableLiveData<Int?>
        get() = _codUsuarioAprovacao

    /**
     * A plain field rather than LiveData, so nothing is notified when it changes. It starts at the
     * construction time and is overwritten only when carregarValoresParametrosOrcamento receives a
     * non-null dataValidade.
     */
    private var _dataValidade: Date = Date();
    val dataValidade: Date
        get() = _dataValidade

    /**
     * Passing null also clears the itensSemOrcamento response, which makes pecas and servicos emit
     * null through their mediators. A non-null type keeps the loaded items until one of the
     * obterItensSemOrcamento methods replaces them.
     */
    fun setCheckboxSelecionado(tipo: TipoCheckBoxItemSemOrcamento?) {
        if(tipo == null){
            _itensSemOrcamentoResposta.value = null
        }
        _checkBoxSelecionado.value = tipo
    }

    /**
     * Items loaded by the four obterItensSemOrcamento methods. alterarItem edits them in place and
     * simularDesconto replaces them with discounted copies, both only when no quote number is
     * selected.
     */
    private val _itensSemOrcamentoResposta = MutableLiveData<ObterItensOrcamentoResposta?>()
    val itensSemOrcamentoResposta: LiveData<ObterItensOrcamentoResposta?>
        get() = _itensSemOrcamentoResposta

    /**
     * Emits whatever changed last: the current quote's parts or the itensSemOrcamento parts, and
     * null when that source holds null. The obterItensSemOrcamento methods post the null quote
     * number before the items, so the items are delivered last and win.
     */
    val pecas: LiveData<List<PecaModuloOrcamento>> = MediatorLiveData<List<PecaModuloOrcamento>>().apply {
        addSource(_orcamentoAtual) { orc -> value = orc?.pecas
        }
        addSource(_itensSemOrcamentoResposta) { itens -> value = itens?.pecas }
    }

    /**
     * Follows the same last-source-wins rule as pecas, applied to services.
     */
    val servicos: LiveData<List<ServicoModuloOrcamento>> = MediatorLiveData<List<ServicoModuloOrcamento>>().apply {
        addSource(_orcamentoAtual) { orc -> value = orc?.servicos
        }
        addSource(_itensSemOrcamentoResposta) { itens -> value = itens?.servicos }
    }

    /**
     * Requests list from carregarValoresParametrosOrcamento; a null list in the response is stored
     * as an empty list. It is separate from respostaObterSolicitacoes, which obterSolicitacoes
     * fills.
     */
    private val _solicitacoesRespostaServico = MutableLiveData<List<SolicitacaoModuloOrcamentoResposta>>()
    val solicitacoesRespostaServico: LiveData<List<SolicitacaoModuloOrcamentoResposta>>
        get() = _solicitacoesRespostaServico

    /**
     * The item whose individual discount is being applied. It is set only through
     * setItemDescontoIndividualAplicado and is never read inside this class.
     */
    val _itemDescontoIndividualAplicado = MutableLiveData<ItemModuloOrcamento?>()
    val itemDescontoIndividualAplicado: LiveData<ItemModuloOrcamento?>
        get() = _itemDescontoIndividualAplicado

    /**
     * Adds up total over the parts and the services, counting a missing list as 0.0, and
     * recomputes when either list emits. Example: parts with totals 100.0 and 50.5 and a null
     * service list give 150.5. Like any MediatorLiveData, it tracks its sources only while it has
     * an active observer.
     */
    val valorTotal: LiveData<Double> = MediatorLiveData<Double>().apply {
        fun atualizarValorTotal(){
            val valorTotalAtual = (pecas.value?.sumOf { it.total } ?: 0.0) + (servicos.value?.sumOf{it.total} ?: 0.0);
            value = valorTotalAtual
        }

        addSource(pecas) {
            atualizarValorTotal()
        }
        addSource(servicos) {
            atualizarValorTotal()
        }
    }

    /**
     * Loads the quotes together with the negotiation and checkbox flags, the requests and the
     * validity date in a single repository call. Every value is posted before the Loaded state.
     */
    fun carregarValoresParametrosOrcamento(empresa: Int, revenda: Int, contato: Int, nroCheckin: Int, checkin: CheckinModuloOrcamentoParametro) {
        val requestId = UUID.randomUUID().toString()
        // Assigned directly before the coroutine starts, so this method must be called on the main
        // thread.
        _viewState.value = ViewState.Loading(requestId = requestId)
        viewModelScope.launch {
            val parametros = CarregaParametrosValoresOrcamentoParametros(empresa, revenda, contato, nroCheckin, checkin);
            // HttpException and IOException are caught here.
            try {
                    val resposta = repository.carregaParametrosValoresOrcamento(parametros)
                    _orcamentos.postValue(resposta.orcamentos)
                    _permiteNegociarExterna.postValue(resposta.permiteNegociarExterna)
                    _permiteNegociarInterna.postValue(resposta.permiteNegociarInterna)
                    _permiteNegociarGarantia.postValue(resposta.permiteNegociarGarantia)
                    _permiteNegociarRevisao.postValue(resposta.permiteNegociarRevisao)
                    _habilitaCheckboxInterna.postValue(resposta.habilitaCheckBoxInterna)
                    _habilitaCheckboxExterna.postValue(resposta.habilitaCheckoxExterna)
                    _habilitaCheckboxGarantia.postValue(resposta.habilitaCheckoxGarantia)
                    _habilitaCheckboxRevisao.postValue(resposta.habilitaCheckoxRevisao)
                    _solicitacoesRespostaServico.postValue(resposta.solicitacoes ?: listOf())
                    // A direct field write. viewModelScope runs on the main dispatcher, so it
                    // takes effect before the Loaded state posted next is delivered.
                    _dataValidade = resposta.dataValidade ?: _dataValidade
                    _viewState.postValue(ViewState.Loaded(requestId = requestId))
            }catch (e : IOException){
                _viewState.postValue(ViewState.Error("Ocorreu um erro ao realizar a requisição para obter os dados do Orçamento.\n\n${e.message}", requestId = requestId))
            }catch (e : HttpException){
                // For HTTP failures, the message shown comes from
                // DMSErrorHandler.CheckErrorResponse rather than from the exception itself.
                // Network failures above use the exception's own message.
                val errorResponse = DMSErrorHandler.CheckErrorResponse(e);
                _viewState.postValue(ViewState.Error("Ocorreu um erro ao realizar a requisição para obter os dados do Orçamento.\n\n${errorResponse.message}", requestId = requestId))
            }
        }
    }

    /**
     * Sends a discount simulation and branches on the raw status code. 208 turns the body into a
     * question, 200 applies the returned items and discounts, 412 shows the error body as it is,
     * and any other code from 300 to 600 shows a parsed error. when takes the first matching
     * branch, so 412 never reaches the range branch. Codes outside these branches, such as 201,
     * post nothing after Loading.
     */
    fun simularDesconto(parametros: SimularDescontoParametros) {
        val requestId = UUID.randomUUID().toString()
        _viewState.value = ViewState.Loading(requestId = requestId)

        viewModelScope.launch {
            try {
                val response = repository.simularDesconto(parametros)
                val gson = Gson()
                // body() is read only for 2xx responses, so error statuses get null here and their
                // text comes from errorBody. The string() of a ResponseBody can be consumed only
                // once.
                val responseBody = if (response.isSuccessful) response.body() else null
                val errorBody = response.errorBody()

                when (response.code()) {
                    208 -> {
                        // The body arrives untyped, so it is serialized back to JSON and parsed as
                        // SimularDescontoResposta. If that fails, the question text falls back to
                        // the body's toString. With no textoConfirmacao and a null body, the text
                        // becomes "null".
                        val resposta = try {
                            gson.fromJson(gson.toJson(responseBody), SimularDescontoResposta::class.java)
                        } catch (e: Exception) { null }

                        val pergunta = resposta?.textoConfirmacao ?: responseBody.toString()
                        val funcao = resposta?.funcao
                        // The classification, the approval function code and the origin
                        // SIMULAR_DESCONTO all travel in the Pergunta state, so its observer knows
                        // which call raised the question.
                        val tipoPerguntaAtual = getTipoPergunta(pergunta)

                        _viewState.postValue(
                            ViewState.Pergunta(
                                requestId,
                                pergunta = pergunta,
                                tipoPergunta = tipoPerguntaAtual,
                                solicitacaoOrigem = SolicitacaoOrigem.SIMULAR_DESCONTO,
                                funcaoAprovacao = funcao
                            )
                        )
                    }

                    200 -> {
                        val resposta = gson.fromJson(
                            gson.toJson(responseBody),
                            SimularDescontoResposta::class.java
                        )

                        // With a quote selected, that quote is replaced, inside a copied list, by
                        // a copy holding the returned items and the four discount values. With no
                        // quote selected, the run block updates the itensSemOrcamento response
                        // instead. The let lambda ends in a Unit-returning call, so run executes
                        // only when the number is null. The non-null assertion requires orcamentos
                        // to be loaded whenever a number is set.
                        _idOrcamentoAtual.value?.let {
                            val listOrcamentos = orcamentos.value!!.toMutableList()
                            val index = listOrcamentos.indexOfFirst { it.nroOrcamento == _idOrcamentoAtual.value }
                            // A selected number missing from the list changes no quote. The
                            // approver is still cleared and Loaded is still posted below.
                            if (index < 0) return@let
                            val orcamentoAtual = listOrcamentos[index]
                            // Null item lists become empty lists, so the quote's items are emptied
                            // rather than kept. Example: a null resposta.pecas leaves the quote
                            // with zero parts, and valorTotal counts 0.0 for them.
                            val pecas = resposta.pecas ?: mutableListOf()
                            val servicos = resposta.servicos ?: mutableListOf()
                            listOrcamentos[index] =
                                orcamentoAtual.copy(
                                    pecas = pecas.toMutableList(),
                                    servicos = servicos.toMutableList(),
                                    percentualDescontoPeca = resposta.percentualDescontoPeca,
                                    percentualDescontoServico = resposta.percentualDescontoServico,
                                    valorDescontoPeca = resposta.valorDescontoPeca,
                                    valorDescontoServico = resposta.valorDescontoServico
                                )
                            _orcamentos.postValue(listOrcamentos)
                        } ?: run {
                            // If no itensSemOrcamento response is loaded, copy is skipped and null
                            // is posted, which empties pecas and servicos.
                            val listaAtual = _itensSemOrcamentoResposta.value

                            _itensSemOrcamentoResposta.postValue(
                                listaAtual?.copy(
                                    pecas = (resposta.pecas ?: mutableListOf()).toMutableList(),
                                    servicos = (resposta.servicos ?: mutableListOf()).toMutableList(),
                                    percentualDescontoPeca = resposta.percentualDescontoPeca,
                                    percentualDescontoServico = resposta.percentualDescontoServico,
                                    valorDescontoPeca = resposta.valorDescontoPeca,
                                    valorDescontoServico = resposta.valorDescontoServico)
                            )
                        }
                        // Cleared only after a result is applied; the 208 branch above keeps the
                        // approver.
                        _codUsuarioAprovacao.postValue(null)
                        _viewState.postValue(ViewState.Loaded(requestId = requestId))
                    }

                    // The 412 body is shown verbatim, without the generic prefix the other errors
                    // get. A missing body becomes the text "null".
                    412 -> {
                        _codUsuarioAprovacao.postValue(null)
                        val msg = errorBody?.string()
                        _viewState.postValue(
                            ViewState.Error(
                                msg.toString(),
                                requestId = requestId
                            )
                        )
                    }

                    in 300..600 -> {
                        _codUsuarioAprovacao.postValue(null)
                        val rawError = errorBody?.string()
                        // Tries the DetalhesErroModel shape first. Text that is not valid JSON
                        // falls back to the raw string. Valid JSON without mensagemDeErro yields
                        // null, so the message ends right after the prefix.
                        val parsedError = try {
                            val mapped =
                                gson.fromJson(rawError, br.linx.dmscore.model.mensagemerro.DetalhesErroModel::class.java)
                            mapped?.mensagemDeErro
                        } catch (e: Exception) {
                            rawError
                        }

                        _viewState.postValue(
                            ViewState.Error(
                                "Ocorreu um erro ao realizar a requisição.\n\n${parsedError ?: ""}",
                                requestId = requestId
                            )
                        )
                    }
                }
            } catch (e: IOException) {
                _viewState.postValue(
                    ViewState.Error(
                        "Ocorreu um erro ao realizar a requisição.\n\n${e.message}",
                        requestId = requestId
                    )
                )
            } catch (e: HttpException) {
                val errorResponse = DMSErrorHandler.CheckErrorResponse(e)
                _viewState.postValue(
                    ViewState.Error(
                        "Ocorreu um erro ao realizar a requisição.\n\n${errorResponse.message}",
                        requestId = requestId
                    )
                )
            }
        }
    }

    /**
     * Saves the quote. empresa, revenda and contato are used only for the reload after success.
     * Status handling matches simularDesconto, with GRAVAR_ORCAMENTO as the question origin.
     */
    fun gravarOrcamento(parametros: GravarOrcamentoParametros, empresa: Int, revenda: Int, contato: Int) {
        val requestId = UUID.randomUUID().toString()
        _viewState.value = ViewState.Loading(requestId = requestId)
        viewModelScope.launch {
            try {
                val response = repository.gravarOrcamento(parametros)
                val gson = Gson()
                val responseBody = if (response.isSuccessful) response.body() else null
                when (response.code()) {
                    200 -> {
                        _codUsuarioAprovacao.postValue(null)
                        // Parsing through Double accepts both "1234" and "1234.0" and gives 1234.
                        // A null or non-numeric body returns from the coroutine with no new state
                        // and no reload, leaving Loading as the last state set.
                        val numOrcamento = responseBody?.toString()?.toDoubleOrNull()?.toInt() ?: return@launch
                        _viewState.postValue(
                            ViewState.Loaded(
                                requestId,
                                "Orcamento [$numOrcamento] gravado com sucesso."
                            )
                        )
                        // Reloads every quote and selects the saved number. That call sets its own
                        // Loading state with a new request id.
                        obterDadosOrcamento(empresa, revenda, contato, numOrcamento)
                    }

                    208 -> {
                        val resposta = try {
                            gson.fromJson(
                                gson.toJson(responseBody),
                                SimularDescontoResposta::class.java
                            )
                        } catch (e: Exception) {
                            null
                        }
                        // Same question handling as in simularDesconto: parsed textoConfirmacao
                        // first, otherwise the body's text.
                        val pergunta = resposta?.textoConfirmacao ?: responseBody.toString()
                        val funcao = resposta?.funcao
                        val tipoPergunta = getTipoPergunta(pergunta)
                        _viewState.postValue(
                            ViewState.Pergunta(
                                requestId,
                                pergunta = pergunta,
                                tipoPergunta = tipoPergunta,
                                solicitacaoOrigem = SolicitacaoOrigem.GRAVAR_ORCAMENTO,
                                funcaoAprovacao = funcao
                            )
                        )
                    }

                    // Same as the 412 branch of simularDesconto: the raw error body with no
                    // prefix, and the approver cleared.
                    412 -> {
                        _codUsuarioAprovacao.postValue(null)
                        val error = response.errorBody()?.string()
                        _viewState.postValue(
                            ViewState.Error(
                                error.toString(),
                                requestId
                            )
                        )
                    }

                    in 300..600 -> {
                        _codUsuarioAprovacao.postValue(null)
                        val rawError = response.errorBody()?.string()
                        // Same parse-then-fallback error text as in simularDesconto.
                        val parsed = try {
                            gson.fromJson(rawError, br.linx.dmscore.model.mensagemerro.DetalhesErroModel::class.java)
                                ?.mensagemDeErro
                        } catch (e: Exception) {
                            rawError
                        }
                        _viewState.postValue(
                            ViewState.Error(
                                "Ocorreu um erro ao realizar a requisição.\n\n${parsed ?: ""}",
                                requestId
                            )
                        )
                    }

                }
            } catch (e: IOException) {
                _viewState.postValue(
                    ViewState.Error(
                        "Ocorreu um erro ao realizar a requisição.\n\n${e.message}",
                        requestId
                    )
                )
            } catch (e: HttpException) {
                val error = DMSErrorHandler.CheckErrorResponse(e)
                _viewState.postValue(
                    ViewState.Error(
                        "Ocorreu um erro ao realizar a requisição.\n\n${error.message}",
                        requestId
                    )
                )
            }
        }
    }

    /**
     * Reloads all quotes for the contact, selects nroOrcamento (null selects none) and then chains
     * obterSolicitacoes. The currently selected checkbox category has its habilitaCheckbox flag
     * switched off and the selection cleared. That flag stays false until
     * carregarValoresParametrosOrcamento posts the flags again.
     */
    fun obterDadosOrcamento(
        empresa: Int,
        revenda: Int,
        contato: Int,
        nroOrcamento: Int?
        ) {
        val requestId = UUID.randomUUID().toString()
        _viewState.value = ViewState.Loading(requestId = requestId)

        viewModelScope.launch {
            try {
                val orcamentos = repository.obterDadosOrcamento(empresa, revenda, contato)
                _viewState.postValue(ViewState.Loaded(requestId))
                // Direct value writes, allowed because viewModelScope runs this code on the main
                // thread. The selection is read here, before the postValue below clears it.
                _checkBoxSelecionado.value?.let {checkBoxAtual ->
                    when (checkBoxAtual) {
                    TipoCheckBoxItemSemOrcamento.INTERNA -> {
                        _habilitaCheckboxInterna.value = false
                    }
                    TipoCheckBoxItemSemOrcamento.EXTERNA -> {
                        _habilitaCheckboxExterna.value = false
                    }
                    TipoCheckBoxItemSemOrcamento.GARANTIA -> {
                        _habilitaCheckboxGarantia.value = false
                    }
                    TipoCheckBoxItemSemOrcamento.REVISAO -> {
                        _habilitaCheckboxRevisao.value = false
                    }
                    }
                }
                _checkBoxSelecionado.postValue(null)
                _orcamentos.postValue(orcamentos)
                // Posted after the list. The current-quote mediator resolves the quote whichever
                // of the two arrives first.
                _idOrcamentoAtual.postValue(nroOrcamento)
                // Runs only after a successful load and sets its own Loading state and request id.
                obterSolicitacoes(empresa, revenda, contato)
            } catch (e: IOException) {
                _viewState.postValue(ViewState.Error("Ocorreu um erro ao realizar a requisição.\n\n${e.message}", requestId = requestId))
            } catch (e: HttpException) {
                val errorResponse = DMSErrorHandler.CheckErrorResponse(e)
                _viewState.postValue(
                    ViewState.Error(
                        "Ocorreu um erro ao realizar a requisição.\n\n${errorResponse.message}",
                        requestId = requestId
                    )
                )
            }
        }
    }

    /**
     * Latest requests list from obterSolicitacoes, separate from solicitacoesRespostaServico.
     */
    val _respostaObterSolicitacoes = MutableLiveData<List<OficinaSolicitacao>>()
    val respostaObterSolicitacoes: LiveData<List<OficinaSolicitacao>>
        get() = _respostaObterSolicitacoes

    /**
     * Fetches the requests for the contact. It is called directly or at the end of every
     * successful obterDadosOrcamento.
     */
    fun obterSolicitacoes(
        empresa: Int,
        revenda: Int,
        contato: Int
    ) {
        val requestId = UUID.randomUUID().toString()
        _viewState.value = ViewState.Loading(requestId = requestId)

        viewModelScope.launch {
            try {
                val resposta = repository.obterSolicitacoes(empresa, revenda, contato)
                _viewState.postValue(ViewState.Loaded(requestId))
                _respostaObterSolicitacoes.postValue(resposta.oficinaSolicitacao)
            } catch (e: IOException) {
                _viewState.postValue(ViewState.Error("Ocorreu um erro ao realizar a requisição.\n\n${e.message}", requestId = requestId))
            } catch (e: HttpException) {
                val errorResponse = DMSErrorHandler.CheckErrorResponse(e)
                _viewState.postValue(
                    ViewState.Error(
                        "Ocorreu um erro ao realizar a requisição.\n\n${errorResponse.message}",
                        requestId = requestId
                    )
                )
            }
        }
    }

    /**
     * Sends the quote for approval, with the same status handling as simularDesconto and
     * APROVAR_ORCAMENTO as the question origin. On 200 it reloads the quotes and selects
     * parametros.numeroOrcamento.
     */
    fun enviarOrcamentoAprovacao(parametros: EnviarOrcamentoAprovacaoParametros) {
        val requestId = UUID.randomUUID().toString()
        _viewState.value = ViewState.Loading(requestId = requestId)

        viewModelScope.launch {
            try {
                val response = repository.enviarOrcamentoAprovacao(parametros)
                // Read whatever the status, unlike simularDesconto. The error branches take their
                // text from errorBody instead.
                val responseBody = response.body()
                val gson = Gson()

                when (response.code()) {
                    200 -> {
                        _codUsuarioAprovacao.postValue(null)
                        // Tentar extrair EnviarOrcamentoAprovacaoResposta do corpo ou montar mensagem padrão
                        val mensagem = try {
                            val respostaEnvio = gson.fromJson(
                                gson.toJson(responseBody),
                                EnviarOrcamentoAprovacaoResposta::class.java
                            )
                            // The server's mensagem wins; otherwise aprovado picks the text.
                            // Example: with no mensagem, aprovado false and quote 42, the text is
                            // "Orcamento [42] aguarda aprovação." A parse failure falls back to
                            // the body's toString.
                            respostaEnvio.mensagem ?: if (respostaEnvio.aprovado)
                                "Orcamento [${parametros.numeroOrcamento}] aprovado."
                            else
                                "Orcamento [${parametros.numeroOrcamento}] aguarda aprovação."
                        } catch (e: Exception) {
                            responseBody.toString()
                        }
                        _viewState.postValue(ViewState.Loaded(requestId, message = mensagem))

                        // Após aprovar ou aguardar aprovação, recarrega dados do orçamento
                        _codUsuarioAprovacao.postValue(null)
                        obterDadosOrcamento(
                            empresa = parametros.empresa,
                            revenda = parametros.revenda,
                            contato = parametros.contato,
                            nroOrcamento = parametros.numeroOrcamento
                        )
                    }

                    208 -> {
                        val resposta = try {
                            gson.fromJson(
                                gson.toJson(responseBody),
                                SimularDescontoResposta::class.java
                            )
                        } catch (e: Exception) { null }

                        // Same question handling as in simularDesconto; only the origin differs.
                        val pergunta = resposta?.textoConfirmacao ?: responseBody.toString()
                        val funcao = resposta?.funcao
                        val tipoPergunta = getTipoPergunta(pergunta)

                        _viewState.postValue(
                            ViewState.Pergunta(
                                requestId,
                                pergunta = pergunta,
                                tipoPergunta = tipoPergunta,
                                solicitacaoOrigem = SolicitacaoOrigem.APROVAR_ORCAMENTO,
                                funcaoAprovacao = funcao
                            )
                        )
                    }

                    // Shows the raw error body without a prefix and clears the approver, as in the
                    // other 412 branches.
                    412 -> {
                        _codUsuarioAprovacao.postValue(null)
                        val error = response.errorBody()?.string()
                        _viewState.postValue(
                            ViewState.Error(
                                error.toString(),
                                requestId
                            )
                        )
                    }

                    in 300..600 -> {
                        _codUsuarioAprovacao.postValue(null)
                        val rawError = response.errorBody()?.string()
                        // Same parse-then-fallback error text as in simularDesconto.
                        val parsed = try {
                            gson.fromJson(rawError, br.linx.dmscore.model.mensagemerro.DetalhesErroModel::class.java)
                                ?.mensagemDeErro
                        } catch (e: Exception) { rawError }
                        _viewState.postValue(
                            ViewState.Error(
                                "Ocorreu um erro ao realizar a requisição.\n\n${parsed ?: ""}",
                                requestId
                            )
                        )
                    }
                }
            } catch (e: IOException) {
                _viewState.postValue(
                    ViewState.Error(
                        "Ocorreu um erro ao realizar a requisição.\n\n${e.message}",
                        requestId
                    )
                )
            } catch (e: HttpException) {
                val error = DMSErrorHandler.CheckErrorResponse(e)
                _viewState.postValue(
                    ViewState.Error(
                        "Ocorreu um erro ao realizar a requisição.\n\n${error.message}",
                        requestId
                    )
                )
            }
        }
    }

    /**
     * Loads the itensSemOrcamento response from the Externa endpoint and deselects any quote. Its
     * three siblings below differ only in the endpoint they call.
     */
    fun obterItensSemOrcamentoExterna(
        empresa: Int,
        revenda: Int,
        contato: Int
    ) {
        val requestId = UUID.randomUUID().toString()
        _viewState.value = ViewState.Loading(requestId = requestId)

        viewModelScope.launch {
            try {
                val resposta = repository.obterItensSemOrcamentoExterna(
                    empresa, revenda, contato
                )
                // Clearing the number before posting the items makes pecas and servicos settle on
                // the items. It also makes alterarItem and simularDesconto edit the items rather
                // than a quote.
                _idOrcamentoAtual.postValue(null)
                _itensSemOrcamentoResposta.postValue(resposta)
                _viewState.postValue(ViewState.Loaded(requestId))
            } catch (e: IOException) {
                _viewState.postValue(ViewState.Error("Ocorreu um erro ao realizar a requisição para obter os itens sem orçamento.\n\n${e.message}", requestId = requestId))
            } catch (e: HttpException) {
                val errorResponse = DMSErrorHandler.CheckErrorResponse(e)
                _viewState.postValue(
                    ViewState.Error(
                        "Ocorreu um erro ao realizar a requisição para obter os itens sem orçamento.\n\n${errorResponse.message}",
                        requestId = requestId
                    )
                )

            }
        }
    }

    /**
     * Same as obterItensSemOrcamentoExterna, using the Interna endpoint.
     */
    fun obterItensSemOrcmentoInterna(
        empresa: Int,
        revenda: Int,
        contato: Int
    ) {
        val requestId = UUID.randomUUID().toString()
        _viewState.value = ViewState.Loading(requestId = requestId)

        viewModelScope.launch {
            try {
                val resposta = repository.obterItensSemOrcamentoInterna(
                    empresa, revenda, contato
                )
                _idOrcamentoAtual.postValue(null)
                _itensSemOrcamentoResposta.postValue(resposta)
                _viewState.postValue(ViewState.Loaded(requestId))
            } catch (e: IOException) {
                _viewState.postValue(ViewState.Error("Ocorreu um erro ao realizar a requisição para obter os itens sem orçamento.\n\n${e.message}", requestId = requestId))
            } catch (e: HttpException) {
                val errorResponse = DMSErrorHandler.CheckErrorResponse(e)
                _viewState.postValue(
                    ViewState.Error(
                        "Ocorreu um erro ao realizar a requisição para obter os itens sem orçamento.\n\n${errorResponse.message}",
                        requestId = requestId
                    )
                )

            }
        }
    }

    /**
     * Same as obterItensSemOrcamentoExterna, using the Garantia endpoint.
     */
    fun obterItensSemOrcmentoGarantia(
        empresa: Int,
        revenda: Int,
        contato: Int
    ) {
        val requestId = UUID.randomUUID().toString()
        _viewState.value = ViewState.Loading(requestId = requestId)

        viewModelScope.launch {
            try {
                val resposta = repository.obterItensSemOrcamentoGarantia(
                    empresa, revenda, contato
                )
                _idOrcamentoAtual.postValue(null)
                _itensSemOrcamentoResposta.postValue(resposta)
                _viewState.postValue(ViewState.Loaded(requestId))
            } catch (e: IOException) {
                _viewState.postValue(ViewState.Error("Ocorreu um erro ao realizar a requisição para obter os itens sem orçamento.\n\n${e.message}", requestId = requestId))
            } catch (e: HttpException) {
                val errorResponse = DMSErrorHandler.CheckErrorResponse(e)
                _viewState.postValue(
                    ViewState.Error(
                        "Ocorreu um erro ao realizar a requisição para obter os itens sem orçamento.\n\n${errorResponse.message}",
                        requestId = requestId
                    )
                )

            }
        }
    }

    /**
     * Same as obterItensSemOrcamentoExterna, using the Revisao endpoint.
     */
    fun obterItensSemOrcmentoRevisao(
        empresa: Int,
        revenda: Int,
        contato: Int
    ) {
        val requestId = UUID.randomUUID().toString()
        _viewState.value = ViewState.Loading(requestId = requestId)

        viewModelScope.launch {
            try {
                val resposta = repository.obterItensSemOrcamentoRevisao(
                    empresa, revenda, contato
                )
                _idOrcamentoAtual.postValue(null)
                _itensSemOrcamentoResposta.postValue(resposta)
                _viewState.postValue(ViewState.Loaded(requestId))
            } catch (e: IOException) {
                _viewState.postValue(ViewState.Error("Ocorreu um erro ao realizar a requisição para obter os itens sem orçamento.\n\n${e.message}", requestId = requestId))
            } catch (e: HttpException) {
                val errorResponse = DMSErrorHandler.CheckErrorResponse(e)
                _viewState.postValue(
                    ViewState.Error(
                        "Ocorreu um erro ao realizar a requisição para obter os itens sem orçamento.\n\n${errorResponse.message}",
                        requestId = requestId
                    )
                )

            }
        }
    }


    /**
     * Replaces one part or service, matched by itemEstoque or codServico. With a quote selected it
     * edits that quote; otherwise it edits the itensSemOrcamento response. Example: a part with
     * itemEstoque 7 replaces the first stored part with itemEstoque 7. An item with no match
     * changes nothing.
     */
    fun alterarItem(item: ItemModuloOrcamento) {
        if(_idOrcamentoAtual.value != null) {
            // Only the outer list is copied; the quote objects are shared. The cast below
            // therefore writes into the item list of the same Orcamento already held in
            // orcamentos, and that list must be a MutableList at runtime. Reassigning the outer
            // list is what notifies observers.
            val listaOrcamentos = orcamentos.value!!.toMutableList()
            val indexOrcamento = listaOrcamentos.indexOfFirst { it.nroOrcamento == _idOrcamentoAtual.value }

            if (indexOrcamento < 0) return

            when (item) {
                is PecaModuloOrcamento -> {
                    val peca = item
                    val listaPecas = listaOrcamentos[indexOrcamento].pecas
                    val index = listaPecas.indexOfFirst { it.itemEstoque == peca.itemEstoque }
                    if (index < 0) return
                    (listaOrcamentos[indexOrcamento].pecas as MutableList)[index] = peca
                }
                is ServicoModuloOrcamento -> {
                    val servico = item
                    val listaServicos = listaOrcamentos[indexOrcamento].servicos
                    val index = listaServicos.indexOfFirst { it.codServico == servico.codServico }
                    if (index < 0) return
                    (listaOrcamentos[indexOrcamento].servicos as MutableList)[index] = servico
                }
            }

            // Direct assignment, so this method must run on the main thread.
            _orcamentos.value = listaOrcamentos
        }
        else {
            // With neither a selected quote nor a loaded items response, the call does nothing.
            if(_itensSemOrcamentoResposta.value != null)
            {
                val itens = _itensSemOrcamentoResposta.value ?: return
                when(item){
                    is PecaModuloOrcamento -> {
                        val pecaAlterada = item
                        val itemPeca = itens.pecas
                        val indexPeca = itemPeca.indexOfFirst { it.itemEstoque == pecaAlterada.itemEstoque }
                        if (indexPeca < 0) return
                        (itens.pecas as MutableList)[indexPeca] = pecaAlterada
                    }

                    is ServicoModuloOrcamento -> {
                        val servicoAlterado = item
                        val itemServico = itens.servicos
                        val indexServico = itemServico.indexOfFirst { it.codServico == servicoAlterado.codServico }
                        if (indexServico < 0) return
                        (itens.servicos as MutableList)[indexServico] = servicoAlterado
                    }
                }
                // The same object is set again. LiveData still notifies its observers, so pecas
                // and servicos re-emit and valorTotal recomputes.
                _itensSemOrcamentoResposta.value = itens
            }
        }
    }

    /**
     * Null clears the approver.
     */
    fun setUsuarioAprovacao(usuarioSelecionado: UsuarioAprovacao?) {
        _codUsuarioAprovacao.value = usuarioSelecionado?.codigo
    }

    /**
     * Unlike alterarItem, this builds a new Orcamento with copy instead of mutating the shared
     * one. It does nothing when no list is loaded, no quote is selected, or the selected quote is
     * not in the list.
     */
    fun updateMecanicosOrcamentoAtual(novosMecanicos: List<Mecanico>) {
        val listaOrcamentos = orcamentos.value?.toMutableList() ?: return
        val idAtual = _idOrcamentoAtual.value ?: return
        val indexOrcamento = listaOrcamentos.indexOfFirst { it.nroOrcamento == idAtual }
        if (indexOrcamento < 0) return
        listaOrcamentos[indexOrcamento] = listaOrcamentos[indexOrcamento].copy(mecanicos = novosMecanicos)
        _orcamentos.value = listaOrcamentos
    }

    // Funcao pra tentar determinar o tipo de pergunta baseada no texto da pergunta do servidor
    fun getTipoPergunta(pergunta: String?): TipoPergunta? {
        // Checks run in order and the first match wins. The approver check is a lowercase
        // substring test, while the two regular expressions are case-sensitive and need at least
        // one character after "Aprovado " and after "Solicitado ". Example: "Desconto de
        // [Serviços] Aprovado 5% é menor que Desconto Solicitado 10%" gives
        // DESCONTO_MAIOR_SERVICOS. Null, empty or unmatched text gives null.
        return when {
            pergunta.isNullOrEmpty() -> {
                return null;
            }
            (pergunta.lowercase().contains("solicitar autorização?") || pergunta.lowercase().contains("solicitar novamente?")) -> TipoPergunta.SELECIONAR_USUARIO

            Regex("Desconto de \\[Peças] Aprovado .+ é menor que Desconto Solicitado .+").containsMatchIn(pergunta) -> TipoPergunta.DESCONTO_MAIOR_PECAS

            Regex("Desconto de \\[Serviços] Aprovado .+ é menor que Desconto Solicitado .+").containsMatchIn(pergunta) -> TipoPergunta.DESCONTO_MAIOR_SERVICOS

            else -> return null; // Desconhecido
        }
    }

    /**
     * Direct assignment, so it must be called on the main thread.
     */
    fun setItemDescontoIndividualAplicado(item: ItemModuloOrcamento) {
        _itemDescontoIndividualAplicado.value = item
    }

    /**
     * Applies a discount to a single item, calling the parts or the services endpoint according to
     * the item's type. Any other ItemModuloOrcamento subtype returns without posting anything
     * after Loading. Status handling follows simularDesconto, with DESCONTO_INDIVIDUAL as the
     * question origin.
     */
    fun aplicaDescontoIndividual(parametro: AplicaDescontoIndividualParametros, item: ItemModuloOrcamento) {
        val requestId = UUID.randomUUID().toString()
        _viewState.value = ViewState.Loading(requestId = requestId)

        viewModelScope.launch {
            try {
                val response = when (item) {
                    is PecaModuloOrcamento -> repository.aplicaDescontoPeca(parametro)
                    is ServicoModuloOrcamento -> repository.aplicaDescontoServico(parametro)
                    else -> return@launch // Tipo não tratado
                }
                val gson = Gson()
                val responseBody = if (response.isSuccessful) response.body() else null
                val errorBody = response.errorBody()

                when (response.code()) {
                    208 -> {
                        val resposta = try {
                            gson.fromJson(gson.toJson(responseBody), SimularDescontoResposta::class.java)
                        } catch (e: Exception) { null }

                        val pergunta = resposta?.textoConfirmacao ?: responseBody.toString()
                        val funcao = resposta?.funcao
                        val tipoPerguntaAtual = getTipoPergunta(pergunta)

                        _viewState.postValue(
                            ViewState.Pergunta(
                                requestId,
                                pergunta = pergunta,
                                tipoPergunta = tipoPerguntaAtual,
                                solicitacaoOrigem = SolicitacaoOrigem.DESCONTO_INDIVIDUAL,
                                funcaoAprovacao = funcao
                            )
                        )
                    }
                    200 -> {
                        // Reloads only when the body is a Boolean, true and false alike. Any other
                        // body skips the reload but still clears the approver and posts Loaded.
                        if (responseBody as? Boolean != null) {
                            // If a quote is current, that quote is reloaded using
                            // parametro.orcamento. Otherwise the itensSemOrcamento items are
                            // refetched from the endpoint of the selected checkbox, and with no
                            // checkbox selected nothing is refetched.
                            if(_orcamentoAtual.value != null) {
                                obterDadosOrcamento(
                                    parametro.empresa,
                                    parametro.revenda,
                                    parametro.contato,
                                    parametro.orcamento
                                )
                            }
                            else {
                                when (checkBoxSelecionado.value) {
                                    TipoCheckBoxItemSemOrcamento.INTERNA -> obterItensSemOrcmentoInterna(
                                        parametro.empresa,
                                        parametro.revenda,
                                        parametro.contato
                                    )
                                    TipoCheckBoxItemSemOrcamento.EXTERNA -> obterItensSemOrcamentoExterna(
                                        parametro.empresa,
                                        parametro.revenda,
                                        parametro.contato
                                    )
                                    TipoCheckBoxItemSemOrcamento.GARANTIA -> obterItensSemOrcmentoGarantia(
                                        parametro.empresa,
                                        parametro.revenda,
                                        parametro.contato
                                    )
                                    TipoCheckBoxItemSemOrcamento.REVISAO -> obterItensSemOrcmentoRevisao(
                                        parametro.empresa,
                                        parametro.revenda,
                                        parametro.contato
                                    )
                                    null -> {
                                        // Do nothing
                                    }
                                }
                            }
                        }
                        _codUsuarioAprovacao.postValue(null)
                        _viewState.postValue(ViewState.Loaded(requestId))
                    }

                    // Shows the raw error body without a prefix and clears the approver, as in the
                    // other 412 branches.
                    412 -> {
                        _codUsuarioAprovacao.postValue(null)
                        val msg = errorBody?.string()
                        _viewState.postValue(ViewState.Error(msg.toString(), requestId))
                    }

                    in 300..600 -> {
                        _codUsuarioAprovacao.postValue(null)
                        val rawError = errorBody?.string()
                        // Same parse-then-fallback error text as in simularDesconto.
                        val parsedError = try {
                            gson.fromJson(rawError, br.linx.dmscore.model.mensagemerro.DetalhesErroModel::class.java)?.mensagemDeErro
                        } catch (e: Exception) { rawError }
                        _viewState.postValue(ViewState.Error(
                            "Ocorreu um erro ao realizar a requisição.\n\n${parsedError ?: ""}",
                            requestId = requestId
                        ))
                    }
                }
            } catch (e: IOException) {
                _viewState.postValue(
                    ViewState.Error(
                        "Ocorreu um erro ao realizar a requisição.\n\n${e.message}",
                        requestId = requestId
                    )
                )
            } catch (e: HttpException) {
                val errorResponse = DMSErrorHandler.CheckErrorResponse(e)
                _viewState.postValue(
                    ViewState.Error(
                        "Ocorreu um erro ao realizar a requisição para obter os itens sem orçamento.\n\n${errorResponse.message}",
                        requestId = requestId
                    )
                )
            }
        }
    }

    /**
     * Builds this ViewModel with the given repository for ViewModelProvider. isAssignableFrom
     * accepts this class and any of its supertypes; any other class gets an
     * IllegalArgumentException.
     */
    @Suppress("UNCHECKED_CAST")
    class Factory(val repository: OficinaSemPapelRepository) : ViewModelProvider.Factory{
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if(modelClass.isAssignableFrom(ModuloOrcamentoViewModel::class.java))
                return ModuloOrcamentoViewModel(repository) as T
            throw IllegalArgumentException("Não foi possivel instanciar a viewModel")
        }
    }
}
