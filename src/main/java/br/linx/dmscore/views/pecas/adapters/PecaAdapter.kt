/*
 * Shows PecaModuloOrcamento rows in a RecyclerView and passes user actions back to the owner
 * through two callbacks. ListAdapter compares each submitted list with DIFFCALLBACK.
 * onCreateViewHolder inflates a row binding, and bind fills it in and sets up the click and
 * checkbox listeners.
 */
package br.linx.dmscore.views.pecas.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import br.linx.dmscore.databinding.ItemModuloOrcamentoPecaBinding
import br.linx.dmscore.model.oficinasempapel.PecaModuloOrcamento

class PecaAdapter(
    val onItemClick: (PecaModuloOrcamento) -> Unit,
    val onCheck: (PecaModuloOrcamento) -> Unit,
) : ListAdapter<PecaModuloOrcamento, PecaAdapter.PecaViewHolder>(DIFFCALLBACK) {

    /**
     * Rows count as the same item when their itemEstoque matches, so two entries that share an
     * itemEstoque are handled as one row for moves. A matched row is redrawn only when equals
     * reports a change.
     */
    private object DIFFCALLBACK : DiffUtil.ItemCallback<PecaModuloOrcamento>() {
        override fun areItemsTheSame(oldItem: PecaModuloOrcamento, newItem: PecaModuloOrcamento) = oldItem.itemEstoque == newItem.itemEstoque

        override fun areContentsTheSame(oldItem: PecaModuloOrcamento, newItem: PecaModuloOrcamento) = oldItem == newItem
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PecaViewHolder {
        val binding = ItemModuloOrcamentoPecaBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PecaViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PecaViewHolder, position: Int) {
        val peca = getItem(position)
        holder.bind(peca)
    }

    inner class PecaViewHolder(val binding: ItemModuloOrcamentoPecaBinding) :
        RecyclerView.ViewHolder(binding.root) {
            fun bind(peca: PecaModuloOrcamento) {
                // Each bind replaces the listeners set by an earlier bind, so a recycled holder
                // only reports for the item it currently shows.
                binding.peca = peca
                // The callback gets a copy with aprovado set to the new state; the bound item
                // itself is left unchanged.
                binding.cbPecaAprovada.setOnCheckedChangeListener { _, isChecked ->
                    val newPeca = peca.copy(aprovado = isChecked)
                    onCheck(newPeca)
                }
                // A click anywhere on the row passes the bound item as it is, without the checkbox
                // state.
                itemView.setOnClickListener {
                    onItemClick(peca)
                }
            }
    }
}
