/*
 * Shows requested parts as rows with public code, description, unit value and an add button. A row
 * whose quantity parses to zero is marked out of stock and its add button is hidden. Any other row
 * shows its original quantity, and its button passes the item to
 * OnItemChangePecasListener.onAddItem. Rows are recycled through a ViewHolder kept in each row's
 * tag.
 */
package com.example.hondamobile.checkin;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.example.hondamobile.R;

import java.util.List;

import linx.lib.model.solicitacao.ItemSolicitacao;

public class PecasSolicitacaoAdapter extends BaseAdapter {

    public final static int LIST_SEARCH_RESULT = 1;
    public final static int LIST_ITEM_SELECTED = 2;
    private List<ItemSolicitacao> itens;
    private LayoutInflater inflater;

    private OnItemChangePecasListener listener;

    public PecasSolicitacaoAdapter(Context ctx, List<ItemSolicitacao> itens, OnItemChangePecasListener listener) {
        inflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.itens = itens;
        this.listener = listener;
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    public void setInflater(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    public List<ItemSolicitacao> getItens() {
        return itens;
    }

    /**
     * Only swaps the list reference; the caller must call notifyDataSetChanged for the list to
     * redraw.
     */
    public void setItens(List<ItemSolicitacao> itens) {
        this.itens = itens;
    }

    @Override
    public int getCount() {
        return itens.size();
    }

    @Override
    public Object getItem(int position) {
        return itens.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        View rowView = convertView;
        if (rowView == null) {
            // Inflated and looked up only when no recycled row is offered.
            rowView = inflater.inflate(R.layout.checkin_solicitacao_peca_child, null);


            holder = new ViewHolder();
            holder.tvCodigo = (TextView) rowView.findViewById(R.id.tvCodigoSolicitacaoItemCheckin);
            holder.tvDescricao = (TextView) rowView.findViewById(R.id.tvDescricaoSolicitacaoItemCheckin);
            holder.tvSemEstoque = (TextView) rowView.findViewById(R.id.tvSemEstoque);
            holder.tvValorUnitario = (TextView) rowView.findViewById(R.id.tvValorUnitarioSolicitacaoItemCheckin);
            holder.ibAction = (ImageButton) rowView.findViewById(R.id.ibActionItemSolicitacaoCheckin);
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }
        final ItemSolicitacao itemSolicitacao = (ItemSolicitacao) getItem(position);

        // The icon is set on every bind so a recycled row always shows the add image.
        holder.ibAction.setImageResource(R.drawable.content_new);

        holder.tvCodigo.setText(itemSolicitacao.getCodigoPecaPublico());
        holder.tvDescricao.setText(itemSolicitacao.getDescricaoItem());
        // The value is shown exactly as getValorUnitario returns it, with only the prefix added
        // and no currency formatting.
        holder.tvValorUnitario.setText("R$ " + itemSolicitacao.getValorUnitario());

        // getQuantidadeItem must be a numeric string; parseDouble throws on null or non-numeric
        // text. For example, "0" or "0.00" gives 0 and the out-of-stock case.
        if (Double.parseDouble(itemSolicitacao.getQuantidadeItem()) == 0){
            // INVISIBLE keeps the button's space, so the columns stay aligned with rows that show
            // it.
            holder.ibAction.setVisibility(View.INVISIBLE);
            holder.tvSemEstoque.setText("Sem estoque");
            holder.tvSemEstoque.setTextColor(Color.RED);
        } else {
            // The check uses getQuantidadeItem, but the text shows getQuantidadeItemOriginal.
            String texto = "<b>Qte.:</b> " + itemSolicitacao.getQuantidadeItemOriginal();
            holder.tvSemEstoque.setText(Html.fromHtml(texto));
            holder.tvSemEstoque.setTextColor(Color.DKGRAY);
            // Both branches set visibility, text and color, so a recycled row carries over nothing
            // from its last item.
            holder.ibAction.setVisibility(View.VISIBLE);
        }

        // A new listener is attached on each bind so the click sends the item now in this row; a
        // null listener makes the click do nothing.
        holder.ibAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAddItem(itemSolicitacao);
                }
            }
        });

        return rowView;
    }

    /**
     * Of these callbacks, this adapter calls only onAddItem.
     */
    public interface OnItemChangePecasListener {
        void onAddItem(ItemSolicitacao item);

        void onRemoveItem(ItemSolicitacao item);

        void onQuantidadeClick(ItemSolicitacao item);
    }

    private static class ViewHolder {
        public TextView tvCodigo;
        public TextView tvDescricao;
        public TextView tvSemEstoque;
        public TextView tvValorUnitario;
        public ImageButton ibAction;
        public int ref;
    }

}
