/*
 * Shows approval users in a RecyclerView list and lets the user pick one by tapping a row. The
 * adapter's only state is the chosen user's codigo: a tap stores it and rebinds every row so the
 * highlight moves, and usuarioSelecionado looks that codigo up again in the current list.
 */
package br.linx.dmscore.views.usuarioaprovacao.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import br.linx.dmscore.databinding.ItemModuloOrcamentoUsuarioAprovacaoBinding
import br.linx.dmscore.model.oficinasempapel.UsuarioAprovacao

class UsuarioSelecaoAdapter: ListAdapter<UsuarioAprovacao, UsuarioSelecaoAdapter.UsuarioSelecaoViewHolder>(DIFFCALLBACK) {

    /**
     * Any negative value means no user is chosen.
     */
    private var idUsuarioSelecionado =  -1

    val usuarioSelecionado: UsuarioAprovacao?
        get() {
            if (idUsuarioSelecionado < 0) return null
            // This gives null when the chosen codigo is no longer in the current list after a new
            // list is submitted.
            return currentList.firstOrNull { it.codigo == idUsuarioSelecionado}
        }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): UsuarioSelecaoViewHolder {
        val binding = ItemModuloOrcamentoUsuarioAprovacaoBinding
            .inflate(LayoutInflater.from(parent.context),parent,false)
        return UsuarioSelecaoViewHolder(binding)
    }

    override fun onBindViewHolder(holder: UsuarioSelecaoViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, idUsuarioSelecionado == item.codigo)
    }

    inner class UsuarioSelecaoViewHolder(val binding: ItemModuloOrcamentoUsuarioAprovacaoBinding): RecyclerView.ViewHolder(binding.root) {
        fun bind(usuario: UsuarioAprovacao, isSelected: Boolean) {
            binding.usuario = usuario
            binding.isSelected = isSelected
            itemView.setOnClickListener {
                idUsuarioSelecionado = usuario.codigo
                // The earlier selected row's position is not kept, so every row is rebound to
                // clear its old highlight.
                notifyDataSetChanged()
            }
        }
    }

    object DIFFCALLBACK : DiffUtil.ItemCallback<UsuarioAprovacao>() {
        override fun areItemsTheSame(oldItem: UsuarioAprovacao, newItem: UsuarioAprovacao): Boolean {
            // Rows with the same codigo count as the same user, even when other fields change.
            return oldItem.codigo == newItem.codigo
        }

        override fun areContentsTheSame(
            oldItem: UsuarioAprovacao,
            newItem: UsuarioAprovacao
        ): Boolean {
            return oldItem == newItem
        }
    }
}
