/*
 * Shows the procedure items of the final inspection in a list and lets the user add blank items
 * and save. It copies the procedures of InspecaoFinalActivity.inspecaoFinalObjeto, or one blank
 * item when there are none, into its own list, which the adapter edits in place. Saving puts the
 * adapter's static list back into the shared object and calls the activity's static save, so the
 * activity must have set its statics before this fragment is created.
 */
package com.example.hondamobile.inspecao;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import br.linx.dmscore.model.oficina.fichagerenciamento.ProcedimentoInspecaoFinal;
import br.linx.dmscore.model.oficina.fichagerenciamento.honda.ProcedimentoInspecaoFinalHonda;
import br.linx.dmscore.model.oficina.fichagerenciamento.mbb.ProcedimentoInspecaoFinalMBB;

import com.example.hondamobile.R;
import com.example.hondamobile.geral.HONDAMobile;

import java.util.ArrayList;
import java.util.List;

import linx.lib.model.empresaRevenda.Filial;
import linx.lib.util.csharp.HttpRequestC;

public class InspecaoFinalProcedimentoFragment  extends Fragment {
    private HttpRequestC httpRequestC;
    private List<ProcedimentoInspecaoFinal> procedimentoList;
    private InspecaoFinalProcedimentoAdapter inspecaoAdapter;
    private ListView lvItens;
    private View view;
    private int id = 0;
    private Filial filial;
    private ProcedimentoInspecaoFinal procedimento;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        filial = HONDAMobile.FilialOnline;

        // A new list holding the same item objects, so field edits reach the shared object at
        // once, while added items reach it only on save.
        procedimentoList =  new ArrayList<>();

        // Saved procedures are copied when the list is non-null and not empty.
        if (InspecaoFinalActivity.inspecaoFinalObjeto.getProcedimentoList() != null && (
           InspecaoFinalActivity.inspecaoFinalObjeto.getProcedimentoList() == null ||  InspecaoFinalActivity.inspecaoFinalObjeto.getProcedimentoList().size() != 0) )
                procedimentoList.addAll(InspecaoFinalActivity.inspecaoFinalObjeto.getProcedimentoList());
        else{
            // No saved procedures: start with a single blank item
            if( filial.getBandeira().equals("MBB"))
                procedimento = new ProcedimentoInspecaoFinalMBB();
            else
                procedimento = new ProcedimentoInspecaoFinalHonda();

            procedimento.setId(id);
            // Empty strings, not null, because the adapter calls equals on these values.
            procedimento.setCheck("");
            procedimento.setObservacao("");
            procedimento.setProcedimento("");
            procedimentoList.add(procedimento);
            inspecaoAdapter =  new InspecaoFinalProcedimentoAdapter((InspecaoFinalActivity) getActivity(), procedimentoList);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.inspecao_final_fragment_procedimento, container, false);
        lvItens = (ListView) view.findViewById(R.id.lv_itens);

        // Each new adapter also points the adapter's static list at this fragment's list, which is
        // what the save reads.
        inspecaoAdapter = new InspecaoFinalProcedimentoAdapter( (
                InspecaoFinalActivity) getActivity(), procedimentoList);

        lvItens.setAdapter(inspecaoAdapter);

        return view;
    }

    private void adicionarItem(int id){
        // Appends a blank item and attaches a new adapter so the list shows the added row.
        procedimento = new ProcedimentoInspecaoFinalHonda();
        procedimento.setId(id);
        procedimento.setCheck("");
        procedimento.setObservacao("");
        procedimento.setProcedimento("");
        procedimentoList.add(procedimento);
        inspecaoAdapter =  new InspecaoFinalProcedimentoAdapter( (InspecaoFinalActivity) getActivity(), procedimentoList);
        lvItens.setAdapter(inspecaoAdapter);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.action_bar_inspecao_final_procedimento_fragment, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.salvar:
                // Stores the list of the adapter built last into the shared object before the
                // whole object is sent.
                InspecaoFinalActivity.inspecaoFinalObjeto.setProcedimentoList(InspecaoFinalProcedimentoAdapter.getListaAtualizada());
                InspecaoFinalActivity.manterInspecaoFinal(getActivity().getFragmentManager(), null);
                break;
            case R.id.add:
                // id starts at 0 and is raised before use, so added items get 1, 2, 3 and so on.
                id = id + 1;
                adicionarItem(id);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;

    }

}
