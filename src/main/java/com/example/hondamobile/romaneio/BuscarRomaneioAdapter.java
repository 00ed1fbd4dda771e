/*
 * Supplies the rows of the search result ListView from a list of Romaneio objects, one row per
 * entry showing client name, OS number, romaneio number, request date and whether it is signed.
 * The activity swaps the list in through setRomaneios and then calls notifyDataSetChanged; until
 * the first search the list is empty.
 */
package com.example.hondamobile.romaneio;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.linx.dmscore.model.romaneio.Romaneio;

import com.example.hondamobile.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class BuscarRomaneioAdapter extends BaseAdapter {

    /**
     * Starts empty so the ListView can be bound before any search; replaced as a whole by
     * setRomaneios.
     */
    private List<Romaneio> romaneios;
    SimpleDateFormat formatarData = new SimpleDateFormat("dd/MM/yyyy");
    public LayoutInflater inflater;

    public BuscarRomaneioAdapter(Activity buscarRomaneioActv) {
        inflater = (LayoutInflater) buscarRomaneioActv.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        romaneios = new ArrayList<>();
    }

    /**
     * Keeps the caller's list reference; the caller must call notifyDataSetChanged afterwards, and
     * a null list would make getCount throw.
     */
    public void setRomaneios(List<Romaneio> romaneios) {
        this.romaneios = romaneios;
    }

    @Override
    public int getCount() {
        return this.romaneios.size();
    }

    @Override
    public Object getItem(int index) {
        return this.romaneios.get(index);
    }

    @Override
    public long getItemId(int id) {
        // The position doubles as the row id.
        return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View item_view = convertView;
        if (item_view == null) {
            item_view = inflater.inflate(R.layout.busca_romaneio_item, parent, false);
        } else {
            // A recycled row has its background reset to transparent so a colour set earlier does
            // not carry into another row.
            item_view.setBackgroundColor(Color.TRANSPARENT);
        }

        LinearLayout ll_item = item_view.findViewById(R.id.llItem);

        // A new holder is built and the views are looked up on every call; it is stored as the tag
        // only.
        ViewHolder mViewHolder = new ViewHolder();

        mViewHolder.llItem = item_view.findViewById(R.id.llItem);
        mViewHolder.tvNomeCliente = item_view.findViewById(R.id.tv_nome_cliente_romaneio);
        mViewHolder.tvNroOs = item_view.findViewById(R.id.tv_nro_os);
        mViewHolder.tvNroRomaneio = item_view.findViewById(R.id.tv_nro_romaneio);
        mViewHolder.tvPossuiAssinatura = item_view.findViewById(R.id.tv_tem_assinatura);
        mViewHolder.tvDtaRomaneio = item_view.findViewById(R.id.tv_data_romaneio);

        item_view.setTag(mViewHolder);

        Romaneio romaneio = (Romaneio) getItem(position);
        mViewHolder.tvNomeCliente.setText(romaneio.getNomeCliente());
        // A null OS number shows as blank rather than the text "null".
        mViewHolder.tvNroOs.setText(String.valueOf(romaneio.getNroOs() == null ? "" : romaneio.getNroOs()));
        mViewHolder.tvNroRomaneio.setText(String.valueOf(romaneio.getRomaneio()));
        mViewHolder.tvDtaRomaneio.setText(formatarData.format(romaneio.getDataRequisicao()));
        // Shows "Sim" for a signed romaneio and "Não" otherwise.
        mViewHolder.tvPossuiAssinatura.setText((romaneio.getPossuiAssinatura() ? "Sim" : "Não") );


        return item_view;
    }

    private static class ViewHolder {

        public LinearLayout llItem;
        public TextView tvNomeCliente;
        public TextView tvNroRomaneio;
        public TextView tvNroOs;
        public TextView tvDtaRomaneio;
        public TextView tvPossuiAssinatura;
    }
}
