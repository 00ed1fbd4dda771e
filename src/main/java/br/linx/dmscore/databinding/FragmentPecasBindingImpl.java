/*
 * Shows the viewModel's pecas LiveData in rvPecas through BindingAdapters.setPecas. One LiveData
 * is observed under local id 0. Its changes, a new viewModel or a full invalidate set bits in
 * mDirtyFlags. executeBindings clears those bits and passes the current list to the adapter. The
 * layout has two ConstraintLayouts that the binding keeps, the root and an inner one, plus the
 * RecyclerView, in a 5-slot array.
 */
package br.linx.dmscore.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import br.linx.dmscore.BR;
import br.linx.dmscore.R;

public class FragmentPecasBindingImpl extends FragmentPecasBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 3 and 4 come from this table. Slots 0, 1 and 2 are the root, the inner layout and
        // rvPecas.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.header_pecas, 3);
        sViewsWithIds.put(R.id.tv_pecas_titulo, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;

    public FragmentPecasBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentPecasBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single observed field, pecas, under local id 0.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        // The inner layout is also cleared of its marker tag, like the root and rvPecas.
        this.mboundView1.setTag(null);
        this.rvPecas.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // With only three flags here, full refresh is bit 0x4 rather than 0x8.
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
        if (BR.viewModel == variableId) {
            setViewModel((br.linx.dmscore.viewmodel.oficinasempapel.ModuloOrcamentoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable br.linx.dmscore.viewmodel.oficinasempapel.ModuloOrcamentoViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // The viewModel bit is 0x2 in this class, because no fragment variable takes a bit
            // before it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPecas((androidx.lifecycle.LiveData<java.util.List<br.linx.dmscore.model.oficinasempapel.PecaModuloOrcamento>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPecas(androidx.lifecycle.LiveData<java.util.List<br.linx.dmscore.model.oficinasempapel.PecaModuloOrcamento>> ViewModelPecas, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Only a BR._all change marks bit 0x1. Any other field id returns false.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.List<br.linx.dmscore.model.oficinasempapel.PecaModuloOrcamento> viewModelPecasGetValue = null;
        androidx.lifecycle.LiveData<java.util.List<br.linx.dmscore.model.oficinasempapel.PecaModuloOrcamento>> viewModelPecas = null;
        br.linx.dmscore.viewmodel.oficinasempapel.ModuloOrcamentoViewModel viewModel = mViewModel;

        // 0x7 covers every flag, so any marked change leads to a read of pecas.
        if ((dirtyFlags & 0x7L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.pecas
                        viewModelPecas = viewModel.getPecas();
                    }
                    // Slot 0 follows the current viewModel's LiveData and drops observation when
                    // it is null.
                    updateLiveDataRegistration(0, viewModelPecas);


                    if (viewModelPecas != null) {
                        // read viewModel.pecas.value
                        viewModelPecasGetValue = viewModelPecas.getValue();
                    }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Receives null when viewModel, pecas or its value is null.
            br.linx.dmscore.views.oficinasempapel.databinding.BindingAdapters.setPecas(this.rvPecas, viewModelPecasGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.pecas
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
