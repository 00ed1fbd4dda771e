/*
 * Keeps four discount EditTexts in step, both ways, with the four MutableLiveData<Double> of the
 * AplicarDescontoViewModel, and routes the button click to the fragment. A change comes in through
 * setViewModel (flag 0x40) or through a watched LiveData, whose onFieldChange sets one of 0x1 to
 * 0x8. requestRebind then schedules executeBindings, which takes and clears mDirtyFlags and
 * refreshes only the views whose mask matches. Text typed in a field flows back through the
 * matching InverseBindingListener into its LiveData. The listeners and click callback are attached
 * on the first pass after invalidateAll, and after construction every access to mDirtyFlags
 * happens under the binding's lock.
 */
package br.linx.dmscore.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import br.linx.dmscore.BR;

/**
 * Slots 1 to 4 hold the discounts of parts and services in R$ and in percent, two-way with the four
 * MutableLiveData of the AplicarDescontoViewModel; the button in slot 5 runs
 * fragment.simularDesconto().
 */
public class FragmentAplicarDescontoBindingImpl extends FragmentAplicarDescontoBinding implements br.linx.dmscore.generated.callback.OnClickListener.Listener {

    /**
     * Both stay null, so mapBindings maps no included layouts and no extra id-only views into the
     * bindings array.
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
     * The button at bindings[5]; it receives mCallback4 as its click listener in the first binding
     * pass.
     */
    @NonNull
    private final android.widget.Button mboundView5;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    /**
     * All ones until the constructor's invalidateAll replaces it with 0x80; bits 0 to 7 follow the
     * flag mapping at the end of the class.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings walks the root's hierarchy into an array of 6 slots: 0 is the root LinearLayout,
     * 1 to 4 are the EditTexts, and 5 is the button.
     */
    public FragmentAplicarDescontoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    /**
     * The super arguments reorder the slots: bindings[1] is the parts R$ field, [2] parts percent,
     * [3] services R$, [4] services percent; 4 is the count of LiveData local ids, 0 to 3.
     */
    private FragmentAplicarDescontoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[3]
            );
        // Clears the binding tags the layout left on each view; setRootTag then tags the root so
        // the view can be tied back to this binding.
        this.etDescontoPecasPercentual.setTag(null);
        this.etDescontoPecasValor.setTag(null);
        this.etDescontoServicosPercentual.setTag(null);
        this.etDescontoServicosValor.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (android.widget.Button) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new br.linx.dmscore.generated.callback.OnClickListener(this, 1);
        // Runs last, so mCallback4 and the four inverse-listener fields, which are initialised
        // before this constructor body, already exist when the first pass attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR: 0x80 is the invalidate-all bit, and every mask in
                // executeBindings (0xcf, 0xc1 to 0xc8, 0x80) contains it, so the next pass
                // refreshes all four fields and attaches the listeners.
                mDirtyFlags = 0x80L;
        }
        // Only schedules the pass, so several changes recorded before it runs are merged into one
        // executeBindings call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero value means some change has been recorded that executeBindings has not yet
            // consumed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches by BR id to the typed setter; a value of the wrong class fails at the cast
        // with ClassCastException, and an unknown id returns false without touching any state.
        boolean variableSet = true;
        if (BR.fragment == variableId) {
            setFragment((br.linx.dmscore.views.oficinasempapel.aplicardesconto.AplicarDescontoFragment) variable);
        }
        else if (BR.moduloOrcamentoViewModel == variableId) {
            setModuloOrcamentoViewModel((br.linx.dmscore.viewmodel.oficinasempapel.ModuloOrcamentoViewModel) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((br.linx.dmscore.viewmodel.oficinasempapel.aplicardesconto.AplicarDescontoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only the click reads the fragment, at click time, so no rebind is needed.
     */
    public void setFragment(@Nullable br.linx.dmscore.views.oficinasempapel.aplicardesconto.AplicarDescontoFragment Fragment) {
        this.mFragment = Fragment;
    }
    /**
     * Only stores the reference: no expression of this layout reads it.
     */
    public void setModuloOrcamentoViewModel(@Nullable br.linx.dmscore.viewmodel.oficinasempapel.ModuloOrcamentoViewModel ModuloOrcamentoViewModel) {
        this.mModuloOrcamentoViewModel = ModuloOrcamentoViewModel;
    }
    public void setViewModel(@Nullable br.linx.dmscore.viewmodel.oficinasempapel.aplicardesconto.AplicarDescontoViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x40 is in each of the masks 0xc1 to 0xc8, so the next pass re-fetches all four
            // LiveData from the new view model and re-registers them; for example 0x40 & 0xc2 =
            // 0x40, which is nonzero.
            mDirtyFlags |= 0x40L;
        }
        // Notifies observers of this binding's viewModel property; that does not rebind by itself,
        // which is why requestRebind follows.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateLiveDataRegistration in executeBindings, 0 to 3;
        // returning true makes the base class schedule a rebind, and any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelValorDescontoPecasEspecie((androidx.lifecycle.MutableLiveData<java.lang.Double>) object, fieldId);
            case 1 :
                return onChangeViewModelValorDescontoPecasPercentual((androidx.lifecycle.MutableLiveData<java.lang.Double>) object, fieldId);
            case 2 :
                return onChangeViewModelValorDescontoServicosEspecie((androidx.lifecycle.MutableLiveData<java.lang.Double>) object, fieldId);
            case 3 :
                return onChangeViewModelValorDescontoServicosPercentual((androidx.lifecycle.MutableLiveData<java.lang.Double>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelValorDescontoPecasEspecie(androidx.lifecycle.MutableLiveData<java.lang.Double> ViewModelValorDescontoPecasEspecie, int fieldId) {
        // LiveData changes arrive with BR._all; any other fieldId is ignored and returns false, so
        // no pass is scheduled.
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x1 belongs only to masks 0xc1 and 0xcf, so only etDescontoPecasValor is
                    // refreshed: 0x1 & 0xc2 = 0.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelValorDescontoPecasPercentual(androidx.lifecycle.MutableLiveData<java.lang.Double> ViewModelValorDescontoPecasPercentual, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x2 selects only the etDescontoPecasPercentual block.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelValorDescontoServicosEspecie(androidx.lifecycle.MutableLiveData<java.lang.Double> ViewModelValorDescontoServicosEspecie, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x4 selects only the etDescontoServicosValor block.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelValorDescontoServicosPercentual(androidx.lifecycle.MutableLiveData<java.lang.Double> ViewModelValorDescontoServicosPercentual, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x8 selects only the etDescontoServicosPercentual block.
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
            // The snapshot is taken and the field cleared under the lock, so a change landing
            // during this pass sets a fresh bit and triggers another pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so a concurrent setViewModel cannot switch view models halfway
        // through the pass.
        br.linx.dmscore.viewmodel.oficinasempapel.aplicardesconto.AplicarDescontoViewModel viewModel = mViewModel;
        // Each LiveData and value stays null when its block is skipped; the setter calls below use
        // the same masks, so a skipped null is never pushed into a view.
        androidx.lifecycle.MutableLiveData<java.lang.Double> viewModelValorDescontoPecasEspecie = null;
        java.lang.Double viewModelValorDescontoPecasEspecieGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Double> viewModelValorDescontoPecasPercentual = null;
        java.lang.Double viewModelValorDescontoPecasPercentualGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Double> viewModelValorDescontoServicosEspecie = null;
        java.lang.Double viewModelValorDescontoServicosEspecieGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Double> viewModelValorDescontoServicosPercentual = null;
        java.lang.Double viewModelValorDescontoServicosPercentualGetValue = null;

        // 0xcf is the union of the four field masks; bits 0x10 and 0x20 are never set by this
        // class, so they alone never start any work.
        if ((dirtyFlags & 0xcfL) != 0) {

            if ((dirtyFlags & 0xc1L) != 0) {

                    // With a null view model the LiveData stays null, the old observation is
                    // dropped below, and the field receives a null value.
                    if (viewModel != null) {
                        // read viewModel._valorDescontoPecasEspecie
                        viewModelValorDescontoPecasEspecie = viewModel.get_valorDescontoPecasEspecie();
                    }
                    // Observes this LiveData under local id 0 so its changes come back as
                    // onFieldChange(0, ...); a different instance replaces the previous
                    // observation.
                    updateLiveDataRegistration(0, viewModelValorDescontoPecasEspecie);


                    // A LiveData that has never been given a value returns null from getValue, and
                    // that null is passed as is to setValorEmReal.
                    if (viewModelValorDescontoPecasEspecie != null) {
                        // read viewModel._valorDescontoPecasEspecie.value
                        viewModelValorDescontoPecasEspecieGetValue = viewModelValorDescontoPecasEspecie.getValue();
                    }
            }
            // Same steps for the parts percentage: local id 1, bit 0x2.
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (viewModel != null) {
                        // read viewModel._valorDescontoPecasPercentual
                        viewModelValorDescontoPecasPercentual = viewModel.get_valorDescontoPecasPercentual();
                    }
                    updateLiveDataRegistration(1, viewModelValorDescontoPecasPercentual);


                    if (viewModelValorDescontoPecasPercentual != null) {
                        // read viewModel._valorDescontoPecasPercentual.value
                        viewModelValorDescontoPecasPercentualGetValue = viewModelValorDescontoPecasPercentual.getValue();
                    }
            }
            // Same steps for the services amount in R$: local id 2, bit 0x4.
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (viewModel != null) {
                        // read viewModel._valorDescontoServicosEspecie
                        viewModelValorDescontoServicosEspecie = viewModel.get_valorDescontoServicosEspecie();
                    }
                    updateLiveDataRegistration(2, viewModelValorDescontoServicosEspecie);


                    if (viewModelValorDescontoServicosEspecie != null) {
                        // read viewModel._valorDescontoServicosEspecie.value
                        viewModelValorDescontoServicosEspecieGetValue = viewModelValorDescontoServicosEspecie.getValue();
                    }
            }
            // Same steps for the services percentage: local id 3, bit 0x8.
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (viewModel != null) {
                        // read viewModel._valorDescontoServicosPercentual
                        viewModelValorDescontoServicosPercentual = viewModel.get_valorDescontoServicosPercentual();
                    }
                    updateLiveDataRegistration(3, viewModelValorDescontoServicosPercentual);


                    if (viewModelValorDescontoServicosPercentual != null) {
                        // read viewModel._valorDescontoServicosPercentual.value
                        viewModelValorDescontoServicosPercentualGetValue = viewModelValorDescontoServicosPercentual.getValue();
                    }
            }
        }
        // The inverse listeners and the click are attached once, on invalidate all.
        if ((dirtyFlags & 0x80L) != 0) {

            // Hands this field's InverseBindingListener to the adapter; when the adapter calls
            // onChange, the typed value flows back into _valorDescontoPecasEspecie.
            br.linx.dmscore.views.oficinasempapel.databinding.BindingAdapters.setvalorEmRealListeners(this.etDescontoPecasValor, etDescontoPecasValorandroidValorEmRealAttrChanged);
            br.linx.dmscore.views.oficinasempapel.databinding.BindingAdapters.setValorPercentualListeners(this.etDescontoPecasPercentual, etDescontoPecasPercentualandroidValorPercentualAttrChanged);
            br.linx.dmscore.views.oficinasempapel.databinding.BindingAdapters.setvalorEmRealListeners(this.etDescontoServicosValor, etDescontoServicosValorandroidValorEmRealAttrChanged);
            br.linx.dmscore.views.oficinasempapel.databinding.BindingAdapters.setValorPercentualListeners(this.etDescontoServicosPercentual, etDescontoServicosPercentualandroidValorPercentualAttrChanged);
            // mCallback4 forwards the click to _internalCallbackOnClick with source id 1.
            this.mboundView5.setOnClickListener(mCallback4);
        }
        // Example: a new value in _valorDescontoPecasEspecie sets 0x1, and 0x1 & 0xc1 is nonzero,
        // so only this setter runs and the other three fields keep their text.
        if ((dirtyFlags & 0xc1L) != 0) {

            br.linx.dmscore.views.oficinasempapel.databinding.BindingAdapters.setValorEmReal(this.etDescontoPecasValor, viewModelValorDescontoPecasEspecieGetValue);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            br.linx.dmscore.views.oficinasempapel.databinding.BindingAdapters.setValorPercentual(this.etDescontoPecasPercentual, viewModelValorDescontoPecasPercentualGetValue);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            br.linx.dmscore.views.oficinasempapel.databinding.BindingAdapters.setValorEmReal(this.etDescontoServicosValor, viewModelValorDescontoServicosEspecieGetValue);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            br.linx.dmscore.views.oficinasempapel.databinding.BindingAdapters.setValorPercentual(this.etDescontoServicosPercentual, viewModelValorDescontoServicosPercentualGetValue);
        }
    }
    // Listener Stub Implementations
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is not checked because mCallback4 is the only callback; a click before
        // setFragment, or after it was set to null, does nothing.
        br.linx.dmscore.views.oficinasempapel.aplicardesconto.AplicarDescontoFragment fragment = mFragment;
        if (fragment != null) {
            fragment.simularDesconto();
        }
    }
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener etDescontoPecasValorandroidValorEmRealAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel._valorDescontoPecasEspecie.getValue()
            //         is viewModel._valorDescontoPecasEspecie.setValue(BindingAdapters.valorEmReal(etDescontoPecasValor))
            double callbackArg_0 = br.linx.dmscore.views.oficinasempapel.databinding.BindingAdapters.valorEmReal(etDescontoPecasValor);
            br.linx.dmscore.viewmodel.oficinasempapel.aplicardesconto.AplicarDescontoViewModel viewModel = mViewModel;

            // With no view model or no LiveData the typed value is dropped: the field keeps its
            // text but nothing is stored.
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<java.lang.Double> viewModelValorDescontoPecasEspecie = viewModel.get_valorDescontoPecasEspecie();
                if (viewModelValorDescontoPecasEspecie != null) {
                    // setValue notifies the observer registered under id 0, which sets flag 0x1
                    // and schedules a pass that writes the value back through setValorEmReal.
                    viewModelValorDescontoPecasEspecie.setValue(callbackArg_0);
                }
            }
        }
    };
    /**
     * Same path for the parts percentage: getValorPercentual parses the field into
     * _valorDescontoPecasPercentual (local id 1, bit 0x2).
     */
    private androidx.databinding.InverseBindingListener etDescontoPecasPercentualandroidValorPercentualAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel._valorDescontoPecasPercentual.getValue()
            //         is viewModel._valorDescontoPecasPercentual.setValue(BindingAdapters.getValorPercentual(etDescontoPecasPercentual))
            double callbackArg_0 = br.linx.dmscore.views.oficinasempapel.databinding.BindingAdapters.getValorPercentual(etDescontoPecasPercentual);
            br.linx.dmscore.viewmodel.oficinasempapel.aplicardesconto.AplicarDescontoViewModel viewModel = mViewModel;

            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<java.lang.Double> viewModelValorDescontoPecasPercentual = viewModel.get_valorDescontoPecasPercentual();
                if (viewModelValorDescontoPecasPercentual != null) {
                    viewModelValorDescontoPecasPercentual.setValue(callbackArg_0);
                }
            }
        }
    };
    /**
     * Same path for the services amount: valorEmReal parses the field into
     * _valorDescontoServicosEspecie (local id 2, bit 0x4).
     */
    private androidx.databinding.InverseBindingListener etDescontoServicosValorandroidValorEmRealAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel._valorDescontoServicosEspecie.getValue()
            //         is viewModel._valorDescontoServicosEspecie.setValue(BindingAdapters.valorEmReal(etDescontoServicosValor))
            double callbackArg_0 = br.linx.dmscore.views.oficinasempapel.databinding.BindingAdapters.valorEmReal(etDescontoServicosValor);
            br.linx.dmscore.viewmodel.oficinasempapel.aplicardesconto.AplicarDescontoViewModel viewModel = mViewModel;

            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<java.lang.Double> viewModelValorDescontoServicosEspecie = viewModel.get_valorDescontoServicosEspecie();
                if (viewModelValorDescontoServicosEspecie != null) {
                    viewModelValorDescontoServicosEspecie.setValue(callbackArg_0);
                }
            }
        }
    };
    /**
     * Same path for the services percentage: getValorPercentual parses the field into
     * _valorDescontoServicosPercentual (local id 3, bit 0x8).
     */
    private androidx.databinding.InverseBindingListener etDescontoServicosPercentualandroidValorPercentualAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel._valorDescontoServicosPercentual.getValue()
            //         is viewModel._valorDescontoServicosPercentual.setValue(BindingAdapters.getValorPercentual(etDescontoServicosPercentual))
            double callbackArg_0 = br.linx.dmscore.views.oficinasempapel.databinding.BindingAdapters.getValorPercentual(etDescontoServicosPercentual);
            br.linx.dmscore.viewmodel.oficinasempapel.aplicardesconto.AplicarDescontoViewModel viewModel = mViewModel;

            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<java.lang.Double> viewModelValorDescontoServicosPercentual = viewModel.get_valorDescontoServicosPercentual();
                if (viewModelValorDescontoServicosPercentual != null) {
                    viewModelValorDescontoServicosPercentual.setValue(callbackArg_0);
                }
            }
        }
    };
    /* flag mapping
        flag 0 (0x1L): viewModel._valorDescontoPecasEspecie
        flag 1 (0x2L): viewModel._valorDescontoPecasPercentual
        flag 2 (0x4L): viewModel._valorDescontoServicosEspecie
        flag 3 (0x8L): viewModel._valorDescontoServicosPercentual
        flag 4 (0x10L): fragment
        flag 5 (0x20L): moduloOrcamentoViewModel
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
    flag mapping end*/
}
