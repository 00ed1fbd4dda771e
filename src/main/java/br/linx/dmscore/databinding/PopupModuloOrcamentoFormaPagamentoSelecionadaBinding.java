/*
 * Declares the typed handle for the popup_modulo_orcamento_forma_pagamento_selecionada layout. It
 * holds seven view references and two bindable variables: a FormaPagamentoSelecionadaPopUp and a
 * FormasPagamentoViewModel. Callers get an instance from the static inflate or bind factories,
 * which all go through ViewDataBinding with this layout resource and return the result cast to
 * this type. The setters are abstract, so storing the variables and scheduling a rebind belongs to
 * the subclass. The getters only read back the protected fields, which stay null until a setter
 * runs.
 */
package br.linx.dmscore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import br.linx.dmscore.R;
import br.linx.dmscore.viewmodel.formaspagamento.FormasPagamentoViewModel;
import br.linx.dmscore.views.oficinasempapel.formaspagamento.FormaPagamentoSelecionadaPopUp;

public abstract class PopupModuloOrcamentoFormaPagamentoSelecionadaBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btExcluirFormaPagamento;

  @NonNull
  public final TextView tvDescricaoFormaPagamento;

  @NonNull
  public final TextView tvLabelDescricaoFormaPagamento;

  @NonNull
  public final TextView tvLabelDescricaoFormaPagamentoSelecionada;

  @NonNull
  public final TextView tvLabelFormaPagamentoSelecionadaTitle;

  @NonNull
  public final TextView tvLabelValorFormaPagamento;

  @NonNull
  public final TextView tvValorFormaPagamento;

  /**
   * Popup that receives the delete click; null until setFragment stores it.
   */
  @Bindable
  protected FormaPagamentoSelecionadaPopUp mFragment;

  /**
   * Source of the payment details shown in the popup; null until setViewModel stores it.
   */
  @Bindable
  protected FormasPagamentoViewModel mViewModel;

  /**
   * Receives views already located by the subclass and keeps them in the final fields;
   * _localFieldCount tells ViewDataBinding how many observable sources it must track for this
   * layout.
   */
  protected PopupModuloOrcamentoFormaPagamentoSelecionadaBinding(Object _bindingComponent,
      View _root, int _localFieldCount, ImageButton btExcluirFormaPagamento,
      TextView tvDescricaoFormaPagamento, TextView tvLabelDescricaoFormaPagamento,
      TextView tvLabelDescricaoFormaPagamentoSelecionada,
      TextView tvLabelFormaPagamentoSelecionadaTitle, TextView tvLabelValorFormaPagamento,
      TextView tvValorFormaPagamento) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btExcluirFormaPagamento = btExcluirFormaPagamento;
    this.tvDescricaoFormaPagamento = tvDescricaoFormaPagamento;
    this.tvLabelDescricaoFormaPagamento = tvLabelDescricaoFormaPagamento;
    this.tvLabelDescricaoFormaPagamentoSelecionada = tvLabelDescricaoFormaPagamentoSelecionada;
    this.tvLabelFormaPagamentoSelecionadaTitle = tvLabelFormaPagamentoSelecionadaTitle;
    this.tvLabelValorFormaPagamento = tvLabelValorFormaPagamento;
    this.tvValorFormaPagamento = tvValorFormaPagamento;
  }

  public abstract void setViewModel(@Nullable FormasPagamentoViewModel viewModel);

  @Nullable
  public FormasPagamentoViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setFragment(@Nullable FormaPagamentoSelecionadaPopUp fragment);

  @Nullable
  public FormaPagamentoSelecionadaPopUp getFragment() {
    return mFragment;
  }

  @NonNull
  public static PopupModuloOrcamentoFormaPagamentoSelecionadaBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent, so any binding adapters come from the component set
    // globally through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupModuloOrcamentoFormaPagamentoSelecionadaBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // When attachToRoot is true the inflated tree is added to root; when false, root only supplies
    // layout parameters.
    return ViewDataBinding.<PopupModuloOrcamentoFormaPagamentoSelecionadaBinding>inflateInternal(inflater, R.layout.popup_modulo_orcamento_forma_pagamento_selecionada, root, attachToRoot, component);
  }

  @NonNull
  public static PopupModuloOrcamentoFormaPagamentoSelecionadaBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupModuloOrcamentoFormaPagamentoSelecionadaBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false, so the returned root has no parent and
    // the caller must attach it.
    return ViewDataBinding.<PopupModuloOrcamentoFormaPagamentoSelecionadaBinding>inflateInternal(inflater, R.layout.popup_modulo_orcamento_forma_pagamento_selecionada, null, false, component);
  }

  public static PopupModuloOrcamentoFormaPagamentoSelecionadaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupModuloOrcamentoFormaPagamentoSelecionadaBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view that is already inflated instead of inflating a new one; the cast relies on the
    // view coming from this layout.
    return (PopupModuloOrcamentoFormaPagamentoSelecionadaBinding)bind(component, view, R.layout.popup_modulo_orcamento_forma_pagamento_selecionada);
  }
}
