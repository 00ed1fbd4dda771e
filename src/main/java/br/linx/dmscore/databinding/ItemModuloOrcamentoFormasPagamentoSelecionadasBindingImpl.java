/*
 * Keeps a payment-method row's two text views in step with one FormaPagamento. setFormaPagamento
 * or setVariable stores the object and sets a dirty bit in mDirtyFlags, then asks the data-binding
 * base for a rebind. Later, executeBindings reads the description and amount and writes both
 * views. The dirty bits are shared between the setters and the binding pass, and every access to
 * them synchronizes on the instance.
 */
package br.linx.dmscore.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import br.linx.dmscore.BR;
import br.linx.dmscore.model.oficinasempapel.FormaPagamento;
import br.linx.dmscore.util.ParseHelper;

/**
 * Binds one chosen FormaPagamento: its description in slot 1 and its amount in slot 2.
 */
public class ItemModuloOrcamentoFormasPagamentoSelecionadasBindingImpl extends ItemModuloOrcamentoFormasPagamentoSelecionadasBinding  {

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
    /**
     * Starts with every bit set, so hasPendingBindings is true from construction until the
     * constructor's invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemModuloOrcamentoFormasPagamentoSelecionadasBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots are mapped: the root layout at 0 and the two text views at 1 and 2, with no
        // included layouts and no extra view ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemModuloOrcamentoFormasPagamentoSelecionadasBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tags are cleared once the views are mapped, so the markers used to locate them do
        // not stay on the views.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs the full-invalidation bit. That bit lies inside the 0x3
                // mask, so the next pass rewrites both views even when no payment method is set.
                mDirtyFlags = 0x2L;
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
        // Only the formaPagamento id is accepted; any other id returns false and leaves the
        // binding untouched.
        if (BR.formaPagamento == variableId) {
            setFormaPagamento((br.linx.dmscore.model.oficinasempapel.FormaPagamento) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFormaPagamento(@Nullable br.linx.dmscore.model.oficinasempapel.FormaPagamento FormaPagamento) {
        this.mFormaPagamento = FormaPagamento;
        synchronized(this) {
            // Bit 0x1 records the new object; the views are not touched here, only once
            // requestRebind leads to executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.formaPagamento);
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
            // The flags are copied and cleared under the lock, so a setter called during this pass
            // sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FormaPagamento formaPagamento = mFormaPagamento;
        java.lang.String formaPagamentoDescricao = null;
        java.lang.Double formaPagamentoValor = null;
        java.lang.String formaPagamentoValorCurrency = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // With a null payment method both reads are skipped, so the description stays null
                // and the amount unboxes to 0.0; formatCurrency then receives 0.0.
                if (formaPagamento != null) {
                    // read formaPagamento.descricao
                    formaPagamentoDescricao = formaPagamento.getDescricao();
                    // read formaPagamento.valor
                    formaPagamentoValor = formaPagamento.getValor();
                }

                // read ParseHelper.formatCurrency(safeUnbox(formaPagamento.valor))
                formaPagamentoValorCurrency = ParseHelper.formatCurrency(ViewDataBinding.safeUnbox(formaPagamentoValor));
        }
        // Both views are written whenever bit 0x1 or 0x2 is set, since the one variable feeds them
        // both.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, formaPagamentoDescricao);
            TextViewBindingAdapter.setText(this.mboundView2, formaPagamentoValorCurrency);
        }
    }
    /* flag mapping
        flag 0 (0x1L): formaPagamento
        flag 1 (0x2L): null
    flag mapping end*/
}
