/*
 * Offers the typed handle to the row layout for a payment form already chosen. It has a single
 * bindable FormaPagamento and no view fields. Every inflate and bind overload ends at
 * R.layout.item_modulo_orcamento_formas_pagamento_selecionadas, and the abstract setFormaPagamento
 * leaves how the row reacts to the subclass.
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

import br.linx.dmscore.R;
import br.linx.dmscore.model.oficinasempapel.FormaPagamento;

/**
 * One payment form chosen for the budget, with its amount.
 */
public abstract class ItemModuloOrcamentoFormasPagamentoSelecionadasBinding extends ViewDataBinding {
    /**
     * getFormaPagamento returns this field directly; the annotations allow null.
     */
    @Bindable
    protected FormaPagamento mFormaPagamento;

    /**
     * No views are passed in, so this class gives callers no direct access to the row's views.
     */
    protected ItemModuloOrcamentoFormasPagamentoSelecionadasBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setFormaPagamento(@Nullable FormaPagamento formaPagamento);

    @Nullable
    public FormaPagamento getFormaPagamento() {
        return mFormaPagamento;
    }

    @NonNull
    public static ItemModuloOrcamentoFormasPagamentoSelecionadasBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, with the parent and attach choice from the caller.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemModuloOrcamentoFormasPagamentoSelecionadasBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemModuloOrcamentoFormasPagamentoSelecionadasBinding>inflateInternal(inflater, R.layout.item_modulo_orcamento_formas_pagamento_selecionadas, root, attachToRoot, component);
    }

    @NonNull
    public static ItemModuloOrcamentoFormasPagamentoSelecionadasBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemModuloOrcamentoFormasPagamentoSelecionadasBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Returns a detached root: no parent and attachToRoot false.
        return ViewDataBinding.<ItemModuloOrcamentoFormasPagamentoSelecionadasBinding>inflateInternal(inflater, R.layout.item_modulo_orcamento_formas_pagamento_selecionadas, null, false, component);
    }

    @NonNull
    public static ItemModuloOrcamentoFormasPagamentoSelecionadasBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemModuloOrcamentoFormasPagamentoSelecionadasBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view's layout is this row layout.
        return (ItemModuloOrcamentoFormasPagamentoSelecionadasBinding)bind(component, view, R.layout.item_modulo_orcamento_formas_pagamento_selecionadas);
    }
}
