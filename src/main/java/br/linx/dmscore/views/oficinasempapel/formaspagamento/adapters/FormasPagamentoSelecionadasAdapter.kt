/*
 * Displays payment forms in a list and passes row taps to the caller through the optional
 * onItemClick function, keeping no selection of its own. Items arrive through the ListAdapter
 * list. DIFFCALLBACK matches rows by condicao, and each bind attaches a listener carrying that
 * row's item.
 */
package br.linx.dmscore.views.oficinasempapel.formaspagamento.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import br.linx.dmscore.databinding.ItemModuloOrcamentoFormasPagamentoSelecionadasBinding
import br.linx.dmscore.model.oficinasempapel.FormaPagamento

/**
 * When onItemClick is null, a listener is still set on each row, but the safe call makes a tap do
 * nothing.
 */
class FormasPagamentoSelecionadasAdapter(val onItemClick: ((FormaPagamento) -> Unit)?)

    : ListAdapter<FormaPagamento, FormasPagamentoSelecionadasAdapter.FormasPagamentoSelecionadasViewHolder>(DIFFCALLBACK) {

    class FormasPagamentoSelecionadasViewHolder(val binding: ItemModuloOrcamentoFormasPagamentoSelecionadasBinding)
        : RecyclerView.ViewHolder(binding.root) {

        fun bind(formaPagamento: FormaPagamento, onItemClick: ((FormaPagamento) -> Unit)?) {
            binding.formaPagamento = formaPagamento
            // The listener captures the item bound here, so a recycled holder reports the item it
            // was most recently bound to.
            itemView.setOnClickListener { onItemClick?.invoke(formaPagamento) }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FormasPagamentoSelecionadasViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemModuloOrcamentoFormasPagamentoSelecionadasBinding.inflate(inflater, parent, false)
        return FormasPagamentoSelecionadasViewHolder(binding)
    }

    override fun onBindViewHolder(holder: FormasPagamentoSelecionadasViewHolder, position: Int) {
        holder.bind(getItem(position), onItemClick)
    }

    object DIFFCALLBACK: DiffUtil.ItemCallback<FormaPagamento>() {
        /**
         * A row is the same item when condicao matches. equals on the whole item then decides
         * whether it is rebound.
         */
        override fun areItemsTheSame(oldItem: FormaPagamento, newItem: FormaPagamento): Boolean {
            return oldItem.condicao == newItem.condicao
        }

        override fun areContentsTheSame(oldItem: FormaPagamento, newItem: FormaPagamento): Boolean {
            return oldItem == newItem
        }

    }
}
