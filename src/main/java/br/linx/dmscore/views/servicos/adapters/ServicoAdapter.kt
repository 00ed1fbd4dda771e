/*
 * Shows the services of a budget in a RecyclerView and passes row taps and approval-checkbox
 * changes to the owner's two callbacks. ListAdapter keeps the list, and DIFFCALLBACK decides which
 * rows are kept, rebound or replaced when a new list is submitted.
 */
package br.linx.dmscore.views.servicos.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import br.linx.dmscore.databinding.ItemModuloOrcamentoServicoBinding
import br.linx.dmscore.model.oficinasempapel.ServicoModuloOrcamento

class ServicoAdapter(
    val onItemClick: (ServicoModuloOrcamento) -> Unit,
    val onCheck: (ServicoModuloOrcamento) -> Unit
) : ListAdapter<ServicoModuloOrcamento, ServicoAdapter.ServicoViewHolder>(DIFFCALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServicoViewHolder {
        val binding = ItemModuloOrcamentoServicoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ServicoViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ServicoViewHolder, position: Int) =
        holder.bind(getItem(position))

    inner class ServicoViewHolder(val binding: ItemModuloOrcamentoServicoBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(servico: ServicoModuloOrcamento) {
            binding.servico = servico
            binding.cbAprovacaoServico.setOnCheckedChangeListener { checkbox, isChecked ->
                val newServico = servico.copy(aprovado = isChecked)
                onCheck(newServico)
            }
            itemView.setOnClickListener {
                onItemClick(servico)
            }
        }
    }

    /**
     * Rows are matched by codServico and rebound when any other field differs, so a service whose
     * aprovado flips from false to true keeps its row.
     */
    private object DIFFCALLBACK : DiffUtil.ItemCallback<ServicoModuloOrcamento>() {
        override fun areItemsTheSame(
            oldItem: ServicoModuloOrcamento,
            newItem: ServicoModuloOrcamento
        ) = oldItem.codServico == newItem.codServico

        override fun areContentsTheSame(
            oldItem: ServicoModuloOrcamento,
            newItem: ServicoModuloOrcamento
        ) = oldItem == newItem
    }
}
