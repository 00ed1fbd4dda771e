/*
 * Shows the logged-in user's pending discount approvals in a list and hands the tapped entry to
 * the host activity. onCreate reads the saved login response, and onViewCreated starts a PostTask
 * for pending discounts. onTaskFinished refills the shared aprovacoes list and either refreshes
 * the existing adapter or builds a new one and selects the first row. The host activity must
 * implement AprovacaoListaListener, which receives the selection, removal and notification
 * callbacks.
 */
package com.example.hondamobile.aprovacaoDescontoOs;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hondamobile.R;
import com.example.hondamobile.geral.HONDAMobile;
import com.example.hondamobile.geral.HondaMobileApp;

import java.util.ArrayList;
import java.util.List;

import linx.lib.model.aprovacaoDesconto.Aprovacao;
import linx.lib.model.aprovacaoDesconto.BuscarDescontosPendentesResposta;
import linx.lib.model.aprovacaoDesconto.BuscarItensDescontoOsChamada;
import linx.lib.model.general.ValidadeOperacao;
import linx.lib.model.login.RespostaLogin;
import linx.lib.util.ErrorHandler;
import linx.lib.util.PreferenceHelper;
import linx.lib.util.net.OnPostTaskListener;
import linx.lib.util.net.PostTask;
import linx.lib.util.net.Service;

import org.json.JSONException;
import org.json.JSONObject;

