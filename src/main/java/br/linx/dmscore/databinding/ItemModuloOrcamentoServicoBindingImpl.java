/*
 * Fills one row of a budget's service list from a ServicoModuloOrcamento. The setter stores the
 * item, sets a dirty bit and asks for a rebind, and executeBindings later reads every field once,
 * turns numbers into display strings and writes them into the checkbox and text views held by the
 * base class. A single long of dirty bits is shared by the setters and executeBindings and guarded
 * by the object's lock: bit 0x1 means a new servico and bit 0x2 means a full refresh. A null
 * servico still binds, so text fields get null and numeric fields show their zero defaults.
 */
package br.linx.dmscore.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import br.linx.dmscore.BR;
import br.linx.dmscore.R;
import br.linx.dmscore.model.oficinasempapel.ServicoModuloOrcamento;
import br.linx.dmscore.util.ParseHelper;

public class ItemModuloOrcamentoServicoBindingImpl extends ItemModuloOrcamentoServicoBinding  {

    /**
     * No included layouts, so mapBindings gets null and descends into no child binding.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the approval container's id to slot 14. It has an id but no binding expression, and
        // this entry is how mapBindings finds it and places it at bindings[14].
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_aprovacao_servicos, 14);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll narrows it to the full-refresh bit.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemModuloOrcamentoServicoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills a 15-slot array indexed by slot number,
        // with the root LinearLayout at index 0 and the views the base class keeps in the other
        // slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ItemModuloOrcamentoServicoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are watched, which is why
        // onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[1]
            , (android.widget.FrameLayout) bindings[14]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            );
        // Clears the tags mapBindings used to locate each view, leaving the tag free for other
        // code.
        this.cbAprovacaoServico.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvCodigoServico.setTag(null);
        this.tvDescricaoServico.setTag(null);
        this.tvKitServico.setTag(null);
        this.tvMaoDeObraServico.setTag(null);
        this.tvNumeroServico.setTag(null);
        this.tvPercentualDescontoServico.setTag(null);
        this.tvPermiteDescontoServico.setTag(null);
        this.tvQuantidadeServico.setTag(null);
        this.tvSituacaoServico.setTag(null);
        this.tvValorDescontoServico.setTag(null);
        this.tvValorTotalServico.setTag(null);
        this.tvValorUnitarioServico.setTag(null);
        // Links the root view to this binding, so a later bind on the same view returns this
        // instance.
        setRootTag(root);
        // Schedules the first full bind. The views stay empty until it runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags, which setters and executeBindings also change. Assigning
        // 0x2 replaces any pending bits with the full-refresh bit.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only this binding's own dirty bits count, because the layout has no child bindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only BR.servico and returns false for any other id, so callers can tell that the
     * variable does not belong to this layout. A value of the wrong type fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.servico == variableId) {
            setServico((br.linx.dmscore.model.oficinasempapel.ServicoModuloOrcamento) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The item is stored before the dirty bit is set, so a bind running after the bit is seen
     * reads the new value. Changes made inside the same servico object are not observed, so the
     * row refreshes only when setServico or invalidateAll is called again.
     */
    @Override
    public void setServico(@Nullable br.linx.dmscore.model.oficinasempapel.ServicoModuloOrcamento Servico) {
        this.mServico = Servico;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.servico);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change can trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock in one step, so a setter that runs during
        // this pass marks a fresh pass and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ServicoModuloOrcamento servico = mServico;
        double servicoPercentualDesconto = 0.0;
        java.lang.String servicoSituacao = null;
        java.lang.String servicoMaoDeObra = null;
        int servicoCodServico = 0;
        java.lang.Integer servicoKit = null;
        int servicoNroLancamento = 0;
        double servicoQuantidade = 0.0;
        double servicoValorDesconto = 0.0;
        double servicoValorUnitario = 0.0;
        boolean servicoPermiteDesconto = false;
        double servicoTotal = 0.0;
        boolean servicoAprovado = false;
        java.lang.String servicoDescricao = null;
        java.lang.String javaLangStringCodServico = null;
        java.lang.String javaLangStringKit = null;
        java.lang.String javaLangStringNroLancamento = null;
        java.lang.String javaLangStringQuantidade = null;
        java.lang.String servicoValorDescontoCurrency = null;
        java.lang.String servicoValorUnitarioCurrency = null;
        java.lang.String servicoPermiteDescontoSN = null;
        java.lang.String servicoTotalCurrency = null;
        java.lang.String servicoPercentualDescontoPercentage = null;

