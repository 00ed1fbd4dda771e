/*
 * Binds the budget module screen to a ModuloOrcamentoViewModel and shows its valorTotal LiveData
 * as formatted currency in labelValorTotalItens. The constructor resolves the inflated view tree
 * into a 12-slot array, passes the typed views to the parent class, and calls invalidateAll so the
 * first pass runs. Setters and the LiveData listener set bits in mDirtyFlags under the instance
 * lock and request a rebind. executeBindings then takes the flags, resets them to zero, and
 * rewrites the label only when a relevant bit is set.
 */
package br.linx.dmscore.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import br.linx.dmscore.BR;
import br.linx.dmscore.R;

public class FragmentModuloOrcamentoBindingImpl extends FragmentModuloOrcamentoBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Gives views without binding expressions fixed slots 2 to 11 in the bindings array. Slot
        // 0 is the root layout and slot 1 is labelValorTotalItens, which the constructor also
        // reads from the array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view4, 2);
        sViewsWithIds.put(R.id.view3, 3);
        sViewsWithIds.put(R.id.fragment_itens_sem_orcamento, 4);
        sViewsWithIds.put(R.id.fragment_desconto, 5);
        sViewsWithIds.put(R.id.fragment_orcamento, 6);
        sViewsWithIds.put(R.id.view2, 7);
        sViewsWithIds.put(R.id.fragment_servicos, 8);
        sViewsWithIds.put(R.id.fragment_pecas, 9);
        sViewsWithIds.put(R.id.fragment_mecanicos, 10);
        sViewsWithIds.put(R.id.label_total_itens, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentModuloOrcamentoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and returns 12 entries, one for each slot index used in the
        // private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentModuloOrcamentoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed fields, which is valorTotal under local id 0. The casts
        // must follow the parent constructor's parameter order. A wrong index would hand the
        // parent the wrong view or fail the cast.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[2]
            );
        // Clears the marker tag that mapBindings used to find this bound view.
        this.labelValorTotalItens.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit so the first executeBindings fills the label even though no
        // variable has been set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. Earlier bits are replaced by 0x8, which the 0xd
                // mask in executeBindings still covers.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from the moment a setter or listener marks a bit until executeBindings
            // zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids fall through and return false, so the caller can tell that the variable is
        // not part of this layout.
        if (BR.fragment == variableId) {
            setFragment((br.linx.dmscore.views.oficinasempapel.ModuloOrcamentoFragment) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((br.linx.dmscore.viewmodel.oficinasempapel.ModuloOrcamentoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFragment(@Nullable br.linx.dmscore.views.oficinasempapel.ModuloOrcamentoFragment Fragment) {
        // Only stores the reference. It sets no dirty bit and requests no rebind, because no
        // expression in executeBindings reads the fragment. Its flag 0x2 also lies outside the 0xd
        // mask.
        this.mFragment = Fragment;
    }
    public void setViewModel(@Nullable br.linx.dmscore.viewmodel.oficinasempapel.ModuloOrcamentoViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 is inside mask 0xd, so the next pass reads valorTotal again from the new
            // model, or from nothing if the model is null.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local id 0 is the registration made by updateLiveDataRegistration(0, ...) in
                // executeBindings. Any other id is reported as unhandled.
                return onChangeViewModelValorTotal((androidx.lifecycle.LiveData<java.lang.Double>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelValorTotal(androidx.lifecycle.LiveData<java.lang.Double> ViewModelValorTotal, int fieldId) {
        // Only a whole-object change (BR._all) marks flag 0x1 and counts as handled. Any other
        // field id is ignored.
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
            // Copying and clearing the flags inside the lock means a change that arrives during
            // this pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        br.linx.dmscore.viewmodel.oficinasempapel.ModuloOrcamentoViewModel viewModel = mViewModel;
        java.lang.Double viewModelValorTotalGetValue = null;
        java.lang.String viewModelValorTotalLabelValorTotalItensAndroidStringFormatLabelValorTotalItensFormatOfValueOfViewModelValorTotalGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Double> viewModelValorTotal = null;

        // 0xd is 0x1 | 0x4 | 0x8, that is valorTotal, viewModel or full refresh. For example, a
        // pass triggered only by bit 0x2 gives 0x2 & 0xd = 0, and the label is left untouched.
        if ((dirtyFlags & 0xdL) != 0) {



                    if (viewModel != null) {
                        // read viewModel.valorTotal
                        viewModelValorTotal = viewModel.getValorTotal();
                    }
                    // Registers slot 0 again on every pass with the current LiveData or null. When
                    // viewModel is replaced the observation moves to the new LiveData, and it
                    // stops when there is none.
                    updateLiveDataRegistration(0, viewModelValorTotal);


                    if (viewModelValorTotal != null) {
                        // read viewModel.valorTotal.value
                        viewModelValorTotalGetValue = viewModelValorTotal.getValue();
                    }


                    // read safeUnbox(viewModel.valorTotal.value)
                    viewModelValorTotalGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelValorTotalGetValue);


                    // read ParseHelper.formatCurrency(safeUnbox(viewModel.valorTotal.value))
                    viewModelValorTotalLabelValorTotalItensAndroidStringFormatLabelValorTotalItensFormatOfValueOfViewModelValorTotalGetValue = br.linx.dmscore.util.ParseHelper.formatCurrency(viewModelValorTotalGetValue);
        }
        // Uses the same mask as the computation above, so the label gets the text computed in this
        // pass.
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelValorTotalItens, viewModelValorTotalLabelValorTotalItensAndroidStringFormatLabelValorTotalItensFormatOfValueOfViewModelValorTotalGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.valorTotal
        flag 1 (0x2L): fragment
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
