/*
 * Abstract binding for the mechanics-selection popup layout. It holds the list view and keeps the
 * fragment and view model it was given. Its static inflate and bind entry points all resolve to
 * the same layout resource, and the concrete subclass implements the two setters.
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
import br.linx.dmscore.viewmodel.mecanicos.MecanicosViewModel;
import br.linx.dmscore.views.mecanicos.SelecaoMecanicoPopup;

/**
 * Multi-select of the mechanics, with a name filter and cancel / save buttons.
 */
public abstract class PopupModuloOrcamentoEditarMecanicosBinding extends ViewDataBinding {
    /**
     * RecyclerView passed in by the subclass constructor; it is final, so it stays the same view
     * for the binding's lifetime.
     */
    @NonNull
    public final RecyclerView rvListaSelecaoMecanicos;
    /**
     * Read by the click handlers in the subclass; while it is null, those clicks do nothing.
     */
    @Bindable
    protected SelecaoMecanicoPopup mFragment;
    /**
     * Source of the filter text and of both mechanics lists; while it is null, the views are bound
     * with null values.
     */
    @Bindable
    protected MecanicosViewModel mViewModel;

    /**
     * _localFieldCount tells the base class how many observed LiveData slots to track; the
     * subclass passes 3.
     */
    protected PopupModuloOrcamentoEditarMecanicosBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rvListaSelecaoMecanicos) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvListaSelecaoMecanicos = rvListaSelecaoMecanicos;
    }

    public abstract void setFragment(@Nullable SelecaoMecanicoPopup fragment);

    @Nullable
    public SelecaoMecanicoPopup getFragment() {
        return mFragment;
    }

    public abstract void setViewModel(@Nullable MecanicosViewModel viewModel);

    @Nullable
    public MecanicosViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Uses the default binding component. With attachToRoot false, root only supplies layout
     * parameters and the inflated view is not added to it.
     */
    @NonNull
    public static PopupModuloOrcamentoEditarMecanicosBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PopupModuloOrcamentoEditarMecanicosBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<PopupModuloOrcamentoEditarMecanicosBinding>inflateInternal(inflater, R.layout.popup_modulo_orcamento_editar_mecanicos, root, attachToRoot, component);
    }

    /**
     * Same as passing a null parent and attachToRoot false, so the view gets no layout parameters
     * from a container.
     */
    @NonNull
    public static PopupModuloOrcamentoEditarMecanicosBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PopupModuloOrcamentoEditarMecanicosBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<PopupModuloOrcamentoEditarMecanicosBinding>inflateInternal(inflater, R.layout.popup_modulo_orcamento_editar_mecanicos, null, false, component);
    }

    /**
     * Binds the root of an already-inflated copy of this layout instead of inflating a new one.
     */
    @NonNull
    public static PopupModuloOrcamentoEditarMecanicosBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PopupModuloOrcamentoEditarMecanicosBinding bind(@NonNull View view, @Nullable Object component) {
        return (PopupModuloOrcamentoEditarMecanicosBinding)bind(component, view, R.layout.popup_modulo_orcamento_editar_mecanicos);
    }
}
