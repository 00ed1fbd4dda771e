/*
 * Keeps the popup's views in step with a FormasPagamentoViewModel. Setting the view model, or a
 * change in any of its three LiveData, sets bits in mDirtyFlags and schedules a rebind.
 * executeBindings then reads only the groups whose bits are set, re-registers observers and pushes
 * the values to the views through BindingAdapters. Edits to the two text fields travel back
 * through inverse listeners into the same MutableLiveData, and a button click reads mFragment only
 * when the click happens.
 */
package br.linx.dmscore.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import br.linx.dmscore.BR;

/**
 * Slot 1 lists the available payment forms; slots 2 and 3 hold the amount of the new payment in
 * R$ and in percent, two-way with the FormasPagamentoViewModel; the button in slot 4 runs
 * fragment.onSaveFormaPagamento().
 */
public class PopupModuloOrcamentoFormasPagamentoEscolherBindingImpl extends PopupModuloOrcamentoFormasPagamentoEscolherBinding implements br.linx.dmscore.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts and no id-only views, so mapBindings finds all five views through
        // their binding tags alone.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.EditText mboundView2;
    @NonNull
    private final android.widget.EditText mboundView3;
    @NonNull
    private final android.widget.Button mboundView4;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces this with 0x20
     * before any binding pass.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public PopupModuloOrcamentoFormasPagamentoEscolherBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the five tagged views into an array indexed by slot; slot 1 is the
        // RecyclerView passed to the base class.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PopupModuloOrcamentoFormasPagamentoEscolherBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of LiveData slots, 0 to 2, that onFieldChange dispatches on.
        super(bindingComponent, root, 3
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag used to locate each view once it has been found.
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.EditText) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.EditText) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.Button) bindings[4];
        this.mboundView4.setTag(null);
        this.rvFormasPagamentoDisponiveis.setTag(null);
        // Stores this binding on the root view so a later bind of the same root returns this
        // instance.
        setRootTag(root);
        // listeners
        mCallback8 = new br.linx.dmscore.generated.callback.OnClickListener(this, 1);
        // Runs last, after the views and the callback exist, because it schedules the first
        // executeBindings, which uses them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 alone is enough: each value mask includes it (0x20 & 0x31 = 0x20, not 0),
                // so the first pass reads all three LiveData and also attaches the listeners.
                mDirtyFlags = 0x20L;
        }
        // Schedules executeBindings for later instead of running it now, so several changes fold
        // into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit counts, including bits set only by a LiveData change while no pass has run
            // yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // BR ids stand for the layout's variable names; an id this layout lacks returns false so
        // the caller can tell it was not applied.
        if (BR.fragment == variableId) {
            setFragment((br.linx.dmscore.views.oficinasempapel.formaspagamento.FormasPagamentoEscolherPopUp) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((br.linx.dmscore.viewmodel.formaspagamento.FormasPagamentoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only the click reads the fragment, at click time, so no rebind is needed.
     */
    public void setFragment(@Nullable br.linx.dmscore.views.oficinasempapel.formaspagamento.FormasPagamentoEscolherPopUp Fragment) {
        this.mFragment = Fragment;
    }
    public void setViewModel(@Nullable br.linx.dmscore.viewmodel.formaspagamento.FormasPagamentoViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 is in every value mask (0x31, 0x32, 0x34), so a new model makes the next
            // pass re-read and re-register all three LiveData.
            mDirtyFlags |= 0x10L;
        }
        // Tells observers of this binding that its @Bindable viewModel property changed.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration in executeBindings; a true
        // result asks the base class to rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFormasPagamentoDisponiveis((androidx.lifecycle.LiveData<java.util.List<br.linx.dmscore.model.oficinasempapel.FormaPagamento>>) object, fieldId);
            case 1 :
                return onChangeViewModelValorPagamentoNovaFormaPagamento((androidx.lifecycle.MutableLiveData<java.math.BigDecimal>) object, fieldId);
            case 2 :
                return onChangeViewModelPorcentagemPagamentoNovaFormaPagamento((androidx.lifecycle.MutableLiveData<java.math.BigDecimal>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelFormasPagamentoDisponiveis(androidx.lifecycle.LiveData<java.util.List<br.linx.dmscore.model.oficinasempapel.FormaPagamento>> ViewModelFormasPagamentoDisponiveis, int fieldId) {
        // Only fieldId BR._all sets bit 0x1; any other id returns false and schedules nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelValorPagamentoNovaFormaPagamento(androidx.lifecycle.MutableLiveData<java.math.BigDecimal> ViewModelValorPagamentoNovaFormaPagamento, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPorcentagemPagamentoNovaFormaPagamento(androidx.lifecycle.MutableLiveData<java.math.BigDecimal> ViewModelPorcentagemPagamentoNovaFormaPagamento, int fieldId) {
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
            // Takes a copy and clears the flags under the lock, so a change that arrives during
            // this pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        br.linx.dmscore.viewmodel.formaspagamento.FormasPagamentoViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.util.List<br.linx.dmscore.model.oficinasempapel.FormaPagamento>> viewModelFormasPagamentoDisponiveis = null;
        java.util.List<br.linx.dmscore.model.oficinasempapel.FormaPagamento> viewModelFormasPagamentoDisponiveisGetValue = null;
        androidx.lifecycle.MutableLiveData<java.math.BigDecimal> viewModelValorPagamentoNovaFormaPagamento = null;
        java.math.BigDecimal viewModelValorPagamentoNovaFormaPagamentoGetValue = null;
        androidx.lifecycle.MutableLiveData<java.math.BigDecimal> viewModelPorcentagemPagamentoNovaFormaPagamento = null;
        java.math.BigDecimal viewModelPorcentagemPagamentoNovaFormaPagamentoGetValue = null;

        // 0x37 is the union of the three value masks, so no LiveData is read unless a value, the
        // model or invalidate-all is dirty.
        if ((dirtyFlags & 0x37L) != 0) {

            if ((dirtyFlags & 0x31L) != 0) {

                    // With a null view model the LiveData stays null, the registration below drops
                    // any old observer, and the list is bound as null.
                    if (viewModel != null) {
                        // read viewModel.formasPagamentoDisponiveis
                        viewModelFormasPagamentoDisponiveis = viewModel.getFormasPagamentoDisponiveis();
                    }
                    // Watches this LiveData under slot 0, so its later changes call onFieldChange
                    // with 0.
                    updateLiveDataRegistration(0, viewModelFormasPagamentoDisponiveis);


                    if (viewModelFormasPagamentoDisponiveis != null) {
                        // read viewModel.formasPagamentoDisponiveis.value
                        viewModelFormasPagamentoDisponiveisGetValue = viewModelFormasPagamentoDisponiveis.getValue();
                    }
            }
            // 0x32 is the amount bit 0x2 plus the model and invalidate-all bits.
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel._valorPagamentoNovaFormaPagamento
                        viewModelValorPagamentoNovaFormaPagamento = viewModel.get_valorPagamentoNovaFormaPagamento();
                    }
                    updateLiveDataRegistration(1, viewModelValorPagamentoNovaFormaPagamento);


                    if (viewModelValorPagamentoNovaFormaPagamento != null) {
                        // read viewModel._valorPagamentoNovaFormaPagamento.value
                        viewModelValorPagamentoNovaFormaPagamentoGetValue = viewModelValorPagamentoNovaFormaPagamento.getValue();
                    }
            }
            // 0x34 is the percentage bit 0x4 plus the model and invalidate-all bits.
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel._porcentagemPagamentoNovaFormaPagamento
                        viewModelPorcentagemPagamentoNovaFormaPagamento = viewModel.get_porcentagemPagamentoNovaFormaPagamento();
                    }
                    updateLiveDataRegistration(2, viewModelPorcentagemPagamentoNovaFormaPagamento);


                    if (viewModelPorcentagemPagamentoNovaFormaPagamento != null) {
                        // read viewModel._porcentagemPagamentoNovaFormaPagamento.value
                        viewModelPorcentagemPagamentoNovaFormaPagamentoGetValue = viewModelPorcentagemPagamentoNovaFormaPagamento.getValue();
                    }
            }
        }
        // The inverse listeners and the click are attached once, on invalidate all.
        if ((dirtyFlags & 0x20L) != 0) {

            // Runs only on invalidate-all, so each field gets its inverse listener once and keeps
            // it through later passes.
            br.linx.dmscore.views.oficinasempapel.databinding.BindingAdapters.setValorPagamentoRealListeners(this.mboundView2, mboundView2valorPagamentoRealAttrChanged);
            br.linx.dmscore.views.oficinasempapel.databinding.BindingAdapters.setValorPagamentoPorcentagemListeners(this.mboundView3, mboundView3valorPagamentoPorcentagemAttrChanged);
            this.mboundView4.setOnClickListener(mCallback8);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // Runs when the amount LiveData changed or was re-read; a null value goes to the
            // adapter as it is.
            br.linx.dmscore.views.oficinasempapel.databinding.BindingAdapters.setValorPagamentoMoeda(this.mboundView2, viewModelValorPagamentoNovaFormaPagamentoGetValue);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            br.linx.dmscore.views.oficinasempapel.databinding.BindingAdapters.setValorPagamentoPorcentagem(this.mboundView3, viewModelPorcentagemPagamentoNovaFormaPagamentoGetValue);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // The adapter receives the whole list at once, never single changes, and null when no
            // list is available.
            br.linx.dmscore.views.oficinasempapel.databinding.BindingAdapters.setFormasPagamentoDisponiveis(this.rvFormasPagamentoDisponiveis, viewModelFormasPagamentoDisponiveisGetValue);
        }
    }
    // Listener Stub Implementations
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Reads mFragment at click time; a click before setFragment, or after it was set to null,
        // does nothing.
        br.linx.dmscore.views.oficinasempapel.formaspagamento.FormasPagamentoEscolherPopUp fragment = mFragment;
        if (fragment != null) {
            fragment.onSaveFormaPagamento();
        }
    }
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener mboundView2valorPagamentoRealAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel._valorPagamentoNovaFormaPagamento.getValue()
            //         is viewModel._valorPagamentoNovaFormaPagamento.setValue(BindingAdapters.getValorPagamentoMoeda(mboundView2))
            java.math.BigDecimal callbackArg_0 = br.linx.dmscore.views.oficinasempapel.databinding.BindingAdapters.getValorPagamentoMoeda(mboundView2);
            br.linx.dmscore.viewmodel.formaspagamento.FormasPagamentoViewModel viewModel = mViewModel;

            // With no model, or no LiveData on it, the edit is not stored anywhere.
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<java.math.BigDecimal> viewModelValorPagamentoNovaFormaPagamento = viewModel.get_valorPagamentoNovaFormaPagamento();
                if (viewModelValorPagamentoNovaFormaPagamento != null) {
                    viewModelValorPagamentoNovaFormaPagamento.setValue(callbackArg_0);
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener mboundView3valorPagamentoPorcentagemAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel._porcentagemPagamentoNovaFormaPagamento.getValue()
            //         is viewModel._porcentagemPagamentoNovaFormaPagamento.setValue(BindingAdapters.getValorPagamentoPorcentagem(mboundView3))
            java.math.BigDecimal callbackArg_0 = br.linx.dmscore.views.oficinasempapel.databinding.BindingAdapters.getValorPagamentoPorcentagem(mboundView3);
            br.linx.dmscore.viewmodel.formaspagamento.FormasPagamentoViewModel viewModel = mViewModel;

            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<java.math.BigDecimal> viewModelPorcentagemPagamentoNovaFormaPagamento = viewModel.get_porcentagemPagamentoNovaFormaPagamento();
                if (viewModelPorcentagemPagamentoNovaFormaPagamento != null) {
                    viewModelPorcentagemPagamentoNovaFormaPagamento.setValue(callbackArg_0);
                }
            }
        }
    };
    /* flag mapping
        flag 0 (0x1L): viewModel.formasPagamentoDisponiveis
        flag 1 (0x2L): viewModel._valorPagamentoNovaFormaPagamento
        flag 2 (0x4L): viewModel._porcentagemPagamentoNovaFormaPagamento
        flag 3 (0x8L): fragment
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
