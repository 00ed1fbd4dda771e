/*
 * Declares the typed handle for the fragment_pecas layout: a header view, the parts RecyclerView,
 * the title TextView and a bindable ModuloOrcamentoViewModel. Every inflate and bind factory goes
 * through ViewDataBinding with R.layout.fragment_pecas. The shorter overloads pass
 * DataBindingUtil's default component. Change tracking and setViewModel are left to a subclass.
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

public abstract class FragmentPecasBinding extends ViewDataBinding {
    @NonNull
    public final View headerPecas;
    @NonNull
    public final RecyclerView rvPecas;
    @NonNull
    public final TextView tvPecasTitulo;
    @Bindable
    protected ModuloOrcamentoViewModel mViewModel;

    /**
     * The subclass passes the views already found in the layout, along with how many observable
     * fields it tracks.
     */
    protected FragmentPecasBinding(Object _bindingComponent, View _root, int _localFieldCount,
        View headerPecas, RecyclerView rvPecas, TextView tvPecasTitulo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerPecas = headerPecas;
        this.rvPecas = rvPecas;
        this.tvPecasTitulo = tvPecasTitulo;
    }

    public abstract void setViewModel(@Nullable ModuloOrcamentoViewModel viewModel);

    @Nullable
    public ModuloOrcamentoViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentPecasBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the deprecated four-argument overload with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentPecasBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentPecasBinding>inflateInternal(inflater, R.layout.fragment_pecas, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentPecasBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentPecasBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates without a parent and without attaching, so the caller must place the returned
        // root.
        return ViewDataBinding.<FragmentPecasBinding>inflateInternal(inflater, R.layout.fragment_pecas, null, false, component);
    }

    @NonNull
    public static FragmentPecasBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentPecasBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must come from fragment_pecas. The layout id selects the binding class that the
        // cast expects.
        return (FragmentPecasBinding)bind(component, view, R.layout.fragment_pecas);
    }
}
