package linx.lib.util.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A row of tabs over a ViewPager, one per page. Each tab is inflated from the layout given to
 * setCustomTabViewValorizacao, and its three text views show the "codigo", "descricao" and
 * "tipo" of the page title, which the adapter writes as a JSON object. Tapping a tab opens its
 * page; the tab of the current page is highlighted.
 */
public class SlidingTabLayoutValorizacao extends HorizontalScrollView {

    private static final int COR_TAB_SELECIONADA = Color.LTGRAY;

    private final LinearLayout tabStrip;
    private int tabViewLayoutId;
    private int tabViewCodigoId;
    private int tabViewDescricaoId;
    private int tabViewTipoId;
    private ViewPager viewPager;

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            selecionarTab(position);
        }
    };

    public SlidingTabLayoutValorizacao(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        tabStrip = new LinearLayout(context);
        tabStrip.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Sets the tab layout and the ids of its codigo, descricao and tipo text views. Must be called
     * before setViewPager.
     */
    public void setCustomTabViewValorizacao(int layoutResId, int codigoId, int descricaoId, int tipoId) {
        tabViewLayoutId = layoutResId;
        tabViewCodigoId = codigoId;
        tabViewDescricaoId = descricaoId;
        tabViewTipoId = tipoId;
    }

    /**
     * Builds one tab per page of the pager's adapter. Call it again after the adapter's data
     * changes to rebuild the tabs.
     */
    public void setViewPager(ViewPager viewPager) {
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(pageChangeListener);

        tabStrip.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < adapter.getCount(); i++) {
            View tab = inflater.inflate(tabViewLayoutId, tabStrip, false);
            preencherTab(tab, String.valueOf(adapter.getPageTitle(i)));
            final int posicao = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    SlidingTabLayoutValorizacao.this.viewPager.setCurrentItem(posicao);
                }
            });
            tabStrip.addView(tab);
        }
        selecionarTab(viewPager.getCurrentItem());
    }

    private void preencherTab(View tab, String titulo) {
        TextView tvCodigo = (TextView) tab.findViewById(tabViewCodigoId);
        TextView tvDescricao = (TextView) tab.findViewById(tabViewDescricaoId);
        TextView tvTipo = (TextView) tab.findViewById(tabViewTipoId);
        try {
            JSONObject json = new JSONObject(titulo);
            tvCodigo.setText(json.optString("codigo"));
            tvDescricao.setText(json.optString("descricao"));
            tvTipo.setText(json.optString("tipo"));
        } catch (JSONException e) {
            // A title that is not a JSON object (e.g. a description with quotes) is shown whole.
            tvDescricao.setText(titulo);
        }
    }

    private void selecionarTab(int position) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            View tab = tabStrip.getChildAt(i);
            tab.setSelected(i == position);
            tab.setBackgroundColor(i == position ? COR_TAB_SELECIONADA : Color.TRANSPARENT);
        }
        View selecionada = tabStrip.getChildAt(position);
        if (selecionada != null) {
            smoothScrollTo(selecionada.getLeft(), 0);
        }
    }
}
