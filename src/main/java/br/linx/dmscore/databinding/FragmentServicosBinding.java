/*
 * Declares the typed handle for the fragment_servicos layout: a header view, the services
 * RecyclerView, the title TextView and a bindable ModuloOrcamentoViewModel. The inflate overloads
 * and bind all delegate to ViewDataBinding with R.layout.fragment_servicos. The variants without a
 * component use DataBindingUtil's default. A subclass implements setViewModel and decides which
 * fields are observed.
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

public abstract class FragmentServicosBinding extends ViewDataBinding {
    @NonNull
    public final View headerServicos;
    @NonNull
    public final RecyclerView rvServicos;
    @NonNull
    public final TextView tvServicosTitulo;
    @Bindable
    protected ModuloOrcamentoViewModel mViewModel;

    /**
     * The views are resolved by the subclass. _localFieldCount is the number of observable fields
     * it registers.
     */
    protected FragmentServicosBinding(Object _bindingComponent, View _root, int _localFieldCount,
        View headerServicos, RecyclerView rvServicos, TextView tvServicosTitulo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerServicos = headerServicos;
        this.rvServicos = rvServicos;
        this.tvServicosTitulo = tvServicosTitulo;
    }

    public abstract void setViewModel(@Nullable ModuloOrcamentoViewModel viewModel);

    @Nullable
    public ModuloOrcamentoViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentServicosBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default component and uses the deprecated overload that performs the
        // inflation.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentServicosBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentServicosBinding>inflateInternal(inflater, R.layout.fragment_servicos, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentServicosBinding inflate(@NonNull LayoutInflater inflater) {
        // The returned root has no parent yet, since this path inflates without a container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentServicosBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With a null parent and attachToRoot set to false, the caller is responsible for adding
        // the root to a container.
        return ViewDataBinding.<FragmentServicosBinding>inflateInternal(inflater, R.layout.fragment_servicos, null, false, component);
    }

    @NonNull
    public static FragmentServicosBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentServicosBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for a view inflated from fragment_servicos. The layout id picks the
        // matching binding class.
        return (FragmentServicosBinding)bind(component, view, R.layout.fragment_servicos);
    }
}
