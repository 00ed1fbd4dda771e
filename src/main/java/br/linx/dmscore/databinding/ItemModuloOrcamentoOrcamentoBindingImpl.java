/*
 * Fills a budget row from two inputs: the Orcamento supplies the number, date and situation texts,
 * and the selection flag picks the row background. Each setter stores its value, sets its own bit
 * in mDirtyFlags under the instance lock and asks the base for a rebind. executeBindings then
 * copies and clears the bits and refreshes only the views whose inputs changed, while bit 0x4
 * forces everything after invalidateAll.
 */
package br.linx.dmscore.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import br.linx.dmscore.BR;
import br.linx.dmscore.R;
import br.linx.dmscore.model.oficinasempapel.Orcamento;
import br.linx.dmscore.util.ParseHelper;

/**
 * Binds one Orcamento: its number in slot 1, its date in slot 2 and its situation in slot 3.
 * The selected row gets the light gray background, the others none.
 */
public class ItemModuloOrcamentoOrcamentoBindingImpl extends ItemModuloOrcamentoOrcamentoBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    /**
     * All bits are set until the constructor's invalidateAll narrows them to 0x4.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemModuloOrcamentoOrcamentoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root layout at 0, then the number, date and situation text views at 1 to
        // 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemModuloOrcamentoOrcamentoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 belongs to both the 0x5 text mask and the 0x6 background mask, so a full
                // invalidation redraws every view.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Two variable ids are accepted; an unknown id returns false and changes nothing.
        if (BR.orcamento == variableId) {
            setOrcamento((br.linx.dmscore.model.oficinasempapel.Orcamento) variable);
        }
        else if (BR.isSelected == variableId) {
            setIsSelected((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOrcamento(@Nullable br.linx.dmscore.model.oficinasempapel.Orcamento Orcamento) {
        this.mOrcamento = Orcamento;
        synchronized(this) {
            // Only bit 0x1 is set, so the background is left alone when just the budget changes.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.orcamento);
        super.requestRebind();
    }
    @Override
    public void setIsSelected(@Nullable java.lang.Boolean IsSelected) {
        this.mIsSelected = IsSelected;
        synchronized(this) {
            // Trace of setIsSelected(true) alone: mDirtyFlags becomes 0x2. Then 0x2 & 0x5 is 0, so
            // the texts are skipped, while 0x2 & 0x6 is 0x2, so only the background is repainted.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isSelected);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock keeps a setter call made during this
            // pass for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Orcamento orcamento = mOrcamento;
        java.lang.Boolean isSelected = mIsSelected;
        boolean isSelectedSafeUnbox = false;
        int mboundView0Background = 0;
        int orcamentoNroOrcamento = 0;
        java.util.Date orcamentoData = null;
        java.lang.String orcamentoDescricaoSituacao = null;
        java.lang.String javaLangStringOrcamentoNroOrcamento = null;
        java.lang.String orcamentoDataFormatDate = null;

        // The budget fields are read only when bit 0x1 or 0x4 is set; with a null budget the
        // number stays 0 and the date null.
        if ((dirtyFlags & 0x5L) != 0) {
                if (orcamento != null) {
                    // read orcamento.nroOrcamento
                    orcamentoNroOrcamento = orcamento.getNroOrcamento();
                    // read orcamento.data
                    orcamentoData = orcamento.getData();
                    // read orcamento.descricaoSituacao
                    orcamentoDescricaoSituacao = orcamento.getDescricaoSituacao();
                }

                // A missing budget shows "0" as its number, and formatDate is still called, with
                // null in that case.
                javaLangStringOrcamentoNroOrcamento = java.lang.String.valueOf(orcamentoNroOrcamento);
                // read ParseHelper.formatDate(orcamento.data)
                orcamentoDataFormatDate = ParseHelper.formatDate(orcamentoData);
        }
        if ((dirtyFlags & 0x6L) != 0) {
                // read safeUnbox(isSelected)
                isSelectedSafeUnbox = ViewDataBinding.safeUnbox(isSelected);

                // A null or false selection unboxes to false and gives a transparent background;
                // true reads the gray color resource through this row's view.
                mboundView0Background = ((isSelectedSafeUnbox) ? (getColorFromResource(mboundView0, R.color.linx_cinza_cool_gray_claro)) : (android.graphics.Color.TRANSPARENT));
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, javaLangStringOrcamentoNroOrcamento);
            TextViewBindingAdapter.setText(this.mboundView2, orcamentoDataFormatDate);
            TextViewBindingAdapter.setText(this.mboundView3, orcamentoDescricaoSituacao);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // The color int is wrapped in a ColorDrawable before being set, because setBackground
            // takes a drawable.
            ViewBindingAdapter.setBackground(this.mboundView0, Converters.convertColorToDrawable(mboundView0Background));
        }
    }
    /* flag mapping
        flag 0 (0x1L): orcamento
        flag 1 (0x2L): isSelected
        flag 2 (0x4L): null
    flag mapping end*/
}
