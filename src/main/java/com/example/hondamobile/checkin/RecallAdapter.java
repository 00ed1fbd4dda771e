/*
 * Lists recall campaigns with a checkbox for each and tracks which open ones the user has checked.
 * Each row is in one of three states: sent (after desabilitaItens, disabled), already done (status
 * "Realizado", checked and disabled) or open (enabled). Open rows take their checked state from a
 * set held by the adapter. A click updates that set and then tells OnItemChangeListener, so the
 * owner can keep its own selection in step.
 */
package com.example.hondamobile.checkin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import br.linx.dmscore.model.fabrica.recall.GetRecallResponse;

import com.example.hondamobile.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RecallAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Once true, every row is drawn as sent and cannot be changed.
     */
    private boolean enviouRecall;
    private OnItemChangeListener listener;
    private List<GetRecallResponse> getRecallResponseList;
    /**
     * Holds the checked open recalls so the check survives view recycling; membership relies on
     * how GetRecallResponse defines equals and hashCode.
     */
    private final Set<GetRecallResponse> marcados = new HashSet<>();

    public interface OnItemChangeListener {
        boolean onSelecionarRecallClick(GetRecallResponse item);
    }

    public RecallAdapter(Context ctx, List<GetRecallResponse> recallList, OnItemChangeListener listener) {
        inflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.getRecallResponseList = recallList;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return getRecallResponseList.size();
    }

    @Override
    public GetRecallResponse getItem(int position) {
        return getRecallResponseList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    private static class ViewHolder {
        TextView tvCampanha;
        TextView tvDescricao;
        CheckBox cbSelecionarRecall;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View rowView = convertView;


        if (rowView == null) {
            rowView = inflater.inflate(
                    R.layout.checkin_recall_item, null);

            holder = new ViewHolder();
            holder.tvCampanha = (TextView) rowView.findViewById(R.id.tvCampanha);
            holder.tvDescricao = (TextView) rowView.findViewById(R.id.tvDescricao);
            holder.cbSelecionarRecall = (CheckBox) rowView.findViewById(R.id.btnSelecionarRecall);
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }

        final GetRecallResponse item = getItem(position);

        holder.tvCampanha.setText(item.getCampanha());
        holder.tvDescricao.setText(item.getDescricao());


        // Sent state wins over the item's own status.
        if (enviouRecall) {
            holder.cbSelecionarRecall.setText("Enviado");
            holder.cbSelecionarRecall.setEnabled(false);
        } else {
            // getDescricaoStatus must not return null; only the exact text "Realizado" counts as
            // done.
            if (item.getDescricaoStatus().equals("Realizado")) {
                holder.cbSelecionarRecall.setText("Realizado");
                holder.cbSelecionarRecall.setEnabled(false);
                holder.cbSelecionarRecall.setChecked(true);
            } else {
                holder.cbSelecionarRecall.setText("Realizar Recall");
                holder.cbSelecionarRecall.setEnabled(true);
                // The check comes from the set rather than the recycled checkbox, so it matches
                // this item and not the row's previous one.
                holder.cbSelecionarRecall.setChecked(marcados.contains(item));
                // The checkbox has already toggled when onClick runs, so isChecked is the new
                // state; the listener's boolean result is not used here.
                holder.cbSelecionarRecall.setOnClickListener(view -> {
                    if (((CheckBox) view).isChecked()) {
                        marcados.add(item);
                    } else {
                        marcados.remove(item);
                    }
                    listener.onSelecionarRecallClick(item);
                });
            }
        }

        return rowView;
    }

    /**
     * Sets the flag only; the caller must call notifyDataSetChanged for rows to redraw as sent, as
     * RecallFragment.RecallEnviado does.
     */
    public void desabilitaItens() {
        enviouRecall = true;
    }
}
