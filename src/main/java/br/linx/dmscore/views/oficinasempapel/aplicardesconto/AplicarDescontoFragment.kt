/*
 * Hosts the discount form of a budget screen. It reads the API address and dealer identifiers from
 * its argument Bundle, builds a repository, and gets a ModuloOrcamentoViewModel and an
 * AplicarDescontoViewModel scoped to the activity, so it shares their state with other screens of
 * that activity. Observers on the shared model refill the discount fields whenever the current
 * budget, the budget list or the items-without-budget response changes. A discount simulation runs
 * again on its own when an approval user code or a larger-approved-discount choice arrives while
 * the shared view state is a Pergunta raised by SIMULAR_DESCONTO.
 */
package br.linx.dmscore.views.oficinasempapel.aplicardesconto

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import br.linx.dmscore.api.SolicitacaoOrigem
import br.linx.dmscore.api.ViewState
import br.linx.dmscore.databinding.FragmentAplicarDescontoBinding
import br.linx.dmscore.model.oficinasempapel.parametros.SimularDescontoParametros
import br.linx.dmscore.repository.oficinasempapel.OficinaSemPapelRepository
import br.linx.dmscore.repositoryImp.oficinasempapel.OficinaSemPapelRepositoryImpl
import br.linx.dmscore.service.oficinasempapel.OficinaSemPapelService
import br.linx.dmscore.util.DMSDialogHelper
import br.linx.dmscore.viewmodel.oficinasempapel.ModuloOrcamentoViewModel
import br.linx.dmscore.viewmodel.oficinasempapel.aplicardesconto.AplicarDescontoViewModel
import br.linx.dmscore.views.oficinasempapel.itenssemorcamento.TipoCheckBoxItemSemOrcamento

class AplicarDescontoFragment : Fragment() {

    private var _binding: FragmentAplicarDescontoBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    val binding get() = _binding!!

    val baseUrl by lazy {
        arguments?.getString("apibaseurl") ?: throw NullPointerException()
    }

    val isDemo by lazy {
        // getBoolean and getInt return false or 0 for a missing key, so these properties throw
        // only when arguments itself is null, while the String ones also throw when their key is
        // absent.
        arguments?.getBoolean("isdemo") ?: throw NullPointerException()
    }

    val contato by lazy {
        arguments?.getInt("contato") ?: throw NullPointerException()
    }

    val empresa by lazy {
        arguments?.getInt("empresa") ?: throw NullPointerException()
    }

    val revenda by lazy {
        arguments?.getInt("revenda") ?: throw NullPointerException()
    }

    val bandeira by lazy {
        arguments?.getString("bandeira") ?: throw NullPointerException()
    }

    /**
     * Uses requireContext, so the first access must happen while the fragment is attached.
     */
    val repository: OficinaSemPapelRepository by lazy {
        val service = OficinaSemPapelService.getInstance(requireContext(), baseUrl, isDemo)
        OficinaSemPapelRepositoryImpl(service)
    }

    /**
     * The ViewModel is scoped to the activity, so sibling fragments get the same instance and the
     * factory is used only when none exists yet.
     */
    val moduloOrcamentoviewModel: ModuloOrcamentoViewModel by lazy {
        ViewModelProvider(requireActivity(), ModuloOrcamentoViewModel.Factory(repository))
            .get(ModuloOrcamentoViewModel::class.java)
    }

    val viewModel: AplicarDescontoViewModel by lazy {
        ViewModelProvider(requireActivity(), AplicarDescontoViewModel.Factory())
            .get(AplicarDescontoViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentAplicarDescontoBinding.inflate(inflater, container, false)
        // Setting a lifecycle owner lets the layout's LiveData expressions update on their own.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        binding.fragment = this
        binding.moduloOrcamentoViewModel = moduloOrcamentoviewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        moduloOrcamentoviewModel.codUsuarioAprovacao.observe(viewLifecycleOwner, Observer { cod ->
            cod?.let {
                // The safe cast yields null for any other state, so the comparison fails and no
                // simulation runs.
                val viewState = moduloOrcamentoviewModel.viewState.value as? ViewState.Pergunta
                if (viewState?.solicitacaoOrigem == SolicitacaoOrigem.SIMULAR_DESCONTO) {
                    simularDesconto()
                }
            }
        })

        // The emitted id is ignored; the fields are refilled from orcamentoAtual, which can still
        // be null here.
        moduloOrcamentoviewModel.idOrcamentoAtual.observe(viewLifecycleOwner, Observer { idOrcamento ->
            viewModel.atualizaDescontos(moduloOrcamentoviewModel.orcamentoAtual.value)
        })

        moduloOrcamentoviewModel.orcamentos.observe(viewLifecycleOwner, Observer { orcamentos ->
            if (moduloOrcamentoviewModel.orcamentoAtual.value != null) {
                viewModel.atualizaDescontos(moduloOrcamentoviewModel.orcamentoAtual.value!!)
            }
        })

        moduloOrcamentoviewModel.itensSemOrcamentoResposta.observe(viewLifecycleOwner, Observer { itensResposta ->
            viewModel.atualizaDescontos(itensResposta)
        })

        viewModel.utilizaDescontoAprovadoMaiorPecas.observe(viewLifecycleOwner, Observer {
            it?.let {
                val viewState = moduloOrcamentoviewModel.viewState.value as? ViewState.Pergunta
                if (viewState?.solicitacaoOrigem == SolicitacaoOrigem.SIMULAR_DESCONTO) {
                    simularDesconto()
                    // Clearing the flag after simulating makes the next emission null, which the
                    // let above skips, so one choice triggers only one simulation.
                    viewModel.setUtilizaDescontoMaiorPecas(null)
                }
            }
        })

        viewModel.utilizaDescontoAprovadoMaiorServicos.observe(viewLifecycleOwner, Observer {
            it?.let {
                val viewState = moduloOrcamentoviewModel.viewState.value as? ViewState.Pergunta
                if (viewState?.solicitacaoOrigem == SolicitacaoOrigem.SIMULAR_DESCONTO) {
                    simularDesconto()
                    viewModel.setUtilizaDescontoMaiorServicos(null)
                }
            }
        })

        // Typing in a value field clears its percentage counterpart, and vice versa
        binding.etDescontoPecasValor.setOnKeyListener { v, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN) {
                viewModel.limparPecaPercent()
            }
            // Returning false leaves the key event unconsumed, so the character is still typed
            // into the field.
            false
        }

        binding.etDescontoPecasPercentual.setOnKeyListener { v, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN) {
                viewModel.limparPecaValor()
            }
            false
        }

