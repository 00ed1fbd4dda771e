/*
 * Lists sales consultants, inflating one row per consultant with a presence icon, the name and the
 * total of attendances, and shows a single selected row in grey. The selection is kept only as a
 * position. Callers set it with setSelectedItemPosition, and the setter does not notify observers,
 * so the highlight moves only when the rows are next drawn.
 */
package com.example.hondamobile.fichaAtendimento;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.hondamobile.R;

import java.util.ArrayList;

import linx.lib.model.oficina.fichaAtendimento.ConsultorVenda;

public class ListaConsultoresAdapter extends BaseAdapter {

    public LayoutInflater inflater;
    ArrayList<ConsultorVenda> consultoresVenda;
    int selectedItemPosition;

    public ListaConsultoresAdapter(Context context, ArrayList<ConsultorVenda> cv)
    {
        consultoresVenda = cv;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // -1 marks that no row is selected, since no position equals it.
        selectedItemPosition = -1;
    }

    public int getSelectedItemPosition(){
        return selectedItemPosition;
    }

    public void setSelectedItemPosition(int selectedItem){
        this.selectedItemPosition = selectedItem;
    }

    @Override
    public int getCount() {
        return consultoresVenda.size();
    }

    @Override
    public Object getItem(int position) {
        return consultoresVenda.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        // A new row starts from the layout's own background. A recycled row may still carry the
        // grey of the row it showed before, so its background is reset to transparent before the
        // selection test.
        if(convertView == null)
        {
            convertView = inflater.inflate(R.layout.ficha_atendimento_item_lista_consultores, null);
        }
        else {
            convertView.setBackgroundColor(Color.TRANSPARENT);
        }

        // Example: with selectedItemPosition 2, only the third row gets rgb(204, 204, 204).
        if(position == selectedItemPosition)
            convertView.setBackgroundColor(Color.rgb(204, 204, 204));

        ImageView ivStatus = (ImageView) convertView.findViewById(R.id.ivStatusConsultorVenda);
        TextView tvNome = (TextView) convertView.findViewById(R.id.tvNomeConsultorVenda);
        TextView tvTotal = (TextView) convertView.findViewById(R.id.tvTotalAtendimentos);

        ConsultorVenda atual = this.consultoresVenda.get(position);

        // Status codes "1", "2" and "3" map to the platform's online, busy and invisible presence
        // drawables. Any other code sets no image here.
        if(atual.getStatus().equals("1"))
            ivStatus.setImageResource(android.R.drawable.presence_online);
        else if(atual.getStatus().equals("2"))
            ivStatus.setImageResource(android.R.drawable.presence_busy);
        else if(atual.getStatus().equals("3"))
            ivStatus.setImageResource(android.R.drawable.presence_invisible);
        tvNome.setText(atual.getNomeConsultorVenda());
        tvTotal.setText(String.valueOf(atual.getTotalAtendimentos()));

        return convertView;
    }

}
