/*
 * Feeds an expandable list where each customer alert is one group, showing its start date, end
 * date and sequence number, with exactly one child row holding the alert's message. The group and
 * the child at a given group position map to the same response object, and ids are simply group
 * positions.
 */
package com.example.hondamobile.checkin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import br.linx.dmscore.model.checkin.buscarAlertaCliente.BuscarAlertaClienteResposta;

import com.example.hondamobile.R;

import java.text.SimpleDateFormat;
import java.util.List;

public class AlertasClienteAdapter extends BaseExpandableListAdapter {

    /**
     * Formats dates as two-digit day, two-digit month and four-digit year, separated by slashes.
     * The same instance is reused for every row.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
    private final Context context;
    private List<BuscarAlertaClienteResposta> listaAlertas;
    private LayoutInflater inflater;


    public AlertasClienteAdapter(Context context, List<BuscarAlertaClienteResposta> listaAlertas) {
        this.context = context;
        this.listaAlertas = listaAlertas;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getGroupCount() {
        return listaAlertas.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Fixed at one because each alert's only child is its message.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return listaAlertas.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Each alert has a single child showing its own message
        return listaAlertas.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids equal list positions, so they only identify the same alert as long as the list is
        // not reordered or changed.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A new row is inflated on every call; convertView is not reused.
        View rowView = inflater.inflate(R.layout.alerta_cliente_group, parent, false);

        TextView dataInicio = (TextView) rowView.findViewById(R.id.tv_data_inicio);
        TextView dataFim = (TextView) rowView.findViewById(R.id.tv_data_fim);
        TextView sequencia = (TextView) rowView.findViewById(R.id.tv_sequencia);

        dataInicio.setText(dateFormat.format(listaAlertas.get(groupPosition).getDataInicio()));
        // An alert with no end date shows a dashed placeholder instead of a formatted date.
        if (listaAlertas.get(groupPosition).getDataFim() == null) {
            dataFim.setText("--/--/----");
        } else {
            dataFim.setText(dateFormat.format(listaAlertas.get(groupPosition).getDataFim()));
        }
        sequencia.setText(String.valueOf(listaAlertas.get(groupPosition).getSequencia()));


        return rowView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View rowViewChild = inflater.inflate(R.layout.alerta_cliente_child, parent, false);

        TextView mensagemAlerta = (TextView) rowViewChild.findViewById(R.id.tv_mensagem_alerta);
        mensagemAlerta.setText(listaAlertas.get(groupPosition).getMensagem());

        return rowViewChild;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Message rows do not respond to selection.
        return false;
    }
}