        binding.etDescontoServicosValor.setOnKeyListener { v, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN) {
                viewModel.limparServicoPercent()
            }
            false
        }

        binding.etDescontoServicosPercentual.setOnKeyListener { v, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN) {
                viewModel.limparServicoValor()
            }
            false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // unbind detaches the layout from its LiveData, and nulling the field keeps the destroyed
        // view from being held.
        _binding?.unbind()
        _binding = null
    }

    fun simularDesconto() {
        // If the selected item type does not allow negotiation, a dialog is shown and nothing is
        // sent.
        if (verificarPermissaoDescontoSemOrcamento()) {
            // Falls back to 0 when no budget is selected, so items without a budget are simulated
            // under number 0.
            val nroOrcamento = moduloOrcamentoviewModel.orcamentoAtual.value?.nroOrcamento ?: 0
            val pecas = moduloOrcamentoviewModel.pecas.value ?: emptyList()
            val servicos = moduloOrcamentoviewModel.servicos.value ?: emptyList()
            // Empty discount fields are sent as 0.0, so a blank amount and a blank percentage both
            // mean no discount of that kind.
            val valorDescontoPecasEspecie = viewModel.valorDescontoPecasEspecie.value ?: 0.0
            val valorDescontoServicosEspecie = viewModel.valorDescontoServicosEspecie.value ?: 0.0
            val valorDescontoPecasPercentual = viewModel.valorDescontoPecasPercentual.value ?: 0.0
            val valorDescontoServicosPercentual = viewModel.valorDescontoServicosPercentual.value ?: 0.0
            // Unlike the amounts, the approval code and the two larger-discount flags stay
            // nullable and are passed on as they are.
            val codUsuarioAprovacao = moduloOrcamentoviewModel.codUsuarioAprovacao.value
            val utilizaDescontoAprovadoMaiorPecas = viewModel.utilizaDescontoAprovadoMaiorPecas.value
            val utilizaDescontoAprovadoMaiorServicos = viewModel.utilizaDescontoAprovadoMaiorServicos.value

            moduloOrcamentoviewModel.simularDesconto(
                SimularDescontoParametros(
                    contato,
                    nroOrcamento,
                    pecas,
                    servicos,
                    valorDescontoPecasEspecie,
                    valorDescontoServicosEspecie,
                    valorDescontoPecasPercentual,
                    valorDescontoServicosPercentual,
                    codUsuarioAprovacao,
                    utilizaDescontoAprovadoMaiorPecas,
                    utilizaDescontoAprovadoMaiorServicos,
                    empresa,
                    revenda
                )
            )
        } else {
            // This branch is reached only for the four types checked below, so the bracketed name
            // always shows one of them.
            DMSDialogHelper.showConfirmDialog(requireContext(), "Não é permitido aplicar descontos para o tipo de item [${moduloOrcamentoviewModel.checkBoxSelecionado.value?.name}]")
        }
    }

    fun verificarPermissaoDescontoSemOrcamento(): Boolean {
        // A null selection or any other type is allowed, while one of the four listed types is
        // denied unless its permission flag is true. For example, GARANTIA with
        // permiteNegociarGarantia not yet loaded gives false.
        return when (moduloOrcamentoviewModel.checkBoxSelecionado.value) {
            TipoCheckBoxItemSemOrcamento.REVISAO -> moduloOrcamentoviewModel.permiteNegociarRevisao.value ?: false
            TipoCheckBoxItemSemOrcamento.GARANTIA -> moduloOrcamentoviewModel.permiteNegociarGarantia.value ?: false
            TipoCheckBoxItemSemOrcamento.INTERNA -> moduloOrcamentoviewModel.permiteNegociarInterna.value ?: false
            TipoCheckBoxItemSemOrcamento.EXTERNA -> moduloOrcamentoviewModel.permiteNegociarExterna.value ?: false
            else -> true
        }
    }

    companion object {
        fun newInstance(
            baseUrl: String,
            isDemo: Boolean,
            contato: Int,
            empresa: Int,
            revenda: Int,
            bandeira: String
        ) =
            AplicarDescontoFragment().apply {
                // These keys must match the ones the lazy properties read, or those properties
                // throw on first use.
                arguments = Bundle().apply {
                    putString("apibaseurl", baseUrl)
                    putBoolean("isdemo", isDemo)
                    putInt("contato", contato)
                    putInt("empresa", empresa)
                    putInt("revenda", revenda)
                    putString("bandeira", bandeira)
                }
            }
    }

}
