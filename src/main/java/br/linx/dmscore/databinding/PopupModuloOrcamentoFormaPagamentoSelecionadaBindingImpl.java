/*
 * Drives the selected-payment popup: it wires the delete button to the popup's
 * excluirFormaPagamento and fills two description views and one value view from the view model's
 * formaPagamentoDetalhes LiveData. Setters and LiveData callbacks set bits in mDirtyFlags under
 * the instance lock and then request a rebind. executeBindings later snapshots and clears those
 * bits and rewrites only the views whose inputs are marked. The LiveData is registered as local
 * field 0, so its changes come back through onFieldChange. The click callback reads mFragment when
 * the click happens, not when binding runs.
 */
package br.linx.dmscore.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import br.linx.dmscore.BR;
import br.linx.dmscore.R;

public class PopupModuloOrcamentoFormaPagamentoSelecionadaBindingImpl extends PopupModuloOrcamentoFormaPagamentoSelecionadaBinding implements br.linx.dmscore.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views that have ids but no expressions, mapped to their slots in the bindings array at
        // indexes 5, 6 and 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_label_forma_pagamento_selecionada_title, 5);
        sViewsWithIds.put(R.id.tv_label_descricao_forma_pagamento, 6);
        sViewsWithIds.put(R.id.tv_label_valor_forma_pagamento, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * One listener kept for the life of the binding; it forwards clicks to
     * _internalCallbackOnClick with source id 1.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback7;

    public PopupModuloOrcamentoFormaPagamentoSelecionadaBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills an array of 8 view slots, with index 0 holding the
        // root ConstraintLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private PopupModuloOrcamentoFormaPagamentoSelecionadaBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 as the local field count because only the formaPagamentoDetalhes LiveData is
        // observed; the array indexes pick which slot feeds each view field.
        super(bindingComponent, root, 1
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            );
        // Tags on the mapped views are reset to null, and setRootTag then leaves the binding tag
        // on the root only.
        this.btExcluirFormaPagamento.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvDescricaoFormaPagamento.setTag(null);
        this.tvLabelDescricaoFormaPagamentoSelecionada.setTag(null);
        this.tvValorFormaPagamento.setTag(null);
        setRootTag(root);
        // listeners
        mCallback7 = new br.linx.dmscore.generated.callback.OnClickListener(this, 1);
        // Marks the first bind as pending, so the listener and the texts are applied on the first
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x8 alone is the full-rebind bit, and since the 0xd
                // mask in executeBindings includes it, every bound view is rewritten.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, meaning a setter or LiveData change has not yet reached
            // the views.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for ids other than fragment and viewModel so the caller knows the variable
        // was not consumed; a value of the wrong type fails the cast with ClassCastException.
        boolean variableSet = true;
        if (BR.fragment == variableId) {
            setFragment((br.linx.dmscore.views.oficinasempapel.formaspagamento.FormaPagamentoSelecionadaPopUp) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((br.linx.dmscore.viewmodel.formaspagamento.FormasPagamentoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFragment(@Nullable br.linx.dmscore.views.oficinasempapel.formaspagamento.FormaPagamentoSelecionadaPopUp Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // Bit 0x2 is outside the 0xd mask used for the texts, so a new fragment changes no
            // view; the click handler reads mFragment directly instead.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }
    public void setViewModel(@Nullable br.linx.dmscore.viewmodel.formaspagamento.FormasPagamentoViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 is inside the 0xd mask, so a new view model makes executeBindings re-read
            // its LiveData and move the observer onto it.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the LiveData registered in executeBindings; any other id is not
                // observed and reports no change.
                return onChangeViewModelFormaPagamentoDetalhes((androidx.lifecycle.LiveData<br.linx.dmscore.model.oficinasempapel.FormaPagamento>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelFormaPagamentoDetalhes(androidx.lifecycle.LiveData<br.linx.dmscore.model.oficinasempapel.FormaPagamento> ViewModelFormaPagamentoDetalhes, int fieldId) {
        // A LiveData update arrives as BR._all; returning true tells the base class to schedule a
        // rebind.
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
            // Copying and clearing the bits inside the lock means a setter that runs during the
            // bind sets fresh bits for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelFormaPagamentoDetalhesDescricao = null;
        br.linx.dmscore.model.oficinasempapel.FormaPagamento viewModelFormaPagamentoDetalhesGetValue = null;
        br.linx.dmscore.views.oficinasempapel.formaspagamento.FormaPagamentoSelecionadaPopUp fragment = mFragment;
        androidx.lifecycle.LiveData<br.linx.dmscore.model.oficinasempapel.FormaPagamento> viewModelFormaPagamentoDetalhes = null;
        java.lang.Double viewModelFormaPagamentoDetalhesGetValueValor = null;
        br.linx.dmscore.viewmodel.formaspagamento.FormasPagamentoViewModel viewModel = mViewModel;
        java.lang.String viewModelFormaPagamentoDetalhesGetValueValorDisplayFormat = null;

        // The mask combines the LiveData, viewModel and full-rebind bits: 0x1 | 0x4 | 0x8 = 0xd.
        if ((dirtyFlags & 0xdL) != 0) {



                if (viewModel != null) {
                    // read viewModel.formaPagamentoDetalhes
                    viewModelFormaPagamentoDetalhes = viewModel.getFormaPagamentoDetalhes();
                }
                // Called even with a null LiveData, so the observer on a previous LiveData is
                // dropped when the view model is cleared or replaced.
                updateLiveDataRegistration(0, viewModelFormaPagamentoDetalhes);


                if (viewModelFormaPagamentoDetalhes != null) {
                    // read viewModel.formaPagamentoDetalhes.getValue()
                    viewModelFormaPagamentoDetalhesGetValue = viewModelFormaPagamentoDetalhes.getValue();
                }


                if (viewModelFormaPagamentoDetalhesGetValue != null) {
                    // read viewModel.formaPagamentoDetalhes.getValue().valor
                    viewModelFormaPagamentoDetalhesGetValueValor = viewModelFormaPagamentoDetalhesGetValue.getValor();
                    // read viewModel.formaPagamentoDetalhes.getValue().descricao
                    viewModelFormaPagamentoDetalhesDescricao = viewModelFormaPagamentoDetalhesGetValue.getDescricao();
                }


                // read safeUnbox(viewModel.formaPagamentoDetalhes.getValue().valor)
                viewModelFormaPagamentoDetalhesGetValueValor = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFormaPagamentoDetalhesGetValueValor);


                // read ParseHelper.formatCurrency(safeUnbox(viewModel.formaPagamentoDetalhes.getValue().valor))
                viewModelFormaPagamentoDetalhesGetValueValorDisplayFormat = br.linx.dmscore.util.ParseHelper.formatCurrency(viewModelFormaPagamentoDetalhesGetValueValor);
        }
        // batch finished
        if ((dirtyFlags & 0x8L) != 0) {

            // Done only on the full-rebind bit because the listener object never changes.
            this.btExcluirFormaPagamento.setOnClickListener(mCallback7);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Without a current FormaPagamento value, both description views get a null text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDescricaoFormaPagamento, viewModelFormaPagamentoDetalhesDescricao);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLabelDescricaoFormaPagamentoSelecionada, viewModelFormaPagamentoDetalhesDescricao);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvValorFormaPagamento, viewModelFormaPagamentoDetalhesGetValueValorDisplayFormat);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // fragment != null
        boolean fragmentJavaLangObjectNull = false;
        // fragment
        br.linx.dmscore.views.oficinasempapel.formaspagamento.FormaPagamentoSelecionadaPopUp fragment = mFragment;



        // With no fragment set, the click does nothing.
        fragmentJavaLangObjectNull = (fragment) != (null);
        if (fragmentJavaLangObjectNull) {



            fragment.excluirFormaPagamento();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.formaPagamentoDetalhes
        flag 1 (0x2L): fragment
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
