/*
 * Declares the typed binding for a budget part row. It exposes the approval checkbox, the frame
 * around it and the fifteen text views as public final fields, and holds the bound
 * PecaModuloOrcamento. Static factories inflate the part layout or bind to a view already inflated
 * from it. The views reach this class only through the constructor, so a subclass must pass them
 * in parameter order. Unlike the mechanic and budget rows, whose views are private to their
 * subclasses, callers can reach these views directly.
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
import br.linx.dmscore.model.oficinasempapel.PecaModuloOrcamento;

/**
 * One part of the budget: the approval checkbox and fifteen columns.
 */
public abstract class ItemModuloOrcamentoPecaBinding extends ViewDataBinding {
    /**
     * Callers can use this field to read the checked state or attach a listener; this class only
     * assigns it.
     */
    @NonNull
    public final CheckBox cbPecaAprovada;
    @NonNull
    public final FrameLayout layoutCheckboxAprovacaoPeca;
    @NonNull
    public final TextView tvAliquotaIpiPeca;
    @NonNull
    public final TextView tvCodigoPeca;
    @NonNull
    public final TextView tvDescricaoPeca;
    @NonNull
    public final TextView tvKitPeca;
    @NonNull
    public final TextView tvNumeroPeca;
    @NonNull
    public final TextView tvPercentualDescontoPeca;
    @NonNull
    public final TextView tvPermiteDescontoPeca;
    @NonNull
    public final TextView tvQuantidadePeca;
    @NonNull
    public final TextView tvSituacaoPeca;
    @NonNull
    public final TextView tvValorDescontoPeca;
    @NonNull
    public final TextView tvValorIcmsDescontoPeca;
    @NonNull
    public final TextView tvValorIcmsRetidoPeca;
    @NonNull
    public final TextView tvValorIpiPeca;
    @NonNull
    public final TextView tvValorTotalPeca;
    @NonNull
    public final TextView tvValorUnitarioPeca;
    /**
     * Changed only through the subclass's setPeca; the getter returns whatever was last set,
     * including null.
     */
    @Bindable
    protected PecaModuloOrcamento mPeca;

    /**
     * The views come in a fixed order: the checkbox and frame first, then the text views in
     * alphabetical field order. Swapping two TextView arguments still compiles but assigns each
     * view to the wrong field.
     */
    protected ItemModuloOrcamentoPecaBinding(Object _bindingComponent, View _root, int _localFieldCount, CheckBox cbPecaAprovada, FrameLayout layoutCheckboxAprovacaoPeca, TextView tvAliquotaIpiPeca, TextView tvCodigoPeca, TextView tvDescricaoPeca, TextView tvKitPeca, TextView tvNumeroPeca, TextView tvPercentualDescontoPeca, TextView tvPermiteDescontoPeca, TextView tvQuantidadePeca, TextView tvSituacaoPeca, TextView tvValorDescontoPeca, TextView tvValorIcmsDescontoPeca, TextView tvValorIcmsRetidoPeca, TextView tvValorIpiPeca, TextView tvValorTotalPeca, TextView tvValorUnitarioPeca) {
        // _localFieldCount tells the base how many observable fields the subclass will register.
        super(_bindingComponent, _root, _localFieldCount);
        this.cbPecaAprovada = cbPecaAprovada;
        this.layoutCheckboxAprovacaoPeca = layoutCheckboxAprovacaoPeca;
        this.tvAliquotaIpiPeca = tvAliquotaIpiPeca;
        this.tvCodigoPeca = tvCodigoPeca;
        this.tvDescricaoPeca = tvDescricaoPeca;
        this.tvKitPeca = tvKitPeca;
        this.tvNumeroPeca = tvNumeroPeca;
        this.tvPercentualDescontoPeca = tvPercentualDescontoPeca;
        this.tvPermiteDescontoPeca = tvPermiteDescontoPeca;
        this.tvQuantidadePeca = tvQuantidadePeca;
        this.tvSituacaoPeca = tvSituacaoPeca;
        this.tvValorDescontoPeca = tvValorDescontoPeca;
        this.tvValorIcmsDescontoPeca = tvValorIcmsDescontoPeca;
        this.tvValorIcmsRetidoPeca = tvValorIcmsRetidoPeca;
        this.tvValorIpiPeca = tvValorIpiPeca;
        this.tvValorTotalPeca = tvValorTotalPeca;
        this.tvValorUnitarioPeca = tvValorUnitarioPeca;
    }

    /**
     * Abstract; how the part reaches the text views is decided by the concrete binding.
     */
    public abstract void setPeca(@Nullable PecaModuloOrcamento peca);

    @Nullable
    public PecaModuloOrcamento getPeca() {
        return mPeca;
    }

    @NonNull
    public static ItemModuloOrcamentoPecaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the component set through DataBindingUtil, which is null unless one was installed.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemModuloOrcamentoPecaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemModuloOrcamentoPecaBinding>inflateInternal(inflater, R.layout.item_modulo_orcamento_peca, root, attachToRoot, component);
    }

    @NonNull
    public static ItemModuloOrcamentoPecaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemModuloOrcamentoPecaBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent and false mean the row is inflated detached, without parent layout
        // parameters.
        return ViewDataBinding.<ItemModuloOrcamentoPecaBinding>inflateInternal(inflater, R.layout.item_modulo_orcamento_peca, null, false, component);
    }

    @NonNull
    public static ItemModuloOrcamentoPecaBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemModuloOrcamentoPecaBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from the part layout, whose id selects the
        // binding class.
        return (ItemModuloOrcamentoPecaBinding)bind(component, view, R.layout.item_modulo_orcamento_peca);
    }
}
