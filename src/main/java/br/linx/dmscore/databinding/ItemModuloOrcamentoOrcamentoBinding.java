/*
 * Declares the typed binding for a budget row. It has two bindable properties, the budget and
 * whether the row is selected, and leaves their setters to a subclass. Static factories inflate
 * the budget-row layout or attach to a view already inflated from it. The overloads without a
 * component use the default data-binding component and forward to their deprecated counterparts.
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
import br.linx.dmscore.model.oficinasempapel.Orcamento;

/**
 * One budget of the list; the current one is highlighted.
 */
public abstract class ItemModuloOrcamentoOrcamentoBinding extends ViewDataBinding {
    @Bindable
    protected Orcamento mOrcamento;
    /**
     * Boxed, so it may be null; the subclass unboxes null as false, which paints the row as not
     * selected.
     */
    @Bindable
    protected Boolean mIsSelected;

    protected ItemModuloOrcamentoOrcamentoBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setOrcamento(@Nullable Orcamento orcamento);

    @Nullable
    public Orcamento getOrcamento() {
        return mOrcamento;
    }

    /**
     * Set independently of setOrcamento; when only this changes, the subclass repaints the
     * background and leaves the texts alone.
     */
    public abstract void setIsSelected(@Nullable Boolean isSelected);

    @Nullable
    public Boolean getIsSelected() {
        return mIsSelected;
    }

    @NonNull
    public static ItemModuloOrcamentoOrcamentoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemModuloOrcamentoOrcamentoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, the parent only supplies layout parameters to the inflated
        // view.
        return ViewDataBinding.<ItemModuloOrcamentoOrcamentoBinding>inflateInternal(inflater, R.layout.item_modulo_orcamento_orcamento, root, attachToRoot, component);
    }

    @NonNull
    public static ItemModuloOrcamentoOrcamentoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemModuloOrcamentoOrcamentoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ItemModuloOrcamentoOrcamentoBinding>inflateInternal(inflater, R.layout.item_modulo_orcamento_orcamento, null, false, component);
    }

    @NonNull
    public static ItemModuloOrcamentoOrcamentoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemModuloOrcamentoOrcamentoBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view came from the budget-row layout, whose id is passed for the
        // lookup.
        return (ItemModuloOrcamentoOrcamentoBinding)bind(component, view, R.layout.item_modulo_orcamento_orcamento);
    }
}
