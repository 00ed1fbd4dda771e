/*
 * Declares the typed binding for the mechanic row layout. It holds the bound Mecanico, leaves the
 * setter to a concrete subclass, and offers static factories that either inflate the layout or
 * attach to a view already inflated from it. Each overload without a component forwards to its
 * deprecated twin with the default data-binding component, and those call the library with the
 * mechanic layout id.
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
import br.linx.dmscore.model.oficinasempapel.Mecanico;

/**
 * One mechanic of the current budget.
 */
public abstract class ItemModuloOrcamentoMecanicoBinding extends ViewDataBinding {
    @Bindable
    protected Mecanico mMecanico;

    protected ItemModuloOrcamentoMecanicoBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Abstract here; the subclass stores the value, sets its dirty bit and schedules a rebind.
     */
    public abstract void setMecanico(@Nullable Mecanico mecanico);

    @Nullable
    public Mecanico getMecanico() {
        return mMecanico;
    }

    @NonNull
    public static ItemModuloOrcamentoMecanicoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemModuloOrcamentoMecanicoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemModuloOrcamentoMecanicoBinding>inflateInternal(inflater, R.layout.item_modulo_orcamento_mecanico, root, attachToRoot, component);
    }

    @NonNull
    public static ItemModuloOrcamentoMecanicoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemModuloOrcamentoMecanicoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and false, so the view is inflated without being attached to any
        // container.
        return ViewDataBinding.<ItemModuloOrcamentoMecanicoBinding>inflateInternal(inflater, R.layout.item_modulo_orcamento_mecanico, null, false, component);
    }

    @NonNull
    public static ItemModuloOrcamentoMecanicoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemModuloOrcamentoMecanicoBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from the mechanic layout; the layout id lets the
        // library pick the matching binding class.
        return (ItemModuloOrcamentoMecanicoBinding)bind(component, view, R.layout.item_modulo_orcamento_mecanico);
    }
}
