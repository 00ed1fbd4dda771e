/*
 * Base list adapter serving items from a replaceable list, with each item's position used as its
 * id.
 */
package br.linx.dmscore.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

abstract class Adapter<T>(
    var lista: List<T>,
    val inflater: LayoutInflater? = null,
    val context: Activity? = null
) : BaseAdapter() {

    override fun getCount() = lista.size

    override fun getItem(position: Int) = lista[position]

    /**
     * With reverse true, the given list itself is reversed in place, so the caller sees the new
     * order too.
     */
    fun setLista(lista: List<T>, reverse: Boolean = false) {
        this.lista = lista
        if (reverse)
            (this.lista as MutableList<T>).reverse()
    }

    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? = null

}
