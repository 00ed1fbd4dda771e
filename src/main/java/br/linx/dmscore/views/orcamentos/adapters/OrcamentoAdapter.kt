/*
 * Shows a list of Orcamento items in a RecyclerView and highlights the one whose nroOrcamento
 * matches the stored selection. A row click stores that number, passes the item to the
 * onItemSelected callback and rebinds every row so the highlight moves. DiffUtil matches rows by
 * nroOrcamento and compares their contents with equals.
 */
package br.linx.dmscore.views.orcamentos.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import br.linx.dmscore.databinding.ItemModuloOrcamentoOrcamentoBinding
import br.linx.dmscore.model.oficinasempapel.Orcamento

class OrcamentoAdapter(val onItemSelected: (Orcamento) -> Unit) :
    ListAdapter<Orcamento, OrcamentoAdapter.OrcamentoViewHolder>(DIFFCALLBACK) {

    /**
     * Holds the nroOrcamento of the selected row, not its position; null means no row is
     * highlighted.
     */
    var idOrcamentoSelecionado: Int? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrcamentoViewHolder {
        val binding = ItemModuloOrcamentoOrcamentoBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return OrcamentoViewHolder(binding)
    }

    override fun onBindViewHolder(holder: OrcamentoViewHolder, position: Int) {
        val item = getItem(position)
        // True only when a selection exists and matches: with 7 selected, item 7 gets true and
        // item 8 gets false; with null, every row gets false.
        holder.bind(item, idOrcamentoSelecionado?.let {
            item.nroOrcamento == it
        } ?: false)
    }

    inner class OrcamentoViewHolder(val binding: ItemModuloOrcamentoOrcamentoBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(orcamento: Orcamento, isSelected: Boolean) {
            binding.orcamento = orcamento
            binding.isSelected = isSelected
            itemView.setOnClickListener {
                idOrcamentoSelecionado = orcamento.nroOrcamento
                onItemSelected(orcamento)
                // Rebinds every row so the previously highlighted row is cleared as well.
                notifyDataSetChanged()
            }
        }
    }

    object DIFFCALLBACK : DiffUtil.ItemCallback<Orcamento>() {
        override fun areItemsTheSame(oldItem: Orcamento, newItem: Orcamento): Boolean {
            // Identity uses nroOrcamento only, so two items with the same number count as one row
            // even if other fields differ.
            return oldItem.nroOrcamento == newItem.nroOrcamento
        }

        override fun areContentsTheSame(oldItem: Orcamento, newItem: Orcamento): Boolean {
            return oldItem == newItem
        }
    }
}
