/*
 * Hosts the complaints pager and hands its parts to the activity. onAttach requires the activity
 * to implement ReclamacoesListener. onViewCreated then builds an empty complaint list, a page
 * adapter that reads that same list, the ViewPager and the tab strip, and passes all four to the
 * activity. The activity fills the pager by changing the list object it receives.
 */
package com.example.hondamobile.valorizacaoOS;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.example.hondamobile.R;

import java.util.ArrayList;
import java.util.List;

import linx.lib.model.ordemServico.valorizacaoOs.Reclamacao;
import linx.lib.util.view.SlidingTabLayoutValorizacao;

public class ValorizacaoReclamacoesFragment extends Fragment {

	private List<Reclamacao> mReclamacoes;
	private ReclamacoesPageAdapter mReclamacoesPageAdapter;
	private ViewPager mViewPager;
	private SlidingTabLayoutValorizacao mSlidingTabLayoutValorizacao;

	private ReclamacoesListener mReclamacoesListener;
	
	@Override
	public void onAttach(Activity activity){
		super.onAttach(activity);
		try {
			// A failed cast is rethrown with the activity's name, so a missing interface shows up
			// at attach time.
			mReclamacoesListener = (ReclamacoesListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement ReclamacoesListener");
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.valorizacao_os_reclamacao_fragment, container, false);
		return view;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		
		// A fresh list and adapter are created every time the view is created, and the listener is
		// told again. This keeps the activity holding the objects of the current view.
		this.mReclamacoes = new ArrayList<Reclamacao>();
		this.mReclamacoesPageAdapter = new ReclamacoesPageAdapter(getActivity(), mReclamacoes);
		
		this.mViewPager = (ViewPager) view.findViewById(R.id.vp_reclamacoes_valorizacao);
		this.mViewPager.setAdapter(mReclamacoesPageAdapter);
		
        this.mSlidingTabLayoutValorizacao = (SlidingTabLayoutValorizacao) view.findViewById(R.id.stl_reclamacoes_valorizacao);
        // The tab layout and its three text view ids match the codigo, descricao and tipo keys in
        // the page titles from ReclamacoesPageAdapter.
        this.mSlidingTabLayoutValorizacao.setCustomTabViewValorizacao(R.layout.valorizacao_os_tab_title, R.id.tv_valorizacao_tab_codigo, R.id.tv_valorizacao_tab_descricao, R.id.tv_valorizacao_tab_tipo);
        
		// Runs last so every field it passes is already set. The listener itself comes from
		// onAttach, which runs before onViewCreated.
		definirReclamacoesListener();
	}
	
	public void definirReclamacoesListener(){
		mReclamacoesListener.definirListaReclamacoes(mReclamacoes);
		mReclamacoesListener.definirReclamacoesPageAdapter(mReclamacoesPageAdapter);
		mReclamacoesListener.definirViewPager(mViewPager);
		mReclamacoesListener.definirSlidingTabLayoutValorizacao(mSlidingTabLayoutValorizacao);
	}
	
	/**
	 * Implemented by the host activity to receive the list, adapter, pager and tab strip created
	 * in onViewCreated.
	 */
	public interface ReclamacoesListener {
		
		void definirListaReclamacoes(List<Reclamacao> lista);
		void definirReclamacoesPageAdapter(ReclamacoesPageAdapter adapter);
		void definirViewPager(ViewPager viewPager);
		void definirSlidingTabLayoutValorizacao(SlidingTabLayoutValorizacao slidingTab);
		
	}

}
