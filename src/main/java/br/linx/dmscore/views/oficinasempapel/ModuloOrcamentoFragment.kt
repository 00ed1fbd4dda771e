/*
 * Runs the budget screen for one check-in: it reads its setup from the arguments bundle, fills six
 * child containers (discount, items without budget, mechanics, budgets, parts, services) and sends
 * every request through view models scoped to the hosting activity. Results come back as LiveData,
 * and viewState drives the progress, error and success dialogs and the yes/no questions. A
 * question's answer either opens the approval-user pop-up or sets a discount flag, and observers
 * then re-run gerarOrcamento, enviarOrcamentoAprovacao or aplicarDescontoIndividual based on the
 * solicitacaoOrigem of the pending Pergunta. The checkin's solicitacoes are renumbered when the
 * view is created and trimmed when the service answers, and each change is pushed to
 * onUpdateSolicitacoes.
 */
package br.linx.dmscore.views.oficinasempapel

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import br.linx.dmscore.R
import br.linx.dmscore.api.SolicitacaoOrigem
import br.linx.dmscore.api.TipoPergunta
import br.linx.dmscore.api.ViewState
import br.linx.dmscore.databinding.FragmentModuloOrcamentoBinding
import br.linx.dmscore.model.checkin.carregarCheckin.Checkin
import br.linx.dmscore.model.oficinasempapel.Filial
import br.linx.dmscore.model.oficinasempapel.ItemModuloOrcamento
import br.linx.dmscore.model.oficinasempapel.parametros.AplicaDescontoIndividualParametros
import br.linx.dmscore.model.oficinasempapel.parametros.CheckinModuloOrcamentoParametro
import br.linx.dmscore.model.oficinasempapel.parametros.EnviarOrcamentoAprovacaoParametros
import br.linx.dmscore.model.oficinasempapel.parametros.GravarOrcamentoParametros
import br.linx.dmscore.model.solicitacao.Solicitacao
import br.linx.dmscore.model.solicitacao.TipoItem
import br.linx.dmscore.model.oficinasempapel.respostas.SolicitacaoModuloOrcamentoResposta
import br.linx.dmscore.repository.oficinasempapel.OficinaSemPapelRepository
import br.linx.dmscore.repositoryImp.oficinasempapel.OficinaSemPapelRepositoryImpl
import br.linx.dmscore.service.oficinasempapel.OficinaSemPapelService
import br.linx.dmscore.util.DMSDialogHelper
import br.linx.dmscore.viewmodel.oficinasempapel.ModuloOrcamentoViewModel
import br.linx.dmscore.viewmodel.oficinasempapel.aplicardesconto.AplicarDescontoViewModel
import br.linx.dmscore.views.mecanicos.MecanicosSelecionadosFragment
import br.linx.dmscore.views.oficinasempapel.aplicardesconto.AplicarDescontoFragment
import br.linx.dmscore.views.oficinasempapel.formaspagamento.FormasPagamentoPopUp
import br.linx.dmscore.views.oficinasempapel.gerarorcamento.GerarOrcamentoPopUp
import br.linx.dmscore.views.oficinasempapel.gerarorcamento.GerarOrcamentoViewModel
import br.linx.dmscore.views.oficinasempapel.itenssemorcamento.ItensSemOrcamentoFragment
import br.linx.dmscore.views.oficinasempapel.itenssemorcamento.TipoCheckBoxItemSemOrcamento
import br.linx.dmscore.views.orcamentos.OrcamentosFragment
import br.linx.dmscore.views.pecas.PecasFragment
import br.linx.dmscore.views.servicos.ServicosFragment
import br.linx.dmscore.views.usuarioaprovacao.UsuarioAprovacaoPopUp
import kotlin.jvm.JvmStatic

class ModuloOrcamentoFragment : Fragment() {

