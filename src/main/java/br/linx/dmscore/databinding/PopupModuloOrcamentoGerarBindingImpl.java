/*
 * Binds a popup form with three date fields. Each EditText shows a Date held in a MutableLiveData
 * of the view model, and a tap on it calls a date-picker method on the fragment. Setting the
 * fragment or the view model, or a change in a watched LiveData, sets a bit in mDirtyFlags and
 * requests a rebind. executeBindings then takes and clears those bits and refreshes only the
 * fields whose masks match. Three inverse listeners work in the other direction: each reads a Date
 * back from its field and writes it into the matching LiveData.
 */
package br.linx.dmscore.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import br.linx.dmscore.BR;
import br.linx.dmscore.R;

public class PopupModuloOrcamentoGerarBindingImpl extends PopupModuloOrcamentoGerarBinding {

    /**
     * No included layouts, so mapBindings receives null here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Puts the three label ids in slots 4 to 6 of the bindings array; the root and the three edit
     * fields take slots 0 to 3.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.label_validade, 4);
        sViewsWithIds.put(R.id.label_inicio, 5);
        sViewsWithIds.put(R.id.label_encerramento, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private PopupModuloOrcamentoGerarBindingImpl.Function0Impl2 mFragmentShowDatePickerDataEncerramentoKotlinJvmFunctionsFunction0;
    private PopupModuloOrcamentoGerarBindingImpl.Function0Impl mFragmentShowDatePickerDataInicioKotlinJvmFunctionsFunction0;
    private PopupModuloOrcamentoGerarBindingImpl.Function0Impl1 mFragmentShowDatePickerDataValidadeKotlinJvmFunctionsFunction0;

    /**
     * mapBindings walks the root into an array of 7 views (root, three edit fields, three labels),
     * which the private constructor then casts.
     */
    public PopupModuloOrcamentoGerarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    /**
     * The 3 passed to super is the number of observable local fields, matching registration slots
     * 0 to 2 used for the three LiveData dates. The casts assume the layout places those view
     * types in those slots.
     */
    private PopupModuloOrcamentoGerarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the tags once mapBindings has consumed them, so the views keep no leftover
        // binding tag.
        this.etDataEncerramento.setTag(null);
        this.etDataInicio.setTag(null);
        this.etValidadeOrcamento.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets only the invalidate-all bit, replacing the all-ones start value. The first
        // executeBindings therefore also attaches the inverse listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // This is an assignment, not an OR, so bits set earlier are dropped. Nothing is lost,
        // because 0x20 matches every mask tested in executeBindings.
        synchronized(this) {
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
        if (BR.fragment == variableId) {
            setFragment((br.linx.dmscore.views.oficinasempapel.gerarorcamento.GerarOrcamentoPopUp) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((br.linx.dmscore.views.oficinasempapel.gerarorcamento.GerarOrcamentoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFragment(@Nullable br.linx.dmscore.views.oficinasempapel.gerarorcamento.GerarOrcamentoPopUp Fragment) {
        // Bit 0x8 is part of all three field masks (0x39, 0x3c, 0x3a), so a new fragment re-points
        // every date-picker listener on the next pass.
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }
    public void setViewModel(@Nullable br.linx.dmscore.views.oficinasempapel.gerarorcamento.GerarOrcamentoViewModel ViewModel) {
        // Bit 0x10 is also in all three masks, so a new view model makes every LiveData be read
        // again and registered again.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDataInicio((androidx.lifecycle.MutableLiveData<java.util.Date>) object, fieldId);
            case 1 :
                return onChangeViewModelDataEncerramento((androidx.lifecycle.MutableLiveData<java.util.Date>) object, fieldId);
            case 2 :
                return onChangeViewModelDataValidade((androidx.lifecycle.MutableLiveData<java.util.Date>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelDataInicio(androidx.lifecycle.MutableLiveData<java.util.Date> ViewModelDataInicio, int fieldId) {
        // Only a whole-value change (BR._all) marks the field dirty; any other fieldId returns
        // false and schedules nothing. The two handlers below follow the same rule with bits 0x2
        // and 0x4.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDataEncerramento(androidx.lifecycle.MutableLiveData<java.util.Date> ViewModelDataEncerramento, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDataValidade(androidx.lifecycle.MutableLiveData<java.util.Date> ViewModelDataValidade, int fieldId) {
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
        // Taking and clearing the bits under the lock means a change arriving during this pass
        // sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are copied to locals once, so the whole pass works against one fragment and one
        // view model.
        br.linx.dmscore.views.oficinasempapel.gerarorcamento.GerarOrcamentoPopUp fragment = mFragment;
        java.util.Date dataInicioValue = null;
        java.util.Date dataValidadeValue = null;
        PopupModuloOrcamentoGerarBindingImpl.Function0Impl2 fragmentShowDatePickerDataEncerramentoKotlinJvmFunctionsFunction0 = null;
        androidx.lifecycle.MutableLiveData<java.util.Date> viewModelDataEncerramento = null;
        java.util.Date dataEncerramentoValue = null;
        androidx.lifecycle.MutableLiveData<java.util.Date> viewModelDataValidade = null;
        androidx.lifecycle.MutableLiveData<java.util.Date> viewModelDataInicio = null;
        br.linx.dmscore.views.oficinasempapel.gerarorcamento.GerarOrcamentoViewModel viewModel = mViewModel;
        PopupModuloOrcamentoGerarBindingImpl.Function0Impl fragmentShowDatePickerDataInicioKotlinJvmFunctionsFunction0 = null;
        PopupModuloOrcamentoGerarBindingImpl.Function0Impl1 fragmentShowDatePickerDataValidadeKotlinJvmFunctionsFunction0 = null;

        // 0x3f covers all six bits; if none is set, nothing is read.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x39 covers bits 0, 3, 4 and 5: start date, fragment, view model and invalidate all.
            // For example, a change to dataInicio alone gives 0x1, which matches 0x39 but gives
            // zero against 0x3c and 0x3a, so only etDataInicio is refreshed.
            if ((dirtyFlags & 0x39L) != 0) {
                // With a null fragment the listener local stays null, so the field is given no
                // click action.
                if (fragment != null) {
                    // read fragment::showDatePickerDataInicio
                    fragmentShowDatePickerDataInicioKotlinJvmFunctionsFunction0 = ((mFragmentShowDatePickerDataInicioKotlinJvmFunctionsFunction0 == null) ? (mFragmentShowDatePickerDataInicioKotlinJvmFunctionsFunction0 = new PopupModuloOrcamentoGerarBindingImpl.Function0Impl()) : mFragmentShowDatePickerDataInicioKotlinJvmFunctionsFunction0).setValue(fragment);
                }
                if (viewModel != null) {
                    // read viewModel.dataInicio
                    viewModelDataInicio = viewModel.get_dataInicio();
                }
                // Passing null (no view model or no LiveData) drops any earlier observation on
                // slot 0. A non-null LiveData starts being observed, so its later value changes
                // reach case 0 of onFieldChange.
                updateLiveDataRegistration(0, viewModelDataInicio);

                // dataInicioValue stays null when the LiveData is absent, and that null Date is
                // passed on to the field as is.
                if (viewModelDataInicio != null) {
                    // read viewModel.dataInicio.getValue()
                    dataInicioValue = viewModelDataInicio.getValue();
                }
            }
            // 0x3c covers bits 2, 3, 4 and 5: the validity date plus fragment, view model and
            // invalidate all.
            if ((dirtyFlags & 0x3cL) != 0) {
                if (fragment != null) {
                    // read fragment::showDatePickerDataValidade
                    fragmentShowDatePickerDataValidadeKotlinJvmFunctionsFunction0 = ((mFragmentShowDatePickerDataValidadeKotlinJvmFunctionsFunction0 == null) ? (mFragmentShowDatePickerDataValidadeKotlinJvmFunctionsFunction0 = new PopupModuloOrcamentoGerarBindingImpl.Function0Impl1()) : mFragmentShowDatePickerDataValidadeKotlinJvmFunctionsFunction0).setValue(fragment);
                }
                if (viewModel != null) {
                    // read viewModel.dataValidade
                    viewModelDataValidade = viewModel.get_dataValidade();
                }
                // Slot 2, matching case 2 and dirty bit 0x4.
                updateLiveDataRegistration(2, viewModelDataValidade);

                if (viewModelDataValidade != null) {
                    // read viewModel.dataValidade.getValue()
                    dataValidadeValue = viewModelDataValidade.getValue();
                }
            }
            // 0x3a covers bits 1, 3, 4 and 5: the end date plus the three shared bits.
            if ((dirtyFlags & 0x3aL) != 0) {
                if (fragment != null) {
                    // read fragment::showDatePickerDataEncerramento
                    fragmentShowDatePickerDataEncerramentoKotlinJvmFunctionsFunction0 = ((mFragmentShowDatePickerDataEncerramentoKotlinJvmFunctionsFunction0 == null) ? (mFragmentShowDatePickerDataEncerramentoKotlinJvmFunctionsFunction0 = new PopupModuloOrcamentoGerarBindingImpl.Function0Impl2()) : mFragmentShowDatePickerDataEncerramentoKotlinJvmFunctionsFunction0).setValue(fragment);
                }
                if (viewModel != null) {
                    // read viewModel.dataEncerramento
                    viewModelDataEncerramento = viewModel.get_dataEncerramento();
                }
                // Slot 1, matching case 1 and bit 0x2. The slots do not follow the field order, so
                // slot, onFieldChange case and flag bit must stay aligned.
                updateLiveDataRegistration(1, viewModelDataEncerramento);

                if (viewModelDataEncerramento != null) {
                    // read viewModel.dataEncerramento.getValue()
                    dataEncerramentoValue = viewModelDataEncerramento.getValue();
                }
            }
        }
        // Inverse listeners are attached only on a full invalidation. They read mViewModel when
        // the event fires, so a new view model needs no re-attaching.
        if ((dirtyFlags & 0x20L) != 0) {

            br.linx.dmscore.views.oficinasempapel.databinding.BindingAdapters.setDatetwAttrChanged(this.etDataEncerramento, etDataEncerramentoandroidModelDatetwAttrChanged);
            br.linx.dmscore.views.oficinasempapel.databinding.BindingAdapters.setDatetwAttrChanged(this.etDataInicio, etDataInicioandroidModelDatetwAttrChanged);
            br.linx.dmscore.views.oficinasempapel.databinding.BindingAdapters.setDatetwAttrChanged(this.etValidadeOrcamento, etValidadeOrcamentoandroidModelDatetwAttrChanged);
        }
        // Each setDatetw call is guarded by the same mask as the block that computed its inputs. A
        // looser guard would push the null locals left over from a skipped block into the field.
        if ((dirtyFlags & 0x3aL) != 0) {

                br.linx.dmscore.views.oficinasempapel.databinding.BindingAdapters.setDatetw(this.etDataEncerramento, dataEncerramentoValue, fragmentShowDatePickerDataEncerramentoKotlinJvmFunctionsFunction0);
        }
        if ((dirtyFlags & 0x39L) != 0) {

                br.linx.dmscore.views.oficinasempapel.databinding.BindingAdapters.setDatetw(this.etDataInicio, dataInicioValue, fragmentShowDatePickerDataInicioKotlinJvmFunctionsFunction0);
        }
        if ((dirtyFlags & 0x3cL) != 0) {

                br.linx.dmscore.views.oficinasempapel.databinding.BindingAdapters.setDatetw(this.etValidadeOrcamento, dataValidadeValue, fragmentShowDatePickerDataValidadeKotlinJvmFunctionsFunction0);
        }
    }
    // Listener Stub Implementations
    public static class Function0Impl implements kotlin.jvm.functions.Function0<kotlin.Unit>{
        /**
         * invoke forwards to showDatePickerDataInicio on this fragment, so setValue must already
         * have stored a non-null one.
         */
        private br.linx.dmscore.views.oficinasempapel.gerarorcamento.GerarOrcamentoPopUp value;
        @Override
        public kotlin.Unit invoke() {
            this.value.showDatePickerDataInicio() ;
            return null;
        }

        /**
         * Returns this only for a non-null fragment. A null fragment makes the binding pass a null
         * listener instead of one whose invoke would dereference null.
         */
        public PopupModuloOrcamentoGerarBindingImpl.Function0Impl setValue(br.linx.dmscore.views.oficinasempapel.gerarorcamento.GerarOrcamentoPopUp value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
    public static class Function0Impl1 implements kotlin.jvm.functions.Function0<kotlin.Unit>{
        /**
         * Same stub shape for the validity date: invoke forwards to showDatePickerDataValidade.
         */
        private br.linx.dmscore.views.oficinasempapel.gerarorcamento.GerarOrcamentoPopUp value;
        @Override
        public kotlin.Unit invoke() {
            this.value.showDatePickerDataValidade() ;
            return null;
        }

        public PopupModuloOrcamentoGerarBindingImpl.Function0Impl1 setValue(br.linx.dmscore.views.oficinasempapel.gerarorcamento.GerarOrcamentoPopUp value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
    public static class Function0Impl2 implements kotlin.jvm.functions.Function0<kotlin.Unit>{
        /**
         * Same stub shape for the end date: invoke forwards to showDatePickerDataEncerramento.
         */
        private br.linx.dmscore.views.oficinasempapel.gerarorcamento.GerarOrcamentoPopUp value;
        @Override
        public kotlin.Unit invoke() {
            this.value.showDatePickerDataEncerramento() ;
            return null;
        }

        public PopupModuloOrcamentoGerarBindingImpl.Function0Impl2 setValue(br.linx.dmscore.views.oficinasempapel.gerarorcamento.GerarOrcamentoPopUp value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener etDataEncerramentoandroidModelDatetwAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the field reports a date change. The date is read back with getDatetw, then
        // written only when both the view model and its LiveData exist; otherwise the edit is
        // dropped.
        @Override
        public void onChange() {
            // Inverse of viewModel.dataEncerramento
            //         is viewModel.dataEncerramento.setValue(BindingAdapters.getDatetw(etDataEncerramento))
            java.util.Date datetw = null;
            br.linx.dmscore.views.oficinasempapel.gerarorcamento.GerarOrcamentoViewModel viewModel = mViewModel;
            datetw = br.linx.dmscore.views.oficinasempapel.databinding.BindingAdapters.getDatetw(etDataEncerramento);

            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<java.util.Date> viewModelDataEncerramento = viewModel.get_dataEncerramento();
                if (viewModelDataEncerramento != null) {
                    // MutableLiveData.setValue must run on the main thread. The write is seen
                    // through slot 1, which sets bit 0x2 and refreshes this same field.
                    viewModelDataEncerramento.setValue(datetw);
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener etDataInicioandroidModelDatetwAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Same flow for the start date, writing through slot 0 (bit 0x1).
        @Override
        public void onChange() {
            // Inverse of viewModel.dataInicio
            //         is viewModel.dataInicio.setValue(BindingAdapters.getDatetw(etDataInicio))
            java.util.Date datetw = null;
            br.linx.dmscore.views.oficinasempapel.gerarorcamento.GerarOrcamentoViewModel viewModel = mViewModel;
            datetw = br.linx.dmscore.views.oficinasempapel.databinding.BindingAdapters.getDatetw(etDataInicio);

            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<java.util.Date> viewModelDataInicio = viewModel.get_dataInicio();
                if (viewModelDataInicio != null) {
                    viewModelDataInicio.setValue(datetw);
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener etValidadeOrcamentoandroidModelDatetwAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Same flow for the validity date, writing through slot 2 (bit 0x4).
        @Override
        public void onChange() {
            // Inverse of viewModel.dataValidade
            //         is viewModel.dataValidade.setValue(BindingAdapters.getDatetw(etValidadeOrcamento))
            java.util.Date datetw = null;
            br.linx.dmscore.views.oficinasempapel.gerarorcamento.GerarOrcamentoViewModel viewModel = mViewModel;
            datetw = br.linx.dmscore.views.oficinasempapel.databinding.BindingAdapters.getDatetw(etValidadeOrcamento);

            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<java.util.Date> viewModelDataValidade = viewModel.get_dataValidade();
                if (viewModelDataValidade != null) {
                    viewModelDataValidade.setValue(datetw);
                }
            }
        }
    };
    // dirty flags
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.dataInicio
        flag 1 (0x2L): viewModel.dataEncerramento
        flag 2 (0x4L): viewModel.dataValidade
        flag 3 (0x8L): fragment
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): invalidate all
    flag mapping end*/
}
