/*
 * Declares the four discount EditTexts and the three bindable variables of layout
 * fragment_aplicar_desconto, together with the static factories that create a binding for it,
 * while the subclass binds values to views. Each factory without a component argument passes
 * DataBindingUtil.getDefaultComponent() to its deprecated overload. That overload hands the layout
 * id to ViewDataBinding.inflateInternal or bind. The getters only read the protected m-fields, and
 * writes go through the abstract setters so the subclass can mark what must be rebound.
 */
package br.linx.dmscore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import br.linx.dmscore.R;
import br.linx.dmscore.viewmodel.oficinasempapel.ModuloOrcamentoViewModel;
import br.linx.dmscore.viewmodel.oficinasempapel.aplicardesconto.AplicarDescontoViewModel;
import br.linx.dmscore.views.oficinasempapel.aplicardesconto.AplicarDescontoFragment;

/**
 * Global discount on parts and services, in R$ or %. The four fields are two-way bound to the
 * AplicarDescontoViewModel; the button runs fragment.simularDesconto().
 */
public abstract class FragmentAplicarDescontoBinding extends ViewDataBinding {
    /**
     * Set once in the constructor from the view mapped out of the layout; final, so this handle
     * never changes for the life of the binding.
     */
    @NonNull
    public final EditText etDescontoPecasPercentual;
    @NonNull
    public final EditText etDescontoPecasValor;
    @NonNull
    public final EditText etDescontoServicosPercentual;
    @NonNull
    public final EditText etDescontoServicosValor;
    /**
     * Written only by setFragment in the subclass; protected so that subclass can read it when the
     * button is clicked.
     */
    @Bindable
    protected AplicarDescontoFragment mFragment;
    @Bindable
    protected ModuloOrcamentoViewModel mModuloOrcamentoViewModel;
    @Bindable
    protected AplicarDescontoViewModel mViewModel;

    /**
     * _localFieldCount is the number of observable fields the subclass watches; the subclass
     * passes 4, one per discount LiveData.
     */
    protected FragmentAplicarDescontoBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText etDescontoPecasPercentual, EditText etDescontoPecasValor, EditText etDescontoServicosPercentual, EditText etDescontoServicosValor) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etDescontoPecasPercentual = etDescontoPecasPercentual;
        this.etDescontoPecasValor = etDescontoPecasValor;
        this.etDescontoServicosPercentual = etDescontoServicosPercentual;
        this.etDescontoServicosValor = etDescontoServicosValor;
    }

    /**
     * Abstract so the subclass decides whether storing a new value also schedules a rebind.
     */
    public abstract void setFragment(@Nullable AplicarDescontoFragment fragment);

    @Nullable
    public AplicarDescontoFragment getFragment() {
        return mFragment;
    }

    public abstract void setModuloOrcamentoViewModel(@Nullable ModuloOrcamentoViewModel moduloOrcamentoViewModel);

    @Nullable
    public ModuloOrcamentoViewModel getModuloOrcamentoViewModel() {
        return mModuloOrcamentoViewModel;
    }

    public abstract void setViewModel(@Nullable AplicarDescontoViewModel viewModel);

    @Nullable
    public AplicarDescontoViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * With attachToRoot false the caller must add the returned root view itself, and root only
     * supplies layout parameters.
     */
    @NonNull
    public static FragmentAplicarDescontoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentAplicarDescontoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentAplicarDescontoBinding>inflateInternal(inflater, R.layout.fragment_aplicar_desconto, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the layout's root layout parameters are not resolved against any
     * container.
     */
    @NonNull
    public static FragmentAplicarDescontoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentAplicarDescontoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentAplicarDescontoBinding>inflateInternal(inflater, R.layout.fragment_aplicar_desconto, null, false, component);
    }

    /**
     * Expects a view already inflated from fragment_aplicar_desconto.
     */
    @NonNull
    public static FragmentAplicarDescontoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentAplicarDescontoBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentAplicarDescontoBinding)bind(component, view, R.layout.fragment_aplicar_desconto);
    }
}
