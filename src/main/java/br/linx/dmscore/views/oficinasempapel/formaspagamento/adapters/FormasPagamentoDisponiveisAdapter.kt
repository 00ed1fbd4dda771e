/*
 * Shows a list of payment forms and keeps at most one selected, remembered by its condicao value
 * rather than by position. A row click stores that value and redraws every row. onBindViewHolder
 * compares each item against the stored value, and getSelectedItem looks it up again in the
 * current list.
 */
package br.linx.dmscore.views.oficinasempapel.formaspagamento.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import br.linx.dmscore.databinding.ItemModuloOrcamentoFormasPagamentoDisponiveisBinding
import br.linx.dmscore.model.oficinasempapel.FormaPagamento

class FormasPagamentoDisponiveisAdapter : ListAdapter<FormaPagamento, FormasPagamentoDisponiveisAdapter.FormasPagamentoExistentesViewHolder>(DIFFCALLBACK) {

    /**
     * Null means nothing is selected. Because it holds a condicao rather than a position, the
     * selection survives list replacement as long as an item with that condicao is still present.
     */
    private var idFormaSelecionada: Int? = null

    fun getSelectedItem(): FormaPagamento? {
        var pagamento: FormaPagamento? = null
        if (idFormaSelecionada != null) {
            // This is a linear scan that returns the first match. It yields null when nothing is
            // selected or the stored condicao is no longer in currentList.
            for (i in currentList) {
                if (i.condicao == idFormaSelecionada) {
                    pagamento = i
                    break
                }
            }
        }
        return pagamento
    }

    inner class FormasPagamentoExistentesViewHolder(val binding: ItemModuloOrcamentoFormasPagamentoDisponiveisBinding)

        : RecyclerView.ViewHolder(binding.root) {

        fun bind(formaPagamento: FormaPagamento, isSelected: Boolean) {
            binding.formaPagamento = formaPagamento
            binding.isSelected = isSelected
            itemView.setOnClickListener {
                idFormaSelecionada = formaPagamento.condicao
                // Every row is rebound so the previously highlighted row also redraws as
                // unselected.
                notifyDataSetChanged()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FormasPagamentoExistentesViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemModuloOrcamentoFormasPagamentoDisponiveisBinding.inflate(inflater, parent, false)
        return FormasPagamentoExistentesViewHolder(binding)
    }

    override fun onBindViewHolder(holder: FormasPagamentoExistentesViewHolder, position: Int) {
        val formaPagamento = getItem(position)
        holder.bind(formaPagamento, idFormaSelecionada != null && idFormaSelecionada == formaPagamento.condicao)
    }

    fun limparSelecao() {
        // After this, getSelectedItem returns null.
        idFormaSelecionada = null
    }

    private object DIFFCALLBACK : DiffUtil.ItemCallback<FormaPagamento>() {
        override fun areItemsTheSame(oldItem: FormaPagamento, newItem: FormaPagamento): Boolean {
            // Rows count as the same item when condicao matches, and equals then decides whether
            // the row must be rebound.
            return oldItem.condicao == newItem.condicao
        }

        override fun areContentsTheSame(oldItem: FormaPagamento, newItem: FormaPagamento): Boolean {
            return oldItem == newItem
        }
    }
}
