/*
 * Popup that loads users for the empresa, revenda, bandeira and funcao given to newInstance and
 * lets one be picked through UsuarioSelecaoAdapter. The chosen user is handed to
 * ModuloOrcamentoViewModel. Bundle arguments feed lazy fields, which build the two repositories
 * and the activity-scoped view models on first use. The view setup clears old state, watches
 * loading and error states and then requests the list.
 */
package br.linx.dmscore.views.usuarioaprovacao

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import br.linx.dmscore.api.ViewState
import br.linx.dmscore.databinding.PopupModuloOrcamentoUsuarioAprovacaoBinding
import br.linx.dmscore.repository.oficinasempapel.OficinaSemPapelRepository
import br.linx.dmscore.repositoryImp.oficinasempapel.OficinaSemPapelRepositoryImpl
import br.linx.dmscore.service.oficinasempapel.OficinaSemPapelService
import br.linx.dmscore.util.DMSDialogHelper
import br.linx.dmscore.viewmodel.oficinasempapel.ModuloOrcamentoViewModel
import br.linx.dmscore.viewmodel.usuarioaprovacao.UsuarioViewModel
import br.linx.dmscore.views.usuarioaprovacao.adapters.UsuarioSelecaoAdapter

class UsuarioAprovacaoPopUp: DialogFragment() {

    /**
     * Each argument is read lazily from the bundle built by newInstance. The !! throws on first
     * access when arguments are missing, and the string values also throw when their key is
     * absent.
     */
    private val baseUrl by lazy {
        arguments?.getString("apibaseurl")!!
    }

    private val isDemo by lazy {
        arguments?.getBoolean("isdemo")!!
    }

    private val empresa by lazy {
        arguments?.getInt("empresa")!!
    }

    private val revenda by lazy {
        arguments?.getInt("revenda")!!
    }

    private val bandeira by lazy {
        arguments?.getString("bandeira")!!
    }

    private val funcao by lazy {
        arguments?.getInt("funcao")!!
    }

    /**
     * Both repositories use the same baseUrl and demo flag. This one uses the default service
     * name, while repositoryDelphi adds "/Services/", and each one feeds a different view model.
     */
    val repository: OficinaSemPapelRepository by lazy {
        OficinaSemPapelService
            .getInstance(
                context = requireContext(),
                baseUrl = baseUrl,
                isDemo = isDemo
            ).let { OficinaSemPapelRepositoryImpl(it) }
    }

    val repositoryDelphi: OficinaSemPapelRepository by lazy {
        OficinaSemPapelService
            .getInstance(
                context = requireContext(),
                baseUrl = baseUrl,
                isDemo = isDemo,
                serviceName = "/Services/"
            ).let { OficinaSemPapelRepositoryImpl(it) }
    }

    /**
     * Because it is scoped to the activity, its user list and filter outlive this popup and are
     * shared with other fragments of that activity, which is why they are reset in onCreateView
     * and onViewCreated.
     */
    private val viewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            UsuarioViewModel.Factory(repositoryDelphi)
        ).get(UsuarioViewModel::class.java)
    }

    /**
     * Also activity-scoped, so the user picked here reaches any screen of the activity that gets
     * this view model from the activity.
     */
    private val mdoViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            ModuloOrcamentoViewModel.Factory(repository)
        ).get(ModuloOrcamentoViewModel::class.java)
    }

    val usuarioSelecaoAdapter = UsuarioSelecaoAdapter()

    private var _binding: PopupModuloOrcamentoUsuarioAprovacaoBinding? = null
    private val binding get() = _binding!!

    companion object {
        fun newInstance(
            baseUrl: String,
            isDemo: Boolean,
            empresa: Int,
            revenda: Int,
            bandeira: String,
            funcao: Int
        ): UsuarioAprovacaoPopUp {
            return UsuarioAprovacaoPopUp().also {
                val bundle = Bundle().also {
                    it.putString("apibaseurl", baseUrl)
                    it.putBoolean("isdemo", isDemo)
                    it.putInt("empresa", empresa)
                    it.putInt("revenda", revenda)
                    it.putString("bandeira", bandeira)
                    it.putInt("funcao", funcao)
                }
                it.arguments = bundle
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = PopupModuloOrcamentoUsuarioAprovacaoBinding.inflate(inflater, container, false)
        // Removes users left from an earlier opening before the layout binds to the view model.
        viewModel.clearUsuarios()
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        // Lets the layout's binding expressions call this fragment's button handlers.
        binding.fragment = this
        // Window features must be requested before the dialog's content is set, and that happens
        // after onCreateView returns.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        val displayMetrics = DisplayMetrics()

        requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
        val height = displayMetrics.heightPixels

        // The dialog window exists by onStart. It is sized 1200 pixels wide and 90% of the display
        // height, so a 1920-pixel screen gives 1728.
        dialog?.window?.setLayout(1200, (height * 0.9).toInt())

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.rvListaSelecaoMecanicos.adapter = usuarioSelecaoAdapter

        viewModel.limparFiltro()
        // Observed with the view's lifecycle. The requestId ties each progress dialog to the
        // Loaded or Error state that closes it, and Pergunta states are ignored.
        viewModel.viewState.observe(viewLifecycleOwner) { viewstate ->
            when (viewstate) {
                is ViewState.Loaded -> {
                    DMSDialogHelper.dismissProgressDialog(viewstate.requestId)
                }
                is ViewState.Loading -> {
                    DMSDialogHelper.showProgressDialog(
                        context = requireContext(),
                        requestId = viewstate.requestId
                    )
                }
                is ViewState.Error -> {
                    DMSDialogHelper.dismissProgressDialog(viewstate.requestId)
                    DMSDialogHelper.showConfirmDialog(
                        requireContext(),
                        viewstate.message,
                        "Atenção!"
                    )
                }
                is ViewState.Pergunta -> {}
            }
        }
        // Requested only after the observer is attached, so its Loading and result states drive
        // the progress dialog.
        viewModel.obterListaUsuarios(empresa, revenda, bandeira, funcao)
    }

    fun onCancelButtonClick() {
        this.dismiss()
    }

    fun onSaveButtonClick() {
        val usuarioSelecionado = usuarioSelecaoAdapter.usuarioSelecionado
        // With no user selected, a warning is shown and the popup stays open.
        usuarioSelecionado?.also {
            mdoViewModel.setUsuarioAprovacao(it)
            this.dismiss()
        } ?: DMSDialogHelper.showConfirmDialog(
            requireContext(),
            "Selecione um usuário antes de prosseguir."
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding's observers once the view is gone.
        _binding?.unbind()
    }
}
