/*
 * Fills one payment-form row from mFormaPagamento and mIsSelected. Each setter sets its own bit,
 * 0x1 or 0x2, and requests a rebind. executeBindings writes the two texts when the form bit or the
 * invalidate-all bit is set, and the background when the selection bit or the invalidate-all bit
 * is set. Changing only the selection therefore leaves the texts untouched. Nothing is observed:
 * onFieldChange returns false, and the constructor asks for no observer slots.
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
import br.linx.dmscore.model.oficinasempapel.FormaPagamento;

/**
 * Binds one available FormaPagamento: its condition code in slot 1 and its description in slot 2.
 * The selected row gets the light gray background, the others none.
 */
public class ItemModuloOrcamentoFormasPagamentoDisponiveisBindingImpl extends ItemModuloOrcamentoFormasPagamentoDisponiveisBinding  {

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
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemModuloOrcamentoFormasPagamentoDisponiveisBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots, all found by binding tag: the root LinearLayout and the two TextViews.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemModuloOrcamentoFormasPagamentoDisponiveisBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable slots, so updates come only from the two setters and invalidateAll.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Replaces the all-ones start with 0x4, which matches both 0x5 and 0x6, so the first pass
        // writes the texts and the background.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (BR.formaPagamento == variableId) {
            setFormaPagamento((br.linx.dmscore.model.oficinasempapel.FormaPagamento) variable);
        }
        else if (BR.isSelected == variableId) {
            setIsSelected((java.lang.Boolean) variable);
        }
        else {
            // Ids other than BR.formaPagamento and BR.isSelected return false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFormaPagamento(@Nullable br.linx.dmscore.model.oficinasempapel.FormaPagamento FormaPagamento) {
        this.mFormaPagamento = FormaPagamento;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.formaPagamento);
        super.requestRebind();
    }
    @Override
    public void setIsSelected(@Nullable java.lang.Boolean IsSelected) {
        this.mIsSelected = IsSelected;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isSelected);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered for observation, so there is no field change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FormaPagamento formaPagamento = mFormaPagamento;
        java.lang.Boolean isSelected = mIsSelected;
        // These are defaults for when a branch does not run. Each write below uses the same mask
        // as its read, so no default ever reaches a view.
        boolean isSelectedSafeUnbox = false;
        int mboundView0Background = 0;
        int formaPagamentoCondicao = 0;
        java.lang.String formaPagamentoDescricao = null;
        java.lang.String javaLangStringFormaPagamentoCondicao = null;

        if ((dirtyFlags & 0x5L) != 0) {
                // With a null formaPagamento, condicao stays 0 and descricao null, so slot 1 shows
                // "0" and slot 2 gets null.
                if (formaPagamento != null) {
                    // read formaPagamento.condicao
                    formaPagamentoCondicao = formaPagamento.getCondicao();
                    // read formaPagamento.descricao
                    formaPagamentoDescricao = formaPagamento.getDescricao();
                }

                // Turns the int code into text, so condicao 12 gives "12".
                javaLangStringFormaPagamentoCondicao = java.lang.String.valueOf(formaPagamentoCondicao);
        }
        if ((dirtyFlags & 0x6L) != 0) {
                // read safeUnbox(isSelected)
                isSelectedSafeUnbox = ViewDataBinding.safeUnbox(isSelected);

                // The gray comes from the row's resources; rows that are not selected get
                // Color.TRANSPARENT.
                mboundView0Background = ((isSelectedSafeUnbox) ? (getColorFromResource(mboundView0, R.color.linx_cinza_cool_gray_claro)) : (android.graphics.Color.TRANSPARENT));
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, javaLangStringFormaPagamentoCondicao);
            TextViewBindingAdapter.setText(this.mboundView2, formaPagamentoDescricao);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Converters wraps the color int as a drawable, so a transparent background replaces
            // an earlier highlight when isSelected turns false.
            ViewBindingAdapter.setBackground(this.mboundView0, Converters.convertColorToDrawable(mboundView0Background));
        }
    }
    /* flag mapping
        flag 0 (0x1L): formaPagamento
        flag 1 (0x2L): isSelected
        flag 2 (0x4L): null
    flag mapping end*/
}
