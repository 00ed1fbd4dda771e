/*
 * Declares the typed handle to the budget module layout. It holds eleven views located at inflate
 * time and two bindable variables, a ModuloOrcamentoFragment and a ModuloOrcamentoViewModel. Every
 * static inflate and bind method goes through R.layout.fragment_modulo_orcamento and returns this
 * type. The setters are abstract, so the subclass decides how a variable change reaches the views.
 */
package br.linx.dmscore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import br.linx.dmscore.R;
import br.linx.dmscore.viewmodel.oficinasempapel.ModuloOrcamentoViewModel;
import br.linx.dmscore.views.oficinasempapel.ModuloOrcamentoFragment;

/**
 * Host layout of the budget module: the containers of its six child fragments and the total of
 * the items.
 */
public abstract class FragmentModuloOrcamentoBinding extends ViewDataBinding {
    /**
     * The six FrameLayouts are held only as references; nothing in this class puts content into
     * them or changes them.
     */
    @NonNull
    public final FrameLayout fragmentDesconto;
    @NonNull
    public final FrameLayout fragmentItensSemOrcamento;
    @NonNull
    public final FrameLayout fragmentMecanicos;
    @NonNull
    public final FrameLayout fragmentOrcamento;
    @NonNull
    public final FrameLayout fragmentPecas;
    @NonNull
    public final FrameLayout fragmentServicos;
    /**
     * labelTotalItens and labelValorTotalItens are plain TextViews, and this class never sets
     * their text.
     */
    @NonNull
    public final TextView labelTotalItens;
    @NonNull
    public final TextView labelValorTotalItens;
    /**
     * view2, view3 and view4 are typed only as View, so only base View methods are available on
     * them without a cast.
     */
    @NonNull
    public final View view2;
    @NonNull
    public final View view3;
    @NonNull
    public final View view4;
    /**
     * getFragment and getViewModel read these back; writes go only through the abstract setters.
     */
    @Bindable
    protected ModuloOrcamentoFragment mFragment;
    @Bindable
    protected ModuloOrcamentoViewModel mViewModel;

    /**
     * Takes the views in the fixed order of the parameter list. Six parameters share the
     * FrameLayout type, so a subclass that passes them in another order still compiles but points
     * the fields at the wrong containers.
     */
    protected FragmentModuloOrcamentoBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout fragmentDesconto, FrameLayout fragmentItensSemOrcamento, FrameLayout fragmentMecanicos, FrameLayout fragmentOrcamento, FrameLayout fragmentPecas, FrameLayout fragmentServicos, TextView labelTotalItens, TextView labelValorTotalItens, View view2, View view3, View view4) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fragmentDesconto = fragmentDesconto;
        this.fragmentItensSemOrcamento = fragmentItensSemOrcamento;
        this.fragmentMecanicos = fragmentMecanicos;
        this.fragmentOrcamento = fragmentOrcamento;
        this.fragmentPecas = fragmentPecas;
        this.fragmentServicos = fragmentServicos;
        this.labelTotalItens = labelTotalItens;
        this.labelValorTotalItens = labelValorTotalItens;
        this.view2 = view2;
        this.view3 = view3;
        this.view4 = view4;
    }

    public abstract void setFragment(@Nullable ModuloOrcamentoFragment fragment);

    @Nullable
    public ModuloOrcamentoFragment getFragment() {
        return mFragment;
    }

    public abstract void setViewModel(@Nullable ModuloOrcamentoViewModel viewModel);

    @Nullable
    public ModuloOrcamentoViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentModuloOrcamentoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the default component to the overload marked @Deprecated, which takes a component
        // explicitly.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentModuloOrcamentoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentModuloOrcamentoBinding>inflateInternal(inflater, R.layout.fragment_modulo_orcamento, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentModuloOrcamentoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentModuloOrcamentoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent and attachToRoot false, the returned root is not in any hierarchy, and
        // any layout params tied to the root are not applied.
        return ViewDataBinding.<FragmentModuloOrcamentoBinding>inflateInternal(inflater, R.layout.fragment_modulo_orcamento, null, false, component);
    }

    @NonNull
    public static FragmentModuloOrcamentoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentModuloOrcamentoBinding bind(@NonNull View view, @Nullable Object component) {
        // Valid only for a view whose layout is fragment_modulo_orcamento; otherwise the cast to
        // this type does not hold.
        return (FragmentModuloOrcamentoBinding)bind(component, view, R.layout.fragment_modulo_orcamento);
    }
}
