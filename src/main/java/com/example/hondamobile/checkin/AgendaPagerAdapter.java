/*
 * Supplies one AgendaFragment per Pagina to a FragmentStatePagerAdapter, creating each fragment on
 * demand and caching it by position until destroyItem drops it. All fragments share the interval
 * and date listener given to the constructor. The cache lets clearSelections and setSelection
 * reach fragments that are already created.
 */
package com.example.hondamobile.checkin;

import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import br.linx.dmscore.model.general.Pagina;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AgendaPagerAdapter extends FragmentStatePagerAdapter {

    private List<Pagina> pages;
    private Map<Integer, AgendaFragment> pagesMap;
    private int intervalo;
    private AgendaFragment.DataQuadroAgendamentoListener dataListener;

    public AgendaPagerAdapter(FragmentManager fm, List<Pagina> pages, int intervalo, AgendaFragment.DataQuadroAgendamentoListener listener) {
        super(fm);
        this.pages = pages;
        this.pagesMap = new LinkedHashMap<>();
        this.intervalo = intervalo;
        this.dataListener = listener;
    }

    @Override
    public Fragment getItem(int position) {
        // Reusing the cached fragment means setSelection and the pager work on the same instance
        // for a position.
        AgendaFragment pageFragment = pagesMap.get(position);
        if ( pageFragment == null ) {
            pageFragment = AgendaFragment.newInstance(pages.get(position), intervalo, dataListener);
            pagesMap.put(position, pageFragment);
        }
        return pageFragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        pagesMap.remove(position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Parcelable saveState() {
        // Returning null means the adapter saves no state of its own.
        return null;
    }

    public void clearSelections() {
        Iterator<AgendaFragment> fragmentsIterator = pagesMap.values().iterator();
        while ( fragmentsIterator.hasNext() ) {
            AgendaFragment agendaFragment = fragmentsIterator.next();
            agendaFragment.clearSelection();
        }
    }

    /**
     * Goes through getItem, so a page with no cached fragment gets a new one.
     */
    public void setSelection(int pagePosition, int columnPosition) {
        ((AgendaFragment) getItem(pagePosition)).selectAgenda(columnPosition);
    }

}
