/*
 * Lists Mecanico items with a checkbox each and keeps the chosen codMecanico values in
 * idMecanicosSelecionados, which belongs to the adapter and not to any row. Each bind reads the
 * set to decide the row's selected state, and the checkbox listener writes back to it, so the
 * choice stays the same while rows are scrolled and recycled. Callers can read the set, or replace
 * it before submitting a list.
 */
package br.linx.dmscore.views.mecanicos.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import br.linx.dmscore.databinding.ItemModuloOrcamentoSelecaoMecanicoBinding
import br.linx.dmscore.model.oficinasempapel.Mecanico

class MecanicoSelecaoAdapter : ListAdapter<Mecanico, MecanicoSelecaoAdapter.MecanicoSelecaoViewHolder>(DIFFCALLBACK) {

    var idMecanicosSelecionados: MutableSet<Int> = mutableSetOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MecanicoSelecaoViewHolder {
        val binding = ItemModuloOrcamentoSelecaoMecanicoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MecanicoSelecaoViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MecanicoSelecaoViewHolder, position: Int) {
        val item = getItem(position)
        // Example: with the set holding 3 and 7, the row for codMecanico 7 binds as selected and
        // the row for 5 as unselected.
        holder.bind(item, idMecanicosSelecionados.contains(item.codMecanico))
    }

    /**
     * Declared inner so the checkbox listener can reach the adapter's selection set.
     */
    inner class MecanicoSelecaoViewHolder(val binding: ItemModuloOrcamentoSelecaoMecanicoBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(mecanico: Mecanico, isSelected: Boolean) {
            binding.mecanico = mecanico
            binding.isSelected = isSelected

            // A tap anywhere on the row is passed to the checkbox, so only the checkbox listener
            // changes the set.
            itemView.setOnClickListener { binding.cbMecanico.performClick() }
            binding.cbMecanico.setOnCheckedChangeListener { _, value ->
                if (value) idMecanicosSelecionados.add(mecanico.codMecanico)
                else idMecanicosSelecionados.remove(mecanico.codMecanico)
            }
        }
    }

    object DIFFCALLBACK : DiffUtil.ItemCallback<Mecanico>() {
        override fun areContentsTheSame(oldItem: Mecanico, newItem: Mecanico) = oldItem == newItem

        /**
         * Rows match only when the old and new entries are the same instance, so equal copies
         * count as different items.
         */
        override fun areItemsTheSame(oldItem: Mecanico, newItem: Mecanico) = oldItem === newItem
    }
}
