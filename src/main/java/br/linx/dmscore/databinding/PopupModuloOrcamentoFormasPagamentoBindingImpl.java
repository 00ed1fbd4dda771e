/*
 * Binds the payment-forms popup to its view model and fragment: the list shows the chosen payment
 * forms, three text views show the items' total, the amount paid and the difference as formatted
 * currency, and three buttons forward clicks to the fragment. Four LiveData slots and the
 * viewModel setter set bits in mDirtyFlags. executeBindings clears these bits and, for each group
 * that is set, fetches that one LiveData from the view model again, re-registers it and updates
 * its view. No LiveData is cached between passes, and no view writes back into the view model.
 */
package br.linx.dmscore.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import br.linx.dmscore.BR;
import br.linx.dmscore.R;

/**
 * The chosen payment forms (slot 2) with the items' total, the amount paid and the difference
 * (slots 3 to 5). The buttons in slots 1, 6 and 7 call the fragment's add, cancel and save
 * handlers. The labels and headers are found by id (slots 8 to 13).
 */
public class PopupModuloOrcamentoFormasPagamentoBindingImpl extends PopupModuloOrcamentoFormasPagamentoBinding implements br.linx.dmscore.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Together with the tagged views in slots 0 to 7, this gives the 14 slots passed to
        // mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.label_popup_orcamento_formas_pagamento, 8);
        sViewsWithIds.put(R.id.formas_pagamento_disponiveis_header, 9);
        sViewsWithIds.put(R.id.formas_pagamento_selecionadas_header, 10);
        sViewsWithIds.put(R.id.tv_label_valor_itens, 11);
        sViewsWithIds.put(R.id.tv_label_valor_pagamentos, 12);
        sViewsWithIds.put(R.id.tv_label_valor_diferenca, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    /**
     * All bits are set until the constructor's invalidateAll replaces them with 0x40.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public PopupModuloOrcamentoFormasPagamentoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private PopupModuloOrcamentoFormasPagamentoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 local fields: slots 0 to 3 hold the selected forms, the items' total, the amount paid
        // and the difference, as in onFieldChange. Each cast must match the view type in its slot,
        // or construction fails with a ClassCastException.
        super(bindingComponent, root, 4
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[7]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        // Each binding tag is cleared once its view is held in a field.
        this.btAdicionarFormaPagamento.setTag(null);
        this.btPagamentoCancelar.setTag(null);
        this.btPagamentoOk.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rvFormasPagamentoSelecionadas.setTag(null);
        this.tvValorDiferenca.setTag(null);
        this.tvValorItens.setTag(null);
        this.tvValorPagamentos.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new br.linx.dmscore.generated.callback.OnClickListener(this, 1);
        mCallback6 = new br.linx.dmscore.generated.callback.OnClickListener(this, 2);
        mCallback7 = new br.linx.dmscore.generated.callback.OnClickListener(this, 3);
        // Schedules the first full pass, which attaches the click listeners and fills the list and
        // every text view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is in every mask that executeBindings tests, so this one bit forces a full
                // pass.
                mDirtyFlags = 0x40L;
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
        // Returns false for any id other than fragment or viewModel, so a caller setting an
        // unknown variable can detect it.
        boolean variableSet = true;
        if (BR.fragment == variableId) {
            setFragment((br.linx.dmscore.views.oficinasempapel.formaspagamento.FormasPagamentoPopUp) variable);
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
     * Only the clicks read the fragment, at click time, so no rebind is needed.
     */
    public void setFragment(@Nullable br.linx.dmscore.views.oficinasempapel.formaspagamento.FormasPagamentoPopUp Fragment) {
        this.mFragment = Fragment;
    }
    public void setViewModel(@Nullable br.linx.dmscore.viewmodel.formaspagamento.FormasPagamentoViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x20 is in each value mask (0x61, 0x62, 0x64, 0x68) but not in 0x40, so a new
            // viewModel refreshes all four views without reattaching the clicks.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case sets the bit of the same number as its slot: slot 0 sets 0x1 and slot 3 sets
        // 0x8.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFormasPagamentoSelecionadas((androidx.lifecycle.LiveData<java.util.List<br.linx.dmscore.model.oficinasempapel.FormaPagamento>>) object, fieldId);
            case 1 :
                return onChangeViewModelValorItens((androidx.lifecycle.LiveData<java.lang.Double>) object, fieldId);
            case 2 :
                return onChangeViewModelValorPago((androidx.lifecycle.LiveData<java.lang.Double>) object, fieldId);
            case 3 :
                return onChangeViewModelDiferenca((androidx.lifecycle.MutableLiveData<java.lang.Double>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelFormasPagamentoSelecionadas(androidx.lifecycle.LiveData<java.util.List<br.linx.dmscore.model.oficinasempapel.FormaPagamento>> ViewModelFormasPagamentoSelecionadas, int fieldId) {
        // LiveData changes are reported as BR._all; returning true tells the base class to
        // schedule a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelValorItens(androidx.lifecycle.LiveData<java.lang.Double> ViewModelValorItens, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelValorPago(androidx.lifecycle.LiveData<java.lang.Double> ViewModelValorPago, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDiferenca(androidx.lifecycle.MutableLiveData<java.lang.Double> ViewModelDiferenca, int fieldId) {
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
            // Snapshot and clear under the lock: a value that changes during this pass sets its
            // bit again for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        br.linx.dmscore.viewmodel.formaspagamento.FormasPagamentoViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.util.List<br.linx.dmscore.model.oficinasempapel.FormaPagamento>> viewModelFormasPagamentoSelecionadas = null;
        java.util.List<br.linx.dmscore.model.oficinasempapel.FormaPagamento> viewModelFormasPagamentoSelecionadasGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Double> viewModelValorItens = null;
        java.lang.String viewModelValorItensCurrency = null;
        androidx.lifecycle.LiveData<java.lang.Double> viewModelValorPago = null;
        java.lang.String viewModelValorPagoCurrency = null;
        androidx.lifecycle.MutableLiveData<java.lang.Double> viewModelDiferenca = null;
        java.lang.String viewModelDiferencaCurrency = null;

        if ((dirtyFlags & 0x6fL) != 0) {

            // Each block pairs one LiveData bit with 0x60. Example: with only 0x4 set, only the
            // 0x64 block runs, so only valorPago is fetched and only tvValorPagamentos changes.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.formasPagamentoSelecionadas
                        viewModelFormasPagamentoSelecionadas = viewModel.getFormasPagamentoSelecionadas();
                    }
                    // Registering on every pass lets a new viewModel's LiveData replace the old
                    // one in slot 0; with a null viewModel, null clears the slot.
                    updateLiveDataRegistration(0, viewModelFormasPagamentoSelecionadas);


                    if (viewModelFormasPagamentoSelecionadas != null) {
                        // read viewModel.formasPagamentoSelecionadas.value
                        viewModelFormasPagamentoSelecionadasGetValue = viewModelFormasPagamentoSelecionadas.getValue();
                    }
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.valorItens
                        viewModelValorItens = viewModel.getValorItens();
                    }
                    // Slot 1 is registered even when viewModel is null, and null clears it. The
                    // value below goes through safeUnbox, which turns a null LiveData or a null
                    // value into 0.0, so formatCurrency always gets a number.
                    updateLiveDataRegistration(1, viewModelValorItens);


                    // read ParseHelper.formatCurrency(safeUnbox(viewModel.valorItens.value))
                    viewModelValorItensCurrency = br.linx.dmscore.util.ParseHelper.formatCurrency(androidx.databinding.ViewDataBinding.safeUnbox(viewModelValorItens != null ? viewModelValorItens.getValue() : null));
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.valorPago
                        viewModelValorPago = viewModel.getValorPago();
                    }
                    // Same steps for the amount paid in slot 2. A change in the paid amount does
                    // not by itself refresh the difference, which is a separate LiveData in slot
                    // 3.
                    updateLiveDataRegistration(2, viewModelValorPago);


                    // read ParseHelper.formatCurrency(safeUnbox(viewModel.valorPago.value))
                    viewModelValorPagoCurrency = br.linx.dmscore.util.ParseHelper.formatCurrency(androidx.databinding.ViewDataBinding.safeUnbox(viewModelValorPago != null ? viewModelValorPago.getValue() : null));
            }
            if ((dirtyFlags & 0x68L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.diferenca
                        viewModelDiferenca = viewModel.getDiferenca();
                    }
                    // The difference is only read here; the view shows whatever value the view
                    // model last set, or formatCurrency of 0.0 when there is none.
                    updateLiveDataRegistration(3, viewModelDiferenca);


                    // read ParseHelper.formatCurrency(safeUnbox(viewModel.diferenca.value))
                    viewModelDiferencaCurrency = br.linx.dmscore.util.ParseHelper.formatCurrency(androidx.databinding.ViewDataBinding.safeUnbox(viewModelDiferenca != null ? viewModelDiferenca.getValue() : null));
            }
        }
        // The clicks are attached once, on invalidate all.
        if ((dirtyFlags & 0x40L) != 0) {

            this.btAdicionarFormaPagamento.setOnClickListener(mCallback5);
            this.btPagamentoCancelar.setOnClickListener(mCallback6);
            this.btPagamentoOk.setOnClickListener(mCallback7);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // The list adapter gets the current list, or null when the viewModel or its value is
            // missing.
            br.linx.dmscore.views.oficinasempapel.databinding.BindingAdapters.setFormasPagamentoSelecionadas(this.rvFormasPagamentoSelecionadas, viewModelFormasPagamentoSelecionadasGetValue);
        }
        // The three text views are set independently, each only when its own bit, 0x20 or 0x40 is
        // set.
        if ((dirtyFlags & 0x62L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvValorItens, viewModelValorItensCurrency);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvValorPagamentos, viewModelValorPagoCurrency);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvValorDiferenca, viewModelDiferencaCurrency);
        }
    }
    // Listener Stub Implementations
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The fragment is read at click time; with none set, all three buttons do nothing.
        br.linx.dmscore.views.oficinasempapel.formaspagamento.FormasPagamentoPopUp fragment = mFragment;
        switch(sourceId) {
            // Ids 1, 2 and 3 come from mCallback5 (add), mCallback6 (cancel) and mCallback7
            // (save), as set in the constructor.
            case 1: {
                if (fragment != null) {
                    fragment.onAdicionarFormaPagamentoPressed();
                }
                break;
            }
            case 2: {
                if (fragment != null) {
                    fragment.onCancelarPressed();
                }
                break;
            }
            case 3: {
                if (fragment != null) {
                    fragment.onSavePressed();
                }
                break;
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.formasPagamentoSelecionadas
        flag 1 (0x2L): viewModel.valorItens
        flag 2 (0x4L): viewModel.valorPago
        flag 3 (0x8L): viewModel.diferenca
        flag 4 (0x10L): fragment
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
    flag mapping end*/
}
