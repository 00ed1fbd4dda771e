/*
 * Drives the enabled state of the four item-type checkboxes from four LiveData<Boolean> of the
 * ModuloOrcamentoViewModel. setViewModel sets flag 0x10, and a LiveData change sets one of 0x1 to
 * 0x8 through onFieldChange. requestRebind then schedules executeBindings, which takes and clears
 * mDirtyFlags under the lock and calls setEnabled only on boxes whose mask matches. invalidateAll
 * sets 0x20, which every mask contains, so the first pass reads all four values.
 */
package br.linx.dmscore.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import br.linx.dmscore.BR;

/**
 * Each checkbox is enabled by its habilitaCheckbox LiveData of the ModuloOrcamentoViewModel; a
 * null value counts as disabled. Checking is left to the fragment's listeners.
 */
public class FragmentItensSemOrcamentoBindingImpl extends FragmentItensSemOrcamentoBinding  {

    /**
     * Both stay null, so mapBindings maps no included layouts and no extra id-only views.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * Five slots: 0 is the root LinearLayout, 1 interna, 2 externa, 3 garantia, 4 revisão.
     */
    public FragmentItensSemOrcamentoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentItensSemOrcamentoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 observed fields, one habilitaCheckbox LiveData per checkbox (local field ids 0 to 3).
        super(bindingComponent, root, 4
            , (android.widget.CheckBox) bindings[2]
            , (android.widget.CheckBox) bindings[3]
            , (android.widget.CheckBox) bindings[1]
            , (android.widget.CheckBox) bindings[4]
            );
        // Clears the layout's binding tags before setRootTag ties the root view to this binding.
        this.cbSelecaoExterna.setTag(null);
        this.cbSelecaoGarantia.setTag(null);
        this.cbSelecaoInterna.setTag(null);
        this.cbSelecaoRevisao.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after every view handle is set, since the pass it schedules touches all four
        // checkboxes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR, over the all-ones start value; 0x20 is in each of masks 0x31
                // to 0x38, so every checkbox is refreshed.
                mDirtyFlags = 0x20L;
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
        // An unknown id returns false; a value of another class fails at the cast with
        // ClassCastException.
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
            // 0x10 is in every field mask, so all four LiveData are fetched again from the new
            // view model and re-registered.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids match updateLiveDataRegistration: 0 interna, 1 externa, 2 garantia, 3 revisão; they
        // differ from the view slots, where interna is 1.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelHabilitaCheckboxInterna((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelHabilitaCheckboxExterna((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelHabilitaCheckboxGarantia((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelHabilitaCheckboxRevisao((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelHabilitaCheckboxInterna(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelHabilitaCheckboxInterna, int fieldId) {
        // Only BR._all, the id a LiveData change carries, counts; anything else returns false and
        // schedules nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Example: 0x1 & 0x32 = 0, so only cbSelecaoInterna is refreshed.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHabilitaCheckboxExterna(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelHabilitaCheckboxExterna, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHabilitaCheckboxGarantia(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelHabilitaCheckboxGarantia, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHabilitaCheckboxRevisao(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelHabilitaCheckboxRevisao, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a change arriving during the pass sets a new
            // bit and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        br.linx.dmscore.viewmodel.oficinasempapel.ModuloOrcamentoViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelHabilitaCheckboxInterna = null;
        // Primitives default to false: with a null view model the LiveData stays null, the value
        // stays false and the box is disabled.
        boolean viewModelHabilitaCheckboxInternaGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelHabilitaCheckboxExterna = null;
        boolean viewModelHabilitaCheckboxExternaGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelHabilitaCheckboxGarantia = null;
        boolean viewModelHabilitaCheckboxGarantiaGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelHabilitaCheckboxRevisao = null;
        boolean viewModelHabilitaCheckboxRevisaoGetValue = false;

        // 0x3f is the union of all six bits, so any recorded change enters this block.
        if ((dirtyFlags & 0x3fL) != 0) {

            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.habilitaCheckboxInterna
                        viewModelHabilitaCheckboxInterna = viewModel.getHabilitaCheckboxInterna();
                    }
                    // Observes this LiveData under id 0; passing null drops the previous
                    // observation.
                    updateLiveDataRegistration(0, viewModelHabilitaCheckboxInterna);


                    if (viewModelHabilitaCheckboxInterna != null) {
                        // read safeUnbox(viewModel.habilitaCheckboxInterna.value)
                        viewModelHabilitaCheckboxInternaGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelHabilitaCheckboxInterna.getValue());
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.habilitaCheckboxExterna
                        viewModelHabilitaCheckboxExterna = viewModel.getHabilitaCheckboxExterna();
                    }
                    updateLiveDataRegistration(1, viewModelHabilitaCheckboxExterna);


                    if (viewModelHabilitaCheckboxExterna != null) {
                        // read safeUnbox(viewModel.habilitaCheckboxExterna.value)
                        viewModelHabilitaCheckboxExternaGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelHabilitaCheckboxExterna.getValue());
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.habilitaCheckboxGarantia
                        viewModelHabilitaCheckboxGarantia = viewModel.getHabilitaCheckboxGarantia();
                    }
                    updateLiveDataRegistration(2, viewModelHabilitaCheckboxGarantia);


                    if (viewModelHabilitaCheckboxGarantia != null) {
                        // read safeUnbox(viewModel.habilitaCheckboxGarantia.value)
                        viewModelHabilitaCheckboxGarantiaGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelHabilitaCheckboxGarantia.getValue());
                    }
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.habilitaCheckboxRevisao
                        viewModelHabilitaCheckboxRevisao = viewModel.getHabilitaCheckboxRevisao();
                    }
                    updateLiveDataRegistration(3, viewModelHabilitaCheckboxRevisao);


                    if (viewModelHabilitaCheckboxRevisao != null) {
                        // read safeUnbox(viewModel.habilitaCheckboxRevisao.value)
                        viewModelHabilitaCheckboxRevisaoGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelHabilitaCheckboxRevisao.getValue());
                    }
            }
        }
        // Example: habilitaCheckboxInterna becoming true sets 0x1; 0x1 & 0x31 is nonzero, so
        // setEnabled(true) runs on cbSelecaoInterna only.
        if ((dirtyFlags & 0x31L) != 0) {

            this.cbSelecaoInterna.setEnabled(viewModelHabilitaCheckboxInternaGetValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            this.cbSelecaoExterna.setEnabled(viewModelHabilitaCheckboxExternaGetValue);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            this.cbSelecaoGarantia.setEnabled(viewModelHabilitaCheckboxGarantiaGetValue);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // The last box; its block runs on bit 0x8 or on the view-model and invalidate-all bits
            // 0x10 and 0x20.
            this.cbSelecaoRevisao.setEnabled(viewModelHabilitaCheckboxRevisaoGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.habilitaCheckboxInterna
        flag 1 (0x2L): viewModel.habilitaCheckboxExterna
        flag 2 (0x4L): viewModel.habilitaCheckboxGarantia
        flag 3 (0x8L): viewModel.habilitaCheckboxRevisao
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
