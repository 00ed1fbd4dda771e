/*
 * Exposes the row layout for one available payment form. It has two bindable variables, the
 * FormaPagamento and a nullable Boolean selection state, and no view fields. Every inflate and
 * bind path resolves to R.layout.item_modulo_orcamento_formas_pagamento_disponiveis, and a
 * subclass defines what the abstract setters do to the row.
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
 * One available payment form; the selected row is highlighted.
 */
public abstract class ItemModuloOrcamentoFormasPagamentoDisponiveisBinding extends ViewDataBinding {
    @Bindable
    protected FormaPagamento mFormaPagamento;
    /**
     * A boxed Boolean, so null is a third state besides true and false; getIsSelected returns it
     * as stored.
     */
    @Bindable
    protected Boolean mIsSelected;

    /**
     * Takes no view arguments, so the subclass keeps its own references to the row's views.
     */
    protected ItemModuloOrcamentoFormasPagamentoDisponiveisBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setFormaPagamento(@Nullable FormaPagamento formaPagamento);

    @Nullable
    public FormaPagamento getFormaPagamento() {
        return mFormaPagamento;
    }

    public abstract void setIsSelected(@Nullable Boolean isSelected);

    @Nullable
    public Boolean getIsSelected() {
        return mIsSelected;
    }

    @NonNull
    public static ItemModuloOrcamentoFormasPagamentoDisponiveisBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component with the caller's parent and attach choice.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemModuloOrcamentoFormasPagamentoDisponiveisBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemModuloOrcamentoFormasPagamentoDisponiveisBinding>inflateInternal(inflater, R.layout.item_modulo_orcamento_formas_pagamento_disponiveis, root, attachToRoot, component);
    }

    @NonNull
    public static ItemModuloOrcamentoFormasPagamentoDisponiveisBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemModuloOrcamentoFormasPagamentoDisponiveisBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and attachToRoot false, the returned root is not yet in any
        // hierarchy.
        return ViewDataBinding.<ItemModuloOrcamentoFormasPagamentoDisponiveisBinding>inflateInternal(inflater, R.layout.item_modulo_orcamento_formas_pagamento_disponiveis, null, false, component);
    }

    @NonNull
    public static ItemModuloOrcamentoFormasPagamentoDisponiveisBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemModuloOrcamentoFormasPagamentoDisponiveisBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for a view inflated from this row layout.
        return (ItemModuloOrcamentoFormasPagamentoDisponiveisBinding)bind(component, view, R.layout.item_modulo_orcamento_formas_pagamento_disponiveis);
    }
}
