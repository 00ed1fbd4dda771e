/*
 * Typed handle on the popup_modulo_orcamento_gerar layout: three EditText date fields, each paired
 * with a TextView label, plus two @Bindable variables for a GerarOrcamentoPopUp and a
 * GerarOrcamentoViewModel. Callers create it with an inflate or bind factory, then pass both
 * variables through the abstract setters, whose rebinding rules belong to the subclass. The
 * getters only return what was last stored.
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
import br.linx.dmscore.views.oficinasempapel.gerarorcamento.GerarOrcamentoPopUp;
import br.linx.dmscore.views.oficinasempapel.gerarorcamento.GerarOrcamentoViewModel;

/**
 * Start, end and validity dates of the budget, each with its label.
 */
public abstract class PopupModuloOrcamentoGerarBinding extends ViewDataBinding {
    @NonNull
    public final EditText etDataEncerramento;
    @NonNull
    public final EditText etDataInicio;
    @NonNull
    public final EditText etValidadeOrcamento;
    @NonNull
    public final TextView labelEncerramento;
    @NonNull
    public final TextView labelInicio;
    @NonNull
    public final TextView labelValidade;
    @Bindable
    protected GerarOrcamentoPopUp mFragment;
    @Bindable
    protected GerarOrcamentoViewModel mViewModel;

    /**
     * The subclass passes the views already found in the layout, in this parameter order; each is
     * stored once and never replaced.
     */
    protected PopupModuloOrcamentoGerarBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText etDataEncerramento, EditText etDataInicio, EditText etValidadeOrcamento, TextView labelEncerramento, TextView labelInicio, TextView labelValidade) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etDataEncerramento = etDataEncerramento;
        this.etDataInicio = etDataInicio;
        this.etValidadeOrcamento = etValidadeOrcamento;
        this.labelEncerramento = labelEncerramento;
        this.labelInicio = labelInicio;
        this.labelValidade = labelValidade;
    }

    /**
     * Abstract so the subclass decides whether a new fragment marks anything dirty or only stores
     * it.
     */
    public abstract void setFragment(@Nullable GerarOrcamentoPopUp fragment);

    @Nullable
    public GerarOrcamentoPopUp getFragment() {
        return mFragment;
    }

    /**
     * Abstract for the same reason; what the subclass does with a new model decides which views
     * refresh.
     */
    public abstract void setViewModel(@Nullable GerarOrcamentoViewModel viewModel);

    @Nullable
    public GerarOrcamentoViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static PopupModuloOrcamentoGerarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component; with attachToRoot false, the caller adds the
        // returned root view itself.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PopupModuloOrcamentoGerarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates this layout and returns the binding tied to the new root view.
        return ViewDataBinding.<PopupModuloOrcamentoGerarBinding>inflateInternal(inflater, R.layout.popup_modulo_orcamento_gerar, root, attachToRoot, component);
    }

    @NonNull
    public static PopupModuloOrcamentoGerarBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attaching.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PopupModuloOrcamentoGerarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Null root means the root element's XML layout params are not applied at inflation.
        return ViewDataBinding.<PopupModuloOrcamentoGerarBinding>inflateInternal(inflater, R.layout.popup_modulo_orcamento_gerar, null, false, component);
    }

    @NonNull
    public static PopupModuloOrcamentoGerarBinding bind(@NonNull View view) {
        // Binds a view that already exists instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PopupModuloOrcamentoGerarBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must come from popup_modulo_orcamento_gerar, since the result is cast to this
        // binding type.
        return (PopupModuloOrcamentoGerarBinding)bind(component, view, R.layout.popup_modulo_orcamento_gerar);
    }
}
