/*
 * Backs a list of service-order discounts awaiting approval and draws each DescontoOrdemServico as
 * a row showing customer, order code, plate, vehicle and requester, with one selected row
 * highlighted. Rows come from a constructor or from the add methods, which append to the list the
 * adapter holds. getCount, isMaisResultados and totalRegistros work together: when fewer items are
 * loaded than the expected total, one extra position is counted past the last item, and
 * isMaisResultados identifies that position.
 */
package com.example.hondamobile.aprovacaoDescontoOs;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.hondamobile.R;

import java.util.ArrayList;
import java.util.List;

import linx.lib.model.aprovacaoDesconto.DescontoOrdemServico;

import org.json.JSONArray;
import org.json.JSONException;

public class BuscarAprovacaoDescontoAdapter extends BaseAdapter {
	public LayoutInflater 				inflater;

	private int selectedItemPosition	= 0;
	private int selectedIndex;
	/**
	 * Background of the highlighted row; getView pairs it with white text.
	 */
	private int selectedColor = Color.parseColor("#2D567F");
	/**
	 * Holds the list passed to setDescontos, not a copy, so additions through the add methods also
	 * land in the caller's list.
	 */
	private ArrayList<DescontoOrdemServico>	descontos;

	/**
	 * Expected number of records overall; getCount compares it with the loaded size to decide on
	 * the extra position.
	 */
	private int totalRegistros;

	public BuscarAprovacaoDescontoAdapter(Context context)
	{
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// -1 matches no position, since positions start at 0, so no row is highlighted until one
		// is set; this overrides the field's initial 0.
		setSelectedItemPosition(-1);
		descontos 			= new ArrayList<DescontoOrdemServico>();
		setTotalRegistros(0);
	}

	public ArrayList<DescontoOrdemServico> getDescontos() {
		return descontos;
	}

	public void setDescontos(ArrayList<DescontoOrdemServico> descontos) {
		this.descontos = descontos;
	}

	public BuscarAprovacaoDescontoAdapter(Context context, ArrayList<DescontoOrdemServico> descontos)
	{
		// Runs the defaults first, then replaces the empty list and sets the total to its size, so
		// a list given here never yields the extra position.
		this(context);
		setDescontos(descontos);
		setTotalRegistros(descontos.size());
	}

	public BuscarAprovacaoDescontoAdapter(Context context, int totalRegistros)
	{
		this(context);
		// Leaves the list empty, so getCount stays 0 until items are added; after that the extra
		// position appears while the loaded size differs from this total.
		setTotalRegistros(totalRegistros);
	}

	/**
	 * Instancia o adapter passando como parâmetro a lista de descontos
	 * a ser exibida bem como a posição selecionada por padrão
	 * @param context
	 * @param descontos
	 * @param selectedIndex
	 */
	public BuscarAprovacaoDescontoAdapter(Context context, ArrayList<DescontoOrdemServico> descontos, int selectedIndex) {
		this(context);
		setDescontos(descontos);
		setTotalRegistros(descontos.size());
		setSelectedItemPosition(selectedIndex);
	}

	public int getSelectedItemPosition() {
		return selectedItemPosition;
	}

	public void setSelectedItemPosition(int selectedItemPosition) {
		this.selectedItemPosition = selectedItemPosition;
	}

	public int getCount() {
		int count = descontos.size();
		// Adds one only when the list is non-empty and its size differs from the total: 20 loaded
		// of 50 gives 21, 50 of 50 gives 50, and an empty list gives 0.
		count += (count != 0 && count != getTotalRegistros()? 1 : 0);
		return count;
	}

