/*
 * Shows a list of Mecanico items in a RecyclerView, each row inflated from its own data-binding
 * layout and filled by handing the item to the binding. ListAdapter compares each submitted list
 * with the previous one through DIFFCALLBACK, so rows are matched by codMecanico and rebound only
 * when data equality reports a change.
 */
package br.linx.dmscore.views.mecanicos.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import br.linx.dmscore.databinding.ItemModuloOrcamentoMecanicoBinding
import br.linx.dmscore.model.oficinasempapel.Mecanico

class MecanicoAdapter: ListAdapter<Mecanico, MecanicoAdapter.MecanicoAdapterViewHolder>(DIFFCALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MecanicoAdapterViewHolder {
        val binding = ItemModuloOrcamentoMecanicoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MecanicoAdapterViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MecanicoAdapterViewHolder, position: Int) = holder.bind(getItem(position))

    class MecanicoAdapterViewHolder(val binding: ItemModuloOrcamentoMecanicoBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(mecanico: Mecanico) {
            binding.mecanico = mecanico
        }

    }

    private object DIFFCALLBACK : DiffUtil.ItemCallback<Mecanico>() {
        /**
         * Two entries with the same codMecanico count as the same row, so a changed field leads to
         * a rebind of that row instead of a remove and an insert.
         */
        override fun areItemsTheSame(oldItem: Mecanico, newItem: Mecanico) = oldItem.codMecanico == newItem.codMecanico

        override fun areContentsTheSame(oldItem: Mecanico, newItem: Mecanico) = oldItem == newItem
    }
}
