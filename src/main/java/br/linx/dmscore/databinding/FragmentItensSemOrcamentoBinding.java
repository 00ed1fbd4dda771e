/*
 * Declares the four item-type CheckBox handles and the ModuloOrcamentoViewModel variable of layout
 * fragment_itens_sem_orcamento, with the static factories that inflate or bind it, while enabling
 * the boxes is left to the subclass. Factories without a component argument pass
 * DataBindingUtil.getDefaultComponent() to their deprecated overloads, which give the layout id to
 * inflateInternal or bind.
 */
package br.linx.dmscore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import br.linx.dmscore.R;
import br.linx.dmscore.viewmodel.oficinasempapel.ModuloOrcamentoViewModel;

/**
 * The four item-type checkboxes (interna, externa, garantia, revisão); each is enabled by its
 * habilitaCheckbox LiveData of the ModuloOrcamentoViewModel.
 */
public abstract class FragmentItensSemOrcamentoBinding extends ViewDataBinding {
    /**
     * Final and public: callers read each box directly, while the binding itself only sets its
     * enabled state.
     */
    @NonNull
    public final CheckBox cbSelecaoExterna;
    @NonNull
    public final CheckBox cbSelecaoGarantia;
    @NonNull
    public final CheckBox cbSelecaoInterna;
    @NonNull
    public final CheckBox cbSelecaoRevisao;
    /**
     * Written only through setViewModel in the subclass, which also marks it dirty.
     */
    @Bindable
    protected ModuloOrcamentoViewModel mViewModel;

    /**
     * _localFieldCount is the count of watched LiveData; the subclass passes 4.
     */
    protected FragmentItensSemOrcamentoBinding(Object _bindingComponent, View _root, int _localFieldCount, CheckBox cbSelecaoExterna, CheckBox cbSelecaoGarantia, CheckBox cbSelecaoInterna, CheckBox cbSelecaoRevisao) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cbSelecaoExterna = cbSelecaoExterna;
        this.cbSelecaoGarantia = cbSelecaoGarantia;
        this.cbSelecaoInterna = cbSelecaoInterna;
        this.cbSelecaoRevisao = cbSelecaoRevisao;
    }

    /**
     * Abstract so the subclass can schedule a rebind along with storing the value.
     */
    public abstract void setViewModel(@Nullable ModuloOrcamentoViewModel viewModel);

    @Nullable
    public ModuloOrcamentoViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * With attachToRoot false the caller adds the view to root itself; root still supplies layout
     * parameters.
     */
    @NonNull
    public static FragmentItensSemOrcamentoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentItensSemOrcamentoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentItensSemOrcamentoBinding>inflateInternal(inflater, R.layout.fragment_itens_sem_orcamento, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentItensSemOrcamentoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentItensSemOrcamentoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentItensSemOrcamentoBinding>inflateInternal(inflater, R.layout.fragment_itens_sem_orcamento, null, false, component);
    }

    /**
     * For a view already inflated from fragment_itens_sem_orcamento.
     */
    @NonNull
    public static FragmentItensSemOrcamentoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentItensSemOrcamentoBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentItensSemOrcamentoBinding)bind(component, view, R.layout.fragment_itens_sem_orcamento);
    }
}
