/*
 * Lets the user pick one available payment form from a list, enter an amount and add the result to
 * the activity-scoped FormasPagamentoViewModel. newInstance supplies the base URL and demo flag,
 * which are read lazily to build the repository and view model. onCreate sets the dialog style.
 * onCreateView binds the layout to this fragment and the view model. onViewCreated attaches the
 * list adapter, and onStart sizes the window. When the layout triggers onSaveFormaPagamento, it
 * combines the adapter's selection with the amount held in the view model, validates them, and
 * then either shows the error or stores the new payment and resets the shared input state.
 */
package br.linx.dmscore.views.oficinasempapel.formaspagamento

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import br.linx.dmscore.databinding.PopupModuloOrcamentoFormasPagamentoEscolherBinding
import br.linx.dmscore.repository.oficinasempapel.OficinaSemPapelRepository
import br.linx.dmscore.repositoryImp.oficinasempapel.OficinaSemPapelRepositoryImpl
import br.linx.dmscore.service.oficinasempapel.OficinaSemPapelService
import br.linx.dmscore.util.DMSDialogHelper
import br.linx.dmscore.viewmodel.formaspagamento.FormasPagamentoViewModel
import br.linx.dmscore.views.oficinasempapel.formaspagamento.adapters.FormasPagamentoDisponiveisAdapter

class FormasPagamentoEscolherPopUp : DialogFragment() {

    private var _binding: PopupModuloOrcamentoFormasPagamentoEscolherBinding? = null
    private val binding get() = _binding!!

    private val baseUrl by lazy {
        arguments?.getString("apibaseurl") ?: throw NullPointerException()
    }
    private val isDemo by lazy {
        arguments?.getBoolean("isdemo") ?: throw NullPointerException()
    }
    val repository: OficinaSemPapelRepository by lazy {
        OficinaSemPapelRepositoryImpl(
            OficinaSemPapelService.getInstance(requireContext(), baseUrl, isDemo)
        )
    }
    private val viewModel: FormasPagamentoViewModel by lazy {
        ViewModelProvider(requireActivity(), FormasPagamentoViewModel.Factory(repository)).get(
            FormasPagamentoViewModel::class.java
        )
    }

    /**
     * Holds the user's selection; onSaveFormaPagamento reads it from here rather than from the
     * view model.
     */
    val formasPagamentoDisponiveisAdapter = FormasPagamentoDisponiveisAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Removes the title bar and applies the light Holo dialog theme before any view is
        // created.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = PopupModuloOrcamentoFormasPagamentoEscolherBinding.inflate(
            inflater,
            container,
            false
        )
        binding.apply {
            lifecycleOwner = this@FormasPagamentoEscolherPopUp
            viewModel = this@FormasPagamentoEscolherPopUp.viewModel
            fragment = this@FormasPagamentoEscolherPopUp
        }

        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // Done in onStart because the dialog window exists by then. For example, a 1080x1920
            // screen gives a 918x1632 dialog (85% of each side, truncated).
            setLayout(
                (resources.displayMetrics.widthPixels * 0.85).toInt(),
                (resources.displayMetrics.heightPixels * 0.85).toInt()
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.rvFormasPagamentoDisponiveis.apply {
            adapter = formasPagamentoDisponiveisAdapter
        }
    }

    fun onSaveFormaPagamento() {
        val formaPagamento = formasPagamentoDisponiveisAdapter.getSelectedItem()
        // Null when the view model holds no amount.
        val valor = viewModel._valorPagamentoNovaFormaPagamento.value?.toDouble()

        // Returns a message when the input is invalid and null when it is valid.
        val error = viewModel.validaFormaPagamento(formaPagamento, valor)
        if (error != null) {
            DMSDialogHelper.showConfirmDialog(requireContext(), error)
        } else {
            // Validation passed, so a selection is expected; this also lets Kotlin treat
            // formaPagamento as non-null below.
            if (formaPagamento == null) throw NullPointerException()

            // copy keeps every other field of the chosen item and only replaces valor, so the
            // adapter's own item is left unchanged.
            formaPagamento
                .copy(valor = valor)
                .also {
                    viewModel.adicionarFormaPagamento(it)
                }

            // The view model outlives this dialog, so its fields and the list selection must be
            // cleared for the next opening to start empty.
            viewModel.limparCamposPagamento()
            formasPagamentoDisponiveisAdapter.limparSelecao()
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding?.unbind()
    }

    companion object {
        /**
         * Use this instead of the constructor, since the lazy properties read exactly these bundle
         * keys.
         */
        fun newInstance(baseUrl: String, isDemo: Boolean): FormasPagamentoEscolherPopUp {
            return FormasPagamentoEscolherPopUp().apply {
                val bundle = Bundle().apply {
                    putString("apibaseurl", baseUrl)
                    putBoolean("isdemo", isDemo)
                }
                arguments = bundle
            }
        }
    }
}
