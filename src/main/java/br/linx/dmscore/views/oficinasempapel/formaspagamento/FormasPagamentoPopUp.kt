/*
 * Shows a dialog listing FormaPagamento entries fetched for the given empresa, revenda and
 * orcamento, with a view model shared at activity scope. newInstance packs the API base URL, demo
 * flag and the three integers into arguments. Lazy properties read those arguments and build the
 * service, repository and view model on first use, which must happen after the fragment is
 * attached. Loading, loaded and error states from the view model open and close a progress dialog
 * matched by request id. Row clicks and the add action open further popups built with the same
 * base URL and demo flag.
 */
package br.linx.dmscore.views.oficinasempapel.formaspagamento

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import br.linx.dmscore.api.ViewState
import br.linx.dmscore.databinding.PopupModuloOrcamentoFormasPagamentoBinding
import br.linx.dmscore.model.oficinasempapel.FormaPagamento
import br.linx.dmscore.repository.oficinasempapel.OficinaSemPapelRepository
import br.linx.dmscore.repositoryImp.oficinasempapel.OficinaSemPapelRepositoryImpl
import br.linx.dmscore.service.oficinasempapel.OficinaSemPapelService
import br.linx.dmscore.util.DMSDialogHelper
import br.linx.dmscore.viewmodel.formaspagamento.FormasPagamentoViewModel
import br.linx.dmscore.views.oficinasempapel.formaspagamento.adapters.FormasPagamentoSelecionadasAdapter

class FormasPagamentoPopUp: DialogFragment() {

    /**
     * If the fragment has no arguments bundle, these reads throw. A missing string key also throws
     * through !!, but missing int or boolean keys quietly yield 0 or false.
     */
    private val baseUrl by lazy { arguments?.getString("apibaseurl")!! }
    private val isDemo by lazy { arguments?.getBoolean("isdemo")!! }

    private val empresa by lazy { arguments?.getInt("empresa")!! }
    private val revenda by lazy { arguments?.getInt("revenda")!! }
    private val orcamento by lazy { arguments?.getInt("orcamento")!! }

    /**
     * requireContext throws if this is first read before the fragment is attached.
     */
    val repository: OficinaSemPapelRepository by lazy {

        val context = requireContext()
        val service = OficinaSemPapelService.getInstance(context, baseUrl, isDemo)
        return@lazy OficinaSemPapelRepositoryImpl(service)
    }

    /**
     * Scoped to the activity, so the instance outlives this dialog and is returned to any fragment
     * of the same activity asking for this class. The factory, and so the repository, is only used
     * when no instance exists yet.
     */
    private val viewModel: FormasPagamentoViewModel by lazy {
        return@lazy ViewModelProvider(requireActivity(),
                FormasPagamentoViewModel.Factory(repository))
                .get(FormasPagamentoViewModel::class.java)
    }

    private var _binding: PopupModuloOrcamentoFormasPagamentoBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, and throws outside that window.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog);
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = PopupModuloOrcamentoFormasPagamentoBinding.inflate(inflater, container, false)

        // The lifecycle owner lets LiveData in the layout refresh the views. The fragment is
        // exposed to the layout's binding expressions.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        binding.fragment = this

        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.rvFormasPagamentoSelecionadas.adapter = FormasPagamentoSelecionadasAdapter(::onFormaPagamentoClick)

        viewModel.buscarFormasPagamento(empresa, revenda, orcamento)
        viewModel.viewState.observe(this) { state ->
            when (state) {
                is ViewState.Loading -> {
                    // The request id pairs each progress dialog with the Loaded or Error state
                    // that must dismiss it.
                    DMSDialogHelper.showProgressDialog(requireContext(), requestId = state.requestId)
                }

                is ViewState.Loaded -> {
                    DMSDialogHelper.dismissProgressDialog(state.requestId)
                }

                is ViewState.Error -> {
                    DMSDialogHelper.dismissProgressDialog(state.requestId)
                    DMSDialogHelper.showConfirmDialog(requireContext(), state.message)
                }

                else -> {
                    //no-op
                }
            }
        }
    }

    fun onFormaPagamentoClick(formaPagamento: FormaPagamento) {
        // The selection is stored before the popup is shown, so it is already in the
        // activity-scoped view model when the new dialog starts.
        viewModel.setFormaPagamentoSelecionada(formaPagamento)
        FormaPagamentoSelecionadaPopUp.newInstance(baseUrl, isDemo).show(parentFragmentManager, "popup")
    }

    fun onAdicionarFormaPagamentoPressed() {
        FormasPagamentoEscolherPopUp.newInstance(baseUrl, isDemo).show(parentFragmentManager, "popup")
    }

    fun onCancelarPressed() {
        dismiss()
    }

    fun onSavePressed() {
        dismiss()
    }

    companion object {

        /**
         * These keys must match the ones read by the lazy properties above.
         */
        fun newInstance(baseUrl: String, isDemo: Boolean, empresa: Int, revenda: Int, orcamento: Int): FormasPagamentoPopUp {
            val args = Bundle().apply {
                putString("apibaseurl", baseUrl)
                putBoolean("isdemo", isDemo)

                putInt("empresa", empresa)
                putInt("revenda", revenda)
                putInt("orcamento", orcamento)
            }

            return FormasPagamentoPopUp().apply {
                arguments = args
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The window exists by onStart, so it is sized here. For example, a 1920x1200 display
        // gives a 960x840 dialog.
        dialog?.window?.setLayout(
                (resources.displayMetrics.widthPixels * 0.50).toInt(),
                (resources.displayMetrics.heightPixels * 0.70).toInt())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference stops the binding from holding views after they are destroyed.
        _binding = null
    }
}
