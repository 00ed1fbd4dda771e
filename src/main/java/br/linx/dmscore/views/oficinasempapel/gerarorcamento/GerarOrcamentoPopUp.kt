/*
 * Shows a dialog where the user picks a start, end and validity date for a budget, then reports
 * confirmation through a callback. newInstance packs the connection settings and the initial dates
 * into the fragment arguments. The lazily built, activity-scoped GerarOrcamentoViewModel is seeded
 * from those arguments and feeds the layout binding. Each date picker writes its choice back into
 * that view model, and pressing Ok invokes onGerarOrcamento, which carries no data.
 */
package br.linx.dmscore.views.oficinasempapel.gerarorcamento

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import br.linx.dmscore.databinding.PopupModuloOrcamentoGerarBinding
import br.linx.dmscore.repository.oficinasempapel.OficinaSemPapelRepository
import br.linx.dmscore.repositoryImp.oficinasempapel.OficinaSemPapelRepositoryImpl
import br.linx.dmscore.service.oficinasempapel.OficinaSemPapelService
import br.linx.dmscore.viewmodel.oficinasempapel.ModuloOrcamentoViewModel
import br.linx.dmscore.viewmodel.oficinasempapel.aplicardesconto.AplicarDescontoViewModel
import br.linx.dmscore.views.DMSDatePickerFragment
import java.util.Date

//OFICINA_SEM_PAPEL
class GerarOrcamentoPopUp : DialogFragment() {
    companion object {
        fun newInstance(
            baseUrl: String,
            isDemo: Boolean,
            empresa: Int,
            revenda: Int,
            contato: Int,
            dataInicio: Date? = null,
            dataEncerramento: Date? = null,
            dataValidade: Date? = null
        ): GerarOrcamentoPopUp {
            // Dates are stored as Serializable and may be null; they are read back with a safe
            // cast, so a missing date becomes null.
            val bundle = Bundle().apply {
                putString("apibaseurl", baseUrl)
                putBoolean("isdemo", isDemo)
                putInt("empresa", empresa)
                putInt("revenda", revenda)
                putInt("contato", contato)
                putSerializable("dataInicio", dataInicio)
                putSerializable("dataEnc", dataEncerramento)
                putSerializable("dataValid", dataValidade)
            }
            return GerarOrcamentoPopUp().apply { arguments = bundle }
        }
    }

    /**
     * Set by the caller before the dialog is shown; if it is null, Ok only closes the dialog.
     */
    var onGerarOrcamento: (() -> Unit)? = null

    private var _binding: PopupModuloOrcamentoGerarBinding? = null
    /**
     * Throws if read before onCreateDialog has inflated the layout.
     */
    private val binding get() = _binding!!

    /**
     * Arguments are read on first use; these throw when the fragment has no arguments bundle.
     */
    private val baseUrl by lazy { arguments?.getString("apibaseurl")!! }
    private val isDemo by lazy { arguments!!.getBoolean("isdemo") }
    private val empresa by lazy { arguments!!.getInt("empresa") }
    private val revenda by lazy { arguments!!.getInt("revenda") }
    private val contato by lazy { arguments!!.getInt("contato") }
    /**
     * Built on first use and needs an attached context, so it must not be touched before the
     * fragment is attached.
     */
    private val repository: OficinaSemPapelRepository by lazy { OficinaSemPapelRepositoryImpl(OficinaSemPapelService.getInstance(requireContext(), baseUrl, isDemo)) }
    /**
     * Scoped to the activity, so the same instance outlives this dialog and is shared with other
     * fragments of that activity. The apply block runs once per dialog instance and overwrites any
     * dates already held with the argument values, null included.
     */
    private val viewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            GerarOrcamentoViewModel.Factory(repository)
        ).get(GerarOrcamentoViewModel::class.java).apply {
            setDataInicio(arguments?.getSerializable("dataInicio") as? Date)
            setDataEncerramento(arguments?.getSerializable("dataEnc") as? Date)
            setDataValidade(arguments?.getSerializable("dataValid") as? Date)
        }
    }

    private val mdoViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            ModuloOrcamentoViewModel.Factory(repository)
        ).get(ModuloOrcamentoViewModel::class.java)
    }

    private val descontoViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            AplicarDescontoViewModel.Factory()
        ).get(AplicarDescontoViewModel::class.java)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Inflated without a parent because the AlertDialog hosts the view itself.
        _binding = PopupModuloOrcamentoGerarBinding.inflate(LayoutInflater.from(activity), null, false)
        // Lets LiveData bound in the layout refresh while this fragment is alive.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        binding.fragment = this

        // The callback passes no dates, so whoever handles it reads them from the shared
        // activity-scoped view model.
        return AlertDialog.Builder(activity)
            .setTitle("Gravar Orçamento")
            .setView(binding.root)
            .setPositiveButton("Ok") { _, _ ->
                onGerarOrcamento?.invoke()
            }.create()
    }

    fun showDatePickerDataInicio() {
        val data = viewModel.dataInicio.value
        // Opens on the current date when no start date is set yet; the picked date then replaces
        // the stored one.
        val datePicker = DMSDatePickerFragment.newInstance(data ?: Date())
        datePicker.onDateSelected = { viewModel.setDataInicio(it) }
        // All three pickers use the same tag in the parent fragment manager.
        datePicker.show(parentFragmentManager, "popup")
    }

    fun showDatePickerDataEncerramento() {
        val data = viewModel.dataEncerramento.value
        val datePicker = DMSDatePickerFragment.newInstance(data ?: Date())
        datePicker.onDateSelected = { viewModel.setDataEncerramento(it) }
        datePicker.show(parentFragmentManager, "popup")
    }

    fun showDatePickerDataValidade() {
        val data = viewModel.dataValidade.value
        val datePicker = DMSDatePickerFragment.newInstance(data ?: Date())
        datePicker.onDateSelected = { viewModel.setDataValidade(it) }
        datePicker.show(parentFragmentManager, "popup")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the binding from its view model and lifecycle once the dialog view is
        // destroyed.
        _binding?.unbind()
    }
}