	public Object getItem(int position) {
		return descontos.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		// A recycled row may still carry the highlight, so its background is reset to
		// transparent; only the selected branch below sets a colour.
		if(convertView == null)
			convertView = inflater.inflate(R.layout.busca_aprovacao_desconto_os_item, null);
		else
			convertView.setBackgroundColor(Color.TRANSPARENT);

		//Criando as variaveis para cada campo que sera exibido na lista
		TextView labelNomeCliente;
		TextView labelCodigoOs;
		TextView labelVeiculo;
		TextView labelSolicitante;
		TextView nomeCliente;
		TextView codigoOs;
		TextView placa;
		TextView veiculo;
		TextView solicitante;

		labelNomeCliente = (TextView) 	convertView.findViewById(R.id.tvLabelNomeCliente);
		labelCodigoOs = (TextView) 	convertView.findViewById(R.id.tvlabelCodigoOs);
		labelVeiculo = (TextView) 	convertView.findViewById(R.id.tvLabelVeiculo);
		labelSolicitante  = (TextView) 	convertView.findViewById(R.id.tvLabelSolicitante);
		nomeCliente  = (TextView) 	convertView.findViewById(R.id.tvNomeCliente);
		codigoOs  = (TextView) 	convertView.findViewById(R.id.tvCodigoOs);
		placa  = (TextView) 	convertView.findViewById(R.id.tvPlaca);
		veiculo = (TextView) 	convertView.findViewById(R.id.tvVeiculo);
		solicitante = (TextView) convertView.findViewById(R.id.tvSolicitante);

		nomeCliente.setText(descontos.get(position).getNomeCliente());
		codigoOs.setText(descontos.get(position).getCodigoOs());
		placa.setText(descontos.get(position).getPlaca());
		veiculo.setText(descontos.get(position).getVeiculo());
		solicitante.setText(descontos.get(position).getSolicitante());

		// Both branches set every label and value colour, because a recycled row keeps the colours
		// of the position it last showed.
		if (position == selectedItemPosition) {
			convertView.setBackgroundColor(selectedColor);

			labelNomeCliente.setTextColor(Color.parseColor("#FFFFFF"));
			labelCodigoOs.setTextColor(Color.parseColor("#FFFFFF"));
			labelVeiculo.setTextColor(Color.parseColor("#FFFFFF"));
			labelSolicitante.setTextColor(Color.parseColor("#FFFFFF"));

			nomeCliente.setTextColor(Color.parseColor("#FFFFFF"));
			codigoOs.setTextColor(Color.parseColor("#FFFFFF"));
			placa.setTextColor(Color.parseColor("#FFFFFF"));
			veiculo.setTextColor(Color.parseColor("#FFFFFF"));
			solicitante.setTextColor(Color.parseColor("#FFFFFF"));
		}
		else{
			labelNomeCliente.setTextColor(Color.parseColor("#000000"));
			labelCodigoOs.setTextColor(Color.parseColor("#000000"));
			labelVeiculo.setTextColor(Color.parseColor("#000000"));
			labelSolicitante.setTextColor(Color.parseColor("#000000"));

			nomeCliente.setTextColor(Color.parseColor("#000000"));
			codigoOs.setTextColor(Color.parseColor("#000000"));
			placa.setTextColor(Color.parseColor("#000000"));
			veiculo.setTextColor(Color.parseColor("#000000"));
			solicitante.setTextColor(Color.parseColor("#000000"));
		}

		return convertView;
	}

	public int getTotalRegistros() {
		return totalRegistros;
	}

	public void setTotalRegistros(int totalRegistros) {
		this.totalRegistros = totalRegistros;
	}

	/*
	 * Adiciona um único desconto a lista de descontos
	 */
	public void addDesconto(DescontoOrdemServico desconto) {
		// Null items are ignored, and a list nulled through setDescontos is recreated before
		// adding.
		if(desconto != null)
		{
			if(descontos == null)
				descontos = new ArrayList<DescontoOrdemServico>();
			descontos.add(desconto);
		}
	}

	/*
	 * Adiciona uma lista de aprovacao desconto a lista de aprovacao desconto a ser exibida
	 */
	public void addListaDesconto(JSONArray descontos) throws JSONException {
		if(descontos != null)
		{
			for (int i = 0; i < descontos.length(); i++) {
				// Each element goes through addDesconto, so nulls are skipped the same way.
				addDesconto((DescontoOrdemServico) descontos.get(i));
			}
		}
	}

	public void addListaDesconto(List<DescontoOrdemServico> list) {
		// Appends in order straight to the held list, without the null filtering of addDesconto.
		descontos.addAll(list);
	}

	/*
	 * Retorna verdadeiro se o index informado representa a linha de exibição da informação
	 * de mais resultados disponíveis
	 */
	public boolean isMaisResultados(int index) {
		// True only when the index equals the loaded size, the position getCount adds past the
		// last item: with 20 items, index 20 gives true while 19 and 21 give false, and index 0
		// gives false even when the list is empty.
		if(index != 0 && index >= descontos.size() )
			return (index == descontos.size());
		return false;
	}
}
