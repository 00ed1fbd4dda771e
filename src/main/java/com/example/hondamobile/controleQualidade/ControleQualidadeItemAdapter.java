/*
 * Fills each row of a quality-control list with the OS number, customer, chassis, two dates and
 * contact of one RetornoListaCQMBB item. Both dates arrive as text in the inputFormat pattern and
 * are reformatted with the dd/MM/yyyy pattern, which drops the time part. A date that is null or
 * fails to parse is shown as an empty string, and the rest of the row is still filled.
 */
package com.example.hondamobile.controleQualidade;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.linx.dmscore.adapters.Adapter;
import br.linx.dmscore.model.controlequalidade.controlequalidadeMBB.RetornoListaCQMBB;

import com.example.hondamobile.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ControleQualidadeItemAdapter extends Adapter<RetornoListaCQMBB> {

    /**
     * Display pattern: day, month and four-digit year, separated by slashes.
     */
    private String formatString = "dd/MM/yyyy";
    /**
     * Pattern expected from the server: date, a literal T, then the time to the second.
     */
    private String inputFormat = "yyyy-MM-dd'T'HH:mm:ss";
    Locale ptBrLocale = new Locale("pt", "BR");
    /**
     * Both formatters are instance fields, so every getView call on this adapter reuses them.
     */
    SimpleDateFormat inputFormatter = new SimpleDateFormat(inputFormat);
    SimpleDateFormat formatter = new SimpleDateFormat(formatString, ptBrLocale);

    public ControleQualidadeItemAdapter(List<RetornoListaCQMBB> itemList, Activity activity) {
        super(itemList, (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE), activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // Both dates start empty, so a null or unparseable date leaves its cell blank instead of
        // showing stale text from a recycled row.
        String dataAberturaOS = "";
        String dataRealizacaoTeste = "";
        if (convertView == null) {
            // Only a missing row view is inflated; a recycled convertView is refilled in place.
            convertView = getInflater().inflate(R.layout.controle_qualidade_item_adapter, viewGroup, false);
        }

        // The child views are looked up again on every call, for new and recycled rows alike.
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.tv_Nro_OS_CQ = (TextView) convertView.findViewById(R.id.tvNroOsCQ);
        viewHolder.tv_Nome_Cliente_CQ = (TextView) convertView.findViewById(R.id.tvClienteCQ);
        viewHolder.tv_Chassi_CQ = (TextView) convertView.findViewById(R.id.tvChassiCQ);
        viewHolder.tv_Data_CQ = (TextView) convertView.findViewById(R.id.tvDataCQ);
        viewHolder.tv_Data_Teste_CQ = (TextView) convertView.findViewById(R.id.tvDataTesteCQ);
        viewHolder.tv_Contato_CQ = (TextView) convertView.findViewById(R.id.tvContatoCQ);

        convertView.setTag(viewHolder);

        RetornoListaCQMBB item = getItem(position);

        // String.valueOf turns the OS number into text; an int passed directly to setText would be
        // read as a resource id.
        viewHolder.tv_Nro_OS_CQ.setText(String.valueOf(item.getNroOS()));
        viewHolder.tv_Nome_Cliente_CQ.setText(item.getCliente());
        viewHolder.tv_Chassi_CQ.setText(item.getChassi());

        // Each date is parsed in its own try, so a date that fails to parse does not blank the
        // other.
        try {
            if (item.getDataAberturaOs() != null) {
                // parse reads from the start of the text and ignores anything left after the
                // seconds, so trailing text does not cause a ParseException.
                Date date = inputFormatter.parse(item.getDataAberturaOs());
                dataAberturaOS = formatter.format(date);
            }
        } catch (ParseException ex) {
            // dates that cannot be parsed are left blank
        }
        try {
            if (item.getDataRealizacaoTeste() != null) {
                Date date = inputFormatter.parse(item.getDataRealizacaoTeste());
                dataRealizacaoTeste = formatter.format(date);
            }
        } catch (ParseException ex) {
            // dates that cannot be parsed are left blank
        }

        viewHolder.tv_Data_CQ.setText(dataAberturaOS);
        viewHolder.tv_Data_Teste_CQ.setText(dataRealizacaoTeste);
        viewHolder.tv_Contato_CQ.setText(String.valueOf(item.getContato()));
        return convertView;
    }

    private static class ViewHolder {
        public TextView tv_Nro_OS_CQ;
        public TextView tv_Nome_Cliente_CQ;
        public TextView tv_Chassi_CQ;
        public TextView tv_Data_CQ;
        public TextView tv_Data_Teste_CQ;
        public TextView tv_Contato_CQ;
    }
}
