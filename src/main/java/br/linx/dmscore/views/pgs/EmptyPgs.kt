/*
 * Inflates the empty_pgs layout into a RecyclerView row holder without attaching it to the parent.
 */
package br.linx.dmscore.views.pgs

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import br.linx.dmscore.R

class EmptyPgs(viewGroup: ViewGroup) : RecyclerView.ViewHolder (
    LayoutInflater.from(viewGroup.context).inflate(R.layout.empty_pgs, viewGroup, false)
)
