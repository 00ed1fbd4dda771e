/*
 * Declares the binding for the per-item discount popup: four EditTexts for item code, description,
 * percentage and value, their four labels, and a DescontoPorItemViewModel variable whose setter is
 * left to the implementation. The static inflate overloads create the
 * popup_modulo_orcamento_desconto_individual layout, and the bind overloads wrap a view already
 * inflated from it. The overloads without a component argument pass DataBindingUtil's default
 * component to the ones that take it as an Object.
 */
package br.linx.dmscore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import br.linx.dmscore.R;
import br.linx.dmscore.viewmodel.oficinasempapel.aplicardesconto.DescontoPorItemViewModel;

public abstract class PopupModuloOrcamentoDescontoIndividualBinding extends ViewDataBinding {
    /**
     * Each view field is final and is assigned once in the constructor from views the
     * implementation looked up in the inflated layout.
     */
    @NonNull
    public final EditText etCodigoItem;
    @NonNull
    public final EditText etDescontoPercentual;
    @NonNull
    public final EditText etDescontoValor;
    @NonNull
    public final EditText etDescricaoItem;
    @NonNull
    public final TextView tvLabelDescricao;
    @NonNull
    public final TextView tvLabelItem;
    @NonNull
    public final TextView tvLabelPercentual;
    @NonNull
    public final TextView tvLabelValor;
    /**
     * Holds the popup's model. It stays null until setViewModel is called, so bound expressions
     * see null before then.
     */
    @Bindable
    protected DescontoPorItemViewModel mViewModel;

    /**
     * The local field count comes from the implementation and says how many observable fields it
     * watches.
     */
    protected PopupModuloOrcamentoDescontoIndividualBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText etCodigoItem, EditText etDescontoPercentual, EditText etDescontoValor, EditText etDescricaoItem, TextView tvLabelDescricao, TextView tvLabelItem, TextView tvLabelPercentual, TextView tvLabelValor) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etCodigoItem = etCodigoItem;
        this.etDescontoPercentual = etDescontoPercentual;
        this.etDescontoValor = etDescontoValor;
        this.etDescricaoItem = etDescricaoItem;
        this.tvLabelDescricao = tvLabelDescricao;
        this.tvLabelItem = tvLabelItem;
        this.tvLabelPercentual = tvLabelPercentual;
        this.tvLabelValor = tvLabelValor;
    }

    /**
     * Implementations must store the model, mark it dirty and request a rebind, or the fields will
     * not reflect it.
     */
    public abstract void setViewModel(@Nullable DescontoPorItemViewModel viewModel);

    @Nullable
    public DescontoPorItemViewModel getViewModel() {
        // Returns the last model passed to setViewModel, with no copy.
        return mViewModel;
    }

    @NonNull
    public static PopupModuloOrcamentoDescontoIndividualBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated popup is added to root; with false, root only
        // supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    @NonNull
    public static PopupModuloOrcamentoDescontoIndividualBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and returns the binding created for it, cast to this
        // type.
        return ViewDataBinding.<PopupModuloOrcamentoDescontoIndividualBinding>inflateInternal(inflater, R.layout.popup_modulo_orcamento_desconto_individual, root, attachToRoot, component);
    }

    @NonNull
    public static PopupModuloOrcamentoDescontoIndividualBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    @NonNull
    public static PopupModuloOrcamentoDescontoIndividualBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the caller attaches the returned root view itself, for example as
        // a dialog's content.
        return ViewDataBinding.<PopupModuloOrcamentoDescontoIndividualBinding>inflateInternal(inflater, R.layout.popup_modulo_orcamento_desconto_individual, null, false, component);
    }

    public static PopupModuloOrcamentoDescontoIndividualBinding bind(@NonNull View view) {
        // Wraps an existing view of this layout, so binding does not inflate it again.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    public static PopupModuloOrcamentoDescontoIndividualBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up the binding for this layout's id on the given view and casts it to this type.
        return (PopupModuloOrcamentoDescontoIndividualBinding)bind(component, view, R.layout.popup_modulo_orcamento_desconto_individual);
    }
}
