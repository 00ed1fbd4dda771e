/*
 * Binds a popup for choosing an approving user. The view model's filtered user list goes to a
 * RecyclerView through BindingAdapters.setUsuarios, and its filter string is bound both ways to an
 * EditText. Two buttons forward clicks to the fragment's cancel and save handlers. Setters and
 * LiveData changes set bits in mDirtyFlags and request a rebind. executeBindings then takes the
 * bits under a lock, clears them and updates only the views whose bits are set.
 */
package br.linx.dmscore.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import br.linx.dmscore.BR;
import br.linx.dmscore.R;

public class PopupModuloOrcamentoUsuarioAprovacaoBindingImpl extends PopupModuloOrcamentoUsuarioAprovacaoBinding implements br.linx.dmscore.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts are used, so this stays null.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps views found by id to fixed slots 5 to 7 of the bindings array passed to the
     * constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_header_selecao_usuario, 5);
        sViewsWithIds.put(R.id.tv_label_selecionar_usuario, 6);
        sViewsWithIds.put(R.id.tv_label_filtro_usuarios, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback10;
    private final android.view.View.OnClickListener mCallback11;
    /**
     * Bits follow the flag mapping at the end of the class. The constructor's invalidateAll
     * replaces this all-ones start value with 0x10.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public PopupModuloOrcamentoUsuarioAprovacaoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the size of the bindings array, slots 0 to 7, which the private constructor reads
        // by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private PopupModuloOrcamentoUsuarioAprovacaoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed LiveData fields, matching local field ids 0 and 1 in
        // onFieldChange and updateLiveDataRegistration.
        super(bindingComponent, root, 2
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[4]
            , (android.widget.EditText) bindings[1]
            , (android.view.View) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            );
        // Clears the layout tags that were used to find these views once they are held in fields.
        this.btCancelarSelecaoMecanico.setTag(null);
        this.btSalvarSelecaoMecanico.setTag(null);
        this.etFiltroUsuarios.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rvListaSelecaoMecanicos.setTag(null);
        setRootTag(root);
        // listeners
        mCallback10 = new br.linx.dmscore.generated.callback.OnClickListener(this, 1);
        mCallback11 = new br.linx.dmscore.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only 0x10, and every mask in executeBindings contains 0x10, so the next
                // pass runs every branch.
                mDirtyFlags = 0x10L;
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
        // An unknown id returns false, telling the caller that this layout has no such variable.
        if (BR.fragment == variableId) {
            setFragment((br.linx.dmscore.views.usuarioaprovacao.UsuarioAprovacaoPopUp) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((br.linx.dmscore.viewmodel.usuarioaprovacao.UsuarioViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setFragment(@Nullable br.linx.dmscore.views.usuarioaprovacao.UsuarioAprovacaoPopUp Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // Bit 0x4 appears in no mask in executeBindings. Clicks read mFragment when they
            // happen, so replacing the fragment needs no view update.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }
    public void setViewModel(@Nullable br.linx.dmscore.viewmodel.usuarioaprovacao.UsuarioViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // 0x8 is in both 0x19 and 0x1a, so a new view model re-reads both LiveData fields and
            // moves both observers to them.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 is the user list, 1 is
        // the filter text.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUsuariosFiltrados((androidx.lifecycle.LiveData<java.util.List<br.linx.dmscore.model.oficinasempapel.UsuarioAprovacao>>) object, fieldId);
            case 1 :
                return onChangeViewModelFiltroUsuarios((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelUsuariosFiltrados(androidx.lifecycle.LiveData<java.util.List<br.linx.dmscore.model.oficinasempapel.UsuarioAprovacao>> ViewModelUsuariosFiltrados, int fieldId) {
        // A LiveData change reports BR._all. Returning true after setting the bit lets the base
        // class schedule a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFiltroUsuarios(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelFiltroUsuarios, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits under the lock means a change that arrives during this pass
        // sets fresh bits and causes another pass, so it is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        br.linx.dmscore.views.usuarioaprovacao.UsuarioAprovacaoPopUp fragment = mFragment;
        java.lang.String viewModelFiltroUsuariosGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelFiltroUsuarios = null;
        br.linx.dmscore.viewmodel.usuarioaprovacao.UsuarioViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.util.List<br.linx.dmscore.model.oficinasempapel.UsuarioAprovacao>> viewModelUsuariosFiltrados = null;
        java.util.List<br.linx.dmscore.model.oficinasempapel.UsuarioAprovacao> viewModelUsuariosFiltradosGetValue = null;

        // 0x1b is 0x10, 0x8, 0x2 and 0x1 combined: any full invalidation, new view model or change
        // in either LiveData.
        if ((dirtyFlags & 0x1bL) != 0) {

            // 0x19 is 0x10, 0x8 and 0x1. For example, setViewModel sets 0x8, and 0x8 & 0x19 is
            // 0x8, so the list is re-read.
            if ((dirtyFlags & 0x19L) != 0) {

                if (viewModel != null) {
                    // read viewModel.usuariosFiltrados
                    viewModelUsuariosFiltrados = viewModel.getUsuariosFiltrados();
                }
                // This runs even with null, which drops the observer on any LiveData registered
                // earlier in slot 0.
                updateLiveDataRegistration(0, viewModelUsuariosFiltrados);

                if (viewModelUsuariosFiltrados != null) {
                    viewModelUsuariosFiltradosGetValue = viewModelUsuariosFiltrados.getValue();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                if (viewModel != null) {
                    // read viewModel.filtroUsuarios
                    viewModelFiltroUsuarios = viewModel.get_filtroUsuarios();
                }
                updateLiveDataRegistration(1, viewModelFiltroUsuarios);

                if (viewModelFiltroUsuarios != null) {
                    viewModelFiltroUsuariosGetValue = viewModelFiltroUsuarios.getValue();
                }
            }
        }
        // 0x10 is set only by invalidateAll, so the listeners and the text watcher are attached on
        // that full pass.
        if ((dirtyFlags & 0x10L) != 0) {

            this.btCancelarSelecaoMecanico.setOnClickListener(mCallback10);
            this.btSalvarSelecaoMecanico.setOnClickListener(mCallback11);
            // Only the after-change slot is filled, with the listener that copies typed text back
            // into the view model.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etFiltroUsuarios, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etFiltroUsuariosandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // Pushes the filter value into the EditText. The adapter skips text equal to the
            // current text, so a value that came from typing does not loop back.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etFiltroUsuarios, viewModelFiltroUsuariosGetValue);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // Receives null when the view model, its LiveData or its value is null.
            br.linx.dmscore.views.oficinasempapel.databinding.BindingAdapters.setUsuarios(this.rvListaSelecaoMecanicos, viewModelUsuariosFiltradosGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // fragment
                br.linx.dmscore.views.usuarioaprovacao.UsuarioAprovacaoPopUp fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                // mFragment is copied into a local at click time. With no fragment set, the click
                // does nothing.
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {



                    fragment.onCancelButtonClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // fragment
                br.linx.dmscore.views.usuarioaprovacao.UsuarioAprovacaoPopUp fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {



                    fragment.onSaveButtonClick();
                }
                break;
            }
        }
    }
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener etFiltroUsuariosandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.filtroUsuarios
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etFiltroUsuarios);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModelFiltroUsuarios
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelFiltroUsuarios = null;
            // viewModel
            br.linx.dmscore.viewmodel.usuarioaprovacao.UsuarioViewModel viewModel = mViewModel;



            // Typed text is dropped if the view model or its filtroUsuarios LiveData is null.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                // read viewModel.filtroUsuarios
                viewModelFiltroUsuarios = viewModel.get_filtroUsuarios();

                boolean viewModelFiltroUsuariosJavaLangObjectNull = false;

                viewModelFiltroUsuariosJavaLangObjectNull = (viewModelFiltroUsuarios) != (null);
                if (viewModelFiltroUsuariosJavaLangObjectNull) {




                    // Setting the value fires the slot 1 observer, which sets bit 0x2 and
                    // schedules the setText pass.
                    viewModelFiltroUsuarios.setValue(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
    /* flag mapping
        flag 0 (0x1L): viewModel.usuariosFiltrados
        flag 1 (0x2L): viewModel.filtroUsuarios
        flag 2 (0x4L): fragment
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
