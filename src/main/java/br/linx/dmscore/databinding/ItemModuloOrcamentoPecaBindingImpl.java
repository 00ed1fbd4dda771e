/*
 * Binds one budget part (PecaModuloOrcamento) to a row holding an approval checkbox and fifteen
 * text views. The public constructor maps the inflated view tree into an 18-slot array, hands the
 * views to the base class and calls invalidateAll so the first pass fills every view. setPeca,
 * called directly or through setVariable, stores the part, marks a dirty bit and asks for a
 * rebind. executeBindings later reads the part once, formats its numbers and writes every view.
 * mDirtyFlags is the state shared between the setters and the binding pass, and it is touched only
 * under the object's lock.
 */
package br.linx.dmscore.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import br.linx.dmscore.BR;
import br.linx.dmscore.model.oficinasempapel.PecaModuloOrcamento;

public class ItemModuloOrcamentoPecaBindingImpl extends ItemModuloOrcamentoPecaBinding {

    /**
     * No layouts are included into this row, so mapBindings has nothing extra to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views looked up by resource id rather than by tag; the value is the slot in the bindings
     * array, so the checkbox container lands in slot 17, which the constructor passes on as the
     * FrameLayout.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(br.linx.dmscore.R.id.layout_checkbox_aprovacao_peca, 17);
    }

    /**
     * Root LinearLayout of the row, slot 0 of the bindings array, kept so its tag can be cleared.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // bind flags
    private long mDirtyFlags = -1L;

    /**
     * Maps the inflated tree into 18 slots: 0 is the root, 1 to 16 are the tagged views, and 17 is
     * the container found by id.
     */
    public ItemModuloOrcamentoPecaBindingImpl(@Nullable final androidx.databinding.DataBindingComponent bindingComponent,
                                              @NonNull final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    /**
     * Casts each slot to the view type the base constructor expects, in its parameter order; a
     * slot holding another type throws ClassCastException here. Passing 0 as localFieldId means no
     * observable fields are tracked.
     */
    private ItemModuloOrcamentoPecaBindingImpl(final androidx.databinding.DataBindingComponent bindingComponent,
                                               final View root, final Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.CheckBox) bindings[1]
                , (android.widget.FrameLayout) bindings[17]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[6]
        );
        // Each mapped view's tag is cleared once mapping is done; the views stay reachable through
        // the fields set in the base class.
        this.cbPecaAprovada.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvAliquotaIpiPeca.setTag(null);
        this.tvCodigoPeca.setTag(null);
        this.tvDescricaoPeca.setTag(null);
        this.tvKitPeca.setTag(null);
        this.tvNumeroPeca.setTag(null);
        this.tvPercentualDescontoPeca.setTag(null);
        this.tvPermiteDescontoPeca.setTag(null);
        this.tvQuantidadePeca.setTag(null);
        this.tvSituacaoPeca.setTag(null);
        this.tvValorDescontoPeca.setTag(null);
        this.tvValorIcmsDescontoPeca.setTag(null);
        this.tvValorIcmsRetidoPeca.setTag(null);
        this.tvValorIpiPeca.setTag(null);
        this.tvValorTotalPeca.setTag(null);
        this.tvValorUnitarioPeca.setTag(null);
        // Stores this binding on the root view so a later lookup of the binding for that view can
        // find it.
        setRootTag(root);
        // Runs last so that the full-refresh bit is set after every view field exists, and the
        // first executeBindings writes all views even if no part is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the refresh-everything bit and replaces any pending bits, since
            // executeBindings tests mask 0x3 and either bit already rewrites every view.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // A non-zero value means a setter or invalidateAll ran since the last executeBindings
            // cleared the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only BR.peca is recognised; any other id returns false so the caller knows this layout
        // has no such variable. A value of the wrong type throws ClassCastException on the cast.
        boolean variableSet = true;
        if (BR.peca == variableId) {
            setPeca((PecaModuloOrcamento) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPeca(@Nullable PecaModuloOrcamento Peca) {
        // Null is accepted; the binding pass then keeps its defaults for every view.
        this.mPeca = Peca;
        synchronized (this) {
            // Bit 0x1 marks the part as changed; ORing it keeps a pending full refresh (0x2) from
            // being lost.
            mDirtyFlags |= 0x1L;
        }
        // Property listeners for BR.peca are told before the rebind is requested.
        notifyPropertyChanged(BR.peca);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields registered, changes made inside an existing
        // PecaModuloOrcamento never trigger a rebind; setPeca has to be called again to refresh
        // the row.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so bits set by a setter while this pass runs stay for
        // the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what the views get when peca is null: numbers 0, strings null,
        // permiteDesconto and aprovado false, giving an unchecked box and "N" for the discount
        // flag.
        java.lang.Integer peca_kit = null;
        int peca_nroLancamento = 0;
        double pecaAliquotaIpi = 0.0;
        java.lang.String tvValorUnitarioPecaandroidStringValorUnitario = null;
        java.lang.String tvQuantidadePecaandroidStringQuantidade = null;
        java.lang.String pecaSituacao = null;
        java.lang.String pecaDescricao = null;
        java.lang.String peca_itemEstoquePublicoCodigo = null;
        double dbValorUnitario = 0.0;
        java.lang.String tvPermiteDescontoPecaandroidStringOptionsS = null;
        double pecaValorIcmsDesconto = 0.0;
        java.lang.String tvPercentualDescontoPeca_java_lang_Stringformat = null;
        java.lang.String valorDescontoIcms = null;
        boolean pecaPermiteDesconto = false;
        java.lang.String tvValorDescontoPeca_java_lang_Stringformat = null;
        double pecaQuantidade = 0.0;
        java.lang.String tvValorIpiPecaandroidStringValorIpi = null;
        double pecaValorIcmsRetido = 0.0;
        double dbPecaPecaTotal = 0.0;
        java.lang.String tvValorTotalPecaandroidStringValorTotal = null;
        double dbPecaPecaValorDesconto = 0.0;
        java.lang.String tvKitPecaandroidStringKit = null;
        // The field is read once into a local so every view in this pass is filled from the same
        // part even if setPeca runs meanwhile.
        br.linx.dmscore.model.oficinasempapel.PecaModuloOrcamento peca = mPeca;
        double dbPecaPecaPercentualDesconto = 0.0;
        double dbPecaPecaValorIpi = 0.0;
        boolean pecaAprovado = false;
        java.lang.String tvValorIcmsRetidoPeca_java_lang_Stringformat = null;
        java.lang.String tvNumeroPecaandroidStringNumero = null;
        java.lang.String tvAliquotaIpiPeca_java_lang_Stringformat = null;

        // Mask 0x3 covers bit 0x1 (setPeca) and bit 0x2 (invalidateAll); either one recomputes
        // every value, as the row has only one variable.
        if ((dirtyFlags & 0x3L) != 0) {

            // Skipping the reads on null keeps the defaults above, and the formatting that follows
            // still runs on them.
            if (peca != null) {
                // read peca.descricao
                pecaDescricao = peca.getDescricao();
                // read peca.valorIcmsDesconto
                pecaValorIcmsDesconto = peca.getValorIcmsDesconto();
                // read peca.valorIcmsRetido
                pecaValorIcmsRetido = peca.getValorIcmsRetido();
                // read peca.situacao
                pecaSituacao = peca.getSituacao();
                // read peca.permiteDesconto
                pecaPermiteDesconto = peca.getPermiteDesconto();
                // read peca.percentualDesconto
                dbPecaPecaPercentualDesconto = peca.getPercentualDesconto();
                // read peca.aprovado
                pecaAprovado = peca.getAprovado();
                // read peca.kit
                peca_kit = peca.getKit();
                // read peca.quantidade
                pecaQuantidade = peca.getQuantidade();
                // read peca.valorUnitario
                dbValorUnitario = peca.getValorUnitario();
                // read peca.itemEstoquePublico
                peca_itemEstoquePublicoCodigo = peca.getItemEstoquePublico();
                // read peca.total
                dbPecaPecaTotal = peca.getTotal();
                // read peca.valorIpi
                dbPecaPecaValorIpi = peca.getValorIpi();
                // read peca.aliquotaIpi
                pecaAliquotaIpi = peca.getAliquotaIpi();
                // read peca.nroLancamento
                peca_nroLancamento = peca.getNroLancamento();
                // read peca.valorDesconto
                dbPecaPecaValorDesconto = peca.getValorDesconto();
            }

            if ((dirtyFlags & 0x3L) != 0) {
                if (pecaPermiteDesconto) {
                    dirtyFlags |= 0x8L;
                }
                else {
                    dirtyFlags |= 0x4L;
                }
            }

            // read ParseHelper.formatCurrency(peca.valorIcmsDesconto)
            valorDescontoIcms = br.linx.dmscore.util.ParseHelper.formatCurrency(pecaValorIcmsDesconto);
            // read ParseHelper.formatCurrency(peca.valorIcmsRetido)
            tvValorIcmsRetidoPeca_java_lang_Stringformat = br.linx.dmscore.util.ParseHelper.formatCurrency(pecaValorIcmsRetido);
            // read peca.permiteDesconto ? "S" : "N"
            tvPermiteDescontoPecaandroidStringOptionsS = pecaPermiteDesconto ? "S" : "N";
            // read ParseHelper.formatPercentage(peca.percentualDesconto / 100)
            tvPercentualDescontoPeca_java_lang_Stringformat = br.linx.dmscore.util.ParseHelper.formatPercentage(dbPecaPecaPercentualDesconto / 100.0);
            // read String.valueOf(safeUnbox(peca.kit))
            tvKitPecaandroidStringKit = java.lang.String.valueOf(androidx.databinding.ViewDataBinding.safeUnbox(peca_kit));
            // read String.valueOf(peca.quantidade)
            tvQuantidadePecaandroidStringQuantidade = java.lang.String.valueOf(pecaQuantidade);
            // read ParseHelper.formatCurrency(peca.valorUnitario)
            tvValorUnitarioPecaandroidStringValorUnitario = br.linx.dmscore.util.ParseHelper.formatCurrency(dbValorUnitario);
            // read ParseHelper.formatCurrency(peca.total)
            tvValorTotalPecaandroidStringValorTotal = br.linx.dmscore.util.ParseHelper.formatCurrency(dbPecaPecaTotal);
            // read ParseHelper.formatCurrency(peca.valorIpi)
            tvValorIpiPecaandroidStringValorIpi = br.linx.dmscore.util.ParseHelper.formatCurrency(dbPecaPecaValorIpi);
            // read String.valueOf(peca.nroLancamento)
            tvNumeroPecaandroidStringNumero = java.lang.String.valueOf(peca_nroLancamento);
            // read ParseHelper.formatCurrency(peca.valorDesconto)
            tvValorDescontoPeca_java_lang_Stringformat = br.linx.dmscore.util.ParseHelper.formatCurrency(dbPecaPecaValorDesconto);
            // read ParseHelper.formatPercentage(peca.aliquotaIpi / 100)
            tvAliquotaIpiPeca_java_lang_Stringformat = br.linx.dmscore.util.ParseHelper.formatPercentage(pecaAliquotaIpi / 100.0);
        }

        // Percentages are divided by 100 before formatPercentage, so percentualDesconto 12.5 is
        // passed as 0.125; quantidade and nroLancamento go through String.valueOf, so 3.0 shows
        // "3.0" and 7 shows "7"; a null kit is unboxed to 0 and shows "0".
        if ((dirtyFlags & 0x3L) != 0) {
            // The adapter sets the checked state from aprovado and changes the checkbox only when
            // the state differs.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.cbPecaAprovada, pecaAprovado);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAliquotaIpiPeca, tvAliquotaIpiPeca_java_lang_Stringformat);
            // The stock item code is shown exactly as returned, with no formatting.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCodigoPeca, peca_itemEstoquePublicoCodigo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDescricaoPeca, pecaDescricao);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvKitPeca, tvKitPecaandroidStringKit);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNumeroPeca, tvNumeroPecaandroidStringNumero);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPercentualDescontoPeca, tvPercentualDescontoPeca_java_lang_Stringformat);
            // Shows "S" when permiteDesconto is true and "N" otherwise.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPermiteDescontoPeca, tvPermiteDescontoPecaandroidStringOptionsS);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvQuantidadePeca, tvQuantidadePecaandroidStringQuantidade);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSituacaoPeca, pecaSituacao);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvValorDescontoPeca, tvValorDescontoPeca_java_lang_Stringformat);
            // The ICMS discount value is shown as currency.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvValorIcmsDescontoPeca, valorDescontoIcms);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvValorIcmsRetidoPeca, tvValorIcmsRetidoPeca_java_lang_Stringformat);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvValorIpiPeca, tvValorIpiPecaandroidStringValorIpi);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvValorTotalPeca, tvValorTotalPecaandroidStringValorTotal);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvValorUnitarioPeca, tvValorUnitarioPecaandroidStringValorUnitario);
        }
    }
}
