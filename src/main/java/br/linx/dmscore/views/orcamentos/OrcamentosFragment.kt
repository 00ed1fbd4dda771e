/*
 * Shows the list of budgets in a RecyclerView and records the tapped one in the activity-scoped
 * ModuloOrcamentoViewModel that ItensSemOrcamentoFragment also uses. As in that fragment,
 * newInstance arguments feed a lazily built service, repository and view model. The binding exists
 * only between onCreateView and onDestroyView. A selection travels from the adapter to
 * onOrcamentoSelected and then into the view model.
 */
package br.linx.dmscore.views.orcamentos

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import br.linx.dmscore.databinding.FragmentOrcamentosBinding
import br.linx.dmscore.model.oficinasempapel.Orcamento
import br.linx.dmscore.repository.oficinasempapel.OficinaSemPapelRepository
import br.linx.dmscore.repositoryImp.oficinasempapel.OficinaSemPapelRepositoryImpl
import br.linx.dmscore.service.oficinasempapel.OficinaSemPapelService
import br.linx.dmscore.viewmodel.oficinasempapel.ModuloOrcamentoViewModel
import br.linx.dmscore.views.orcamentos.adapters.OrcamentoAdapter

internal class OrcamentosFragment : Fragment() {
    private val baseUrl: String by lazy { arguments?.getString("apibaseurl")!! }
    private val isDemo: Boolean by lazy { arguments?.getBoolean("isdemo")!! }
    /**
     * Public and lazy, and needs the fragment attached, since requireContext throws otherwise.
     */
    val repository: OficinaSemPapelRepository by lazy {
        OficinaSemPapelRepositoryImpl(
            OficinaSemPapelService.getInstance(
                requireContext(),
                baseUrl,
                isDemo
            )
        )
    }
    val viewModel: ModuloOrcamentoViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            ModuloOrcamentoViewModel.Factory(repository)
        )[ModuloOrcamentoViewModel::class.java]
    }
    private var _binding: FragmentOrcamentosBinding? = null
    val binding get() = _binding!!

    companion object {
        /**
         * Instancia uma nova instância do [OrcamentosFragment]
         * passando as informações necessárias.
         * @param baseUrl Endereço base da API
         * @param isDemo Indica se a configuração é DEMO (true) ou PROD (false)
         * @return Nova instância de [OrcamentosFragment]
         */
        fun newInstance(baseUrl: String, isDemo: Boolean): OrcamentosFragment {
            val args = Bundle().apply {
                putString("apibaseurl", baseUrl)
                putBoolean("isdemo", isDemo)
            }
            val fragment = OrcamentosFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentOrcamentosBinding.inflate(inflater, container, false)
        binding.apply {
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@OrcamentosFragment.viewModel
            // The adapter gets this fragment's method as its selection callback, so taps reach the
            // shared view model.
            rvOrcamentos.adapter = OrcamentoAdapter(::onOrcamentoSelected)
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Lets go of the view tree, so binding must not be used after this.
        _binding = null
    }

    fun onOrcamentoSelected(orcamento: Orcamento) {
        // The checkbox choice is cleared before the new budget is stored, so anything reacting to
        // the budget change already sees no selected type.
        viewModel.setCheckboxSelecionado(null)
        viewModel.setOrcamentoSelecionado(orcamento)
    }
}
