/*
 * Declares the typed handle for the fragment_orcamentos layout: a header view, the budgets
 * RecyclerView, the title TextView and a bindable ModuloOrcamentoViewModel. The static inflate and
 * bind factories all end in ViewDataBinding using R.layout.fragment_orcamentos. The overloads
 * without a component fill in DataBindingUtil's default component. A subclass supplies
 * setViewModel and the change tracking.
 */
package br.linx.dmscore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import br.linx.dmscore.R;
import br.linx.dmscore.viewmodel.oficinasempapel.ModuloOrcamentoViewModel;

public abstract class FragmentOrcamentosBinding extends ViewDataBinding {
    @NonNull
    public final View headerOrcamentos;
    @NonNull
    public final RecyclerView rvOrcamentos;
    @NonNull
    public final TextView tvOrcamentosTitle;
    @Bindable
    protected ModuloOrcamentoViewModel mViewModel;

    /**
     * The views arrive already resolved by the subclass. _localFieldCount is the number of
     * observable fields that the subclass watches.
     */
    protected FragmentOrcamentosBinding(Object _bindingComponent, View _root, int _localFieldCount,
        View headerOrcamentos, RecyclerView rvOrcamentos, TextView tvOrcamentosTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerOrcamentos = headerOrcamentos;
        this.rvOrcamentos = rvOrcamentos;
        this.tvOrcamentosTitle = tvOrcamentosTitle;
    }

    public abstract void setViewModel(@Nullable ModuloOrcamentoViewModel viewModel);

    @Nullable
    public ModuloOrcamentoViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentOrcamentosBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // The public overload delegates to the deprecated one with the default component, which
        // does the actual inflation.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentOrcamentosBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentOrcamentosBinding>inflateInternal(inflater, R.layout.fragment_orcamentos, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentOrcamentosBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root view is returned unattached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentOrcamentosBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A null parent and attachToRoot set to false mean the caller must add the returned root
        // to a container itself.
        return ViewDataBinding.<FragmentOrcamentosBinding>inflateInternal(inflater, R.layout.fragment_orcamentos, null, false, component);
    }

    @NonNull
    public static FragmentOrcamentosBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentOrcamentosBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the view having been inflated from fragment_orcamentos. The layout id
        // is passed so that the matching binding class is chosen.
        return (FragmentOrcamentosBinding)bind(component, view, R.layout.fragment_orcamentos);
    }
}
