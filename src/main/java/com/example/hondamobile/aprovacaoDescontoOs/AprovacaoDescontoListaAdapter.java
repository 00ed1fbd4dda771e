/*
 * List adapter that shows one row per Aprovacao item (O.S., client, vehicle, requester, date,
 * plate) and highlights the row at selectedIndex. Rows are recycled through a ViewHolder kept in
 * each view's tag, so colors are set again on every bind in both the selected and unselected
 * branch. The list passed in is stored as is, and setSelectedIndex only stores the index, so
 * redrawing the list is up to the caller.
 */
package com.example.hondamobile.aprovacaoDescontoOs;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.hondamobile.R;

import java.util.List;

import linx.lib.model.aprovacaoDesconto.Aprovacao;

public class AprovacaoDescontoListaAdapter extends BaseAdapter {

    private Context context;
    private List<Aprovacao> itensDesconto;

    /**
     * Null means that no row is highlighted; Integer is used so that null can be told apart from
     * row 0.
     */
    private Integer selectedIndex;

    public AprovacaoDescontoListaAdapter(Context context, List<Aprovacao> itensDesconto) {
        this.context = context;
        this.itensDesconto = itensDesconto;
    }

    @Override
    public int getCount() {
        // The list given to the constructor must not be null.
        return itensDesconto.size();
    }

    @Override
    public Aprovacao getItem(int pos) {
        return itensDesconto.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        // The position serves as the id, so ids shift when items are added or removed.
        return pos;
    }

    @Override
    public View getView(int pos, View view, ViewGroup viewGroup) {

        ViewHolder mViewHolder = null;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Aprovacao aprovacao = itensDesconto.get(pos);


        // Inflates a row only when there is no recycled view; attachToRoot is false so that the
        // list view can add the row itself.
        if (view == null) {
            view = inflater.inflate(R.layout.aprovacao_desconto_lista_item, viewGroup, false);
            mViewHolder = new ViewHolder();
            mViewHolder.tvCodigoOs = (TextView) view.findViewById(R.id.tv_aprovacao_desconto_lista_os);
            mViewHolder.tvCliente = (TextView) view.findViewById(R.id.tv_aprovacao_desconto_lista_cliente);
            mViewHolder.tvVeiculo = (TextView) view.findViewById(R.id.tv_aprovacao_desconto_lista_veiculo);
            mViewHolder.tvSolicitante = (TextView) view.findViewById(R.id.tv_aprovacao_desconto_lista_solicitante);
            mViewHolder.tvData = (TextView) view.findViewById(R.id.tv_aprovacao_desconto_lista_data);
            mViewHolder.tvPlaca = (TextView) view.findViewById(R.id.tv_aprovacao_desconto_lista_placa);
            // The holder kept in the tag lets recycled rows skip the findViewById calls.
            view.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) view.getTag();
        }

        // selectedIndex is unboxed for the comparison; for example, with index 2 only row 2 gets
        // the primary background and white text.
        if (selectedIndex != null && selectedIndex == pos) {
            view.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
            // The row root must be a LinearLayout whose children are TextViews or LinearLayouts
            // that hold only TextViews, because the casts here and below rely on that shape.
            LinearLayout layout = (LinearLayout) view;
            for (int i = 0; i < layout.getChildCount(); i++) {
                // Opaque white text on the primary background.
                if (layout.getChildAt(i) instanceof TextView) {
                    ((TextView) layout.getChildAt(i)).setTextColor(Color.WHITE);
                } else if (layout.getChildAt(i) instanceof LinearLayout) {
                    LinearLayout linearLayout = (LinearLayout) layout.getChildAt(i);
                    for (int j = 0; j < linearLayout.getChildCount(); j++) {
                        ((TextView) linearLayout.getChildAt(j)).setTextColor(Color.WHITE);
                    }
                }
            }
        } else {
            // A recycled view may have been the selected row, so an unselected row resets its
            // background to transparent and its text to dark gray.
            view.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
            LinearLayout layout = (LinearLayout) view;
            for (int i = 0; i < layout.getChildCount(); i++) {
                if (layout.getChildAt(i) instanceof TextView) {
                    ((TextView) layout.getChildAt(i)).setTextColor(context.getResources().getColor(R.color.gray_dark));
                } else if (layout.getChildAt(i) instanceof LinearLayout) {
                    LinearLayout linearLayout = (LinearLayout) layout.getChildAt(i);
                    for (int j = 0; j < linearLayout.getChildCount(); j++) {
                        ((TextView) linearLayout.getChildAt(j)).setTextColor(context.getResources().getColor(R.color.gray_dark));
                    }
                }
            }
        }


        // The text is set on every bind, after the colors, so recycled rows show the current item.
        mViewHolder.tvCodigoOs.setText(aprovacao.getCodigoOs());
        mViewHolder.tvCliente.setText(aprovacao.getNomeCliente());
        mViewHolder.tvVeiculo.setText(aprovacao.getVeiculo());
        mViewHolder.tvSolicitante.setText(aprovacao.getNomeConsultor());
        mViewHolder.tvData.setText(aprovacao.getDataEmissaoOS());
        mViewHolder.tvPlaca.setText(aprovacao.getPlaca());

        return view;
    }

    private static class ViewHolder {
        public TextView tvCodigoOs;
        public TextView tvCliente;
        public TextView tvVeiculo;
        public TextView tvSolicitante;
        public TextView tvData;
        public TextView tvPlaca;
        /**
         * selecionado and ref are not read in this class.
         */
        public boolean selecionado;
        public int ref;

    }

    /**
     * Stores the index only; the list redraws with the new highlight once the caller refreshes it.
     */
    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }
}
