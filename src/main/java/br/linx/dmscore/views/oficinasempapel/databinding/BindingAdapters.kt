/*
 * Links layout attributes to list adapters and to date, currency and percentage text fields
 * through Android data binding. Each list attribute is handed to `submitList` of one specific
 * adapter type, found by a safe cast, so a RecyclerView holding another adapter is left untouched.
 * Each two-way field uses three parts together. A setter writes formatted text, an inverse adapter
 * parses the text back into a model value, and an `AttrChanged` adapter adds a `TextWatcher` that
 * tells the binding to run the inverse adapter after every edit. The currency and percentage
 * parsers keep only the digits and treat the last two digits as decimals.
 */
package br.linx.dmscore.views.oficinasempapel.databinding

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText

import androidx.databinding.BindingAdapter
import androidx.databinding.InverseBindingAdapter
import androidx.databinding.InverseBindingListener
import androidx.recyclerview.widget.RecyclerView

import br.linx.dmscore.model.oficinasempapel.FormaPagamento
import br.linx.dmscore.model.oficinasempapel.Mecanico
import br.linx.dmscore.model.oficinasempapel.Orcamento
import br.linx.dmscore.model.oficinasempapel.PecaModuloOrcamento
import br.linx.dmscore.model.oficinasempapel.ServicoModuloOrcamento
import br.linx.dmscore.model.oficinasempapel.UsuarioAprovacao
import br.linx.dmscore.util.ParseHelper
import br.linx.dmscore.views.mecanicos.adapters.MecanicoAdapter
import br.linx.dmscore.views.mecanicos.adapters.MecanicoSelecaoAdapter
import br.linx.dmscore.views.oficinasempapel.formaspagamento.adapters.FormasPagamentoDisponiveisAdapter
import br.linx.dmscore.views.oficinasempapel.formaspagamento.adapters.FormasPagamentoSelecionadasAdapter
import br.linx.dmscore.views.orcamentos.adapters.OrcamentoAdapter
import br.linx.dmscore.views.pecas.adapters.PecaAdapter
import br.linx.dmscore.views.servicos.adapters.ServicoAdapter
import br.linx.dmscore.views.usuarioaprovacao.adapters.UsuarioSelecaoAdapter

import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Date

object BindingAdapters {

    // ----------------------------------------------------------------------------------
    // RECYCLER VIEWS
    // ----------------------------------------------------------------------------------

    @JvmStatic
    @BindingAdapter(requireAll = true, value = ["android:orcamentos", "android:orcamentoAtual"])
    fun setOrcamentos(rv: RecyclerView, orcamentos: List<Orcamento>?, orcamentoAtual: Orcamento?) {
        // If the RecyclerView has no `OrcamentoAdapter`, the safe cast gives null and the whole
        // method does nothing, including the list update.
        val adapter = rv.adapter as? OrcamentoAdapter

        adapter?.also { rvAdapter ->

            fun getPositionByNro(nroOrcamento: Int?): Int =
                rvAdapter.currentList.indexOfFirst { it.nroOrcamento == nroOrcamento }

            // The old and new rows are redrawn only when the selected number actually changes, so
            // rebinding with the same selection redraws no rows.
            if (rvAdapter.idOrcamentoSelecionado != orcamentoAtual?.nroOrcamento) {
                // The previous id must be read before it is overwritten below, or the old row
                // could not be found and would keep its highlight.
                val idPreviamenteSelecionado = rvAdapter.idOrcamentoSelecionado

                rvAdapter.idOrcamentoSelecionado = orcamentoAtual?.nroOrcamento

                // Positions come from `currentList` before `submitList` runs below, so they index
                // the list on screen, not the incoming one.
                rvAdapter.notifyItemChanged(getPositionByNro(idPreviamenteSelecionado))
                rvAdapter.notifyItemChanged(getPositionByNro(orcamentoAtual?.nroOrcamento))
            }

            // This runs after the selection update, so rows the differ rebinds from the new list
            // already see the new `idOrcamentoSelecionado`.
            rvAdapter.submitList(orcamentos)
        }
    }

    @JvmStatic
    @BindingAdapter(value = ["android:servicos"])
    fun setServicos(rv: RecyclerView, servicos: List<ServicoModuloOrcamento>?) {
        val adapter = rv.adapter as? ServicoAdapter
        // Null is passed through unchanged, whereas `setPecas` and `setUsuarios` replace null with
        // an empty list.
        adapter?.submitList(servicos)
    }

