/*
 * Binds the services list of the budget module to ModuloOrcamentoViewModel.getServicos(). Setting
 * the viewModel sets flag 0x2, and a new LiveData value sets 0x1. Either one makes executeBindings
 * read the list and pass it to BindingAdapters.setServicos for rvServicos. The LiveData sits in
 * observer slot 0 and is registered again on each pass, so the binding follows whichever LiveData
 * the viewModel returns. The header and title views are located and handed to the base class, but
 * nothing here writes to them.
 */
package br.linx.dmscore.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import br.linx.dmscore.BR;
import br.linx.dmscore.R;

/**
 * Takes no fragment: setVariable accepts BR.viewModel only.
 */
public class FragmentServicosBindingImpl extends FragmentServicosBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root and slot 1 is rvServicos (found by tag), so these ids take slots 2
        // and 3.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.header_servicos, 2);
        sViewsWithIds.put(R.id.tv_servicos_titulo, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentServicosBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root, rvServicos, the header view and the title TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentServicosBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 observed field: viewModel.servicos, local field id 0.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the tag used to find rvServicos; the views in slots 2 and 3, found by id, get no
        // setTag call here.
        this.rvServicos.setTag(null);
        setRootTag(root);
        // Sets the flags to 0x4 so the first pass registers the LiveData and fills the list.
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
        if (BR.viewModel == variableId) {
            setViewModel((br.linx.dmscore.viewmodel.oficinasempapel.ModuloOrcamentoViewModel) variable);
        }
        else {
            // Any id other than BR.viewModel, BR.fragment included, returns false.
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable br.linx.dmscore.viewmodel.oficinasempapel.ModuloOrcamentoViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 0x2. The LiveData is not cached, so the next pass calls getServicos() again on
            // the new viewModel.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelServicos((androidx.lifecycle.LiveData<java.util.List<br.linx.dmscore.model.oficinasempapel.ServicoModuloOrcamento>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelServicos(androidx.lifecycle.LiveData<java.util.List<br.linx.dmscore.model.oficinasempapel.ServicoModuloOrcamento>> ViewModelServicos, int fieldId) {
        // Only a BR._all change marks 0x1 and returns true, which lets the base class schedule the
        // pass.
        if (fieldId == BR._all) {
            synchronized(this) {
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
            // Taken and cleared in one locked step, so bits set by a setter during the pass wait
            // for the next pass.
            mDirtyFlags = 0;
        }
        java.util.List<br.linx.dmscore.model.oficinasempapel.ServicoModuloOrcamento> viewModelServicosGetValue = null;
        androidx.lifecycle.LiveData<java.util.List<br.linx.dmscore.model.oficinasempapel.ServicoModuloOrcamento>> viewModelServicos = null;
        br.linx.dmscore.viewmodel.oficinasempapel.ModuloOrcamentoViewModel viewModel = mViewModel;

        // 0x7 covers all three flags, so any change reads getServicos() again and re-registers
        // slot 0. Example: a list update sets only 0x1, yet the pass still calls
        // viewModel.getServicos() before getValue().
        if ((dirtyFlags & 0x7L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.servicos
                        viewModelServicos = viewModel.getServicos();
                    }
                    // Also runs when viewModel is null, which releases slot 0 from any earlier
                    // LiveData.
                    updateLiveDataRegistration(0, viewModelServicos);


                    if (viewModelServicos != null) {
                        // read viewModel.servicos.value
                        viewModelServicosGetValue = viewModelServicos.getValue();
                    }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Passes null when there is no viewModel or no current value.
            br.linx.dmscore.views.oficinasempapel.databinding.BindingAdapters.setServicos(this.rvServicos, viewModelServicosGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.servicos
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
