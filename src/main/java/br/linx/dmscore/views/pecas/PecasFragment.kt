/*
 * Shows the budget's parts in a list bound to a ModuloOrcamentoViewModel scoped to the host
 * activity, so other fragments of that activity share the same instance. Arguments are written by
 * newInstance and read lazily, and the repository and view model are built on first use from the
 * base URL and demo flag. Row edits go to alterarItem, while discount taps open
 * DescontoPorItemPopup, whose result updates the view model and then fires onAplicarDesconto.
 */
package br.linx.dmscore.views.pecas

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import br.linx.dmscore.databinding.FragmentPecasBinding
import br.linx.dmscore.model.oficinasempapel.ItemModuloOrcamento
import br.linx.dmscore.model.oficinasempapel.PecaModuloOrcamento
import br.linx.dmscore.repository.oficinasempapel.OficinaSemPapelRepository
import br.linx.dmscore.repositoryImp.oficinasempapel.OficinaSemPapelRepositoryImpl
import br.linx.dmscore.service.oficinasempapel.OficinaSemPapelService
import br.linx.dmscore.util.DMSDialogHelper
import br.linx.dmscore.viewmodel.oficinasempapel.ModuloOrcamentoViewModel
import br.linx.dmscore.viewmodel.oficinasempapel.aplicardesconto.AplicarDescontoViewModel
import br.linx.dmscore.views.oficinasempapel.aplicardesconto.DescontoPorItemPopup
import br.linx.dmscore.views.pecas.adapters.PecaAdapter

class PecasFragment : Fragment() {
    /**
     * getInt and getBoolean return 0 or false for a missing key, so their !! only fails when
     * arguments is null, but a missing base URL string also throws here.
     */
    private val baseUrl by lazy { arguments?.getString("apibaseurl")!! }
    private val isDemo by lazy { arguments?.getBoolean("isdemo")!! }
    val repository: OficinaSemPapelRepository by lazy {
        val service = OficinaSemPapelService.getInstance(requireContext(), baseUrl, isDemo)
        OficinaSemPapelRepositoryImpl(service)
    }
    /**
     * With requireActivity() as owner, the factory, and so the repository, is only used if the
     * activity has no instance yet.
     */
    val viewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            ModuloOrcamentoViewModel.Factory(repository)
        )[ModuloOrcamentoViewModel::class.java]
    }
    val descontoViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            AplicarDescontoViewModel.Factory()
        )[AplicarDescontoViewModel::class.java]
    }

    private var _binding: FragmentPecasBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; access outside that window throws.
     */
    private val binding get() = _binding!!
    private val contato: Int by lazy { arguments?.getInt("contato")!! }
    private val empresa: Int by lazy { arguments?.getInt("empresa")!! }
    private val revenda: Int by lazy { arguments?.getInt("revenda")!! }

    /**
     * Called after the popup's discount reaches the view model, with the part the popup was opened
     * for.
     */
    var onAplicarDesconto: ((ItemModuloOrcamento) -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPecasBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rvPecas.adapter =
            PecaAdapter(
                { peca -> showPopupDesconto(peca) },
                { peca -> onPecaChange(peca) }
            )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unbinding and clearing the reference keeps the fragment from holding the destroyed view
        // hierarchy.
        _binding?.unbind()
        _binding = null
    }

    fun showPopupDesconto(peca: PecaModuloOrcamento) {
        // Parts without permiteDesconto get an information dialog instead of the popup.
        if (!peca.permiteDesconto) {
            DMSDialogHelper.showConfirmDialog(requireContext(), "A peça não permite desconto")
            return
        }
        val popup = DescontoPorItemPopup.newInstance(peca)
        popup.onDescontoIndividualAplicado = {
            viewModel.setItemDescontoIndividualAplicado(it)
            onAplicarDesconto?.invoke(peca)
        }
        popup.show(parentFragmentManager, "popup")
    }

    /**
     * Edits made in a row are sent unchanged to the shared view model.
     */
    fun onPecaChange(peca: ItemModuloOrcamento) {
        viewModel.alterarItem(peca)
    }

    companion object {
        fun newInstance(
            baseUrl: String,
            isDemo: Boolean,
            contato: Int,
            empresa: Int,
            revenda: Int
        ): PecasFragment {
            // Keys must match those read by the lazy properties above.
            val bundle = Bundle()
            bundle.putString("apibaseurl", baseUrl)
            bundle.putBoolean("isdemo", isDemo)
            bundle.putInt("contato", contato)
            bundle.putInt("empresa", empresa)
            bundle.putInt("revenda", revenda)
            val fragment = PecasFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
