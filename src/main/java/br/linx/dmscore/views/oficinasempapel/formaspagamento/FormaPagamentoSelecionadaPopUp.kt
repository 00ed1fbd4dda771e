/*
 * Shows the payment form currently selected in the shared FormasPagamentoViewModel and lets the
 * user delete it. The base URL and demo flag come from the arguments bundle that newInstance
 * fills. On first use they are read lazily to build the repository, and from it the view model.
 * The view model comes from the activity scope, so a deletion made here is seen by the other
 * screens of the same activity. The layout binding receives this fragment and the view model, so
 * its views can call excluirFormaPagamento directly.
 */
package br.linx.dmscore.views.oficinasempapel.formaspagamento

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import br.linx.dmscore.databinding.PopupModuloOrcamentoFormaPagamentoSelecionadaBinding
import br.linx.dmscore.model.oficinasempapel.FormaPagamento
import br.linx.dmscore.repository.oficinasempapel.OficinaSemPapelRepository
import br.linx.dmscore.repositoryImp.oficinasempapel.OficinaSemPapelRepositoryImpl
import br.linx.dmscore.service.oficinasempapel.OficinaSemPapelService
import br.linx.dmscore.viewmodel.formaspagamento.FormasPagamentoViewModel

class FormaPagamentoSelecionadaPopUp : DialogFragment() {

    private var _binding: PopupModuloOrcamentoFormaPagamentoSelecionadaBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    private val baseUrl by lazy {
        // Throws when the popup was built without the newInstance arguments.
        arguments?.getString("apibaseurl") ?: throw NullPointerException()
    }
    private val isDemo by lazy {
        // getBoolean yields false for a missing key, so this only throws when the whole arguments
        // bundle is null.
        arguments?.getBoolean("isdemo") ?: throw NullPointerException()
    }
    val repository: OficinaSemPapelRepository by lazy {
        OficinaSemPapelRepositoryImpl(
            OficinaSemPapelService.getInstance(requireContext(), baseUrl, isDemo)
        )
    }
    val viewModel: FormasPagamentoViewModel by lazy {
        // Scoped to the activity, so this dialog and other fragments there share one instance; the
        // factory runs only when no instance exists yet.
        ViewModelProvider(requireActivity(), FormasPagamentoViewModel.Factory(repository)).get(
            FormasPagamentoViewModel::class.java
        )
    }

    lateinit var formaPagamento: FormaPagamento

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = PopupModuloOrcamentoFormaPagamentoSelecionadaBinding.inflate(
            inflater,
            container,
            false
        )

        binding.apply {
            // Needed so LiveData expressions in the layout update while the dialog is shown.
            lifecycleOwner = this@FormaPagamentoSelecionadaPopUp
            viewModel = this@FormaPagamentoSelecionadaPopUp.viewModel
            fragment = this@FormaPagamentoSelecionadaPopUp
        }

        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return binding.root
    }

    fun excluirFormaPagamento() {
        // The deletion goes through the shared view model before the dialog closes, so the hosting
        // screen observes the change.
        viewModel.excluirFormaPagamentoSelecionada()
        dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding?.unbind()
    }

    companion object {
        /**
         * Use this instead of the constructor; the lazy properties expect these exact bundle keys.
         */
        fun newInstance(baseUrl: String, isDemo: Boolean): FormaPagamentoSelecionadaPopUp {
            return FormaPagamentoSelecionadaPopUp().apply {
                val bundle = Bundle().apply {
                    putString("apibaseurl", baseUrl)
                    putBoolean("isdemo", isDemo)
                }
                arguments = bundle
            }
        }
    }
}