public class AprovacaoDescontoListaFragment extends Fragment implements
OnPostTaskListener {
	private ListView lvDescontos;
	private AprovacaoDescontoListaAdapter descontosAdapter;
	private Activity activity;
	private static final String MSG_BUSCAR_DESCONTO = "Buscando descontos..."; 
	private HondaMobileApp ldmApp;	
	private PostTask itensDescontoTask;
	private RespostaLogin respostaLogin;
	private OnPostTaskListener postTaskListener;
	private FragmentManager fragmentManager;
	/**
	 * Created once in onCreate and then only cleared and refilled in place, so the list handed to
	 * the adapter at creation is the one later refreshed.
	 */
	private List<Aprovacao> aprovacoes;
	/**
	 * First entry seen when the adapter was last rebuilt; onTaskFinished uses it to tell whether a
	 * one-item result is a different approval.
	 */
	private Aprovacao primeiroRegistro;
	private TextView tvSemDescontos;
	private AprovacaoListaListener aprovacaoListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivity();		
		ldmApp = (HondaMobileApp)getActivity().getApplication();
		postTaskListener = this;	
		fragmentManager = getFragmentManager();
		// The host activity must implement AprovacaoListaListener, or this cast throws
		// ClassCastException.
		aprovacaoListener = (AprovacaoListaListener) getActivity();
		aprovacoes = new ArrayList<Aprovacao>();
		
		carregarDadosLogin();		
	}
	
	/**
	 * Builds respostaLogin from the data stored for the "efetuarLogin" operation;
	 * carregarItensDesconto reads the user code from it.
	 */
	private void carregarDadosLogin() {
		ValidadeOperacao validadeOperacao = ldmApp.getDatabaseManager().getValidadeOperacaoByOperacao("efetuarLogin");				
		
		try {
			respostaLogin = new RespostaLogin(validadeOperacao.getDados());				
		} catch (JSONException e) {
			ErrorHandler.handle(fragmentManager, e);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.aprovacao_desconto_lista_fragment, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		lvDescontos = (ListView)view.findViewById(R.id.lv_aprovacao_desconto_lista);
		tvSemDescontos = (TextView)view.findViewById(R.id.tv_aprovacao_desconto_sem_descontos);
		
		lvDescontos.setDividerHeight(1);
		lvDescontos.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				selecionarItemLista(position);
			}
		});		
		
		// The first fetch runs with recursivo set to true and shows MSG_BUSCAR_DESCONTO while the
		// task is busy.
		carregarItensDesconto(MSG_BUSCAR_DESCONTO, true);
	}
	
	/**
	 * Expects descontosAdapter to be set and position to index into aprovacoes; onTaskFinished
	 * creates the adapter before it first calls this. With an empty list, it shows the empty-state
	 * text and asks the host to remove the fragment.
	 */
	public void selecionarItemLista(int position) {
		if (aprovacoes.size() > 0) {
			tvSemDescontos.setVisibility(View.GONE);
			aprovacaoListener.selecionarItem(aprovacoes.get(position));
			descontosAdapter.setSelectedIndex(position);
			descontosAdapter.notifyDataSetChanged();
		} else {
			tvSemDescontos.setVisibility(View.VISIBLE);
			descontosAdapter.notifyDataSetChanged();
			aprovacaoListener.removeFragment();
		}		
	}
	
	/**
	 * The result arrives asynchronously in onTaskFinished. A JSONException raised while
	 * serializing the request is passed to ErrorHandler, and no task is started.
	 */
	public void carregarItensDesconto(String message, boolean recursivo) {
		BuscarItensDescontoOsChamada buscarItens = new BuscarItensDescontoOsChamada();
		buscarItens.setFilial(HONDAMobile.FilialOnline);
		buscarItens.setCodigoUsuario(respostaLogin.getUsuario().getCodigoUsuario());
		buscarItens.setRecursivo(recursivo);		
		
		try {
			itensDescontoTask = new PostTask(getActivity(), postTaskListener, buscarItens.toJson().toString(), Service.Operation.BUSCAR_DESCONTOS_PENDENTES, message);
			itensDescontoTask.execute();
		}
		catch (JSONException e) {
			ErrorHandler.handle(fragmentManager, e);
		}
	}
	
	/**
	 * Drops the first approval locally without calling the server, then reselects index 0. If that
	 * leaves the list empty, selecionarItemLista takes its empty branch.
	 */
	public void atualizarListaDemo() {
		if (aprovacoes.size() > 0) {
			aprovacoes.remove(0);
			selecionarItemLista(0);
		}
	}
	
	public void atualizarLista() {		
		selecionarItemLista(0);
	}

	@Override
	public void onTaskFinished(String message, Object result,
			Service.Operation operation, boolean isCheck) {
		if (isCheck) {
			if (message != null) {
				switch (operation) {
				case BUSCAR_DESCONTOS_PENDENTES:					
					try {
						// Validates that the raw result is JSON
						new JSONObject((String)result);
						
						String mensagem = message;
						
						// In demo mode the key "Aprovacoes" is lowercased in the response text
						// before it is parsed.
						if (PreferenceHelper.isViewDemo(getActivity().getApplicationContext())) {
							mensagem = message.replace("Aprovacoes", "aprovacoes");
						}
						
						BuscarDescontosPendentesResposta descontosPendentesRespostas = new BuscarDescontosPendentesResposta(new JSONObject(mensagem));
						
						// The old size is kept only for the notification check. For example, going
						// from 2 to 3 entries fires "Há novas aprovações", while going from 3 to 3
						// does not.
						int qtdeAntiga = aprovacoes.size();
						aprovacoes.clear();
						
						if (descontosPendentesRespostas.getAprovacoes() != null) {
							aprovacoes.addAll(descontosPendentesRespostas.getAprovacoes());
						}
						
						if (qtdeAntiga < aprovacoes.size()) {
							aprovacaoListener.atualizarNotificacao("Há novas aprovações");
						}
						
						// Only refreshes the existing adapter when the list is non-empty and a
						// first record is known. A single entry whose code differs from
						// primeiroRegistro counts as a new list. For example, a stored first code
						// A and one returned entry B lead to a rebuild. Otherwise a new adapter is
						// created and row 0 is selected.
						if (descontosAdapter != null && !aprovacoes.isEmpty() && primeiroRegistro != null 
								&& !(aprovacoes.size() == 1 && !aprovacoes.get(0).getCodigoAprovacao().equals(primeiroRegistro.getCodigoAprovacao()))) {
							descontosAdapter.notifyDataSetChanged();
						} else {	
							
							if (aprovacoes.size() >= 1) {
								primeiroRegistro = aprovacoes.get(0);
							} 
							
							descontosAdapter = new AprovacaoDescontoListaAdapter(getActivity(), aprovacoes);
							lvDescontos.setAdapter(descontosAdapter);
							selecionarItemLista(0);
						}
						
						
						// An empty result also pops the back stack, after selecionarItemLista(0)
						// has already called removeFragment.
						if (aprovacoes.isEmpty()) {
							fragmentManager.popBackStackImmediate();	
						}
						
					} catch (JSONException e) {
						ErrorHandler.handle(fragmentManager, e);
					}
					break;
				default:
					break;	
				}
			} else
				ErrorHandler.handle(getFragmentManager(), new Exception("Sem resposta do servidor."));
		}
	}
	
	/**
	 * Callbacks the host activity provides to show the selected approval, remove this fragment and
	 * show notification text.
	 */
	public interface AprovacaoListaListener {
		void selecionarItem(Aprovacao aprovacao);
		void removeFragment();
		void atualizarNotificacao(String texto);
	}
}
