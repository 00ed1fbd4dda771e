/*
 * Connects the individual discount popup to a DescontoPorItemViewModel through four LiveData
 * values. The item number and description flow one way into their fields, while the discount
 * amount and percentage flow both ways. setViewModel sets bit 0x10, and executeBindings reads each
 * LiveData and registers an observer for it in slots 0 to 3. When a value changes, onFieldChange
 * sets the matching bit, so the next pass refreshes only that field. Edits in the two discount
 * fields return to the view model through inverse listeners that the binding adapters attach on
 * the first full pass. mDirtyFlags holds every bit and is guarded by the instance lock.
 */
package br.linx.dmscore.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import br.linx.dmscore.BR;
import br.linx.dmscore.R;

/**
 * Slots 1 and 2 show the item's number and description; slots 3 and 4 hold the discount in R$ and
 * in %, two-way with viewModel._descontoValor and viewModel._descontoPercentual. The labels take
 * slots 5 to 8.
 */
public class PopupModuloOrcamentoDescontoIndividualBindingImpl extends PopupModuloOrcamentoDescontoIndividualBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the four label views are located by view id, into slots 5 to 8; slots 0 to 4 hold
        // the root and the four bound edit texts.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_label_item, 5);
        sViewsWithIds.put(R.id.tv_label_descricao, 6);
        sViewsWithIds.put(R.id.tv_label_valor, 7);
        sViewsWithIds.put(R.id.tv_label_percentual, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Six bits, listed in the flag map at the end; all are set until the constructor's
     * invalidateAll replaces them with 0x20.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public PopupModuloOrcamentoDescontoIndividualBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root at 0, the four edit texts at 1 to 4 and the labels at 5 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private PopupModuloOrcamentoDescontoIndividualBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of LiveData observers this binding registers, matching
        // onFieldChange's cases 0 to 3. The casts follow the superclass parameter order rather
        // than slot order, so slot 4 comes before slot 3 and the labels arrive as 6, 5, 8, 7.
        super(bindingComponent, root, 4
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            );
        // These fields were set by the superclass constructor from slots 1 to 4; their tags are
        // cleared here, like the root's below.
        this.etCodigoItem.setTag(null);
        this.etDescontoPercentual.setTag(null);
        this.etDescontoValor.setTag(null);
        this.etDescricaoItem.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-invalidation bit. Every mask tested in executeBindings
                // includes it, so the next pass reads all four LiveData values and attaches the
                // inverse listeners.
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
        // Only the viewModel id is accepted; other ids return false.
        if (BR.viewModel == variableId) {
            setViewModel((br.linx.dmscore.viewmodel.oficinasempapel.aplicardesconto.DescontoPorItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable br.linx.dmscore.viewmodel.oficinasempapel.aplicardesconto.DescontoPorItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 is in every field mask, so a new view model makes the next pass reread all
            // four values and move each observer to the new LiveData instances.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 is nroItem, 1
        // descricaoItem, 2 _descontoValor and 3 _descontoPercentual. Adding a LiveData needs a new
        // case, a new bit and a larger field count in the constructor.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelNroItem((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelDescricaoItem((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelDescontoValor((androidx.lifecycle.MutableLiveData<java.lang.Double>) object, fieldId);
            case 3 :
                return onChangeViewModelDescontoPercentual((androidx.lifecycle.MutableLiveData<java.lang.Double>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelNroItem(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelNroItem, int fieldId) {
        // LiveData changes arrive with BR._all; any other fieldId returns false, so no rebind is
        // requested for it.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDescricaoItem(androidx.lifecycle.LiveData<java.lang.String> ViewModelDescricaoItem, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDescontoValor(androidx.lifecycle.MutableLiveData<java.lang.Double> ViewModelDescontoValor, int fieldId) {
        // This is also reached after the amount listener calls setValue, so a typed discount goes
        // back to its field through setValorEmReal on the next pass.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDescontoPercentual(androidx.lifecycle.MutableLiveData<java.lang.Double> ViewModelDescontoPercentual, int fieldId) {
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
            // The flags are copied and cleared under the lock, so a change reported while this
            // pass runs sets a bit for the following pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        br.linx.dmscore.viewmodel.oficinasempapel.aplicardesconto.DescontoPorItemViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelNroItem = null;
        java.lang.String javaLangStringViewModelNroItem = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelDescricaoItem = null;
        java.lang.String viewModelDescricaoItemGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Double> viewModelDescontoValor = null;
        java.lang.Double viewModelDescontoValorGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Double> viewModelDescontoPercentual = null;
        java.lang.Double viewModelDescontoPercentualGetValue = null;

        if ((dirtyFlags & 0x3fL) != 0) {


            // Mask 0x31 covers a new nroItem, a new view model or a full invalidation. A nroItem
            // holding 7 yields "7"; a null view model, LiveData or value yields "0".
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.nroItem
                        viewModelNroItem = viewModel.getNroItem();
                    }
                    // Registration runs even with null, so slot 0 tracks the LiveData read in this
                    // pass and drops the one watched before.
                    updateLiveDataRegistration(0, viewModelNroItem);

                    // read String.valueOf(safeUnbox(viewModel.nroItem.value))
                    javaLangStringViewModelNroItem = java.lang.String.valueOf(androidx.databinding.ViewDataBinding.safeUnbox(viewModelNroItem != null ? viewModelNroItem.getValue() : null));
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.descricaoItem
                        viewModelDescricaoItem = viewModel.getDescricaoItem();
                    }
                    updateLiveDataRegistration(1, viewModelDescricaoItem);


                    // A null LiveData or a null value leaves the description null in its field.
                    if (viewModelDescricaoItem != null) {
                        // read viewModel.descricaoItem.value
                        viewModelDescricaoItemGetValue = viewModelDescricaoItem.getValue();
                    }
            }
            // Mask 0x34 covers an amount change, a new view model or a full invalidation; the
            // amount stays a boxed Double and may reach setValorEmReal as null.
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel._descontoValor
                        viewModelDescontoValor = viewModel.get_descontoValor();
                    }
                    updateLiveDataRegistration(2, viewModelDescontoValor);


                    if (viewModelDescontoValor != null) {
                        // read viewModel._descontoValor.value
                        viewModelDescontoValorGetValue = viewModelDescontoValor.getValue();
                    }
            }
            // Mask 0x38 is the percentage counterpart, with slot 3 and bit 0x8.
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel._descontoPercentual
                        viewModelDescontoPercentual = viewModel.get_descontoPercentual();
                    }
                    updateLiveDataRegistration(3, viewModelDescontoPercentual);


                    if (viewModelDescontoPercentual != null) {
                        // read viewModel._descontoPercentual.value
                        viewModelDescontoPercentualGetValue = viewModelDescontoPercentual.getValue();
                    }
            }
        }
        // The inverse listeners are attached once, on invalidate all.
        if ((dirtyFlags & 0x20L) != 0) {

            // The listener fields read mViewModel each time they fire, so a later setViewModel
            // needs no new listeners.
            br.linx.dmscore.views.oficinasempapel.databinding.BindingAdapters.setvalorEmRealListeners(this.etDescontoValor, etDescontoValorandroidValorEmRealAttrChanged);
            br.linx.dmscore.views.oficinasempapel.databinding.BindingAdapters.setValorPercentualListeners(this.etDescontoPercentual, etDescontoPercentualandroidValorPercentualAttrChanged);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etCodigoItem, javaLangStringViewModelNroItem);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etDescricaoItem, viewModelDescricaoItemGetValue);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // When bits 0x20 and 0x4 are both set, the listener above is attached in the same pass
            // just before the value is written.
            br.linx.dmscore.views.oficinasempapel.databinding.BindingAdapters.setValorEmReal(this.etDescontoValor, viewModelDescontoValorGetValue);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            br.linx.dmscore.views.oficinasempapel.databinding.BindingAdapters.setValorPercentual(this.etDescontoPercentual, viewModelDescontoPercentualGetValue);
        }
    }
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener etDescontoValorandroidValorEmRealAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel._descontoValor.getValue()
            //         is viewModel._descontoValor.setValue(BindingAdapters.valorEmReal(etDescontoValor))
            double callbackArg_0 = br.linx.dmscore.views.oficinasempapel.databinding.BindingAdapters.valorEmReal(etDescontoValor);
            br.linx.dmscore.viewmodel.oficinasempapel.aplicardesconto.DescontoPorItemViewModel viewModel = mViewModel;

            // With no view model or no LiveData, the edit is dropped and nothing is stored.
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<java.lang.Double> viewModelDescontoValor = viewModel.get_descontoValor();
                if (viewModelDescontoValor != null) {
                    // setValue notifies the slot 2 observer, which sets bit 0x4 and requests a
                    // rebind, so the stored amount is written back to the field.
                    viewModelDescontoValor.setValue(callbackArg_0);
                }
            }
        }
    };
    /**
     * Created as the instance is built, right after the superclass constructor, so it exists
     * before invalidateAll schedules the first pass that attaches it.
     */
    private androidx.databinding.InverseBindingListener etDescontoPercentualandroidValorPercentualAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel._descontoPercentual.getValue()
            //         is viewModel._descontoPercentual.setValue(BindingAdapters.getValorPercentual(etDescontoPercentual))
            double callbackArg_0 = br.linx.dmscore.views.oficinasempapel.databinding.BindingAdapters.getValorPercentual(etDescontoPercentual);
            br.linx.dmscore.viewmodel.oficinasempapel.aplicardesconto.DescontoPorItemViewModel viewModel = mViewModel;

            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<java.lang.Double> viewModelDescontoPercentual = viewModel.get_descontoPercentual();
                if (viewModelDescontoPercentual != null) {
                    // Setting the value notifies the slot 3 observer, which sets bit 0x8, so the
                    // next pass sends the stored percentage back through setValorPercentual.
                    viewModelDescontoPercentual.setValue(callbackArg_0);
                }
            }
        }
    };
    /* flag mapping
        flag 0 (0x1L): viewModel.nroItem
        flag 1 (0x2L): viewModel.descricaoItem
        flag 2 (0x4L): viewModel._descontoValor
        flag 3 (0x8L): viewModel._descontoPercentual
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
