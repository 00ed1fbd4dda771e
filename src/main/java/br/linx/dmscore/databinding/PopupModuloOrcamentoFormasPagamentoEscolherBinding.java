/*
 * Typed handle on the popup_modulo_orcamento_formas_pagamento_escolher layout. Callers obtain an
 * instance from an inflate or bind factory, then pass in the popup and the
 * FormasPagamentoViewModel through the abstract setters, which the subclass implements. The
 * getters only return the last values stored in the @Bindable fields. The RecyclerView is the only
 * view exposed by name.
 */
package br.linx.dmscore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import br.linx.dmscore.R;
import br.linx.dmscore.viewmodel.formaspagamento.FormasPagamentoViewModel;
import br.linx.dmscore.views.oficinasempapel.formaspagamento.FormasPagamentoEscolherPopUp;

/**
 * Pick an available payment form and its amount (in R$ or as a percentage of the remainder).
 */
public abstract class PopupModuloOrcamentoFormasPagamentoEscolherBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView rvFormasPagamentoDisponiveis;
    @Bindable
    protected FormasPagamentoEscolherPopUp mFragment;
    @Bindable
    protected FormasPagamentoViewModel mViewModel;

    /**
     * _localFieldCount is the number of observable sources the subclass tracks; the Impl passes 3,
     * one per LiveData it watches.
     */
    protected PopupModuloOrcamentoFormasPagamentoEscolherBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rvFormasPagamentoDisponiveis) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvFormasPagamentoDisponiveis = rvFormasPagamentoDisponiveis;
    }

    /**
     * Abstract so the subclass decides whether a new value needs a rebind; the Impl's version just
     * stores it.
     */
    public abstract void setFragment(@Nullable FormasPagamentoEscolherPopUp fragment);

    @Nullable
    public FormasPagamentoEscolherPopUp getFragment() {
        return mFragment;
    }

    /**
     * The Impl's version also marks the view-model flag and schedules a rebind, so every bound
     * view re-reads the new model.
     */
    public abstract void setViewModel(@Nullable FormasPagamentoViewModel viewModel);

    @Nullable
    public FormasPagamentoViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static PopupModuloOrcamentoFormasPagamentoEscolherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with the default binding component; with
        // attachToRoot true, the inflated tree is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PopupModuloOrcamentoFormasPagamentoEscolherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout resource and returns the binding tied to its root
        // view.
        return ViewDataBinding.<PopupModuloOrcamentoFormasPagamentoEscolherBinding>inflateInternal(inflater, R.layout.popup_modulo_orcamento_formas_pagamento_escolher, root, attachToRoot, component);
    }

    @NonNull
    public static PopupModuloOrcamentoFormasPagamentoEscolherBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PopupModuloOrcamentoFormasPagamentoEscolherBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent and no attaching, the root element's layout params from the XML are not
        // applied until the caller adds the view somewhere.
        return ViewDataBinding.<PopupModuloOrcamentoFormasPagamentoEscolherBinding>inflateInternal(inflater, R.layout.popup_modulo_orcamento_formas_pagamento_escolher, null, false, component);
    }

    @NonNull
    public static PopupModuloOrcamentoFormasPagamentoEscolherBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PopupModuloOrcamentoFormasPagamentoEscolherBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must have been inflated from this same layout, since the result is cast to this
        // binding type.
        return (PopupModuloOrcamentoFormasPagamentoEscolherBinding)bind(component, view, R.layout.popup_modulo_orcamento_formas_pagamento_escolher);
    }
}
