package com.example.hondamobile.apontamentos

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import br.linx.dmscore.model.oficinasempapel.Mecanico

import com.example.hondamobile.R

/**
 * Rows of the mechanics list popup of the time-entry screen: the mechanic's code and name. The
 * screen reads the picked mechanic from its own list by position.
 */
class ListaMecanicosAdapter(context: Context, items: List<Mecanico>) :
        ArrayAdapter<Mecanico>(context, 0, items) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var listItemView = convertView

        if (listItemView == null) {
            listItemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.lista_mecanicos_adapter, parent, false)
        }

        getItem(position)?.let { item ->
            listItemView!!.findViewById<TextView>(R.id.tv_mecanico_codigo).text = item.codMecanico.toString()
            listItemView.findViewById<TextView>(R.id.tv_mecanico_nome).text = item.nome
        }

        return listItemView!!
    }
}
