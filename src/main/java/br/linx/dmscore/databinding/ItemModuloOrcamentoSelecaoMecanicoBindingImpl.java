/*
 * Binds a Mecanico and a boxed selection flag to a row with a checkbox and two text views. Each
 * setter stores its value, sets its own dirty bit and requests a rebind. executeBindings snapshots
 * the bits and updates only the views that depend on what changed. The constructor maps five view
 * slots, clears their tags and calls invalidateAll so the first pass fills every view.
 */
package br.linx.dmscore.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import br.linx.dmscore.BR;
import br.linx.dmscore.R;
import br.linx.dmscore.model.oficinasempapel.Mecanico;

public class ItemModuloOrcamentoSelecaoMecanicoBindingImpl extends ItemModuloOrcamentoSelecaoMecanicoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The checkbox container is found by id and lands in slot 4, which the constructor passes
        // on as the FrameLayout.
        sViewsWithIds.put(R.id.layout_checkbox_mecanico, 4);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // bind flags
    private long mDirtyFlags = -1L;

    public ItemModuloOrcamentoSelecaoMecanicoBindingImpl(@Nullable final androidx.databinding.DataBindingComponent bindingComponent,
                                                         @NonNull final View root) {
        // Five slots: 0 is the root ConstraintLayout, 1 the checkbox, 2 and 3 the code and name
        // text views, and 4 the container found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ItemModuloOrcamentoSelecaoMecanicoBindingImpl(final androidx.databinding.DataBindingComponent bindingComponent,
                                                          final View root, final Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.CheckBox) bindings[1]
                , (android.widget.FrameLayout) bindings[4]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
        );
        this.cbMecanico.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvCodigoMecanico.setTag(null);
        this.tvNomeMecanico.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit so the first pass writes all views even before any variable is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit map: 0x1 isSelected, 0x2 mecanico, 0x4 everything; assigning 0x4 replaces
            // pending bits because it already covers them.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Two variable ids are recognised and anything else returns false; a value of the wrong
        // type throws ClassCastException on the cast.
        if (BR.isSelected == variableId) {
            setIsSelected((Boolean) variable);
        }
        else if (BR.mecanico == variableId) {
            setMecanico((Mecanico) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setIsSelected(@Nullable Boolean IsSelected) {
        this.mIsSelected = IsSelected;
        synchronized (this) {
            // Bit 0x1 reaches only the checkbox, since executeBindings tests it against mask 0x5.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isSelected);
        super.requestRebind();
    }

    public void setMecanico(@Nullable Mecanico Mecanico) {
        this.mMecanico = Mecanico;
        synchronized (this) {
            // Bit 0x2 reaches only the text views: setMecanico alone leaves 0x2, and 0x2 & 0x5 is
            // 0 so the checkbox is untouched, while 0x2 & 0x6 is 2 so code and name are rewritten.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.mecanico);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so changes inside a Mecanico do not refresh the row;
        // setMecanico has to be called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so bits set by a setter during this pass are kept for
        // the next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String tvNomeMecanicoCliente = null;
        boolean isSelected = false;
        int mecanicoCodMecanico = 0;
        // Both variables are read into locals once, so one pass works from a single consistent
        // pair.
        java.lang.Boolean isSelected_ = mIsSelected;
        java.lang.String tvCodigoMecanicoCodMecanicoString = null;
        br.linx.dmscore.model.oficinasempapel.Mecanico mecanico = mMecanico;

        // Mask 0x5 is isSelected (0x1) or full refresh (0x4); safeUnbox turns a null Boolean into
        // false, leaving the box unchecked.
        if ((dirtyFlags & 0x5L) != 0) {

                // read safeUnbox(isSelected)
                isSelected = androidx.databinding.ViewDataBinding.safeUnbox(isSelected_);
        }
        if ((dirtyFlags & 0x6L) != 0) {

                // With no mechanic, the code stays 0 and shows "0", and the name stays null.
                if (mecanico != null) {
                    // read mecanico.nome
                    tvNomeMecanicoCliente = mecanico.getNome();
                    // read mecanico.codMecanico
                    mecanicoCodMecanico = mecanico.getCodMecanico();
                }

                // read String.valueOf(mecanico.codMecanico)
                tvCodigoMecanicoCodMecanicoString = java.lang.String.valueOf(mecanicoCodMecanico);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.cbMecanico, isSelected);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCodigoMecanico, tvCodigoMecanicoCodMecanicoString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNomeMecanico, tvNomeMecanicoCliente);
        }
    }
}
