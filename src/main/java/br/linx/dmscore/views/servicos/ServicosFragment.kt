/*
 * Fragment that lists ServicoModuloOrcamento items through ServicoAdapter and sends edits and
 * per-item discounts to ModuloOrcamentoViewModel. newInstance stores the arguments. The lazy
 * properties read them on first use to build the service, the repository and the view model
 * factory. Both view models come from the activity's ViewModelProvider, so other fragments in the
 * same activity share the same instances. The binding exists only between onCreateView and
 * onDestroyView.
 */
package br.linx.dmscore.views.servicos

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import br.linx.dmscore.databinding.FragmentServicosBinding
import br.linx.dmscore.model.oficinasempapel.ItemModuloOrcamento
import br.linx.dmscore.model.oficinasempapel.ServicoModuloOrcamento
import br.linx.dmscore.repository.oficinasempapel.OficinaSemPapelRepository
import br.linx.dmscore.repositoryImp.oficinasempapel.OficinaSemPapelRepositoryImpl
import br.linx.dmscore.service.oficinasempapel.OficinaSemPapelService
import br.linx.dmscore.util.DMSDialogHelper
import br.linx.dmscore.viewmodel.oficinasempapel.ModuloOrcamentoViewModel
import br.linx.dmscore.viewmodel.oficinasempapel.aplicardesconto.AplicarDescontoViewModel
import br.linx.dmscore.views.oficinasempapel.aplicardesconto.DescontoPorItemPopup
import br.linx.dmscore.views.servicos.adapters.ServicoAdapter

class ServicosFragment: Fragment() {

    private var _binding: FragmentServicosBinding? = null
    /**
     * Throws if it is read before onCreateView or after onDestroyView, because _binding is null
     * then.
     */
    private val binding get() = _binding!!
    /**
     * Needs arguments, as set by newInstance. If arguments is null, the !! throws. For the Int and
     * Boolean keys, a missing key reads as 0 or false and does not throw.
     */
    private val baseUrl: String by lazy { arguments?.getString("apibaseurl")!! }
    private val isDemo: Boolean by lazy { arguments?.getBoolean("isdemo")!! }
    private val contato: Int by lazy { arguments?.getInt("contato")!! }
    private val empresa: Int by lazy { arguments?.getInt("empresa")!! }
    private val revenda: Int by lazy { arguments?.getInt("revenda")!! }

    /**
     * Built on first access. requireContext means this access must happen while the fragment is
     * attached.
     */
    val repository: OficinaSemPapelRepository by lazy {
        val service = OficinaSemPapelService.getInstance(requireContext(), baseUrl, isDemo)
        OficinaSemPapelRepositoryImpl(service)
    }
    /**
     * Scoped to the activity. The factory is used only if no instance exists there yet, and after
     * that all callers get the same view model.
     */
    val viewModel by lazy {
        val factory = ModuloOrcamentoViewModel.Factory(repository)
        ViewModelProvider(requireActivity(), factory).get(ModuloOrcamentoViewModel::class.java)
    }
    val descontoViewModel by lazy {
        val factory = AplicarDescontoViewModel.Factory()
        ViewModelProvider(requireActivity(), factory).get(AplicarDescontoViewModel::class.java)
    }


    companion object {
        fun newInstance(
            baseUrl: String, isDemo: Boolean, contato: Int, empresa: Int, revenda: Int,
        ): ServicosFragment {
            // These keys must match the ones the lazy properties read.
            val bundle = Bundle().also {
                it.putString("apibaseurl", baseUrl)
                it.putBoolean("isdemo", isDemo)
                it.putInt("contato", contato)
                it.putInt("empresa", empresa)
                it.putInt("revenda", revenda)
            }
            return ServicosFragment().apply {
                arguments = bundle
            }
        }
    }

    /**
     * Optional hook the host can set. It runs after the view model has received the discounted
     * item.
     */
    var onAplicarDesconto: ((ItemModuloOrcamento) -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        _binding = FragmentServicosBinding.inflate(inflater, container, false).apply {
            // Ties the layout's data binding to the view lifecycle, so its observers stop when the
            // view is destroyed.
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@ServicosFragment.viewModel
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rvServicos.apply {
            // The two method references become the adapter's callbacks: one opens the discount
            // popup, the other forwards edits.
            adapter = ServicoAdapter(::showPopupDesconto, ::onServicoChange)
        }
    }

    fun showPopupDesconto(servico: ServicoModuloOrcamento) {
        // If the service does not allow a discount, the user only sees a dialog and no popup
        // opens.
        if (!servico.permiteDesconto) {
            DMSDialogHelper.showConfirmDialog(requireContext(), "O serviço não permite desconto")
            return
        }
        val popup = DescontoPorItemPopup.newInstance(servico)
        // The view model is updated first, and then the host is notified with the same item.
        popup.onDescontoIndividualAplicado = {
            viewModel.setItemDescontoIndividualAplicado(it)
            onAplicarDesconto?.invoke(it)
        }
        popup.show(parentFragmentManager, "popup")
    }

    fun onServicoChange(servico: ItemModuloOrcamento) {
        // Passes the changed item straight to the shared view model.
        viewModel.alterarItem(servico)
    }
}
