/*
 * Feeds LeadModelo entries to a spinner and shows each entry's description as black text. Each
 * call builds a new TextView, with one text size for the closed spinner and another for the open
 * drop-down list.
 */
package com.example.hondamobile.fichaAtendimento;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import linx.lib.model.oficina.fichaAtendimento.LeadModelo;

public class LeadModeloSpinnerAdapter extends ArrayAdapter<LeadModelo> {

    private Context context;
    /**
     * This is the same list object handed to the super constructor. getCount, getItem and both
     * view methods read it directly, so positions index into this list.
     */
    private List<LeadModelo> modelos;

    public LeadModeloSpinnerAdapter(Context context, int textViewResourceId, List<LeadModelo> objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
        this.modelos = objects;
    }

    @Override
    public int getCount() {
        return modelos.size();
    }

    @Override
    public LeadModelo getItem(int position) {
        return modelos.get(position);
    }
    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so an id matches an entry only while the list
        // order stays the same.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new TextView is built on each call and convertView is ignored, so no row view is
        // reused. The size comes from the selected-item constant, unlike the drop-down rows.
        TextView label = new TextView(context);
        label.setTextColor(Color.BLACK);
        label.setTextSize(LeadDigitalActivity.TAMANHO_TEXTO_SPINNER_ITEM_SELECIONADO.floatValue());
        label.setText(modelos.get(position).getDescricao());
        return label;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView label = new TextView(context);
        label.setText(modelos.get(position).getDescricao());
        label.setTextColor(Color.BLACK);
        label.setTextSize(LeadDigitalActivity.TAMANHO_TEXTO_SPINNER_ITENS_DROP_DOWN.floatValue());
        return label;
    }

}
