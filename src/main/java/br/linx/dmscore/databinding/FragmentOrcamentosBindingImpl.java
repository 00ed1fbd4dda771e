/*
 * Feeds the budget list and the current budget from ModuloOrcamentoViewModel into rvOrcamentos
 * through BindingAdapters.setOrcamentos. Two LiveData sources are observed under local ids 0 and
 * 1. A change to either one sets its own dirty bit and triggers a rebind. executeBindings always
 * reads both values and passes them to the adapter together. The constructor fills a 4-slot view
 * array and calls invalidateAll for the first pass.
 */
package br.linx.dmscore.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import br.linx.dmscore.BR;
import br.linx.dmscore.R;

public class FragmentOrcamentosBindingImpl extends FragmentOrcamentosBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 2 and 3 come from this table. Slot 0 is the root and slot 1 is rvOrcamentos, as
        // the constructor casts them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.header_orcamentos, 2);
        sViewsWithIds.put(R.id.tv_orcamentos_title, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentOrcamentosBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentOrcamentosBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 matches the two observed LiveData fields, handled as cases 0 and 1 in
        // onFieldChange.
        super(bindingComponent, root, 2
            , (android.view.View) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // rvOrcamentos is the bound view, so its marker tag is cleared like the root's.
        this.rvOrcamentos.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-refresh bit, and it falls inside the 0xf mask used by
                // executeBindings.
                mDirtyFlags = 0x8L;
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
            // Bit 0x4 marks a new viewModel, so both LiveData are fetched from it again on the
            // next pass.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Case numbers match the registration indices used in executeBindings: 0 for
                // orcamentoAtual and 1 for orcamentos. If the two disagree, changes mark the wrong
                // flag.
                return onChangeViewModelOrcamentoAtual((androidx.lifecycle.LiveData<br.linx.dmscore.model.oficinasempapel.Orcamento>) object, fieldId);
            case 1 :
                return onChangeViewModelOrcamentos((androidx.lifecycle.LiveData<java.util.List<br.linx.dmscore.model.oficinasempapel.Orcamento>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelOrcamentoAtual(androidx.lifecycle.LiveData<br.linx.dmscore.model.oficinasempapel.Orcamento> ViewModelOrcamentoAtual, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // The current budget changing sets bit 0x1.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOrcamentos(androidx.lifecycle.LiveData<java.util.List<br.linx.dmscore.model.oficinasempapel.Orcamento>> ViewModelOrcamentos, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // The list changing sets bit 0x2.
                    mDirtyFlags |= 0x2L;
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
        java.util.List<br.linx.dmscore.model.oficinasempapel.Orcamento> viewModelOrcamentosGetValue = null;
        androidx.lifecycle.LiveData<java.util.List<br.linx.dmscore.model.oficinasempapel.Orcamento>> viewModelOrcamentos = null;
        androidx.lifecycle.LiveData<br.linx.dmscore.model.oficinasempapel.Orcamento> viewModelOrcamentoAtual = null;
        br.linx.dmscore.viewmodel.oficinasempapel.ModuloOrcamentoViewModel viewModel = mViewModel;
        br.linx.dmscore.model.oficinasempapel.Orcamento viewModelOrcamentoAtualGetValue = null;

        // 0xf covers all four bits, so any change re-reads both sources. For example, flags 0x1
        // from a new current budget still pass the list to the adapter again.
        if ((dirtyFlags & 0xfL) != 0) {



                    if (viewModel != null) {
                        // read viewModel.orcamentoAtual
                        viewModelOrcamentoAtual = viewModel.getOrcamentoAtual();
                        // read viewModel.orcamentos
                        viewModelOrcamentos = viewModel.getOrcamentos();
                    }
                    // Re-registers both slots every pass with the current LiveData or null, so
                    // observation follows a replaced or cleared viewModel.
                    updateLiveDataRegistration(0, viewModelOrcamentoAtual);
                    updateLiveDataRegistration(1, viewModelOrcamentos);


                    if (viewModelOrcamentoAtual != null) {
                        // read viewModel.orcamentoAtual.value
                        viewModelOrcamentoAtualGetValue = viewModelOrcamentoAtual.getValue();
                    }
                    if (viewModelOrcamentos != null) {
                        // read viewModel.orcamentos.value
                        viewModelOrcamentosGetValue = viewModelOrcamentos.getValue();
                    }
        }
        if ((dirtyFlags & 0xfL) != 0) {

            // Either argument can be null when viewModel, its LiveData or the held value is null.
            // The adapter receives those nulls as they are.
            br.linx.dmscore.views.oficinasempapel.databinding.BindingAdapters.setOrcamentos(this.rvOrcamentos, viewModelOrcamentosGetValue, viewModelOrcamentoAtualGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.orcamentoAtual
        flag 1 (0x2L): viewModel.orcamentos
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
