/*
 * Feeds a ListView with service-order search results, one row per OrdemServico showing client,
 * code, consultant, chassis, plate, year, vehicle and a currency-formatted total. Rows are
 * coloured with COR_OS_ABERTA when the status is "A" and with COR_OS_FECHADA otherwise. The owning
 * screen replaces the list with setOrdensServico and then calls notifyDataSetChanged, after which
 * getView binds each row by position. Tapping a row opens one of two activities, chosen by the
 * flag given at construction: the complementary-form screen receives the order number as an int,
 * and the valuation screen receives the whole OrdemServico.
 */
package com.example.hondamobile.valorizacaoOS;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.hondamobile.R;
import com.example.hondamobile.fichaComplementar.FichaComplementarMbbActivity;

import java.util.ArrayList;

import linx.lib.model.ordemServico.valorizacaoOs.OrdemServico;
import linx.lib.util.TextFormatter;

public class BuscarOsAdapter extends BaseAdapter {

    /**
     * Intent extra key under which the valuation screen receives the tapped OrdemServico.
     */
    public static final String EXTRA_ORDEM_SERVICO = "OrdemServico";
    /**
     * Text colour for rows whose status is exactly "A".
     */
    public static final String COR_OS_ABERTA = "#000000";
    /**
     * Text colour for rows with any other status, "E" included.
     */
    public static final String COR_OS_FECHADA = "#DCDCDC";
    public LayoutInflater inflater;
    private Context context;
    private ArrayList<OrdemServico> ordensServico;
    private boolean destinoFichaComplementar;

    public BuscarOsAdapter(Activity activity, boolean fichaComplementar) {
        inflater = (LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
        // Keeping the application context means activities are started from outside an activity,
        // which is why both click branches add FLAG_ACTIVITY_NEW_TASK.
        context = activity.getApplicationContext();
        // Starts empty so getCount returns 0 before the first search result arrives.
        ordensServico = new ArrayList<>();
        // Fixed for the adapter's life; decides the tap destination of every row.
        destinoFichaComplementar = fichaComplementar;
    }

    /**
     * Stores the list by reference and does not notify the ListView; the caller must call
     * notifyDataSetChanged afterwards, as onTaskFinished does.
     */
    public void setOrdensServico(ArrayList<OrdemServico> ordensServico) {
        this.ordensServico = ordensServico;
    }

    @Override
    public int getCount() {
        return ordensServico.size();
    }

    @Override
    public Object getItem(int position) {
        return ordensServico.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever the list is replaced.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // New rows are inflated without attaching, since ListView adds them itself; recycled rows
        // get their background reset to transparent.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.busca_valorizacao_os_item,
                    parent, false);
        } else
            convertView.setBackgroundColor(Color.TRANSPARENT);

        LinearLayout llItem = (LinearLayout)convertView.findViewById(R.id.llItem);
        FrameLayout flMaisResultados = (FrameLayout)convertView
                .findViewById(R.id.flMaisResultados);
        // The row layout also holds a "more results" frame; hiding it and showing the item on
        // every bind keeps a recycled row from carrying the other state over.
        flMaisResultados.setVisibility(View.GONE);
        llItem.setVisibility(View.VISIBLE);

        final ViewHolder holder = new ViewHolder();

        holder.llItem = (LinearLayout) convertView.findViewById(R.id.llItem);
        holder.tvNomeCliente = (TextView) convertView.findViewById(R.id.tvNomeCliente);
        holder.tvCodOs = (TextView) convertView.findViewById(R.id.tvCodOs);
        holder.tvConsultor = (TextView) convertView.findViewById(R.id.tvConsultor);
        holder.tvChassi = (TextView) convertView.findViewById(R.id.tvChassi);
        holder.tvPlaca = (TextView) convertView.findViewById(R.id.tvPlaca);
        holder.tvAnoFabModelo = (TextView) convertView.findViewById(R.id.tvAnoFabModelo);
        holder.tvVeiculo = (TextView) convertView.findViewById(R.id.tvVeiculo);
        holder.tvTotal = (TextView) convertView.findViewById(R.id.tvTotal);

