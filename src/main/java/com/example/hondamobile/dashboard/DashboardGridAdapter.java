/*
 * Shows a grid of feature tiles, each an icon and a description, taken from a map of
 * Funcionalidade keyed by integer code. The map is fixed at construction, while setHabilitados
 * picks which codes appear and in what order. getCount, getItem and getView all read that filtered
 * list, so the grid is empty until setHabilitados runs, and the caller must refresh the grid
 * afterwards.
 */
package com.example.hondamobile.dashboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.hondamobile.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import linx.lib.model.general.Funcionalidade;

public class DashboardGridAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	
	private Map<Integer, Funcionalidade> funcionalidades;
	/**
	 * Codes to display, in ascending order without repeats; each one is a key of funcionalidades.
	 */
	private List<Integer> habilitados;
	
	public DashboardGridAdapter(Context context, Map<Integer, Funcionalidade> funcionalidades){
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.habilitados = new ArrayList<Integer>();
		this.funcionalidades = funcionalidades;
	} 
	
	@Override
	public int getCount() {
		return this.habilitados.size();
	}
	
	@Override
	public Object getItem(int pos) {
		// A position maps to a code first, then the code maps to its Funcionalidade.
		return this.funcionalidades.get(this.habilitados.get(pos));
	}
	
	@Override
	public long getItemId(int pos) {
		return pos;
	}
	
	@Override
	public View getView(int pos, View view, ViewGroup parent) {
		if (view == null) {
			view = inflater.inflate(R.layout.dashboard_item_funcionalidade, null);
		}
		ImageView ivIconeFuncionalidade = (ImageView) view.findViewById(R.id.ivIconeFuncionalidade);
		TextView tvDescricaoFuncionalidade = (TextView) view.findViewById(R.id.tvDescricaoFuncionalidade);
		
		Funcionalidade funcionalidade = (Funcionalidade)getItem(pos);
		ivIconeFuncionalidade.setImageResource(funcionalidade.getIcone());
		tvDescricaoFuncionalidade.setText(funcionalidade.getDescricao());
		return view;
	}
	
	public void setHabilitados(List<Integer> habilitados, boolean isUsuarioLogado, boolean isTodasFuncionalidadesHabilitadas) {
		if (this.habilitados.size() > 0) {
			this.habilitados.clear();
		}

		// Sorts the caller's list in place, so the tiles run in ascending code order, e.g. [7, 3,
		// 15] gives 3, 7, 15.
		Collections.sort(habilitados);

		List<Integer> funcionalidadesRestritas = new ArrayList<>();
		funcionalidadesRestritas.add(15);
		funcionalidadesRestritas.add(16);

		for (Integer codigoFuncionalidade : habilitados){
			// Skips codes absent from the map and repeats of a code already added.
			if (this.funcionalidades.containsKey(codigoFuncionalidade) && !this.habilitados.contains(codigoFuncionalidade)){
				// Without a logged-in user every known code is kept; with one, codes 15 and 16 are
				// kept only when isTodasFuncionalidadesHabilitadas is true.
				if (!isUsuarioLogado) {
					this.habilitados.add(codigoFuncionalidade);
				} else if (isUsuarioLogado && (!funcionalidadesRestritas.contains(codigoFuncionalidade)
						|| (funcionalidadesRestritas.contains(codigoFuncionalidade) && isTodasFuncionalidadesHabilitadas))){
					this.habilitados.add(codigoFuncionalidade);
				}
			}
		}

	}
	
	public List<Integer> getHabilitados() {
		// Returns the live list, so the caller's changes alter what the grid shows.
		return this.habilitados;
	}
}