    @JvmStatic
    @BindingAdapter(value = ["android:pecas"])
    fun setPecas(rv: RecyclerView, pecas: List<PecaModuloOrcamento>?) {
        val adapter = rv.adapter as? PecaAdapter
        adapter?.submitList(pecas ?: listOf())
    }

    @JvmStatic
    @BindingAdapter(value = ["android:usuariosFiltrados"])
    fun setUsuarios(rv: RecyclerView, usuarios: List<UsuarioAprovacao>?) {
        val adapter = rv.adapter as? UsuarioSelecaoAdapter
        adapter?.submitList(usuarios ?: listOf())
    }

    @JvmStatic
    @BindingAdapter(value = ["android:mecanicosSelecionados"])
    fun setMecanicosSelecionados(rv: RecyclerView, mecanicos: List<Mecanico>?) {
        val adapter = rv.adapter as? MecanicoAdapter
        adapter?.submitList(mecanicos)
    }

    @JvmStatic
    @BindingAdapter(requireAll = true, value = ["android:mecanicosFiltrados", "android:idsMecanicosSelecionados"])
    fun setMecanicosFiltrados(rv: RecyclerView, mecanicos: List<Mecanico>?, idsMecanicosSelecionados: List<Int>?) {
        val adapter = rv.adapter as? MecanicoSelecaoAdapter
        // The selected ids are cleared and refilled before `submitList`, so rows bound from the
        // new list check against the current selection. A null id list leaves the selection empty.
        adapter?.idMecanicosSelecionados?.clear()
        adapter?.idMecanicosSelecionados?.addAll(idsMecanicosSelecionados ?: listOf())
        adapter?.submitList(mecanicos)
    }

    @JvmStatic
    @BindingAdapter("android:formasPagamentoDisponiveis")
    fun setFormasPagamentoDisponiveis(rv: RecyclerView, formasPagamento: List<FormaPagamento>?) {
        val adapter = rv.adapter as? FormasPagamentoDisponiveisAdapter
        adapter?.submitList(formasPagamento)
    }

    @JvmStatic
    @BindingAdapter("android:formasPagamentoSelecionadas")
    fun setFormasPagamentoSelecionadas(rv: RecyclerView, formasPagamento: List<FormaPagamento>?) {
        val adapter = rv.adapter as? FormasPagamentoSelecionadasAdapter
        adapter?.submitList(formasPagamento)
    }

    // ----------------------------------------------------------------------------------
    // DATE_PICKER
    // ----------------------------------------------------------------------------------

