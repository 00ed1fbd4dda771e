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

import br.linx.dmscore.model.oficina.fichagerenciamento.DinamicoInspecaoFinal;
import br.linx.dmscore.model.oficina.fichagerenciamento.EstaticoInspecaoFinal;
import br.linx.dmscore.model.oficina.fichagerenciamento.SolucaoInspecaoFinal;
import br.linx.dmscore.model.oficina.fichagerenciamento.honda.SolucaoInspecaoFinalHonda;
import br.linx.dmscore.model.oficina.fichagerenciamento.mbb.SolucaoInspecaoFinalMBB;

import com.example.hondamobile.R;
import com.example.hondamobile.geral.HONDAMobile;

import java.util.ArrayList;
import java.util.List;

import linx.lib.model.empresaRevenda.Filial;

/**
 * Solução tab of the final inspection: the fixed and the additional check items (checkboxes) and
 * the editable solution list. Save copies the three adapters' lists into the shared inspection
 * object and posts the whole sheet, as the Procedimento tab does.
 */
public class InspecaoFinalSolucaoFragment extends Fragment {
    private List<EstaticoInspecaoFinal> estaticoList;
    private List<DinamicoInspecaoFinal> dinamicoList;
    private List<SolucaoInspecaoFinal> solucaoList;
    private InspecaoFinalSolucaoEstaticoAdapter estaticoAdapter;
    private InspecaoFinalSolucaoDinamicoAdapter dinamicoAdapter;
    private InspecaoFinalSolucaoRetornoAdapter solucaoAdapter;
    private ListView lvEstatico;
    private ListView lvDinamico;
    private ListView lvSolucao;
    private View view;
    /**
     * The first blank solution gets 0; id is incremented before each added row.
     */
    private int id = 0;
    private Filial filial;
    private SolucaoInspecaoFinal solucao;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        filial = HONDAMobile.FilialOnline;

        // The lists are copies; edits reach the shared object only on save.
        estaticoList = new ArrayList<>();
        if (InspecaoFinalActivity.inspecaoFinalObjeto.getEstaticoList() != null)
            estaticoList.addAll(InspecaoFinalActivity.inspecaoFinalObjeto.getEstaticoList());

        dinamicoList = new ArrayList<>();
        if (InspecaoFinalActivity.inspecaoFinalObjeto.getDinamicoList() != null)
            dinamicoList.addAll(InspecaoFinalActivity.inspecaoFinalObjeto.getDinamicoList());

        solucaoList = new ArrayList<>();
        if (InspecaoFinalActivity.inspecaoFinalObjeto.getSolucaoList() != null
                && InspecaoFinalActivity.inspecaoFinalObjeto.getSolucaoList().size() != 0)
            solucaoList.addAll(InspecaoFinalActivity.inspecaoFinalObjeto.getSolucaoList());
        else {
            // No saved solution: start with a single blank item of the bandeira's type
            if (filial.getBandeira().equals("MBB"))
                solucao = new SolucaoInspecaoFinalMBB();
            else
                solucao = new SolucaoInspecaoFinalHonda();

            // The description starts as "" rather than null, because the adapter calls equals on it.
            solucao.setId(id);
            solucao.setDescricao("");
            solucaoList.add(solucao);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.inspecao_final_fragment_solucao, container, false);
        lvEstatico = (ListView) view.findViewById(R.id.lv_estatico);
        lvDinamico = (ListView) view.findViewById(R.id.lv_dinamico);
        lvSolucao = (ListView) view.findViewById(R.id.lv_solucao);

        estaticoAdapter = new InspecaoFinalSolucaoEstaticoAdapter((InspecaoFinalActivity) getActivity(), estaticoList);
        dinamicoAdapter = new InspecaoFinalSolucaoDinamicoAdapter((InspecaoFinalActivity) getActivity(), dinamicoList);
        solucaoAdapter = new InspecaoFinalSolucaoRetornoAdapter((InspecaoFinalActivity) getActivity(), solucaoList);

        lvEstatico.setAdapter(estaticoAdapter);
        lvDinamico.setAdapter(dinamicoAdapter);
        lvSolucao.setAdapter(solucaoAdapter);

        return view;
    }

    /**
     * Adds a blank solution of the bandeira's type and sets a new adapter so the list redraws.
     */
    private void adicionarItem(int id) {
        if (filial.getBandeira().equals("MBB"))
            solucao = new SolucaoInspecaoFinalMBB();
        else
            solucao = new SolucaoInspecaoFinalHonda();
        solucao.setId(id);
        solucao.setDescricao("");
        solucaoList.add(solucao);
        solucaoAdapter = new InspecaoFinalSolucaoRetornoAdapter((InspecaoFinalActivity) getActivity(), solucaoList);
        lvSolucao.setAdapter(solucaoAdapter);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.action_bar_inspecao_final_procedimento_fragment, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.salvar:
                // getListaAtualizada returns the static list of the newest adapter of each kind,
                // which here are this fragment's lists.
                InspecaoFinalActivity.inspecaoFinalObjeto.setEstaticoList(InspecaoFinalSolucaoEstaticoAdapter.getListaAtualizada());
                InspecaoFinalActivity.inspecaoFinalObjeto.setDinamicoList(InspecaoFinalSolucaoDinamicoAdapter.getListaAtualizada());
                InspecaoFinalActivity.inspecaoFinalObjeto.setSolucaoList(InspecaoFinalSolucaoRetornoAdapter.getListaAtualizada());
                InspecaoFinalActivity.manterInspecaoFinal(getActivity().getFragmentManager(), null);
                break;
            case R.id.add:
                id = id + 1;
                adicionarItem(id);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
