/*
 * Feeds an Android list with complaint entries, using the same pattern as the item adapter. The
 * reclamacoes list is the only source for getCount, getItem and getView. Each row shows one
 * entry's number, description, responsible person and service type. Entries can be added singly,
 * from a JSONArray or from a List. None of these paths touches totalRegistros or refreshes the
 * list, and selectedItemPosition is only stored for callers.
 */
package com.example.hondamobile.valorizacaoOS;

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

import linx.lib.model.ordemServico.valorizacaoOs.Reclamacao;

import org.json.JSONArray;
import org.json.JSONException;

public class ReclamacoesAdapter  extends BaseAdapter {
	
	/**
	 * Stored by reference by the list constructor and the setter, so the caller and the adapter
	 * share the same list.
	 */
	private ArrayList<Reclamacao> reclamacoes;
	public LayoutInflater inflater;
	private int selectedItemPosition;
	/**
	 * Independent of the list size; only the constructors and the setter write it.
	 */
	private int totalRegistros;
	
	public ArrayList<Reclamacao> getReclamacoes() {
		return reclamacoes;
	}

	public void setReclamacoes(ArrayList<Reclamacao> reclamacoes) {
		this.reclamacoes = reclamacoes;
	}

	public ReclamacoesAdapter(Context context) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// -1 stands for no selected row.
		this.selectedItemPosition = -1;
		this.reclamacoes = new ArrayList<Reclamacao>();
		this.totalRegistros = 0;
	}
	
	public ReclamacoesAdapter(Context context, ArrayList<Reclamacao> reclamacoes){
		this(context);
		this.setReclamacoes(reclamacoes);
		// Captures the size once; later additions leave it unchanged.
		this.setTotalRegistros(reclamacoes.size());
	}

	public ReclamacoesAdapter(Context context, int totalRegistros) {
		this(context);
		this.setTotalRegistros(totalRegistros);
	}

	public int getSelectedItemPosition() {
		return selectedItemPosition;
	}

	public void setSelectedItemPosition(int selectedItemPosition) {
		this.selectedItemPosition = selectedItemPosition;
	}

	@Override
	public int getCount() {
		return this.reclamacoes.size();
	}

	@Override
	public Object getItem(int position) {
		return this.reclamacoes.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids equal positions, so they shift when entries are inserted before them.
		return position;
	}
	
	public int getTotalRegistros() {
		return totalRegistros;
	}
	
	public void setTotalRegistros(int totalRegistros) {
		this.totalRegistros = totalRegistros;
	}
	
	/**
	 * Skips null entries and recreates the list if it was set to null.
	 */
	public void addReclamacao(Reclamacao reclamacao) {
		if (reclamacao != null) {
			if (reclamacoes == null) 
				reclamacoes = new ArrayList<Reclamacao>();
			
			reclamacoes.add(reclamacao);
		}
	}
	
	public void addListaReclamacao(JSONArray arrayReclamacoes) throws JSONException{
		if(arrayReclamacoes != null){
			for (int i = 0; i < arrayReclamacoes.length(); i++){
				Reclamacao reclamacao = (Reclamacao) arrayReclamacoes.get(i);
				addReclamacao(reclamacao);
			}
		}
	}
	
	/**
	 * Adds every entry at once, without the null checks of addReclamacao.
	 */
	public void addListaReclamacao(List<Reclamacao> reclamacoes){
		this.reclamacoes.addAll(reclamacoes);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Inflates only when no row is offered for reuse. A reused row gets a transparent
		// background so it does not keep a color from a previous position.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.valorizacao_os_reclamacao_item, null);
		} else {
			convertView.setBackgroundColor(Color.TRANSPARENT);
		}	
		
		TextView tvNroReclamacao = (TextView) convertView.findViewById(R.id.tvNroReclamacao);
		TextView tvdescricaoReclamacao = (TextView) convertView.findViewById(R.id.tvdescricaoReclamacao);
		TextView tvResponsavelReclamacao = (TextView) convertView.findViewById(R.id.tvResponsavelReclamacao);
		TextView tvreclamacaotipo = (TextView) convertView.findViewById(R.id.tvreclamacaotipo);
	
		// Each text is set as the getter returns it, without formatting.
		tvNroReclamacao.setText(this.reclamacoes.get(position).getNroReclamacao());
		tvdescricaoReclamacao.setText(this.reclamacoes.get(position).getDescricaoReclamacao());
		tvResponsavelReclamacao.setText(this.reclamacoes.get(position).getResponsavelServico());
		tvreclamacaotipo.setText(this.reclamacoes.get(position).getTipoServico());
		
		return convertView;
	}
}