    @JvmStatic
    @BindingAdapter(
        value = ["android:modelDate", "android:onShow"],
        requireAll = false
    )
    fun setDate(et: EditText, date: Date?, onShowDatePicker: (() -> Unit)?) {
        // This writes the text on every binding pass, even when it is unchanged. `setDatetw`
        // checks first.
        et.setText(ParseHelper.formatDate(date))

        // Both a click and gaining focus open the picker, so moving into the field by keyboard
        // also shows it. A null callback makes both do nothing.
        et.setOnClickListener { onShowDatePicker?.invoke() }

        et.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus)  onShowDatePicker?.invoke()
        }
    }

    @JvmStatic
    @BindingAdapter(
        value = ["android:modelDatetw", "android:onShow"],
        requireAll = false
    )
    fun setDatetw(et: EditText, date: Date?, onShowDatePicker: (() -> Unit)?) {
        // The text is replaced only when it differs. Writing the same value would fire the watcher
        // again, call `onChange`, and move the cursor.
        ParseHelper.formatDate(date).also { currentDate ->
            if (et.text.toString() != currentDate) et.setText(currentDate)
        }

        et.setOnClickListener { onShowDatePicker?.invoke() }

        et.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus)  onShowDatePicker?.invoke()
        }
    }

    @JvmStatic
    @InverseBindingAdapter(attribute = "android:modelDatetw")
    fun getDatetw(et: EditText): Date? {
        // The binding calls this after `setDatetwAttrChanged` reports a change, and stores the
        // parsed date in the model.
        return ParseHelper.parseDate(et.text.toString())
    }

    @JvmStatic
    @BindingAdapter("android:modelDatetwAttrChanged")
    fun setDatetwAttrChanged(et: EditText, attrChange: InverseBindingListener) {
        // Every character change calls `onChange`, so the model is updated on each keystroke, not
        // only when the field loses focus.
        et.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                attrChange.onChange()
            }
        })
    }

    // ----------------------------------------------------------------------------------
    // CURRENCY
    // ----------------------------------------------------------------------------------

    @JvmStatic
    @BindingAdapter("valorPagamentoReal")
    fun setValorPagamentoMoeda(et: EditText, newValue: BigDecimal?) {
        // A null value leaves the current text in place, unlike `setValorEmReal`, which clears it.
        if (newValue == null) return
        // `RoundingMode.UP` rounds away from zero at two decimals, so 10.001 becomes 10.01 before
        // it is formatted.
        ParseHelper.formatCurrency(newValue.setScale(2, RoundingMode.UP).toDouble()).also { currentValue ->
            if (et.text.toString() != currentValue) {
                // The cursor keeps its distance from the end of the text. For example, with old
                // length 6, cursor at 6 and new length 7, it lands at 6 - (6 - 7) = 7, still at
                // the end. It never goes below 0.
                val selection = et.selectionStart
                val formatterLength = et.length()
                et.setText(currentValue)
                et.setSelection((selection - (formatterLength - currentValue.length)).coerceAtLeast(0))
            }
        }
    }

    /**
     * Every non-digit is removed, the digits are padded to three, and a point is inserted before
     * the last two. So "12,34" becomes 12.34, "5" becomes "005" and then 0.05, and empty text
     * becomes 0.00. The value passes through a Double before it becomes a BigDecimal.
     */
    @JvmStatic
    @InverseBindingAdapter(attribute = "valorPagamentoReal")
    fun getValorPagamentoMoeda(et: EditText): BigDecimal =
        (
            et.text
                .toString()
                .replace(Regex("[^\\d]"), "")
                .padStart(3, '0')
                .run { StringBuilder(this).insert(this.length - 2, '.') }
                .toString()
                .toDoubleOrNull() ?: 0.0
        ).toBigDecimal()

    /**
     * Every edit makes the binding call `getValorPagamentoMoeda`. The setter's equality check
     * stops the update from looping forever.
     */
    @JvmStatic
    @BindingAdapter("valorPagamentoRealAttrChanged")
    fun setValorPagamentoRealListeners(et: EditText, attrChange: InverseBindingListener) {
        et.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                attrChange.onChange()
            }
        })
    }

    @JvmStatic
    @BindingAdapter("valorPagamentoPorcentagem")
    fun setValorPagamentoPorcentagem(et: EditText, valorPagamentoPorcentagem: BigDecimal?) {
        // A null percentage leaves the field's text as it is.
        if (valorPagamentoPorcentagem == null) return
        // The value is divided by 100 before formatPercentage and rounded up to 4 decimals, keeping
        // two decimals of the percentage. The '%' sign is then removed from the displayed text.
        ParseHelper.formatPercentage(valorPagamentoPorcentagem.divide(BigDecimal(100.0)).setScale(4, RoundingMode.UP).toDouble()).replace("%", "").also { currentValue ->
            if (et.text.toString() != currentValue) {
                // The cursor is repositioned the same way as in `setValorPagamentoMoeda`, measured
                // from the end of the text.
                val selection = et.selectionStart
                val formatterLength = et.length()
                et.setText(currentValue)
                et.setSelection((selection - (formatterLength - currentValue.length)).coerceAtLeast(0))
            }
        }
    }

    @JvmStatic
    @InverseBindingAdapter(attribute = "valorPagamentoPorcentagem")
    fun getValorPagamentoPorcentagem(et: EditText): BigDecimal {
        // Parsing uses the same digits-only rule as currency, so "12,50" gives 1250 and then
        // 12.50. Any characters removed from the display, such as '%', do not matter.
        val aux =
            et.text
                .toString()
                .replace(Regex("[^\\d]"), "")
                .padStart(3, '0')
                .run { StringBuilder(this).insert(this.length - 2, '.') }
                .toString()
                .toDoubleOrNull() ?: 0.0
        // The parsed value already has at most two decimals, so this mainly fixes the scale. For
        // example, 12.5 becomes 12.50, which matches the scale-2 values the setter compares
        // against.
        return aux.toBigDecimal().setScale(2, RoundingMode.HALF_UP)
    }

    @JvmStatic
    @BindingAdapter("valorPagamentoPorcentagemAttrChanged")
    fun setValorPagamentoPorcentagemListeners(et: EditText, attrChange: InverseBindingListener) {
        et.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                attrChange.onChange()
            }
        })
    }

    // ----------------------------------------------------------------------------------
    // PERCENTUAL
    // ----------------------------------------------------------------------------------

    @JvmStatic @BindingAdapter(value = ["android:valorPercentual"])
    fun setValorPercentual(et: EditText, valorPorcentagem: Double?) {
        // A null value clears the field, so an unset model shows empty text instead of keeping the
        // old value.
        if (valorPorcentagem == null) {
            et.setText("")
            return
        }
        // The model holds the percentage as a whole number, so 12.5 is passed as 0.125 to
        // `formatPercentage`.
        ParseHelper.formatPercentage(valorPorcentagem / 100).also { porcentagemFormatada ->
            if (et.text.toString() != porcentagemFormatada) {
                // This is the same end-relative cursor adjustment as the currency setters. It runs
                // only when the formatted text differs.
                val selection = et.selectionStart
                val formatterLength = et.length()
                et.setText(porcentagemFormatada)
                et.setSelection((selection - (formatterLength - porcentagemFormatada.length)).coerceAtLeast(0))
            }
        }
    }

    @JvmStatic @InverseBindingAdapter(attribute = "android:valorPercentual")
    fun getValorPercentual(et: EditText): Double {
        // When text longer than three characters has no '%', its last character is dropped before
        // the digits are taken. So "12,50" becomes "12,5" and then 1.25, while "12,50%" is kept
        // whole and becomes 12.50. Text of three or fewer characters is parsed as is.
        val valorPorcentagem =
            et.text.toString().let { aux ->
                if (aux.length > 3 && '%' !in aux) aux.substring(0, aux.length - 1) else aux
            }.replace(Regex("[^\\d]"), "")
            .padStart(3, '0')
            .run { StringBuilder(this).insert(this.length - 2, '.') }
            .toString()
        // Digits with one inserted point always parse, so the 0.0 fallback only guards the
        // conversion.
        return valorPorcentagem.toDoubleOrNull() ?: 0.0
    }

    @JvmStatic @BindingAdapter("android:valorPercentualAttrChanged")
    fun setValorPercentualListeners(et: EditText, attrChange: InverseBindingListener) {
        et.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                attrChange.onChange()
            }
        })
    }

    // ----------------------------------------------------------------------------------
    // EM REAL
    // ----------------------------------------------------------------------------------

    @JvmStatic @BindingAdapter(value = ["android:valorEmReal"])
    fun setValorEmReal(et: EditText, valorEmReal: Double?) {
        // A null value clears the field instead of leaving stale text.
        if (valorEmReal == null) {
            et.setText("")
            return
        }
        // Unlike `setValorPagamentoMoeda`, the Double is formatted without rounding it to two
        // decimals first.
        ParseHelper.formatCurrency(valorEmReal).also { valorFormatado ->
            if (et.text.toString() != valorFormatado) {
                val selection = et.selectionStart
                val formatterLength = et.length()
                et.setText(valorFormatado)
                et.setSelection((selection - (formatterLength - valorFormatado.length)).coerceAtLeast(0))
            }
        }
    }

    /**
     * This uses the same digit rule as the other currency parser: "1.234,56" becomes "123456" and
     * then 1234.56, and empty text gives 0.0.
     */
    @JvmStatic
    @InverseBindingAdapter(attribute = "android:valorEmReal")
    fun valorEmReal(et: EditText): Double = et.text
        .toString()
        .replace(Regex("[^\\d]"), "")
        .padStart(3, '0')
        .run { StringBuilder(this).insert(this.length - 2, '.') }
        .toString()
        .toDoubleOrNull() ?: 0.0

    @JvmStatic
    @BindingAdapter("android:valorEmRealAttrChanged")
    fun setvalorEmRealListeners(et: EditText, attrChange: InverseBindingListener) {
        // Every change to the text calls `onChange`, so the binding then reads `valorEmReal` back
        // into the model.
        et.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                attrChange.onChange()
            }
        })
    }

}
