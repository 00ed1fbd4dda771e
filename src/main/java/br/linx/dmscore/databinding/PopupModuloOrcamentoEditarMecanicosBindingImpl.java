/*
 * Binds the mechanics-selection popup to its view model and fragment: the name field shows and
 * writes back the filter text, the list gets the filtered mechanics together with the selected
 * ids, and two buttons forward clicks to the fragment. Changes are tracked as bits in mDirtyFlags,
 * set by the setters and by the three observed LiveData slots, and executeBindings reads and
 * clears them to update only the affected views. The filter text travels both ways: typing goes
 * through the inverse listener into the view model, and a change in that LiveData comes back
 * through setText.
 */
package br.linx.dmscore.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import br.linx.dmscore.BR;

/**
 * Slot 1 is the name filter (two-way with viewModel._filtroMecanico), slot 2 the list of the
 * filtered mechanics with the selected ids, slots 3 and 4 the cancel and save buttons.
 */
public class PopupModuloOrcamentoEditarMecanicosBindingImpl extends PopupModuloOrcamentoEditarMecanicosBinding implements br.linx.dmscore.generated.callback.OnClickListener.Listener {

    /**
     * There are no included layouts and no views found only by id, so mapBindings collects just
     * the five tagged views.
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
     * Name filter field; its text is set from, and written back to, the view model's filter
     * LiveData.
     */
    @NonNull
    private final android.widget.EditText mboundView1;
    @NonNull
    private final android.widget.Button mboundView3;
    @NonNull
    private final android.widget.Button mboundView4;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    /**
     * Both callbacks route to _internalCallbackOnClick, with source id 1 for mCallback2 (cancel)
     * and 2 for mCallback3 (save).
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    /**
     * getMecanicosFiltrados() builds a new LiveData on each call, so the one observed is kept and
     * read again only when the viewModel changes.
     */
    @Nullable
    private androidx.lifecycle.LiveData<java.util.List<br.linx.dmscore.model.oficinasempapel.Mecanico>> mViewModelMecanicosFiltrados;
    /**
     * Starts with every bit set, so hasPendingBindings is true before the first bind; the
     * constructor's invalidateAll then narrows it to 0x20.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public PopupModuloOrcamentoEditarMecanicosBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the number of view slots in the layout; mapBindings fills bindings[0] to
        // bindings[4] from the tagged views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PopupModuloOrcamentoEditarMecanicosBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 local fields: slots 0, 1 and 2 hold the filtered mechanics, the selected ids and the
        // filter LiveData, matching the cases of onFieldChange.
        super(bindingComponent, root, 3
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each tag that was used to find a view is cleared once the view is held in its field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.EditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.Button) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.Button) bindings[4];
        this.mboundView4.setTag(null);
        this.rvListaSelecaoMecanicos.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new br.linx.dmscore.generated.callback.OnClickListener(this, 1);
        mCallback3 = new br.linx.dmscore.generated.callback.OnClickListener(this, 2);
        // Schedules the first bind, which attaches the watcher and clicks (0x20) and reads every
        // bound value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than OR-ed: 0x20 is in every mask that executeBindings tests, so
                // on its own it forces a full pass that covers any pending bits.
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
        // Lets a caller set variables by id; it returns false for ids this layout does not
        // declare, so the caller can tell the value was not applied.
        boolean variableSet = true;
        if (BR.fragment == variableId) {
            setFragment((br.linx.dmscore.views.mecanicos.SelecaoMecanicoPopup) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((br.linx.dmscore.viewmodel.mecanicos.MecanicosViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only the clicks read the fragment, at click time, so no rebind is needed.
     */
    public void setFragment(@Nullable br.linx.dmscore.views.mecanicos.SelecaoMecanicoPopup Fragment) {
        this.mFragment = Fragment;
    }
    public void setViewModel(@Nullable br.linx.dmscore.viewmodel.mecanicos.MecanicosViewModel ViewModel) {
        // Flag 0x10 is in 0x33 and 0x34 but not in 0x20, so the next pass re-reads all three
        // LiveData but does not reattach the listeners.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        // Tells observers of this binding that viewModel changed, then asks for a rebind.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration; each case marks the dirty
        // bit of the same number (slot 0 to 0x1, slot 1 to 0x2, slot 2 to 0x4).
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMecanicosFiltrados((androidx.lifecycle.LiveData<java.util.List<br.linx.dmscore.model.oficinasempapel.Mecanico>>) object, fieldId);
            case 1 :
                return onChangeViewModelIdMecanicosSelecionados((androidx.lifecycle.LiveData<java.util.List<java.lang.Integer>>) object, fieldId);
            case 2 :
                return onChangeViewModelFiltroMecanico((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMecanicosFiltrados(androidx.lifecycle.LiveData<java.util.List<br.linx.dmscore.model.oficinasempapel.Mecanico>> ViewModelMecanicosFiltrados, int fieldId) {
        // A LiveData change arrives as BR._all; returning true makes the base class schedule a
        // rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIdMecanicosSelecionados(androidx.lifecycle.LiveData<java.util.List<java.lang.Integer>> ViewModelIdMecanicosSelecionados, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFiltroMecanico(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelFiltroMecanico, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared inside the lock, so a change that arrives during this
            // pass sets fresh bits for the next one instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        br.linx.dmscore.viewmodel.mecanicos.MecanicosViewModel viewModel = mViewModel;
        java.util.List<br.linx.dmscore.model.oficinasempapel.Mecanico> viewModelMecanicosFiltradosGetValue = null;
        androidx.lifecycle.LiveData<java.util.List<java.lang.Integer>> viewModelIdMecanicosSelecionados = null;
        java.util.List<java.lang.Integer> viewModelIdMecanicosSelecionadosGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelFiltroMecanico = null;
        java.lang.String viewModelFiltroMecanicoGetValue = null;

        // 0x37 is the union of the list mask 0x33 and the filter mask 0x34.
        if ((dirtyFlags & 0x37L) != 0) {


            if ((dirtyFlags & 0x33L) != 0) {

                    // 0x30 = viewModel or invalidate all: only then is the filtered list read again.
                    if ((dirtyFlags & 0x30L) != 0) {
                        // Reset first, so that a null viewModel passes null to slot 0 and drops
                        // the old LiveData instead of keeping it observed.
                        mViewModelMecanicosFiltrados = null;
                        if (viewModel != null) {
                            // read viewModel.mecanicosFiltrados
                            mViewModelMecanicosFiltrados = viewModel.getMecanicosFiltrados();
                        }
                        updateLiveDataRegistration(0, mViewModelMecanicosFiltrados);
                    }
                    if (viewModel != null) {
                        // read viewModel.idMecanicosSelecionados
                        viewModelIdMecanicosSelecionados = viewModel.getIdMecanicosSelecionados();
                    }
                    // The selected ids are fetched and registered again on every pass through this
                    // block, unlike the cached filtered list; a null viewModel clears slot 1.
                    updateLiveDataRegistration(1, viewModelIdMecanicosSelecionados);


                    // Example: with only 0x2 set, 0x30 is clear, so the cached filtered LiveData
                    // is kept and only its current value is read again, alongside the new ids.
                    if (mViewModelMecanicosFiltrados != null) {
                        // read viewModel.mecanicosFiltrados.value
                        viewModelMecanicosFiltradosGetValue = mViewModelMecanicosFiltrados.getValue();
                    }
                    if (viewModelIdMecanicosSelecionados != null) {
                        // read viewModel.idMecanicosSelecionados.value
                        viewModelIdMecanicosSelecionadosGetValue = viewModelIdMecanicosSelecionados.getValue();
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel._filtroMecanico
                        viewModelFiltroMecanico = viewModel.get_filtroMecanico();
                    }
                    // Slot 2 is registered whenever 0x34 is set, so a new viewModel moves the
                    // observation to its own filter LiveData.
                    updateLiveDataRegistration(2, viewModelFiltroMecanico);


                    if (viewModelFiltroMecanico != null) {
                        // read viewModel._filtroMecanico.value
                        viewModelFiltroMecanicoGetValue = viewModelFiltroMecanico.getValue();
                    }
            }
        }
        // Runs only on a full pass: the text watcher and both click listeners are attached once
        // and stay in place for later passes.
        if ((dirtyFlags & 0x20L) != 0) {

            // After each text change the watcher calls mboundView1androidTextAttrChanged, which
            // writes the text into the view model.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTextAttrChanged);
            this.mboundView3.setOnClickListener(mCallback2);
            this.mboundView4.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // Typing sets the filter LiveData, which sets 0x4 and comes back here; the library's
            // setText skips text that already matches the field, so the edit in progress is not
            // reset.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelFiltroMecanicoGetValue);
        }
        if ((dirtyFlags & 0x33L) != 0) {

            // The adapter always receives both lists together, so a change in either the filtered
            // mechanics or the selected ids redraws with both current values; either may be null
            // when the viewModel or its value is missing.
            br.linx.dmscore.views.oficinasempapel.databinding.BindingAdapters.setMecanicosFiltrados(this.rvListaSelecaoMecanicos, viewModelMecanicosFiltradosGetValue, viewModelIdMecanicosSelecionadosGetValue);
        }
    }
    // Listener Stub Implementations
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The fragment is read at click time; if none is set, the click is ignored.
        br.linx.dmscore.views.mecanicos.SelecaoMecanicoPopup fragment = mFragment;
        switch(sourceId) {
            case 1: {
                if (fragment != null) {
                    fragment.onCancelButtonClick();
                }
                break;
            }
            case 2: {
                if (fragment != null) {
                    fragment.onSaveButtonClick();
                }
                break;
            }
        }
    }
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener mboundView1androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel._filtroMecanico.getValue()
            //         is viewModel._filtroMecanico.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView1);
            br.linx.dmscore.viewmodel.mecanicos.MecanicosViewModel viewModel = mViewModel;

            // With no viewModel, or no filter LiveData, the typed text is not stored anywhere and
            // stays only in the field.
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelFiltroMecanico = viewModel.get_filtroMecanico();
                if (viewModelFiltroMecanico != null) {
                    // setValue runs on the main thread, where text watchers are called; the change
                    // marks flag 0x4 and so leads back to the setText step in executeBindings.
                    viewModelFiltroMecanico.setValue(callbackArg_0);
                }
            }
        }
    };
    /* flag mapping
        flag 0 (0x1L): viewModel.mecanicosFiltrados
        flag 1 (0x2L): viewModel.idMecanicosSelecionados
        flag 2 (0x4L): viewModel._filtroMecanico
        flag 3 (0x8L): fragment
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