    /**
     * Each argument is read once, on first access. For getString and getParcelable a missing key
     * gives null and the !! throws; getInt and getBoolean give 0 or false for a missing key, so
     * those only throw when there is no arguments bundle at all.
     */
    private val baseUrl: String by lazy {
        arguments?.getString("apibaseurl")!!
    }
    private val empresa: Int by lazy {
        arguments?.getInt("empresa")!!
    }
    private val revenda: Int by lazy {
        arguments?.getInt("revenda")!!
    }
    private val bandeira: String by lazy {
        arguments?.getString("bandeira")!!
    }
    private val isDemo: Boolean by lazy {
        arguments?.getBoolean("isdemo")!!
    }
    private val contato: Int by lazy {
        arguments?.getInt("contato")!!
    }
    private val usuario: Int by lazy {
        arguments?.getInt("usuario")!!
    }
    private val checkout: Boolean by lazy {
        arguments?.getBoolean("checkout")!!
    }
    private val codigoModeloVeiculo: String by lazy {
        arguments?.getString("codigoModeloVeiculo")!!
    }
    /**
     * This lazily held instance is the one that atualizarCodSequencialSolicitacoes,
     * onSolicitacoesMantidas and the respostaObterSolicitacoes observer read and overwrite for the
     * life of this fragment object.
     */
    private val checkin: Checkin by lazy {
        arguments?.getParcelable("checkin")!!
    }

