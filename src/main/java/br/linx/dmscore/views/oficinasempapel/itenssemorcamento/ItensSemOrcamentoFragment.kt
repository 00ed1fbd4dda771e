/*
 * Shows the items-without-budget screen, where four checkboxes pick one
 * TipoCheckBoxItemSemOrcamento value in a ModuloOrcamentoViewModel shared across the host
 * activity. Arguments from newInstance supply the API base address and the demo flag. These lazily
 * build the service, repository and view model on first use. onCreateView inflates the
 * data-binding layout, hands it the view model and attaches the checkbox listeners, and
 * onDestroyView drops the binding.
 */
package br.linx.dmscore.views.oficinasempapel.itenssemorcamento

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import br.linx.dmscore.databinding.FragmentItensSemOrcamentoBinding
import br.linx.dmscore.repositoryImp.oficinasempapel.OficinaSemPapelRepositoryImpl
import br.linx.dmscore.service.oficinasempapel.OficinaSemPapelService
import br.linx.dmscore.viewmodel.oficinasempapel.ModuloOrcamentoViewModel

internal class ItensSemOrcamentoFragment : Fragment() {
    /**
     * Read on first access, and throws if the fragment was not built through newInstance, since
     * arguments are then null.
     */
    private val baseUrl: String by lazy { arguments?.getString("apibaseurl")!! }
    /**
     * A missing key reads as false, but null arguments throw.
     */
    private val isDemo: Boolean by lazy { arguments?.getBoolean("isdemo")!! }
    private val repository: OficinaSemPapelRepositoryImpl by lazy {
        OficinaSemPapelRepositoryImpl(
            OficinaSemPapelService.getInstance(
                requireContext(),
                baseUrl,
                isDemo
            )
        )
    }
    /**
     * Scoped to the activity, so every fragment there asking for this class gets one shared
     * instance. The factory, and with it this fragment's repository, is used only if no instance
     * exists yet.
     */
    private val viewModel: ModuloOrcamentoViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            ModuloOrcamentoViewModel.Factory(repository)
        )[ModuloOrcamentoViewModel::class.java]
    }

    private var _binding: FragmentItensSemOrcamentoBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, and throws outside that window.
     */
    val binding get() = _binding!!

    companion object {
        /**
         * Instancia uma nova instância do [ItensSemOrcamentoFragment]
         * passando as informações necessárias.
         * @param baseUrl Endereço base da API
         * @param isDemo Indica se a configuração é DEMO (true) ou PROD (false)
         * @return Nova instância de [ItensSemOrcamentoFragment]
         */
        fun newInstance(baseUrl: String, isDemo: Boolean): ItensSemOrcamentoFragment {
            val args = Bundle().apply {
                putString("apibaseurl", baseUrl)
                putBoolean("isdemo", isDemo)
            }
            val fragment = ItensSemOrcamentoFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentItensSemOrcamentoBinding.inflate(inflater, container, false)
        binding.apply {
            // Tying bindings to the view lifecycle stops LiveData updates once the view is gone,
            // even while the fragment itself lives on.
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@ItensSemOrcamentoFragment.viewModel
        }
        setCheckboxListeners()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view tree so the fragment does not hold it after the view is destroyed.
        _binding = null
    }

    /**
     * Checking any box stores its type. Unchecking clears the stored type only when both a type
     * and a current budget exist. For example, with orcamentoAtual null, unchecking EXTERNA leaves
     * the stored value unchanged.
     */
    private fun setCheckboxListeners() {
        binding.cbSelecaoExterna.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked)
                viewModel.setCheckboxSelecionado(TipoCheckBoxItemSemOrcamento.EXTERNA)
            else if (viewModel.checkBoxSelecionado.value != null && viewModel.orcamentoAtual.value != null)
                viewModel.setCheckboxSelecionado(null)
        }
        binding.cbSelecaoInterna.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked)
                viewModel.setCheckboxSelecionado(TipoCheckBoxItemSemOrcamento.INTERNA)
            else if (viewModel.checkBoxSelecionado.value != null && viewModel.orcamentoAtual.value != null)
                viewModel.setCheckboxSelecionado(null)
        }
        binding.cbSelecaoGarantia.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked)
                viewModel.setCheckboxSelecionado(TipoCheckBoxItemSemOrcamento.GARANTIA)
            else if (viewModel.checkBoxSelecionado.value != null && viewModel.orcamentoAtual.value != null)
                viewModel.setCheckboxSelecionado(null)
        }
        binding.cbSelecaoRevisao.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked)
                viewModel.setCheckboxSelecionado(TipoCheckBoxItemSemOrcamento.REVISAO)
            else if (viewModel.checkBoxSelecionado.value != null && viewModel.orcamentoAtual.value != null)
                viewModel.setCheckboxSelecionado(null)
        }
    }
}
