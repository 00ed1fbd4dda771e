/*
 * Lists service packages with their description and formatted price, showing the text inside the
 * first brackets of a description in bold. It also holds a selection list that starts empty and is
 * returned through getPacotesSelecionados. Nothing in this class adds to that list.
 */
package com.example.hondamobile.checkin;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.example.hondamobile.R;

import java.util.ArrayList;
import java.util.List;

import linx.lib.model.solicitacao.Pacote;
import linx.lib.util.TextFormatter;

public class SelecionarPacotesAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	private List<Pacote> pacotes;
    /**
     * The getter returns this live list itself and not a copy.
     */
    private List<Pacote> pacotesSelecionados;
	
	public static class ViewHolder {
		public TextView tvDescricaoPacote;
		public TextView tvPrecoPacote;
		public CheckBox cbPacoteSelecionado;
	}
	
	public SelecionarPacotesAdapter(Context context, List<Pacote> pacotes) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.pacotes = pacotes;
        pacotesSelecionados = new ArrayList<Pacote>();
	}
	
	@Override
	public int getCount() {
		return pacotes.size();
	}

	@Override
	public Object getItem(int index) {
		return pacotes.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View cnvtView, ViewGroup prnt) {
		ViewHolder holder;
		if (cnvtView == null) {
			// Only the description and price views are bound; the holder's checkbox stays null.
			cnvtView = inflater.inflate(R.layout.checkin_selecionar_pacote_child, null);
			holder = new ViewHolder();
			holder.tvDescricaoPacote = (TextView) cnvtView.findViewById(R.id.tv_descricao_pacote);
			holder.tvPrecoPacote = (TextView) cnvtView.findViewById(R.id.tv_preco_pacote);
			cnvtView.setTag(holder);
		} else {
			holder = (ViewHolder) cnvtView.getTag();
		}
		
		Pacote pacote = pacotes.get(index);
		String string = pacote.getDescricao();
		String substring = "";
		// Text between the brackets is shown in bold
		if(string.contains("[") && string.contains("]"))
		{
			// Uses the first "[" and the first "]"; if "]" comes before "[", substring throws
			// StringIndexOutOfBoundsException.
			substring = string.substring(string.indexOf("[") + 1, string.indexOf("]"));			
		}
		if(substring.length() > 0)
		{			
			// The brackets stay visible: "Revisão [10.000 km] completa" becomes "Revisão
			// [<b>10.000 km</b>] completa". The whole description is parsed as HTML, and empty
			// "[]" falls through to plain text.
			String html = string.substring(0, string.indexOf("[") + 1) + "<b>" + substring + "</b>" + string.substring(string.indexOf("]"), string.length()); 
			holder.tvDescricaoPacote.setText(Html.fromHtml(html));
		}
		else
		{
			holder.tvDescricaoPacote.setText(string);
		}
		
		// The price goes through double and Double.toString before formatting, so 150 arrives as
		// "150.0"; a null value throws.
		holder.tvPrecoPacote.setText(TextFormatter.formatCurrency(Double.toString(pacote.getValor().doubleValue())));
		
		return cnvtView;
	}

    public List<Pacote> getPacotesSelecionados() {
        return pacotesSelecionados;
    }
}
