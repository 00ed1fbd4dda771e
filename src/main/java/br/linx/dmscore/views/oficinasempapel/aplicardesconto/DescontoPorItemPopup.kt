/*
 * Dialog fragment where the user enters a discount for one budget item, as either a value or a
 * percentage. The item arrives in the arguments under "itemDesconto" and is passed to an
 * activity-scoped view model when the dialog is built. When Ok is pressed, the view model's
 * figures are written back onto the item and the item is handed to the callback.
 */
package br.linx.dmscore.views.oficinasempapel.aplicardesconto

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import br.linx.dmscore.databinding.PopupModuloOrcamentoDescontoIndividualBinding
import br.linx.dmscore.model.oficinasempapel.ItemModuloOrcamento
import br.linx.dmscore.viewmodel.oficinasempapel.aplicardesconto.DescontoPorItemViewModel

class DescontoPorItemPopup : DialogFragment() {

    private var _binding: PopupModuloOrcamentoDescontoIndividualBinding? = null
    private val binding get() = _binding!!

    /**
     * Scoped to the activity rather than the dialog, so fields are cleared on first access to drop
     * values left by an earlier popup.
     */
    private val viewModel: DescontoPorItemViewModel by lazy {
        val vm = ViewModelProvider(requireActivity()).get(DescontoPorItemViewModel::class.java)
        vm.clearFields()
        vm
    }

    private lateinit var item: ItemModuloOrcamento

    /**
     * Set by the caller after newInstance and not stored in the arguments, so it is not restored
     * if the fragment is recreated.
     */
    var onDescontoIndividualAplicado: ((ItemModuloOrcamento) -> Unit)? = null

    companion object {
        fun newInstance(item: ItemModuloOrcamento): DescontoPorItemPopup {
            val args = Bundle().apply {
                putParcelable("itemDesconto", item)
            }
            return DescontoPorItemPopup().apply {
                arguments = args
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Missing arguments fail fast instead of leaving the lateinit item unset.
        item = arguments?.getParcelable("itemDesconto") ?: throw IllegalArgumentException("Popup de desconto por item deve conter um item associado")

        _binding = PopupModuloOrcamentoDescontoIndividualBinding.inflate(LayoutInflater.from(activity), null, false)
        binding.lifecycleOwner = this
        viewModel.setItem(item)
        binding.viewModel = viewModel

        setupListeners()

        val dialog = AlertDialog.Builder(activity)
            .setTitle("Desconto por Item")
            .setPositiveButton("Ok") { dialogInterface, which -> onDescontoAplicado(dialogInterface, which) }
            .setNegativeButton("Cancelar", null)
            .setView(binding.root)
            .create()

        return dialog
    }

    private fun setupListeners() {
        // Typing in one field clears the other, so only one kind of discount stays filled;
        // returning false lets the key still reach the field.
        binding.etDescontoValor.setOnKeyListener { view, keyCode, keyEvent ->
            if (keyEvent.action == KeyEvent.ACTION_DOWN) {
                viewModel.limparPercent()
            }
            false
        }
        binding.etDescontoPercentual.setOnKeyListener { view, keyCode, keyEvent ->
            if (keyEvent.action == KeyEvent.ACTION_DOWN) {
                viewModel.limparValor()
            }
            false
        }
    }

    fun onDescontoAplicado(dialog: DialogInterface, which: Int) {
        // An unset LiveData value counts as zero discount.
        item.percentualDesconto = viewModel.descontoPercentual.value ?: 0.0
        item.valorDesconto = viewModel.descontoValor.value ?: 0.0
        onDescontoIndividualAplicado?.invoke(item)
        dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so the destroyed view is not held.
        _binding = null
    }
}