        convertView.setTag(holder);

        final OrdemServico ordemServico = (OrdemServico) getItem(position);

        holder.tvNomeCliente.setText(ordemServico.getNomeCliente());
        holder.tvCodOs.setText(ordemServico.getCodigoOs());
        holder.tvConsultor.setText(ordemServico.getNomeConsultor());
        holder.tvChassi.setText(ordemServico.getChassi());
        holder.tvPlaca.setText(ordemServico.getPlaca());
        holder.tvAnoFabModelo.setText(ordemServico.getAnoFabricacaoModelo());
        holder.tvVeiculo.setText(ordemServico.getVeiculo());
        // The numeric total is turned into a string, normalised by fromRealStringToDoubleString
        // and then formatted as currency by TextFormatter.
        holder.tvTotal.setText(TextFormatter.formatCurrency(TextFormatter.fromRealStringToDoubleString(String.valueOf(ordemServico.getTotal()))));

        // Colour is set on every bind, both branches, so a recycled row never keeps a previous
        // row's colour.
        if (ordemServico.getStatus().equals("A")) {
            holder.tvNomeCliente.setTextColor(Color.parseColor(COR_OS_ABERTA));
            holder.tvCodOs.setTextColor(Color.parseColor(COR_OS_ABERTA));
            holder.tvCodOs.setTextColor(Color.parseColor(COR_OS_ABERTA));
            holder.tvConsultor.setTextColor(Color.parseColor(COR_OS_ABERTA));
            holder.tvChassi.setTextColor(Color.parseColor(COR_OS_ABERTA));
            holder.tvPlaca.setTextColor(Color.parseColor(COR_OS_ABERTA));
            holder.tvAnoFabModelo.setTextColor(Color.parseColor(COR_OS_ABERTA));
            holder.tvVeiculo.setTextColor(Color.parseColor(COR_OS_ABERTA));
            holder.tvTotal.setTextColor(Color.parseColor(COR_OS_ABERTA));
        } else {
            holder.tvCodOs.setTextColor(Color.parseColor(COR_OS_FECHADA));
            holder.tvNomeCliente.setTextColor(Color.parseColor(COR_OS_FECHADA));
            holder.tvCodOs.setTextColor(Color.parseColor(COR_OS_FECHADA));
            holder.tvConsultor.setTextColor(Color.parseColor(COR_OS_FECHADA));
            holder.tvChassi.setTextColor(Color.parseColor(COR_OS_FECHADA));
            holder.tvPlaca.setTextColor(Color.parseColor(COR_OS_FECHADA));
            holder.tvAnoFabModelo.setTextColor(Color.parseColor(COR_OS_FECHADA));
            holder.tvVeiculo.setTextColor(Color.parseColor(COR_OS_FECHADA));
            holder.tvTotal.setTextColor(Color.parseColor(COR_OS_FECHADA));
        }

        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (destinoFichaComplementar) {
                    Intent intent = new Intent(context, FichaComplementarMbbActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The order code must parse as an int; a non-numeric code makes parseInt throw
                    // inside the click handler.
                    intent.putExtra("nroOs", Integer.parseInt(ordemServico.getCodigoOs()));
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, ValorizacaoActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The valuation screen gets the full object under EXTRA_ORDEM_SERVICO rather
                    // than just the number.
                    intent.putExtra(EXTRA_ORDEM_SERVICO, ordemServico);
                    context.startActivity(intent);
                }
            }
        });

        return convertView;
    }

    private static class ViewHolder {
        public TextView tvCodOs;
        public TextView tvNomeCliente;
        public TextView tvPlaca;
        public TextView tvConsultor;
        public TextView tvVeiculo;
        public TextView tvAnoFabModelo;
        public TextView tvChassi;
        public TextView tvTotal;
        public LinearLayout llItem;
    }
}
