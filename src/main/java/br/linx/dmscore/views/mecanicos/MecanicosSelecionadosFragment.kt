/*
 * Lists the mechanics chosen for the current orcamento and keeps that choice in sync between
 * MecanicosViewModel and ModuloOrcamentoViewModel. Both view models are scoped to the activity and
 * share one repository built lazily from the fragment arguments. After the view is created, the
 * fragment observes request state to drive progress and error dialogs. It then mirrors orcamento
 * changes into the selection and pushes selection changes back into the orcamento. Opening the
 * selection popup requires an orcamento to exist.
 */
package br.linx.dmscore.views.mecanicos

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import br.linx.dmscore.api.ViewState
import br.linx.dmscore.databinding.FragmentMecanicosSelecionadosBinding
import br.linx.dmscore.repository.oficinasempapel.OficinaSemPapelRepository
import br.linx.dmscore.repositoryImp.oficinasempapel.OficinaSemPapelRepositoryImpl
import br.linx.dmscore.service.oficinasempapel.OficinaSemPapelService
import br.linx.dmscore.util.DMSDialogHelper
import br.linx.dmscore.viewmodel.mecanicos.MecanicosViewModel
import br.linx.dmscore.viewmodel.oficinasempapel.ModuloOrcamentoViewModel
import br.linx.dmscore.views.mecanicos.adapters.MecanicoAdapter

class MecanicosSelecionadosFragment : Fragment() {
    companion object {
        fun newInstance(
            baseUrl: String,
            isDemo: Boolean,
            empresa: Int,
            revenda: Int,
            contatoOficina: Int
        ): MecanicosSelecionadosFragment {
            val args = Bundle().apply {
                putString("apibaseurl", baseUrl)
                putBoolean("isdemo", isDemo)
                putInt("empresa", empresa)
                putInt("revenda", revenda)
                putInt("contato", contatoOficina)
            }

            val fragment = MecanicosSelecionadosFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private var _binding: FragmentMecanicosSelecionadosBinding? = null

    /**
     * These lazy reads use !!, so they throw if the fragment was created without the arguments
     * from newInstance.
     */
    private val baseUrl by lazy { arguments?.getString("apibaseurl")!! }
    private val isDemo by lazy { arguments?.getBoolean("isdemo")!! }

    private val empresa by lazy { arguments?.getInt("empresa")!! }

    private val revenda by lazy { arguments?.getInt("revenda")!! }

    private val contato by lazy { arguments?.getInt("contato")!! }

    /**
     * Built on first access from either view model, which needs an attached context for
     * requireContext.
     */
    val repository: OficinaSemPapelRepository by lazy {
        OficinaSemPapelRepositoryImpl(
            OficinaSemPapelService.getInstance(
                requireContext(), baseUrl, isDemo
            )
        )
    }

    /**
     * Scoped to requireActivity, so any other component that asks this activity for the same class
     * gets the same instance and the same state.
     */
    val viewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            MecanicosViewModel.Factory(repository)
        ).get(MecanicosViewModel::class.java)
    }

    val mdoViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            ModuloOrcamentoViewModel.Factory(repository)
        ).get(ModuloOrcamentoViewModel::class.java)
    }

    /**
     * Only valid between onCreateView and onDestroyView; using it outside that window throws.
     */
    val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMecanicosSelecionadosBinding.inflate(inflater, container, false)
        // The layout's bindings need a lifecycle owner so they can observe LiveData and refresh.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.rvMecanicos.adapter = MecanicoAdapter()
        binding.let {
            it.fragment = this
            it.viewModel = viewModel
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Progress dialogs are tracked by requestId, so Error or Loaded closes only the dialog its
        // own Loading opened. Pergunta states are ignored here.
        viewModel.viewState.observe(viewLifecycleOwner, Observer { viewState ->
            when (viewState) {
                is ViewState.Loading -> {
                    DMSDialogHelper.showProgressDialog(
                        requireContext(),
                        requestId = viewState.requestId,
                    )
                }
                is ViewState.Error -> {
                    DMSDialogHelper.dismissProgressDialog(viewState.requestId)
                    DMSDialogHelper.showConfirmDialog(requireContext(), viewState.message)
                }
                is ViewState.Loaded -> {
                    DMSDialogHelper.dismissProgressDialog(viewState.requestId)
                }
                is ViewState.Pergunta -> {}
            }
        })

        // A null orcamento, or one without mechanics, resets the selection to an empty list.
        mdoViewModel.orcamentoAtual.observe(viewLifecycleOwner, Observer { orcamento ->
            viewModel.setMecanicosSelecionados(orcamento?.mecanicos?.map { it.codMecanico }
                ?: emptyList())
        })

        // The observer above reacts to orcamento changes, so the selection is written back only
        // when it differs from the orcamento's current list. This avoids an endless round trip
        // between the two view models.
        viewModel.getMecanicosSelecionados().observe(viewLifecycleOwner, Observer { selecionados ->
            if (selecionados != mdoViewModel.orcamentoAtual.value?.mecanicos) {
                mdoViewModel.updateMecanicosOrcamentoAtual(selecionados)
            }
        })

        // Runs on every view creation, so the mechanic list is fetched again after each view
        // recreation.
        viewModel.obterListaMecanico(empresa, revenda)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference so the binding does not outlive the view.
        _binding = null
    }

    /**
     * Blocks the popup while no orcamento is loaded and shows a message instead.
     */
    fun mostrarPopUpSelecaoMecanico() {
        if (mdoViewModel.orcamentoAtual.value == null) {
            DMSDialogHelper.showConfirmDialog(
                requireContext(),
                "A seleção de mecânicos deve ser após o orçamento ser gerado."
            )
            return
        }
        // The popup gets the same base URL, demo flag, empresa, revenda and contato values that
        // this fragment received.
        SelecaoMecanicoPopup.newInstance(baseUrl, isDemo, empresa, revenda,contato).show(parentFragmentManager, "popup")
    }
}