    /**
     * Built once per fragment instance and only handed to the view model factories; a factory is
     * used only when the activity has no view model of that class yet.
     */
    private val repository: OficinaSemPapelRepository by lazy {
        val service = OficinaSemPapelService.getInstance(requireContext(), baseUrl, isDemo)
        OficinaSemPapelRepositoryImpl(service)
    }
    /**
     * Scoped to the activity rather than to this fragment, so values such as orcamentoAtual,
     * codUsuarioAprovacao and viewState outlive this fragment's view and are shared with anything
     * else in the activity that asks for the same class.
     */
    val viewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            ModuloOrcamentoViewModel.Factory(repository)
        ).get(ModuloOrcamentoViewModel::class.java)
    }

    val gerarOrcamentoViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            GerarOrcamentoViewModel.Factory(repository)
        ).get(GerarOrcamentoViewModel::class.java)
    }

    val descontoViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            AplicarDescontoViewModel.Factory()
        ).get(AplicarDescontoViewModel::class.java)
    }

    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws.
     */
    private var _binding: FragmentModuloOrcamentoBinding? = null
    private val binding get() = _binding!!
    /**
     * Receives a fresh ArrayList built from checkin.solicitacoes after each renumbering or
     * trimming. It must be set before onViewCreated to receive the first call, and it is cleared
     * in onDestroyView.
     */
    var onUpdateSolicitacoes: ((ArrayList<Solicitacao>) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call the menu callbacks onCreateOptionsMenu and onOptionsItemSelected are
        // not invoked for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentModuloOrcamentoBinding.inflate(inflater, container, false)
        // Lets LiveData bound in the layout through viewModel update the views while the view
        // lifecycle is active.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        binding.fragment = this
        // Runs on every view creation, so each new view gets fresh child fragments in its
        // containers.
        bindFragments()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Valores de retorno específicos do Modulo de Orçamento
        viewModel.viewState.observe(viewLifecycleOwner, {
            // Loading opens a progress dialog keyed by requestId. Every other state first
            // dismisses the dialog with the same requestId, so each request's progress closes on
            // its own result.
            when (it) {
                is ViewState.Loading -> DMSDialogHelper.showProgressDialog(
                    requireContext(),
                    it.message,
                    requestId = it.requestId
                )
                is ViewState.Error -> {
                    DMSDialogHelper.dismissProgressDialog(it.requestId)
                    // Escaped sequences from the message become real line breaks. For example, the
                    // text Erro\nTente novamente is shown on two lines, and any \r is dropped.
                    DMSDialogHelper.showConfirmDialog(
                        requireContext(),
                        it.message.replace("\\n", "\n").replace("\\r", ""),
                        "Atenção!"
                    )
                }
                is ViewState.Loaded -> {
                    DMSDialogHelper.dismissProgressDialog(it.requestId)
                    // A Loaded state with a null message closes the progress dialog silently.
                    it.message?.also { msg ->
                        DMSDialogHelper.showConfirmDialog(
                            requireContext(),
                            msg,
                            "Sucesso!"
                        )
                    }
                }
                is ViewState.Pergunta -> {
                    DMSDialogHelper.dismissProgressDialog(it.requestId)
                    // viewState stays as this Pergunta after the dialog is shown; the observers
                    // below read its solicitacaoOrigem to decide which action to repeat once the
                    // user answers.
                    processViewStatePergunta(it)
                }
            }
        })

        // Retornou a lista de propostas solicitacoes que podem ser mantidas no checkin
        viewModel.solicitacoesRespostaServico.observe(viewLifecycleOwner, {
            onSolicitacoesMantidas(it)
        })

        // Retornou as solicitacoes do servico. Manter nas solicitacoes do checkin apenas as pecas e servicos retornados
        viewModel.respostaObterSolicitacoes.observe(viewLifecycleOwner, {
            // Each check-in solicitation is matched by codigoSolicitacao against the response's
            // numeroSolicitacao. With no match, both code lists are empty, so every item is
            // removed; a null itensSolicitacao stays null. Codes are compared as strings, so a
            // peça with itemEstoque 10 keeps a PECA item with codigoItem "10". Because && binds
            // tighter than ||, a SERVICO item is never kept through the parts list.
            checkin.solicitacoes?.forEach { solicitacaoCheckin ->
                val solicitacao =
                    it.find { s -> s.numeroSolicitacao == solicitacaoCheckin.codigoSolicitacao }
                val pecas = solicitacao?.pecas?.map { p -> p.itemEstoque.toString() } ?: listOf()
                val servicos = solicitacao?.servicos?.map { s -> s.codServico.toString() } ?: listOf()

                solicitacaoCheckin.itensSolicitacao = solicitacaoCheckin.itensSolicitacao?.filter { item ->
                    item.tipoItem == TipoItem.PECA && pecas.contains(item.codigoItem)
                            || item.tipoItem == TipoItem.SERVICO && servicos.contains(item.codigoItem)
                }?.toMutableList()
            }
        })

        // Picks the API call for the selected item type; null, meaning nothing is selected,
        // requests nothing.
        viewModel.checkBoxSelecionado.observe(viewLifecycleOwner, {
            // Solicitar a lista de itens sem orcamento do tipo de check na API
            when (it) {
                TipoCheckBoxItemSemOrcamento.EXTERNA ->
                    viewModel.obterItensSemOrcamentoExterna(empresa, revenda, contato)
                TipoCheckBoxItemSemOrcamento.INTERNA ->
                    viewModel.obterItensSemOrcmentoInterna(empresa, revenda, contato)
                TipoCheckBoxItemSemOrcamento.GARANTIA ->
                    viewModel.obterItensSemOrcmentoGarantia(empresa, revenda, contato)
                TipoCheckBoxItemSemOrcamento.REVISAO ->
                    viewModel.obterItensSemOrcmentoRevisao(empresa, revenda, contato)
                null -> {}
            }
        })

        // Acts only on a non-null code while a Pergunta is pending. The origin decides which
        // action runs again, and that action now reads this code. Any other viewState, or an item
        // that is not an ItemModuloOrcamento, does nothing.
        viewModel.codUsuarioAprovacao.observe(viewLifecycleOwner, {
            if (it != null) {
                if (viewModel.viewState.value is ViewState.Pergunta && (viewModel.viewState.value as ViewState.Pergunta).solicitacaoOrigem == SolicitacaoOrigem.APROVAR_ORCAMENTO) {
                    enviarOrcamentoAprovacao()
                } else if (viewModel.viewState.value is ViewState.Pergunta && (viewModel.viewState.value as ViewState.Pergunta).solicitacaoOrigem == SolicitacaoOrigem.GRAVAR_ORCAMENTO) {
                    gerarOrcamento()
                } else if (viewModel.viewState.value is ViewState.Pergunta && (viewModel.viewState.value as ViewState.Pergunta).solicitacaoOrigem == SolicitacaoOrigem.DESCONTO_INDIVIDUAL) {
                    val item = viewModel.itemDescontoIndividualAplicado.value
                    if (item is ItemModuloOrcamento) aplicarDescontoIndividual(item)
                }
            }
        })

        // Set to true or false by the Sim/Não buttons for DESCONTO_MAIOR_PECAS, and either answer
        // retries the pending action. The reset to null comes after the call because
        // gerarOrcamento and aplicarDescontoIndividual read this value synchronously. The null set
        // by the reset comes back to this observer and is ignored.
        descontoViewModel.utilizaDescontoAprovadoMaiorPecas.observe(viewLifecycleOwner, {
            if(it != null) {
                if (viewModel.viewState.value is ViewState.Pergunta && (viewModel.viewState.value as ViewState.Pergunta).solicitacaoOrigem == SolicitacaoOrigem.GRAVAR_ORCAMENTO) {
                    gerarOrcamento()
                    descontoViewModel.setUtilizaDescontoMaiorPecas(null)
                } else if (viewModel.viewState.value is ViewState.Pergunta && (viewModel.viewState.value as ViewState.Pergunta).solicitacaoOrigem == SolicitacaoOrigem.DESCONTO_INDIVIDUAL) {
                    val item = viewModel.itemDescontoIndividualAplicado.value
                    if (item is ItemModuloOrcamento) {
                        aplicarDescontoIndividual(item)
                        descontoViewModel.setUtilizaDescontoMaiorPecas(null)
                    }
                }
            }
        })

        // Same flow as the parts flag, for services. gerarOrcamento reads this value before it is
        // reset.
        descontoViewModel.utilizaDescontoAprovadoMaiorServicos.observe(viewLifecycleOwner, {
            if(it != null) {
                if (viewModel.viewState.value is ViewState.Pergunta && (viewModel.viewState.value as ViewState.Pergunta).solicitacaoOrigem == SolicitacaoOrigem.GRAVAR_ORCAMENTO) {
                    gerarOrcamento()
                    descontoViewModel.setUtilizaDescontoMaiorServicos(null)
                } else if (viewModel.viewState.value is ViewState.Pergunta && (viewModel.viewState.value as ViewState.Pergunta).solicitacaoOrigem == SolicitacaoOrigem.DESCONTO_INDIVIDUAL) {
                    val item = viewModel.itemDescontoIndividualAplicado.value
                    if (item is ItemModuloOrcamento) {
                        aplicarDescontoIndividual(item)
                        descontoViewModel.setUtilizaDescontoMaiorServicos(null)
                    }
                }
            }
        })

        // Atualizar o codigo sequencial das solicitacoes
        atualizarCodSequencialSolicitacoes()

        // Tentar obter os parametros de configuracao quando a tela for carregada
        val parametros = CheckinModuloOrcamentoParametro(
            filial = Filial(
                codigoFilial = "${empresa}.${revenda}",
                bandeira = bandeira
            ),
            codigoUsuario = usuario.toString(),
            modo = "A",
            checkout = if (checkout) "S" else "",
            sincronizaInformacoesOrcamento = "",
            checkin = checkin
        )
        // codigoFilial joins empresa and revenda with a dot, for example empresa 1 and revenda 5
        // give "1.5". checkout is sent as "S" or as an empty string, and a null codigoCheckin
        // throws here.
        viewModel.carregarValoresParametrosOrcamento(empresa, revenda, contato, checkin.codigoCheckin!!, parametros)
    }

    /**
     * Answering Não to SELECIONAR_USUARIO closes the dialog and leaves codUsuarioAprovacao
     * unchanged, so the pending action is not retried. If funcaoAprovacao is null, funcao is
     * passed as -1. Both answers to the discount questions set a flag, and that triggers the
     * matching observer in onViewCreated.
     */
    private fun processViewStatePergunta(it: ViewState.Pergunta) {
        when (it.tipoPergunta) {
            TipoPergunta.SELECIONAR_USUARIO -> {
                AlertDialog.Builder(requireContext())
                    .setTitle("Atenção!")
                    .setMessage(it.pergunta)
                    .setPositiveButton("Sim") { _, _ ->
                        UsuarioAprovacaoPopUp.newInstance(
                            baseUrl, isDemo, empresa, revenda, bandeira,
                            funcao = it.funcaoAprovacao ?: -1
                        )
                            .show(parentFragmentManager, "popup")
                    }
                    .setNegativeButton("Não", null)
                    .show()
            }
            TipoPergunta.DESCONTO_MAIOR_SERVICOS -> {
                AlertDialog.Builder(requireContext())
                    .setTitle("Atenção!")
                    .setMessage(it.pergunta)
                    .setPositiveButton("Sim") { _, _ ->
                        descontoViewModel.setUtilizaDescontoMaiorServicos(true)
                    }
                    .setNegativeButton("Não") { _, _ ->
                        descontoViewModel.setUtilizaDescontoMaiorServicos(false)
                    }
                    .show()
            }
            TipoPergunta.DESCONTO_MAIOR_PECAS -> {
                AlertDialog.Builder(requireContext())
                    .setTitle("Atenção!")
                    .setMessage(it.pergunta)
                    .setPositiveButton("Sim") { _, _ ->
                        descontoViewModel.setUtilizaDescontoMaiorPecas(true)
                    }
                    .setNegativeButton("Não") { _, _ ->
                        descontoViewModel.setUtilizaDescontoMaiorPecas(false)
                    }
                    .show()
            }
            null -> {}
        }
    }

    /**
     * All six containers are replaced in one transaction, and commit schedules it instead of
     * running it at once. The parts and services fragments get aplicarDescontoIndividual as their
     * onAplicarDesconto callback, so a discount applied on a row goes through the permission check
     * and parameter building in this fragment.
     */
    fun bindFragments() {
        val ft = parentFragmentManager.beginTransaction()

        ft.replace(R.id.fragment_desconto, AplicarDescontoFragment.newInstance(baseUrl, isDemo, contato, empresa, revenda, bandeira))
        ft.replace(R.id.fragment_itens_sem_orcamento, ItensSemOrcamentoFragment.newInstance(baseUrl, isDemo))
        ft.replace(R.id.fragment_mecanicos, MecanicosSelecionadosFragment.newInstance(baseUrl, isDemo, empresa, revenda, contato))
        ft.replace(R.id.fragment_orcamento, OrcamentosFragment.newInstance(baseUrl, isDemo))
        ft.replace(
            R.id.fragment_pecas, PecasFragment.newInstance(baseUrl, isDemo, contato, empresa, revenda).apply {
                onAplicarDesconto = ::aplicarDescontoIndividual
            }
        )
        ft.replace(
            R.id.fragment_servicos, ServicosFragment.newInstance(baseUrl, isDemo, contato, empresa, revenda).apply {
                onAplicarDesconto = ::aplicarDescontoIndividual
            }
        )
        ft.commit()
    }

    /**
     * Only solicitations with code 0 get new numbers, starting above the highest existing code and
     * kept in list order. For example, codes [3, 0, 0, 5] give max 5 and become [3, 6, 7, 5]. With
     * no codes, or only zeros, numbering starts at 1. Renumbered entries are copies, and the list
     * itself is replaced.
     */
    fun atualizarCodSequencialSolicitacoes() {
        // O código da solicitação deve ser o mais alto do checkin + 1, sequencialmente
        val max = checkin.solicitacoes?.map { solicitacao ->
            solicitacao.codigoSolicitacao
        }?.maxOrNull() ?: 0
        var count = max + 1
        checkin.solicitacoes = checkin.solicitacoes?.map {
            if (it.codigoSolicitacao == 0) {
                count++
                it.copy(codigoSolicitacao = count - 1)
            } else {
                it
            }
        }?.toMutableList()

        /**
         * No modulo de orçamento todos os itens das solicitações são marcados
         */
        checkin.solicitacoes?.forEach { it.itensSolicitacao?.forEach { it.checked = true } }

        onUpdateSolicitacoes?.invoke(ArrayList(checkin.solicitacoes ?: listOf()))
    }

    /**
     * Keeps only the solicitations whose code came back in the response. Each kept solicitation
     * then takes the response's codigoSolicitacaoOrigem, keeps only its matching items and fills
     * in missing nroLancamento values. If checkin.solicitacoes is null, the checkin gets null and
     * the callback gets an empty list.
     */
    fun onSolicitacoesMantidas(solicitacoesResp: List<SolicitacaoModuloOrcamentoResposta>) {
        val codSolicitacoes: List<Int> = solicitacoesResp.map { it.codigoSolicitacao }
        var solicitacoes = checkin.solicitacoes?.filter { solicitacao ->
            codSolicitacoes.contains(solicitacao.codigoSolicitacao)
        }

        /**
         * O campo 'Nro Solicitacao Origem' da resposta tem precedencia sobre o do Checkin.
         */
        solicitacoes?.forEach { solicitacao ->
            val solicitacaoResposta = solicitacoesResp.find { it.codigoSolicitacao == solicitacao.codigoSolicitacao }!!
            // The !! above cannot fail, because the filter kept only codes found in
            // solicitacoesResp.
            solicitacao.codigoSolicitacaoOrigem = solicitacaoResposta.codigoSolicitacaoOrigem

            /**
             * Itens que não retornaram na resposta devem ser removidos da lista
             */
            val codPecas = solicitacaoResposta.pecas.map { it.codigoItem }
            val codServicos = solicitacaoResposta.servicos.map { it.codigoItem }

            // Unlike the respostaObterSolicitacoes observer, this check ignores tipoItem: an item
            // stays if its code appears in either the parts list or the services list.
            solicitacao.itensSolicitacao = solicitacao.itensSolicitacao
                ?.filter { codPecas.contains(it.codigoItem) || codServicos.contains(it.codigoItem) }
                ?.toMutableList()

            /**
             * Preencher o numero de lancamento dos itens que ainda nao o possuem a partir da resposta.
             */
            solicitacao.itensSolicitacao?.forEach { item ->
                if (item.nroLancamento == 0) {
                    // Only items still at 0 take the number from the response, looked up in the
                    // list for their own type; an item of any other type, or with no match, stays
                    // at 0.
                    val itemResposta = when (item.tipoItem) {
                        TipoItem.PECA -> solicitacaoResposta.pecas.find { it.codigoItem == item.codigoItem }
                        TipoItem.SERVICO -> solicitacaoResposta.servicos.find { it.codigoItem == item.codigoItem }
                        else -> null
                    }
                    itemResposta?.also {
                        item.nroLancamento = it.nroLancamento
                    }
                }
            }
        }
        checkin.solicitacoes = solicitacoes?.toMutableList()
        onUpdateSolicitacoes?.invoke(ArrayList(solicitacoes ?: emptyList()))
    }

    /**
     * An id of 0 counts the same as no saved budget, so the pop-up opens only after a budget has
     * been stored.
     */
    fun mostrarPopupCondicoesPagamento() {
        val idOrcamento = viewModel.idOrcamentoAtual.value
        if (idOrcamento != null && idOrcamento != 0) {
            val popup = FormasPagamentoPopUp.newInstance(baseUrl, isDemo, empresa, revenda, idOrcamento)
            popup.show(parentFragmentManager, "popup")
        } else {
            DMSDialogHelper.showConfirmDialog(activity, "Guardar o orçamento antes de selecionar as formas de pagamento")
        }
    }

    /**
     * Requires at least one approved part or service. The validity date comes from the current
     * budget, or from the view model's dataValidade when there is none. Confirming in the pop-up
     * calls gerarOrcamento.
     */
    fun mostrarPopUpGerar() {
        if (!orcamentoPossuiItemAprovado()) {
            DMSDialogHelper.showConfirmDialog(requireContext(), "O orçamento deve possuir ao menos uma peça ou serviço.")
            return
        }

        val orcamento = viewModel.orcamentoAtual.value
        val popup = GerarOrcamentoPopUp.newInstance(baseUrl, isDemo, empresa, revenda, contato, orcamento?.dataInicio, orcamento?.dataFim, orcamento?.dataValidade ?: viewModel.dataValidade)
            .apply {
                onGerarOrcamento = ::gerarOrcamento
            }
        popup.show(parentFragmentManager, "popup")
    }

    /**
     * Null lists count as having no approved items.
     */
    fun orcamentoPossuiItemAprovado(): Boolean {
        return viewModel.pecas.value?.any { it.aprovado } == true
                || viewModel.servicos.value?.any { it.aprovado } == true
    }

    /**
     * Requires a current budget that is not yet approved. codUsuarioAprovacao may be null on the
     * first send. Once it becomes non-null while a Pergunta from APROVAR_ORCAMENTO is pending, the
     * observer in onViewCreated calls this method again with that code.
     */
    fun enviarOrcamentoAprovacao() {
        if (viewModel.orcamentoAtual.value == null) {
            DMSDialogHelper.showConfirmDialog(requireContext(), "Um orçamento deve ser gerado e selecionado antes de ser enviado para aprovação")
            return
        } else if (viewModel.orcamentoAtual.value?.aprovado == true) {
            DMSDialogHelper.showConfirmDialog(requireContext(), "O orçamento já está aprovado.")
            return
        }

        val codUsuarioAprovacao = viewModel.codUsuarioAprovacao.value
        val parametros = EnviarOrcamentoAprovacaoParametros(
            empresa,
            revenda,
            contato,
            usuario,
            codUsuarioAprovacao,
            viewModel.orcamentoAtual.value!!.nroOrcamento
        )

        viewModel.enviarOrcamentoAprovacao(parametros)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_modulo_orcamento_fragment, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Returns the superclass result instead of true, so the selection is not reported as consumed
     * here.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.item_menu_modulo_orcamento_gerar) {
            mostrarPopUpGerar()
        } else if (item.itemId == R.id.item_menu_modulo_enviar_aprovacao) {
            enviarOrcamentoAprovacao()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The validity date is read from gerarOrcamentoViewModel, not from the values passed to the
     * pop-up, and it is the only required field. nroOrcamento is 0 when no budget is selected.
     * Missing discount values are sent as 0.0, while the approver and the two higher-discount
     * flags may go as null when no question has been answered.
     */
    fun gerarOrcamento() {
        if (gerarOrcamentoViewModel.dataValidade.value == null) {
            DMSDialogHelper.showConfirmDialog(requireContext(), "Preencha a Data de Validade.")
            return
        }

        val pecas = viewModel.pecas.value ?: listOf()
        val servicos = viewModel.servicos.value ?: listOf()
        val codUsuarioAprovacao = viewModel.codUsuarioAprovacao.value
        val utilizaDescontoMaiorPecas = descontoViewModel.utilizaDescontoAprovadoMaiorPecas.value
        val utilizaDescontoMaiorServicos = descontoViewModel.utilizaDescontoAprovadoMaiorServicos.value
        val nroOrcamento = viewModel.orcamentoAtual.value?.nroOrcamento ?: 0
        val dataInicio = gerarOrcamentoViewModel.dataInicio.value
        val dataEncerramento = gerarOrcamentoViewModel.dataEncerramento.value
        val dataValidade = gerarOrcamentoViewModel.dataValidade.value!!

        val percentualPecas = descontoViewModel.valorDescontoPecasPercentual.value ?: 0.0
        val especiePecas = descontoViewModel.valorDescontoPecasEspecie.value ?: 0.0
        val percentualServicos = descontoViewModel.valorDescontoServicosPercentual.value ?: 0.0
        val especieServicos = descontoViewModel.valorDescontoServicosEspecie.value ?: 0.0

        val parametros = GravarOrcamentoParametros(
            pecas,
            servicos,
            codUsuarioAprovacao,
            utilizaDescontoMaiorPecas,
            utilizaDescontoMaiorServicos,
            empresa,
            revenda,
            contato,
            nroOrcamento,
            dataInicio,
            dataEncerramento,
            dataValidade,
            percentualPecas,
            especiePecas,
            percentualServicos,
            especieServicos
        )

        viewModel.gravarOrcamento(parametros, empresa, revenda, contato)
    }

    /**
     * The permission check runs first, so a blocked item type sends nothing. nroOrcamento may be
     * null when no budget is selected. The approver and the parts higher-discount flag come from
     * their current values, which a question answer may have just set.
     */
    fun aplicarDescontoIndividual(item: ItemModuloOrcamento) {

        if (!verificarPermissaoDescontoSemOrcamento()) {
            DMSDialogHelper.showConfirmDialog(requireContext(), "Não é permitido aplicar descontos para o tipo de item [${viewModel.checkBoxSelecionado.value?.name}]")
            return
        }

        val nroOrcamento = viewModel.orcamentoAtual.value?.nroOrcamento
        val desconto = item.valorDesconto
        val descontoPercentual = item.percentualDesconto
        val nroSolicitacao = item.nroSolicitacao
        val nroLancamento = item.nroLancamento
        val codigoAutorizadorDesconto = viewModel.codUsuarioAprovacao.value
        val aprovadoDescontoMaisAltoTabDescontoPecas = descontoViewModel.utilizaDescontoAprovadoMaiorPecas.value

        val parametros = AplicaDescontoIndividualParametros(
            nroOrcamento,
            descontoPercentual,
            desconto,
            codigoAutorizadorDesconto,
            aprovadoDescontoMaisAltoTabDescontoPecas,
            empresa,
            revenda,
            contato,
            nroSolicitacao,
            nroLancamento
        )

        viewModel.aplicaDescontoIndividual(parametros, item)

    }

    /**
     * When no item type is selected the discount is allowed. A selected type whose permission has
     * not loaded yet, so its value is null, is refused.
     */
    fun verificarPermissaoDescontoSemOrcamento(): Boolean {
        return when(viewModel.checkBoxSelecionado.value) {
            TipoCheckBoxItemSemOrcamento.INTERNA -> {
                viewModel.permiteNegociarInterna.value ?: false
            }
            TipoCheckBoxItemSemOrcamento.EXTERNA -> {
                viewModel.permiteNegociarExterna.value ?: false
            }
            TipoCheckBoxItemSemOrcamento.GARANTIA -> {
                viewModel.permiteNegociarGarantia.value ?: false
            }
            TipoCheckBoxItemSemOrcamento.REVISAO -> {
                viewModel.permiteNegociarRevisao.value ?: false
            }
            null -> {
                true
            }
        }
    }

    /**
     * Clearing the callback means the owner must set onUpdateSolicitacoes again before a recreated
     * view's onViewCreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        onUpdateSolicitacoes = null
    }

    companion object {

        @JvmStatic
        fun newInstance(
            apiBaseUrl: String,
            empresa: Int,
            revenda: Int,
            bandeira: String,
            isDemo: Boolean,
            codigoModeloVeiculo: String,
            contato: Int,
            usuario: Int,
            checkin: Checkin,
            checkout: Boolean
        ): ModuloOrcamentoFragment {
            // The keys here must match the ones read by the lazy properties at the top of the
            // class. A key that is missing or misspelled only fails later, on first access,
            // through the !!.
            val args = Bundle()
            args.putString("apibaseurl", apiBaseUrl)
            args.putInt("empresa", empresa)
            args.putInt("revenda", revenda)
            args.putInt("contato", contato)
            args.putInt("usuario", usuario)
            args.putString("bandeira", bandeira)
            args.putBoolean("isdemo", isDemo)
            args.putParcelable("checkin", checkin)
            args.putString("codigoModeloVeiculo", codigoModeloVeiculo)
            args.putBoolean("checkout", checkout)
            val fragment = ModuloOrcamentoFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
