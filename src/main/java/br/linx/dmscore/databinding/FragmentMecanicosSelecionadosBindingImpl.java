/*
 * Keeps the mechanics list and its button in step with the bound MecanicosViewModel and fragment.
 * Setters and LiveData changes set bits in mDirtyFlags and request a rebind. executeBindings then
 * takes and clears those bits under the lock and updates only the views whose inputs changed. The
 * LiveData from the viewModel is registered in observer slot 0, so a new list value comes back
 * through onFieldChange as bit 0x1. The click listener is attached on the invalidate-all pass and
 * looks up the fragment only when the button is clicked.
 */
package br.linx.dmscore.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import br.linx.dmscore.BR;

/**
 * rvMecanicos shows viewModel.mecanicosSelecionados through BindingAdapters.setMecanicosSelecionados;
 * the button in slot 2 opens the selection popup through fragment.mostrarPopUpSelecaoMecanico().
 */
public class FragmentMecanicosSelecionadosBindingImpl extends FragmentMecanicosSelecionadosBinding implements br.linx.dmscore.generated.callback.OnClickListener.Listener {

    /**
     * Both are null, so mapBindings finds all three views by their binding tags: there are no
     * included layouts and no views located by id alone.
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
    @NonNull
    private final android.widget.Button mboundView2;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    /**
     * getMecanicosSelecionados() builds a new LiveData on each call, so the one observed is kept
     * and read again only when the viewModel changes.
     */
    @Nullable
    private androidx.lifecycle.LiveData<java.util.List<br.linx.dmscore.model.oficinasempapel.Mecanico>> mViewModelMecanicosSelecionados;

    public FragmentMecanicosSelecionadosBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps 3 slots: 0 is the root LinearLayout, 1 the RecyclerView and 2 the Button. The
        // private constructor casts against that order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentMecanicosSelecionadosBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reserves one observable slot, the one updateLiveDataRegistration(0, ...) uses for the
        // mechanics LiveData.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.Button) bindings[2];
        this.mboundView2.setTag(null);
        this.rvMecanicos.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new br.linx.dmscore.generated.callback.OnClickListener(this, 1);
        // Replaces the all-ones initial flags with 0x8 and schedules the first pass, which
        // attaches the click listener and reads the list.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still due. The flags are zero only after executeBindings
            // has cleared them and nothing has changed since.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.fragment == variableId) {
            setFragment((br.linx.dmscore.views.mecanicos.MecanicosSelecionadosFragment) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((br.linx.dmscore.viewmodel.mecanicos.MecanicosViewModel) variable);
        }
        else {
            // Unknown ids return false, so the caller can tell that the variable is not part of
            // this layout.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only the click reads the fragment, at click time, so no rebind is needed.
     */
    public void setFragment(@Nullable br.linx.dmscore.views.mecanicos.MecanicosSelecionadosFragment Fragment) {
        this.mFragment = Fragment;
    }
    public void setViewModel(@Nullable br.linx.dmscore.viewmodel.mecanicos.MecanicosViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 makes the next pass fetch the LiveData again from the new viewModel. With a
            // null viewModel, the pass drops the registration and passes null to the adapter.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMecanicosSelecionados((androidx.lifecycle.LiveData<java.util.List<br.linx.dmscore.model.oficinasempapel.Mecanico>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMecanicosSelecionados(androidx.lifecycle.LiveData<java.util.List<br.linx.dmscore.model.oficinasempapel.Mecanico>> ViewModelMecanicosSelecionados, int fieldId) {
        // Only a change with fieldId BR._all counts. Returning true lets the base class schedule a
        // rebind, and other field ids leave the flags untouched.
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
            // Reading and zeroing the flags under the lock means bits set by a setter during the
            // pass survive for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        br.linx.dmscore.viewmodel.mecanicos.MecanicosViewModel viewModel = mViewModel;
        java.util.List<br.linx.dmscore.model.oficinasempapel.Mecanico> viewModelMecanicosSelecionadosGetValue = null;

        // 0xd is 0x1|0x4|0x8: a new list value, a new viewModel or invalidate all. Example: when
        // only the LiveData emits, the flags are 0x1; 0x1 & 0xc is 0, so the cached LiveData is
        // only read again with getValue.
        if ((dirtyFlags & 0xdL) != 0) {

                // 0xc = viewModel or invalidate all: only then is the LiveData read again.
                if ((dirtyFlags & 0xcL) != 0) {
                    mViewModelMecanicosSelecionados = null;
                    if (viewModel != null) {
                        // read viewModel.mecanicosSelecionados
                        mViewModelMecanicosSelecionados = viewModel.getMecanicosSelecionados();
                    }
                    // Moves observer slot 0 to the new LiveData, or releases it on null, so values
                    // from a replaced viewModel no longer reach this binding.
                    updateLiveDataRegistration(0, mViewModelMecanicosSelecionados);
                }

                if (mViewModelMecanicosSelecionados != null) {
                    // read viewModel.mecanicosSelecionados.value
                    viewModelMecanicosSelecionadosGetValue = mViewModelMecanicosSelecionados.getValue();
                }
        }
        // Runs only on the invalidate-all pass; the listener object never changes, so later passes
        // skip it.
        if ((dirtyFlags & 0x8L) != 0) {

            this.mboundView2.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Runs for the same flags as the read above and passes null when there is no viewModel
            // or no value yet.
            br.linx.dmscore.views.oficinasempapel.databinding.BindingAdapters.setMecanicosSelecionados(this.rvMecanicos, viewModelMecanicosSelecionadosGetValue);
        }
    }
    // Listener Stub Implementations
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        br.linx.dmscore.views.mecanicos.MecanicosSelecionadosFragment fragment = mFragment;
        // A click before setFragment, or after the fragment is set to null, does nothing.
        if (fragment != null) {
            fragment.mostrarPopUpSelecaoMecanico();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.mecanicosSelecionados
        flag 1 (0x2L): fragment
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