        // Mask 0x3 covers both the new-item and full-refresh bits. Either one recomputes every
        // value, because there is only one variable.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null servico the getters are skipped and the defaults above are what get
                // displayed.
                if (servico != null) {
                    // read servico.percentualDesconto
                    servicoPercentualDesconto = servico.getPercentualDesconto();
                    // read servico.situacao
                    servicoSituacao = servico.getSituacao();
                    // read servico.maoDeObra
                    servicoMaoDeObra = servico.getMaoDeObra();
                    // read servico.codServico
                    servicoCodServico = servico.getCodServico();
                    // read servico.kit
                    servicoKit = servico.getKit();
                    // read servico.nroLancamento
                    servicoNroLancamento = servico.getNroLancamento();
                    // read servico.quantidade
                    servicoQuantidade = servico.getQuantidade();
                    // read servico.valorDesconto
                    servicoValorDesconto = servico.getValorDesconto();
                    // read servico.valorUnitario
                    servicoValorUnitario = servico.getValorUnitario();
                    // read servico.permiteDesconto
                    servicoPermiteDesconto = servico.getPermiteDesconto();
                    // read servico.total
                    servicoTotal = servico.getTotal();
                    // read servico.aprovado
                    servicoAprovado = servico.getAprovado();
                    // read servico.descricao
                    servicoDescricao = servico.getDescricao();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(servicoPermiteDesconto) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // Integers print plainly, for example code 42 becomes "42".
                javaLangStringCodServico = java.lang.String.valueOf(servicoCodServico);
                // a missing kit is shown as 0
                javaLangStringKit = java.lang.String.valueOf(ViewDataBinding.safeUnbox(servicoKit));
                javaLangStringNroLancamento = java.lang.String.valueOf(servicoNroLancamento);
                // The quantity is a double, so a quantity of 2 is shown as "2.0".
                javaLangStringQuantidade = java.lang.String.valueOf(servicoQuantidade);
                // The discount, unit value and total all pass through ParseHelper.formatCurrency,
                // so all three money columns share one format.
                servicoValorDescontoCurrency = ParseHelper.formatCurrency(servicoValorDesconto);
                servicoValorUnitarioCurrency = ParseHelper.formatCurrency(servicoValorUnitario);
                // read servico.permiteDesconto ? "S" : "N"
                servicoPermiteDescontoSN = ((servicoPermiteDesconto) ? ("S") : ("N"));
                servicoTotalCurrency = ParseHelper.formatCurrency(servicoTotal);
                // read servico.percentualDesconto / 100.0
                servicoPercentualDescontoPercentage = ParseHelper.formatPercentage(servicoPercentualDesconto / 100.0);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The library adapter calls setChecked only when the state differs, so an unchanged
            // row does not fire the checkbox's listener again.
            CompoundButtonBindingAdapter.setChecked(this.cbAprovacaoServico, servicoAprovado);
            // TextViewBindingAdapter.setText skips the write when the text is unchanged, which
            // avoids needless relayouts on repeated binds.
            TextViewBindingAdapter.setText(this.tvCodigoServico, javaLangStringCodServico);
            TextViewBindingAdapter.setText(this.tvDescricaoServico, servicoDescricao);
            TextViewBindingAdapter.setText(this.tvKitServico, javaLangStringKit);
            TextViewBindingAdapter.setText(this.tvMaoDeObraServico, servicoMaoDeObra);
            TextViewBindingAdapter.setText(this.tvNumeroServico, javaLangStringNroLancamento);
            TextViewBindingAdapter.setText(this.tvPercentualDescontoServico, servicoPercentualDescontoPercentage);
            TextViewBindingAdapter.setText(this.tvPermiteDescontoServico, servicoPermiteDescontoSN);
            TextViewBindingAdapter.setText(this.tvQuantidadeServico, javaLangStringQuantidade);
            TextViewBindingAdapter.setText(this.tvSituacaoServico, servicoSituacao);
            TextViewBindingAdapter.setText(this.tvValorDescontoServico, servicoValorDescontoCurrency);
            TextViewBindingAdapter.setText(this.tvValorTotalServico, servicoTotalCurrency);
            TextViewBindingAdapter.setText(this.tvValorUnitarioServico, servicoValorUnitarioCurrency);
        }
    }
}
