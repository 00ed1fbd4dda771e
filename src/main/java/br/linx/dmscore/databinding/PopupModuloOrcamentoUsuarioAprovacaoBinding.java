/*
 * Holds typed references to the views of the user-approval popup layout, plus its two bindable
 * variables, fragment and view model. Static factories either inflate that layout or bind an
 * existing view to it. Each overload that takes no component passes DataBindingUtil's default
 * component to the overload that takes one. The setters are abstract for subclasses to supply,
 * while the getters return the stored fields directly.
 */
package br.linx.dmscore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import br.linx.dmscore.R;
import br.linx.dmscore.viewmodel.usuarioaprovacao.UsuarioViewModel;
import br.linx.dmscore.views.usuarioaprovacao.UsuarioAprovacaoPopUp;

public abstract class PopupModuloOrcamentoUsuarioAprovacaoBinding extends ViewDataBinding {
  @NonNull
  public final Button btCancelarSelecaoMecanico;

  @NonNull
  public final Button btSalvarSelecaoMecanico;

  @NonNull
  public final EditText etFiltroUsuarios;

  @NonNull
  public final View layoutHeaderSelecaoUsuario;

  @NonNull
  public final RecyclerView rvListaSelecaoMecanicos;

  @NonNull
  public final TextView tvLabelFiltroUsuarios;

  @NonNull
  public final TextView tvLabelSelecionarUsuario;

  /**
   * Stays null until a fragment is set through setFragment; getFragment returns it as stored.
   */
  @Bindable
  protected UsuarioAprovacaoPopUp mFragment;

  /**
   * Stays null until a view model is set through setViewModel; getViewModel returns it as stored.
   */
  @Bindable
  protected UsuarioViewModel mViewModel;

  /**
   * Receives views the caller has already resolved. _localFieldCount is handed to ViewDataBinding
   * as the number of observable local fields a subclass will track.
   */
  protected PopupModuloOrcamentoUsuarioAprovacaoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btCancelarSelecaoMecanico, Button btSalvarSelecaoMecanico,
      EditText etFiltroUsuarios, View layoutHeaderSelecaoUsuario,
      RecyclerView rvListaSelecaoMecanicos, TextView tvLabelFiltroUsuarios,
      TextView tvLabelSelecionarUsuario) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btCancelarSelecaoMecanico = btCancelarSelecaoMecanico;
    this.btSalvarSelecaoMecanico = btSalvarSelecaoMecanico;
    this.etFiltroUsuarios = etFiltroUsuarios;
    this.layoutHeaderSelecaoUsuario = layoutHeaderSelecaoUsuario;
    this.rvListaSelecaoMecanicos = rvListaSelecaoMecanicos;
    this.tvLabelFiltroUsuarios = tvLabelFiltroUsuarios;
    this.tvLabelSelecionarUsuario = tvLabelSelecionarUsuario;
  }

  /**
   * getFragment returns whatever the subclass last stored in mFragment, so the stored value may be
   * null.
   */
  public abstract void setFragment(@Nullable UsuarioAprovacaoPopUp fragment);

  @Nullable
  public UsuarioAprovacaoPopUp getFragment() {
    return mFragment;
  }

  public abstract void setViewModel(@Nullable UsuarioViewModel viewModel);

  @Nullable
  public UsuarioViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates with no parent and without attaching, using the default component.
   */
  @NonNull
  public static PopupModuloOrcamentoUsuarioAprovacaoBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PopupModuloOrcamentoUsuarioAprovacaoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates R.layout.popup_modulo_orcamento_usuario_aprovacao through inflateInternal. When root
   * is given and attachToRoot is false, root only supplies layout parameters.
   */
  @Deprecated
  @NonNull
  public static PopupModuloOrcamentoUsuarioAprovacaoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<PopupModuloOrcamentoUsuarioAprovacaoBinding>inflateInternal(inflater, R.layout.popup_modulo_orcamento_usuario_aprovacao, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PopupModuloOrcamentoUsuarioAprovacaoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PopupModuloOrcamentoUsuarioAprovacaoBinding>inflateInternal(inflater, R.layout.popup_modulo_orcamento_usuario_aprovacao, null, false, component);
  }

  /**
   * For a view already inflated from this layout, using the default component.
   */
  public static PopupModuloOrcamentoUsuarioAprovacaoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupModuloOrcamentoUsuarioAprovacaoBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding by this layout id and casts it to this type.
    return (PopupModuloOrcamentoUsuarioAprovacaoBinding)bind(component, view, R.layout.popup_modulo_orcamento_usuario_aprovacao);
  }
}
