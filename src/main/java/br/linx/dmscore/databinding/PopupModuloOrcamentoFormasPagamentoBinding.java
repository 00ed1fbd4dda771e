/*
 * Declares the typed handle for the popup_modulo_orcamento_formas_pagamento layout. It holds
 * thirteen views: an add button, OK and cancel buttons, two header views, a RecyclerView for the
 * selected payments, a title label, and label/value text pairs for items, payments and difference.
 * It also holds two bindable variables, a FormasPagamentoPopUp and a FormasPagamentoViewModel.
 * Instances come from the static inflate or bind factories, which go through ViewDataBinding with
 * this layout resource. The variable setters are abstract, and the getters return whatever the
 * fields hold, which is null before a setter runs.
 */
package br.linx.dmscore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import br.linx.dmscore.R;
import br.linx.dmscore.viewmodel.formaspagamento.FormasPagamentoViewModel;
import br.linx.dmscore.views.oficinasempapel.formaspagamento.FormasPagamentoPopUp;

public abstract class PopupModuloOrcamentoFormasPagamentoBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btAdicionarFormaPagamento;

  @NonNull
  public final Button btPagamentoCancelar;

  @NonNull
  public final Button btPagamentoOk;

  /**
   * Typed as plain View, so only View methods are reachable on both headers.
   */
  @NonNull
  public final View formasPagamentoDisponiveisHeader;

  @NonNull
  public final View formasPagamentoSelecionadasHeader;

  @NonNull
  public final TextView labelPopupOrcamentoFormasPagamento;

  /**
   * No adapter or layout manager is set on this list by this class.
   */
  @NonNull
  public final RecyclerView rvFormasPagamentoSelecionadas;

  @NonNull
  public final TextView tvLabelValorDiferenca;

  @NonNull
  public final TextView tvLabelValorItens;

  @NonNull
  public final TextView tvLabelValorPagamentos;

  /**
   * Value view paired with tvLabelValorDiferenca.
   */
  @NonNull
  public final TextView tvValorDiferenca;

  @NonNull
  public final TextView tvValorItens;

  @NonNull
  public final TextView tvValorPagamentos;

  /**
   * Popup bound to this layout; null until setFragment stores it.
   */
  @Bindable
  protected FormasPagamentoPopUp mFragment;

  /**
   * View model bound to this layout; null until setViewModel stores it.
   */
  @Bindable
  protected FormasPagamentoViewModel mViewModel;

  /**
   * Stores the views handed over by the concrete binding; _localFieldCount is the number of
   * observable sources the base class tracks for this layout.
   */
  protected PopupModuloOrcamentoFormasPagamentoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton btAdicionarFormaPagamento, Button btPagamentoCancelar,
      Button btPagamentoOk, View formasPagamentoDisponiveisHeader,
      View formasPagamentoSelecionadasHeader, TextView labelPopupOrcamentoFormasPagamento,
      RecyclerView rvFormasPagamentoSelecionadas, TextView tvLabelValorDiferenca,
      TextView tvLabelValorItens, TextView tvLabelValorPagamentos, TextView tvValorDiferenca,
      TextView tvValorItens, TextView tvValorPagamentos) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btAdicionarFormaPagamento = btAdicionarFormaPagamento;
    this.btPagamentoCancelar = btPagamentoCancelar;
    this.btPagamentoOk = btPagamentoOk;
    this.formasPagamentoDisponiveisHeader = formasPagamentoDisponiveisHeader;
    this.formasPagamentoSelecionadasHeader = formasPagamentoSelecionadasHeader;
    this.labelPopupOrcamentoFormasPagamento = labelPopupOrcamentoFormasPagamento;
    this.rvFormasPagamentoSelecionadas = rvFormasPagamentoSelecionadas;
    this.tvLabelValorDiferenca = tvLabelValorDiferenca;
    this.tvLabelValorItens = tvLabelValorItens;
    this.tvLabelValorPagamentos = tvLabelValorPagamentos;
    this.tvValorDiferenca = tvValorDiferenca;
    this.tvValorItens = tvValorItens;
    this.tvValorPagamentos = tvValorPagamentos;
  }

  public abstract void setViewModel(@Nullable FormasPagamentoViewModel viewModel);

  @Nullable
  public FormasPagamentoViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setFragment(@Nullable FormasPagamentoPopUp fragment);

  @Nullable
  public FormasPagamentoPopUp getFragment() {
    return mFragment;
  }

  @NonNull
  public static PopupModuloOrcamentoFormasPagamentoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent, so any binding adapters come from the component set
    // globally through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupModuloOrcamentoFormasPagamentoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated tree is added to root; when false, root only supplies
    // layout parameters.
    return ViewDataBinding.<PopupModuloOrcamentoFormasPagamentoBinding>inflateInternal(inflater, R.layout.popup_modulo_orcamento_formas_pagamento, root, attachToRoot, component);
  }

  @NonNull
  public static PopupModuloOrcamentoFormasPagamentoBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupModuloOrcamentoFormasPagamentoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false, so the caller must attach the returned
    // root.
    return ViewDataBinding.<PopupModuloOrcamentoFormasPagamentoBinding>inflateInternal(inflater, R.layout.popup_modulo_orcamento_formas_pagamento, null, false, component);
  }

  public static PopupModuloOrcamentoFormasPagamentoBinding bind(@NonNull View view) {
    // Binds an existing view tree using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupModuloOrcamentoFormasPagamentoBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view that is already inflated; the cast relies on the view coming from this layout.
    return (PopupModuloOrcamentoFormasPagamentoBinding)bind(component, view, R.layout.popup_modulo_orcamento_formas_pagamento);
  }
}
