/*
 * Shows a list of Proposta items and hands its list, adapter and ListView to the host activity,
 * which must implement PropostasListListener. onAttach stores the activity as the listener.
 * onCreate builds the empty list and adapter, binds the adapter, and passes both to the listener
 * so the host can fill them. onActivityCreated sets single choice and passes the ListView. Item
 * clicks forward the position and item to the listener.
 */
package com.example.hondamobile.aprovacaoProposta;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.ListFragment;

import com.example.hondamobile.R;

import java.util.ArrayList;
import java.util.List;

import linx.lib.model.aprovacaoProposta.Proposta;

public class PropostasListFragment extends ListFragment {
    private PropostasListListener propostasListListener;
    private List<Proposta> propostas;
    private PropostasListAdapter propostasListAdapter;
    private ListView propostasListView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // If the cast fails, it is rethrown with the activity's name, so a host that does not
            // implement the interface fails at attach time. Every later call relies on this field
            // being set.
            propostasListListener = (PropostasListListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement PropostaListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same list object is passed to the adapter here and to the listener in
        // definirPropostas.
        propostas = new ArrayList<>();
        propostasListAdapter = new PropostasListAdapter(getActivity(), propostas);
        setListAdapter(propostasListAdapter);
        // These calls must follow onAttach, because they use the listener stored there.
        definirPropostas();
        definirPropostasAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.aprovacao_proposta_list_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Seta o fundo quando clicado na celula.
        getListView().setSelector(R.color.selector_list_item);
        getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // This field is assigned only here, so definirPropostasListView passes null if it is
        // called before onActivityCreated.
        propostasListView = getListView();
        definirPropostasListView();
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        Proposta proposta = new Proposta();
        // getItemAtPosition returns the adapter's item for the clicked row, and that item is what
        // the listener receives.
        proposta = (Proposta) l.getItemAtPosition(position);
        propostasListListener.onItemSelected(position, proposta);
    }

    public void definirPropostas() {
        propostasListListener.definirPropostas(propostas);
    }

    public void definirPropostasAdapter() {
        propostasListListener.definirPropostasAdapter(propostasListAdapter);
    }

    public void definirPropostasListView() {
        propostasListListener.definirPropostasListView(propostasListView);
    }

    public interface PropostasListListener {
        void onItemSelected(int position, Proposta proposta);

        void definirPropostas(List<Proposta> propostas);

        void definirPropostasAdapter(PropostasListAdapter propostasListAdapter);

        void definirPropostasListView(ListView propostasListView);
    }
}
