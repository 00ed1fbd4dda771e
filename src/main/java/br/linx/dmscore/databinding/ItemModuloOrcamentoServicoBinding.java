/*
 * Declares the binding for a budget service row: an approval checkbox, the FrameLayout around it
 * and twelve text views. It holds one bindable variable, a ServicoModuloOrcamento, whose setter is
 * left to a subclass while the getter returns what was last stored. The static inflate methods
 * create a binding for the item_modulo_orcamento_servico layout, and the bind methods attach one
 * to an existing view of it. The non-deprecated overloads use the default component, and the
 * deprecated ones take a component from the caller.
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
import br.linx.dmscore.model.oficinasempapel.ServicoModuloOrcamento;

/**
 * Classe para a databinding do layout «item_modulo_orcamento_servico.xml»
 */
public abstract class ItemModuloOrcamentoServicoBinding extends ViewDataBinding {

    /**
     * The views are public and final, set once in the constructor, so callers can reach them
     * directly, for instance to attach listeners to the checkbox.
     */
    public final  CheckBox cbAprovacaoServico;
    public final FrameLayout layoutAprovacaoServicos;
    public final TextView tvCodigoServico;
    public final TextView tvDescricaoServico;
    public final TextView tvKitServico;
    public final TextView tvMaoDeObraServico;
    public final TextView tvNumeroServico;
    public final TextView tvPercentualDescontoServico;
    public final TextView tvPermiteDescontoServico;
    public final TextView tvQuantidadeServico;
    public final TextView tvSituacaoServico;
    public final TextView tvValorDescontoServico;
    public final TextView tvValorTotalServico;
    public final TextView tvValorUnitarioServico;

    @Bindable protected ServicoModuloOrcamento mServico;

    /**
     * The base constructor gets the component, the root view and the count of observed fields, and
     * the views arrive already resolved in the order of these parameters.
     */
    protected ItemModuloOrcamentoServicoBinding(Object _bindingComponent,
                                                View _root,
                                                int localFieldId,
                                                CheckBox cbAprovacaoServico,
                                                FrameLayout layoutAprovacaoServicos,
                                                TextView tvCodigoServico,
                                                TextView tvDescricaoServico,
                                                TextView tvKitServico,
                                                TextView tvMaoDeObraServico,
                                                TextView tvNumeroServico,
                                                TextView tvPercentualDescontoServico,
                                                TextView tvPermiteDescontoServico,
                                                TextView tvQuantidadeServico,
                                                TextView tvSituacaoServico,
                                                TextView tvValorDescontoServico,
                                                TextView tvValorTotalServico,
                                                TextView tvValorUnitarioServico) {
        super(_bindingComponent, _root, localFieldId);

        this.cbAprovacaoServico = cbAprovacaoServico;
        this.layoutAprovacaoServicos = layoutAprovacaoServicos;
        this.tvCodigoServico = tvCodigoServico;
        this.tvDescricaoServico = tvDescricaoServico;
        this.tvKitServico = tvKitServico;
        this.tvMaoDeObraServico = tvMaoDeObraServico;
        this.tvNumeroServico = tvNumeroServico;
        this.tvPercentualDescontoServico = tvPercentualDescontoServico;
        this.tvPermiteDescontoServico = tvPermiteDescontoServico;
        this.tvQuantidadeServico = tvQuantidadeServico;
        this.tvSituacaoServico = tvSituacaoServico;
        this.tvValorDescontoServico = tvValorDescontoServico;
        this.tvValorTotalServico = tvValorTotalServico;
        this.tvValorUnitarioServico = tvValorUnitarioServico;
    }

    /**
     * Abstract: storing the service and scheduling the refresh of the views is left to the
     * implementing class.
     */
    public abstract void setServico(@Nullable ServicoModuloOrcamento servico);
    public @Nullable ServicoModuloOrcamento getServico() {
        return mServico;
    }

    /**
     * Uses the default component; root may be null, and attachToRoot decides whether the inflated
     * row is added to it.
     */
    public static ItemModuloOrcamentoServicoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * For callers that supply their own component; inflateInternal inflates the layout by its
     * resource id and returns its binding.
     */
    @Deprecated
    public static ItemModuloOrcamentoServicoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_modulo_orcamento_servico, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and does not attach, so the caller has to add the root view to a
     * parent itself.
     */
    public static ItemModuloOrcamentoServicoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemModuloOrcamentoServicoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ItemModuloOrcamentoServicoBinding>inflateInternal(inflater, R.layout.item_modulo_orcamento_servico, null, false, component);
        }

    /**
     * The view is expected to be the root inflated from this layout.
     */
    public static ItemModuloOrcamentoServicoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemModuloOrcamentoServicoBinding bind(@NonNull View view, @Nullable Object component) {
        // The component, the view and the layout id go to the base bind, and the result is cast to
        // this type.
        return (ItemModuloOrcamentoServicoBinding)bind(component, view, R.layout.item_modulo_orcamento_servico);
    }

}
