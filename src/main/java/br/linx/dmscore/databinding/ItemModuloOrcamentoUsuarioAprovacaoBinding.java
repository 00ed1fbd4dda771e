/*
 * Declares the binding for one approving-user row: references to the user code and name TextViews
 * plus two bound variables, a UsuarioAprovacao and a selection flag, whose setters are left to the
 * implementation. The static inflate and bind overloads either create the
 * item_modulo_orcamento_usuario_aprovacao layout or attach to an existing one. The shorter
 * overloads pass DataBindingUtil's default component to the ones that take it as an Object.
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

import br.linx.dmscore.R;
import br.linx.dmscore.model.oficinasempapel.UsuarioAprovacao;

public abstract class ItemModuloOrcamentoUsuarioAprovacaoBinding extends ViewDataBinding {
    @NonNull
    public final TextView itemUsuarioCodigo;
    @NonNull
    public final TextView itemUsuarioNome;
    /**
     * Boxed, so it can be null. The implementation unboxes null as false, which shows the row as
     * not selected.
     */
    @Bindable
    protected Boolean mIsSelected;
    @Bindable
    protected UsuarioAprovacao mUsuario;

    /**
     * The view references come from the implementation's mapped binding array and never change
     * after construction.
     */
    protected ItemModuloOrcamentoUsuarioAprovacaoBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView itemUsuarioCodigo, TextView itemUsuarioNome) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemUsuarioCodigo = itemUsuarioCodigo;
        this.itemUsuarioNome = itemUsuarioNome;
    }

    /**
     * Implementations must mark the background as dirty and request a rebind, because storing the
     * field alone does not update the row.
     */
    public abstract void setIsSelected(@Nullable Boolean isSelected);

    public abstract void setUsuario(@Nullable UsuarioAprovacao usuario);

    @Nullable
    public UsuarioAprovacao getUsuario() {
        // Returns the last value passed to setUsuario, or null before any call.
        return mUsuario;
    }

    @Nullable
    public Boolean getIsSelected() {
        return mIsSelected;
    }

    @NonNull
    public static ItemModuloOrcamentoUsuarioAprovacaoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated row is added to root; with false, root only supplies
        // layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    @NonNull
    public static ItemModuloOrcamentoUsuarioAprovacaoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout resource and returns the binding created for it,
        // cast to this type.
        return ViewDataBinding.<ItemModuloOrcamentoUsuarioAprovacaoBinding>inflateInternal(inflater, R.layout.item_modulo_orcamento_usuario_aprovacao, root, attachToRoot, component);
    }

    @NonNull
    public static ItemModuloOrcamentoUsuarioAprovacaoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    @NonNull
    public static ItemModuloOrcamentoUsuarioAprovacaoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent and without attaching, so the caller places the returned root
        // view itself.
        return ViewDataBinding.<ItemModuloOrcamentoUsuarioAprovacaoBinding>inflateInternal(inflater, R.layout.item_modulo_orcamento_usuario_aprovacao, null, false, component);
    }

    public static ItemModuloOrcamentoUsuarioAprovacaoBinding bind(@NonNull View view) {
        // Wraps a view already inflated from this layout instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    public static ItemModuloOrcamentoUsuarioAprovacaoBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemModuloOrcamentoUsuarioAprovacaoBinding)bind(component, view, R.layout.item_modulo_orcamento_usuario_aprovacao);
    }
}
