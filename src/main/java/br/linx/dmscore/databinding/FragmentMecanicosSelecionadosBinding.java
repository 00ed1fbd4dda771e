/*
 * Gives typed access to the selected-mechanics layout. A binding comes from inflate or bind. It
 * exposes rvMecanicos and holds a fragment and a MecanicosViewModel, which a subclass turns into
 * view updates through setFragment and setViewModel. Every inflate and bind path goes through
 * R.layout.fragment_mecanicos_selecionados, so the result always matches that layout.
 */
package br.linx.dmscore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import br.linx.dmscore.R;
import br.linx.dmscore.viewmodel.mecanicos.MecanicosViewModel;
import br.linx.dmscore.views.mecanicos.MecanicosSelecionadosFragment;

/**
 * The mechanics of the current budget; the button opens the selection popup.
 */
public abstract class FragmentMecanicosSelecionadosBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView rvMecanicos;
    /**
     * getFragment reads this back, but it changes only through the abstract setFragment, so the
     * subclass decides whether a new value triggers a rebind.
     */
    @Bindable
    protected MecanicosSelecionadosFragment mFragment;
    @Bindable
    protected MecanicosViewModel mViewModel;

    /**
     * _localFieldCount is the number of observable slots the subclass tracks. rvMecanicos arrives
     * already located in the inflated tree and stays fixed for the life of the binding.
     */
    protected FragmentMecanicosSelecionadosBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rvMecanicos) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvMecanicos = rvMecanicos;
    }

    public abstract void setFragment(@Nullable MecanicosSelecionadosFragment fragment);

    @Nullable
    public MecanicosSelecionadosFragment getFragment() {
        return mFragment;
    }

    public abstract void setViewModel(@Nullable MecanicosViewModel viewModel);

    @Nullable
    public MecanicosViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentMecanicosSelecionadosBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form called with DataBindingUtil.getDefaultComponent().
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentMecanicosSelecionadosBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentMecanicosSelecionadosBinding>inflateInternal(inflater, R.layout.fragment_mecanicos_selecionados, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentMecanicosSelecionadosBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentMecanicosSelecionadosBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and attachToRoot false, so the caller must add the returned root
        // to a container itself.
        return ViewDataBinding.<FragmentMecanicosSelecionadosBinding>inflateInternal(inflater, R.layout.fragment_mecanicos_selecionados, null, false, component);
    }

    @NonNull
    public static FragmentMecanicosSelecionadosBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentMecanicosSelecionadosBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the view was inflated from fragment_mecanicos_selecionados.
        return (FragmentMecanicosSelecionadosBinding)bind(component, view, R.layout.fragment_mecanicos_selecionados);
    }
}
