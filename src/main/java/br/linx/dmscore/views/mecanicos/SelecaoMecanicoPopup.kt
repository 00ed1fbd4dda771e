/*
 * Shows a dialog where the user picks mechanics for the current budget and saves that choice
 * through the server. The companion's newInstance puts the API address, demo flag and the three
 * ids into the arguments, and the lazy fields read them back on first use. Both view models are
 * scoped to the activity, so they keep their state after the popup closes and share it with other
 * screens. When the view is created, the filter is cleared, loading states are observed and the
 * mechanic list is requested. Saving combines the ids checked in the adapter with the budget id
 * from the other view model.
 */
package br.linx.dmscore.views.mecanicos

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider

import br.linx.dmscore.api.ViewState
import br.linx.dmscore.databinding.PopupModuloOrcamentoEditarMecanicosBinding
import br.linx.dmscore.repository.oficinasempapel.OficinaSemPapelRepository
import br.linx.dmscore.repositoryImp.oficinasempapel.OficinaSemPapelRepositoryImpl
import br.linx.dmscore.service.oficinasempapel.OficinaSemPapelService
import br.linx.dmscore.util.DMSDialogHelper
import br.linx.dmscore.viewmodel.mecanicos.MecanicosViewModel
import br.linx.dmscore.viewmodel.oficinasempapel.ModuloOrcamentoViewModel
import br.linx.dmscore.views.mecanicos.adapters.MecanicoSelecaoAdapter

class SelecaoMecanicoPopup : DialogFragment() {
    private var _binding: PopupModuloOrcamentoEditarMecanicosBinding? = null
    private val binding: PopupModuloOrcamentoEditarMecanicosBinding get() = _binding!!
    /**
     * These throw only when no arguments were set; a missing Int or Boolean key reads as 0 or
     * false.
     */
    private val baseUrl: String by lazy { arguments?.getString("apibaseurl") ?: throw NullPointerException() }
    private val isDemo: Boolean by lazy { arguments?.getBoolean("isdemo") ?: throw NullPointerException() }

    private val empresa: Int by lazy { arguments?.getInt("empresa") ?: throw NullPointerException() }
    private val revenda: Int by lazy { arguments?.getInt("revenda") ?: throw NullPointerException() }
    private val contato: Int by lazy { arguments?.getInt("contato") ?: throw NullPointerException() }

    /**
     * Built on first access, which needs the fragment attached to a context.
     */
    val repository: OficinaSemPapelRepository by lazy { OficinaSemPapelRepositoryImpl(OficinaSemPapelService.getInstance(requireContext(), baseUrl, isDemo)) }

    private val viewModel: MecanicosViewModel by lazy {
        // Keyed to the activity, so the factory only runs when the activity has no instance yet.
        ViewModelProvider(requireActivity(), MecanicosViewModel.Factory(repository))[MecanicosViewModel::class.java]
    }

    private val mdoViewModel: ModuloOrcamentoViewModel by lazy {
        ViewModelProvider(requireActivity(), ModuloOrcamentoViewModel.Factory(repository))[ModuloOrcamentoViewModel::class.java]
    }

    val mecanicoSelecaoAdapter: MecanicoSelecaoAdapter = MecanicoSelecaoAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = PopupModuloOrcamentoEditarMecanicosBinding.inflate(inflater, container, false)

        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        // Lets the layout bind its buttons to onCancelButtonClick and onSaveButtonClick.
        binding.fragment = this
        dialog?.requestWindowFeature(STYLE_NO_TITLE)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        val displayMetrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
        val height = displayMetrics.heightPixels
        // Width is a fixed 1200 px and height is 90% of the screen, so a 2000 px tall screen gives
        // 1800 px.
        dialog?.window?.setLayout(1200, (height * .90).toInt())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.rvListaSelecaoMecanicos.adapter = mecanicoSelecaoAdapter

        // The view model outlives earlier popups, so any filter left over from them is reset
        // before loading.
        viewModel.limparFiltro()

        // The progress dialog is keyed by requestId, so Error and Loaded close only the dialog
        // their own request opened.
        viewModel.viewState.observe(viewLifecycleOwner, {
            when (it) {
                is ViewState.Loading -> DMSDialogHelper.showProgressDialog(requireContext(), requestId = it.requestId)
                is ViewState.Error -> {
                    DMSDialogHelper.dismissProgressDialog(it.requestId)
                    DMSDialogHelper.showConfirmDialog(requireContext(), it.message, "Atenção!")
                }
                is ViewState.Loaded -> {
                    DMSDialogHelper.dismissProgressDialog(it.requestId)
                }
                is ViewState.Pergunta -> {}
            }
        })

        viewModel.obterListaMecanico(empresa, revenda)
    }

    fun onCancelButtonClick() {
        this.dismiss()
    }

    fun onSaveButtonClick() {
        val mecanicos = mecanicoSelecaoAdapter.idMecanicosSelecionados.toList()
        // Falls back to 0 when no budget id has been set.
        val idOrca = mdoViewModel.idOrcamentoAtual.value ?: 0
        // Dismissal follows at once, without waiting for this update to finish.
        viewModel.atualizarMecanicos(empresa, revenda, contato, idOrca, mecanicos)
        this.dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the binding from its observers once the view is gone.
        _binding?.unbind()
    }

    companion object {

        fun newInstance(
            baseUrl: String,
            isDemo: Boolean,
            empresa: Int,
            revenda: Int,
            contato: Int
        ): SelecaoMecanicoPopup {
            // These keys must match the ones the lazy fields read.
            val bundle = Bundle().apply {
                putString("apibaseurl", baseUrl)
                putBoolean("isdemo", isDemo)
                putInt("empresa", empresa)
                putInt("revenda", revenda)
                putInt("contato", contato)
            }
            return SelecaoMecanicoPopup().apply { arguments = bundle }
        }
    }
}
