/*
 * Declares the binding for a mechanic-selection row: a checkbox, the FrameLayout around it and two
 * text views. It holds two bindable variables, a Mecanico and a boxed selection flag, whose
 * setters are left to a subclass. The static inflate and bind methods create a binding for the
 * item_modulo_orcamento_selecao_mecanico layout or attach one to an existing view of it. Those
 * methods use the default component unless a component is passed in.
 */
package br.linx.dmscore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import br.linx.dmscore.R;
import br.linx.dmscore.model.oficinasempapel.Mecanico;

/**
 * Classe para a databinding do layout «item_modulo_orcamento_selecao_mecanico.xml»
 */
public abstract class ItemModuloOrcamentoSelecaoMecanicoBinding extends ViewDataBinding {

    public final  CheckBox cbMecanico;
    public final FrameLayout layoutCheckboxMecanico;
    public final TextView tvCodigoMecanico;
    public final TextView tvNomeMecanico;

    /**
     * Boxed so it can be null; getIsSelected returns it as last stored.
     */
    @Bindable protected Boolean mIsSelected;
    @Bindable protected Mecanico mMecanico;

    /**
     * Receives the views already resolved and cast; localFieldId is passed through to the base
     * class as the count of observed fields.
     */
    protected ItemModuloOrcamentoSelecaoMecanicoBinding(Object _bindingComponent,
                                                        View _root,
                                                        int localFieldId,
                                                        CheckBox cbMecanico,
                                                        FrameLayout layoutCheckboxMecanico,
                                                        TextView tvCodigoMecanico,
                                                        TextView tvNomeMecanico) {
        super(_bindingComponent, _root, localFieldId);

        this.cbMecanico = cbMecanico;
        this.layoutCheckboxMecanico = layoutCheckboxMecanico;
        this.tvCodigoMecanico = tvCodigoMecanico;
        this.tvNomeMecanico = tvNomeMecanico;
    }

    /**
     * Abstract: storing the flag and scheduling a rebind is up to the implementing class.
     */
    public abstract void setIsSelected(@Nullable Boolean isSelected);
    public @Nullable Mecanico getMecanico() {
        return mMecanico;
    }
    public abstract void setMecanico(@Nullable Mecanico mecanico);
    public @Nullable Boolean getIsSelected() {
        return mIsSelected;
    }

    /**
     * root may be null, in which case the row gets no layout params from a parent; attachToRoot
     * decides whether it is added to root.
     */
    public static ItemModuloOrcamentoSelecaoMecanicoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemModuloOrcamentoSelecaoMecanicoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_modulo_orcamento_selecao_mecanico, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and without attaching, so the caller must add the root view to a
     * parent itself.
     */
    public static ItemModuloOrcamentoSelecaoMecanicoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemModuloOrcamentoSelecaoMecanicoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ItemModuloOrcamentoSelecaoMecanicoBinding>inflateInternal(inflater, R.layout.item_modulo_orcamento_selecao_mecanico, null, false, component);
        }

    /**
     * The view is expected to be the root inflated from this layout; the result is cast to this
     * type.
     */
    public static ItemModuloOrcamentoSelecaoMecanicoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemModuloOrcamentoSelecaoMecanicoBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemModuloOrcamentoSelecaoMecanicoBinding)bind(component, view, R.layout.item_modulo_orcamento_selecao_mecanico);
    }

}
