/*
 * Keeps a mechanic row's two text views in step with a Mecanico. setMecanico or setVariable stores
 * the object and sets a dirty bit, and the data-binding base later calls executeBindings, which
 * reads the code and name and writes them out. mDirtyFlags is shared between those calls under the
 * instance lock, with bit 0x1 for the mechanic and 0x2 for a full invalidation.
 */
package br.linx.dmscore.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import br.linx.dmscore.BR;
import br.linx.dmscore.model.oficinasempapel.Mecanico;

/**
 * Binds one Mecanico to a row: its code in slot 1 and its name in slot 2.
 */
public class ItemModuloOrcamentoMecanicoBindingImpl extends ItemModuloOrcamentoMecanicoBinding  {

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
     * Every bit is set until the constructor's invalidateAll replaces them with 0x2, so pending
     * work is reported from the start.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemModuloOrcamentoMecanicoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is the root layout, and slots 1 and 2 are the code and name text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemModuloOrcamentoMecanicoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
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
                // Assigning 0x2 drops any earlier bits, which is harmless because the 0x3 mask
                // rewrites both views anyway.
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
        // Any other variable id returns false, so a caller can tell that this layout has no such
        // variable.
        if (BR.mecanico == variableId) {
            setMecanico((br.linx.dmscore.model.oficinasempapel.Mecanico) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMecanico(@Nullable br.linx.dmscore.model.oficinasempapel.Mecanico Mecanico) {
        this.mMecanico = Mecanico;
        synchronized(this) {
            // Bit 0x1 only marks the change; the text is updated on the rebind requested two lines
            // below.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.mecanico);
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
            // Flags are taken and cleared under the lock, so a setMecanico during this pass is
            // kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Mecanico mecanico = mMecanico;
        // These defaults apply when no mechanic is set: code 0 and a null name.
        int mecanicoCodMecanico = 0;
        java.lang.String mecanicoNome = null;
        java.lang.String javaLangStringMecanicoCodMecanico = null;

        if ((dirtyFlags & 0x3L) != 0) {
                if (mecanico != null) {
                    // read mecanico.codMecanico
                    mecanicoCodMecanico = mecanico.getCodMecanico();
                    // read mecanico.nome
                    mecanicoNome = mecanico.getNome();
                }

                // This runs even with a null mechanic. Code 42 yields "42", and a missing mechanic
                // yields "0" rather than an empty view.
                javaLangStringMecanicoCodMecanico = java.lang.String.valueOf(mecanicoCodMecanico);
        }
        // Either a new mechanic (0x1) or a full invalidation (0x2) rewrites both views.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, javaLangStringMecanicoCodMecanico);
            TextViewBindingAdapter.setText(this.mboundView2, mecanicoNome);
        }
    }
    /* flag mapping
        flag 0 (0x1L): mecanico
        flag 1 (0x2L): null
    flag mapping end*/
}
