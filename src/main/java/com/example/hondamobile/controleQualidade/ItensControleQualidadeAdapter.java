package com.example.hondamobile.controleQualidade;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.linx.dmscore.adapters.Adapter;
import br.linx.dmscore.model.controlequalidade.controlequalidadeMBB.ItemRegistroCQMBB;

import com.example.hondamobile.R;

import java.util.List;

/**
 * Draws the checklist items of a quality-control record: order number, description and an icon
 * that shows the disapprove image for a pending item and the approve image otherwise. The row
 * whose list position equals the id given to the constructor gets a light purple background on
 * both text cells, and every other row gets a bordered white background. Because both branches set
 * the icon and the backgrounds, a recycled row never keeps the look of the row it was used for
 * before.
 */
public class ItensControleQualidadeAdapter extends Adapter<ItemRegistroCQMBB> {
    private Activity activity;
    /**
     * List position of the highlighted row, compared with position in getView rather than with any
     * field of the item; it is fixed at construction, so highlighting another row takes a new
     * adapter.
     */
    private int idSelecionado;

    public ItensControleQualidadeAdapter(List<ItemRegistroCQMBB> itemList, Activity activity, int id) {
        super(itemList, (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE), activity);
        idSelecionado = id;
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_cq_adapter, viewGroup, false);
        }

        ViewHolder viewHolder = new ViewHolder();
        viewHolder.tvOrdemRegistro = (TextView) convertView.findViewById(R.id.tvOrdemRegistro);
        viewHolder.tvDescricaoItemRegistro = (TextView) convertView.findViewById(R.id.tvDescricaoItemRegistro);
        viewHolder.ivSituacaoRegistro = (ImageView) convertView.findViewById(R.id.ivSituacaoRegistro);

        convertView.setTag(viewHolder);

        ItemRegistroCQMBB item = getItem(position);

        viewHolder.tvOrdemRegistro.setText(String.valueOf(item.getOrdem()));
        viewHolder.tvDescricaoItemRegistro.setText(item.getDescricao());
        // Both branches set an image, so a recycled row that showed the other state is always
        // overwritten.
        if (item.getPendente()) {
            viewHolder.ivSituacaoRegistro.setImageResource(R.drawable.content_disapprove);
        } else {
            viewHolder.ivSituacaoRegistro.setImageResource(R.drawable.content_approve);
        }

        // For example, with id 2 only the third row is purple, and a value outside the list's
        // positions highlights nothing.
        if (position == idSelecionado) {
            viewHolder.tvDescricaoItemRegistro.setBackgroundColor(activity.getResources().getColor(R.color.linx_roxo_claro_controle_qualidade));
            viewHolder.tvOrdemRegistro.setBackgroundColor(activity.getResources().getColor(R.color.linx_roxo_claro_controle_qualidade));
        } else {
            // Resetting the background in the other branch matters: without it, a recycled purple
            // row would stay highlighted at its new position.
            viewHolder.tvDescricaoItemRegistro.setBackground(activity.getResources().getDrawable(R.drawable.borda_cinza_clara_1dp_fundo_branco));
            viewHolder.tvOrdemRegistro.setBackground(activity.getResources().getDrawable(R.drawable.borda_cinza_clara_1dp_fundo_branco));
        }
        return convertView;
    }

    private static class ViewHolder {
        public TextView tvOrdemRegistro;
        public TextView tvDescricaoItemRegistro;
        public ImageView ivSituacaoRegistro;
    }


}
