/*
 * Maps this module's layout resource ids to their binding classes so a binding object can be built
 * for an inflated view. A static table turns each layout resource id into a local case number from
 * 1 to 22. getDataBinder switches on that number, checks the view's tag against the single tag
 * string accepted for that layout, and constructs the matching binding class. Two more static
 * tables run the other way: tag string back to layout resource id, and BR variable id back to its
 * name. collectDependencies supplies one further mapper from the base adapters library.
 */
package br.linx.dmscore;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import br.linx.dmscore.databinding.FragmentAplicarDescontoBindingImpl;
import br.linx.dmscore.databinding.FragmentItensSemOrcamentoBindingImpl;
import br.linx.dmscore.databinding.FragmentMecanicosSelecionadosBindingImpl;
import br.linx.dmscore.databinding.FragmentModuloOrcamentoBindingImpl;
import br.linx.dmscore.databinding.FragmentOrcamentosBindingImpl;
import br.linx.dmscore.databinding.FragmentPecasBindingImpl;
import br.linx.dmscore.databinding.FragmentServicosBindingImpl;
import br.linx.dmscore.databinding.ItemModuloOrcamentoFormasPagamentoDisponiveisBindingImpl;
import br.linx.dmscore.databinding.ItemModuloOrcamentoFormasPagamentoSelecionadasBindingImpl;
import br.linx.dmscore.databinding.ItemModuloOrcamentoMecanicoBindingImpl;
import br.linx.dmscore.databinding.ItemModuloOrcamentoOrcamentoBindingImpl;
import br.linx.dmscore.databinding.ItemModuloOrcamentoPecaBindingImpl;
import br.linx.dmscore.databinding.ItemModuloOrcamentoSelecaoMecanicoBindingImpl;
import br.linx.dmscore.databinding.ItemModuloOrcamentoServicoBindingImpl;
import br.linx.dmscore.databinding.ItemModuloOrcamentoUsuarioAprovacaoBindingImpl;
import br.linx.dmscore.databinding.PopupModuloOrcamentoDescontoIndividualBindingImpl;
import br.linx.dmscore.databinding.PopupModuloOrcamentoEditarMecanicosBindingImpl;
import br.linx.dmscore.databinding.PopupModuloOrcamentoFormaPagamentoSelecionadaBindingImpl;
import br.linx.dmscore.databinding.PopupModuloOrcamentoFormasPagamentoBindingImpl;
import br.linx.dmscore.databinding.PopupModuloOrcamentoFormasPagamentoEscolherBindingImpl;
import br.linx.dmscore.databinding.PopupModuloOrcamentoGerarBindingImpl;
import br.linx.dmscore.databinding.PopupModuloOrcamentoUsuarioAprovacaoBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * All state is static and filled once in static initialisers, so instances carry no fields of
 * their own and any number of them give the same answers.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local case numbers used as switch labels inside this class; they start at 1 because the
     * lookup below returns 0 for a key it does not hold, and 0 must mean the layout is not one of
     * these.
     */
    private static final int LAYOUT_FRAGMENTAPLICARDESCONTO = 1;
    private static final int LAYOUT_FRAGMENTITENSSEMORCAMENTO = 2;
    private static final int LAYOUT_FRAGMENTMECANICOSSELECIONADOS = 3;
    private static final int LAYOUT_FRAGMENTMODULOORCAMENTO = 4;
    private static final int LAYOUT_FRAGMENTORCAMENTOS = 5;
    private static final int LAYOUT_FRAGMENTPECAS = 6;
    private static final int LAYOUT_FRAGMENTSERVICOS = 7;
    private static final int LAYOUT_ITEMMODULOORCAMENTOFORMASPAGAMENTODISPONIVEIS = 8;
    private static final int LAYOUT_ITEMMODULOORCAMENTOFORMASPAGAMENTOSELECIONADAS = 9;
    private static final int LAYOUT_ITEMMODULOORCAMENTOMECANICO = 10;
    private static final int LAYOUT_ITEMMODULOORCAMENTOORCAMENTO = 11;
    private static final int LAYOUT_ITEMMODULOORCAMENTOPECA = 12;
    private static final int LAYOUT_ITEMMODULOORCAMENTOSELECAOMECANICO = 13;
    private static final int LAYOUT_ITEMMODULOORCAMENTOSERVICO = 14;
    private static final int LAYOUT_ITEMMODULOORCAMENTOUSUARIOAPROVACAO = 15;
    private static final int LAYOUT_POPUPMODULOORCAMENTODESCONTOINDIVIDUAL = 16;
    private static final int LAYOUT_POPUPMODULOORCAMENTOEDITARMECANICOS = 17;
    private static final int LAYOUT_POPUPMODULOORCAMENTOFORMAPAGAMENTOSELECIONADA = 18;
    private static final int LAYOUT_POPUPMODULOORCAMENTOFORMASPAGAMENTO = 19;
    private static final int LAYOUT_POPUPMODULOORCAMENTOFORMASPAGAMENTOESCOLHER = 20;
    private static final int LAYOUT_POPUPMODULOORCAMENTOGERAR = 21;
    private static final int LAYOUT_POPUPMODULOORCAMENTOUSUARIOAPROVACAO = 22;
    /**
     * Layout resource id to local case number, sized for the 22 entries put below;
     * SparseIntArray.get returns 0 for a missing key, which getDataBinder treats as an unknown
     * layout.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(22);

    static {
        // Adding a layout needs a new constant, an entry here, a case in getDataBinder and an
        // entry in InnerLayoutIdLookup; without the entry here the layout gets null from
        // getDataBinder, and without the case it falls out of the switch to null.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_aplicar_desconto, LAYOUT_FRAGMENTAPLICARDESCONTO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_itens_sem_orcamento, LAYOUT_FRAGMENTITENSSEMORCAMENTO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mecanicos_selecionados, LAYOUT_FRAGMENTMECANICOSSELECIONADOS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_modulo_orcamento, LAYOUT_FRAGMENTMODULOORCAMENTO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_orcamentos, LAYOUT_FRAGMENTORCAMENTOS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pecas, LAYOUT_FRAGMENTPECAS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_servicos, LAYOUT_FRAGMENTSERVICOS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_modulo_orcamento_formas_pagamento_disponiveis, LAYOUT_ITEMMODULOORCAMENTOFORMASPAGAMENTODISPONIVEIS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_modulo_orcamento_formas_pagamento_selecionadas, LAYOUT_ITEMMODULOORCAMENTOFORMASPAGAMENTOSELECIONADAS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_modulo_orcamento_mecanico, LAYOUT_ITEMMODULOORCAMENTOMECANICO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_modulo_orcamento_orcamento, LAYOUT_ITEMMODULOORCAMENTOORCAMENTO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_modulo_orcamento_peca, LAYOUT_ITEMMODULOORCAMENTOPECA);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_modulo_orcamento_selecao_mecanico, LAYOUT_ITEMMODULOORCAMENTOSELECAOMECANICO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_modulo_orcamento_servico, LAYOUT_ITEMMODULOORCAMENTOSERVICO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_modulo_orcamento_usuario_aprovacao, LAYOUT_ITEMMODULOORCAMENTOUSUARIOAPROVACAO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_modulo_orcamento_desconto_individual, LAYOUT_POPUPMODULOORCAMENTODESCONTOINDIVIDUAL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_modulo_orcamento_editar_mecanicos, LAYOUT_POPUPMODULOORCAMENTOEDITARMECANICOS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_modulo_orcamento_forma_pagamento_selecionada, LAYOUT_POPUPMODULOORCAMENTOFORMAPAGAMENTOSELECIONADA);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_modulo_orcamento_formas_pagamento, LAYOUT_POPUPMODULOORCAMENTOFORMASPAGAMENTO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_modulo_orcamento_formas_pagamento_escolher, LAYOUT_POPUPMODULOORCAMENTOFORMASPAGAMENTOESCOLHER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_modulo_orcamento_gerar, LAYOUT_POPUPMODULOORCAMENTOGERAR);
        // The last entry gives 22, and no number is skipped or reused, so each value from 1 to 22
        // comes from exactly one layout.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_modulo_orcamento_usuario_aprovacao, LAYOUT_POPUPMODULOORCAMENTOUSUARIOAPROVACAO);
    }

    /**
     * Returns a new binding for a single root view, or null if layoutId is not in the table. For a
     * known layout a missing tag throws RuntimeException, and a tag other than the expected string
     * throws IllegalArgumentException naming the layout and the tag received.
     */
    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Example: R.layout.fragment_pecas gives 6, while any id not put in the static block gives
        // 0.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // Unknown layouts skip the tag checks entirely and reach the final return null without
        // reading the view.
        if (localizedLayoutId > 0) {
            // The tag is read only for known layouts, so a view belonging to some other layout may
            // have no tag without causing an error.
            Object tag = view.getTag();
            if (tag == null) {
                // A known layout with no tag at all fails here, before the switch, so the
                // per-layout messages below appear only for a tag that is present but wrong.
                throw new RuntimeException("view must have a tag");
            }
            // Every case has the same shape: compare the tag to one fixed string, then either
            // return a new binding or throw, so no case falls through to the next one.
            switch (localizedLayoutId) {
                case LAYOUT_FRAGMENTAPLICARDESCONTO:
                    // equals is called on the string literal, so any tag object can be passed; a
                    // tag that is not a String, or a String with a different suffix such as _1,
                    // fails the comparison.
                    if ("layout/fragment_aplicar_desconto_0".equals(tag)) {
                        return new FragmentAplicarDescontoBindingImpl(bindingComponent, view);
                    }
                    // Reached when the tag is non-null but not equal to the expected string; the
                    // message includes the tag's string form so the mismatch can be seen.
                    throw new IllegalArgumentException("The tag for fragment_aplicar_desconto is invalid. Received: " + tag);
                case LAYOUT_FRAGMENTITENSSEMORCAMENTO:
                    if ("layout/fragment_itens_sem_orcamento_0".equals(tag)) {
                        return new FragmentItensSemOrcamentoBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_itens_sem_orcamento is invalid. Received: " + tag);
                case LAYOUT_FRAGMENTMECANICOSSELECIONADOS:
                    if ("layout/fragment_mecanicos_selecionados_0".equals(tag)) {
                        return new FragmentMecanicosSelecionadosBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_mecanicos_selecionados is invalid. Received: " + tag);
                case LAYOUT_FRAGMENTMODULOORCAMENTO:
                    if ("layout/fragment_modulo_orcamento_0".equals(tag)) {
                        return new FragmentModuloOrcamentoBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_modulo_orcamento is invalid. Received: " + tag);
                case LAYOUT_FRAGMENTORCAMENTOS:
                    if ("layout/fragment_orcamentos_0".equals(tag)) {
                        return new FragmentOrcamentosBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_orcamentos is invalid. Received: " + tag);
                // Worked case: layoutId R.layout.fragment_pecas looks up 6, and a view tagged
                // layout/fragment_pecas_0 gets a new FragmentPecasBindingImpl built from
                // bindingComponent and that view.
                case LAYOUT_FRAGMENTPECAS:
                    if ("layout/fragment_pecas_0".equals(tag)) {
                        return new FragmentPecasBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_pecas is invalid. Received: " + tag);
                case LAYOUT_FRAGMENTSERVICOS:
                    if ("layout/fragment_servicos_0".equals(tag)) {
                        return new FragmentServicosBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_servicos is invalid. Received: " + tag);
                case LAYOUT_ITEMMODULOORCAMENTOFORMASPAGAMENTODISPONIVEIS:
                    if ("layout/item_modulo_orcamento_formas_pagamento_disponiveis_0".equals(tag)) {
                        return new ItemModuloOrcamentoFormasPagamentoDisponiveisBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_modulo_orcamento_formas_pagamento_disponiveis is invalid. Received: " + tag);
                case LAYOUT_ITEMMODULOORCAMENTOFORMASPAGAMENTOSELECIONADAS:
                    if ("layout/item_modulo_orcamento_formas_pagamento_selecionadas_0".equals(tag)) {
                        return new ItemModuloOrcamentoFormasPagamentoSelecionadasBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_modulo_orcamento_formas_pagamento_selecionadas is invalid. Received: " + tag);
                case LAYOUT_ITEMMODULOORCAMENTOMECANICO:
                    if ("layout/item_modulo_orcamento_mecanico_0".equals(tag)) {
                        return new ItemModuloOrcamentoMecanicoBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_modulo_orcamento_mecanico is invalid. Received: " + tag);
                case LAYOUT_ITEMMODULOORCAMENTOORCAMENTO:
                    if ("layout/item_modulo_orcamento_orcamento_0".equals(tag)) {
                        return new ItemModuloOrcamentoOrcamentoBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_modulo_orcamento_orcamento is invalid. Received: " + tag);
                case LAYOUT_ITEMMODULOORCAMENTOPECA:
                    if ("layout/item_modulo_orcamento_peca_0".equals(tag)) {
                        return new ItemModuloOrcamentoPecaBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_modulo_orcamento_peca is invalid. Received: " + tag);
                case LAYOUT_ITEMMODULOORCAMENTOSELECAOMECANICO:
                    if ("layout/item_modulo_orcamento_selecao_mecanico_0".equals(tag)) {
                        return new ItemModuloOrcamentoSelecaoMecanicoBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_modulo_orcamento_selecao_mecanico is invalid. Received: " + tag);
                case LAYOUT_ITEMMODULOORCAMENTOSERVICO:
                    if ("layout/item_modulo_orcamento_servico_0".equals(tag)) {
                        return new ItemModuloOrcamentoServicoBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_modulo_orcamento_servico is invalid. Received: " + tag);
                case LAYOUT_ITEMMODULOORCAMENTOUSUARIOAPROVACAO:
                    if ("layout/item_modulo_orcamento_usuario_aprovacao_0".equals(tag)) {
                        return new ItemModuloOrcamentoUsuarioAprovacaoBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_modulo_orcamento_usuario_aprovacao is invalid. Received: " + tag);
                // The popup layouts use the same check as the fragment and item layouts above;
                // only the expected tag string and the binding class differ.
                case LAYOUT_POPUPMODULOORCAMENTODESCONTOINDIVIDUAL:
                    if ("layout/popup_modulo_orcamento_desconto_individual_0".equals(tag)) {
                        return new PopupModuloOrcamentoDescontoIndividualBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for popup_modulo_orcamento_desconto_individual is invalid. Received: " + tag);
                case LAYOUT_POPUPMODULOORCAMENTOEDITARMECANICOS:
                    if ("layout/popup_modulo_orcamento_editar_mecanicos_0".equals(tag)) {
                        return new PopupModuloOrcamentoEditarMecanicosBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for popup_modulo_orcamento_editar_mecanicos is invalid. Received: " + tag);
                case LAYOUT_POPUPMODULOORCAMENTOFORMAPAGAMENTOSELECIONADA:
                    if ("layout/popup_modulo_orcamento_forma_pagamento_selecionada_0".equals(tag)) {
                        return new PopupModuloOrcamentoFormaPagamentoSelecionadaBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for popup_modulo_orcamento_forma_pagamento_selecionada is invalid. Received: " + tag);
                case LAYOUT_POPUPMODULOORCAMENTOFORMASPAGAMENTO:
                    if ("layout/popup_modulo_orcamento_formas_pagamento_0".equals(tag)) {
                        return new PopupModuloOrcamentoFormasPagamentoBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for popup_modulo_orcamento_formas_pagamento is invalid. Received: " + tag);
                case LAYOUT_POPUPMODULOORCAMENTOFORMASPAGAMENTOESCOLHER:
                    if ("layout/popup_modulo_orcamento_formas_pagamento_escolher_0".equals(tag)) {
                        return new PopupModuloOrcamentoFormasPagamentoEscolherBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for popup_modulo_orcamento_formas_pagamento_escolher is invalid. Received: " + tag);
                case LAYOUT_POPUPMODULOORCAMENTOGERAR:
                    if ("layout/popup_modulo_orcamento_gerar_0".equals(tag)) {
                        return new PopupModuloOrcamentoGerarBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for popup_modulo_orcamento_gerar is invalid. Received: " + tag);
                case LAYOUT_POPUPMODULOORCAMENTOUSUARIOAPROVACAO:
                    if ("layout/popup_modulo_orcamento_usuario_aprovacao_0".equals(tag)) {
                        return new PopupModuloOrcamentoUsuarioAprovacaoBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for popup_modulo_orcamento_usuario_aprovacao is invalid. Received: " + tag);
            }
        }
        // Reached only when the lookup gave 0, since each of the 22 case numbers in the table has
        // a matching label and every label returns or throws.
        return null;
    }

    /**
     * Variant for a layout whose root is spread over several views; it checks only the first
     * view's tag and, on every path that does not throw, returns null because no layout here has a
     * case.
     */
    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty array returns null before views[0] is read, so no index error can occur.
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // Only for a known layout id must the first view carry a tag; a null tag throws the same
        // RuntimeException as the single-view method, and views after the first are not examined.
        if (localizedLayoutId > 0 && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Every non-throwing path ends here, including a known layout whose first view is tagged.
        return null;
    }

    /**
     * Reverse of the layout table: a tag such as layout/fragment_servicos_0 gives
     * R.layout.fragment_servicos, while a null tag or one not in the map gives 0.
     */
    @Override // androidx.databinding.DataBinderMapper
    public int getLayoutId(String tag) {
        Integer tmpVal;
        // Checking null first returns 0 without a map lookup; the assignment inside the condition
        // lets one lookup serve as both the test and the value returned.
        if (tag == null || (tmpVal = InnerLayoutIdLookup.sKeys.get(tag)) == null) {
            return 0;
        }
        // Unboxing cannot meet null here, because a missing key has already returned 0 above.
        return tmpVal.intValue();
    }

    /**
     * Gives the variable name for a BR id, for example 7 gives peca; SparseArray.get returns null
     * for an id not in the table, such as 11 or -1, and that null is passed back unchanged.
     */
    @Override // androidx.databinding.DataBinderMapper
    public String convertBrIdToString(int id) {
        return InnerBrLookup.sKeys.get(id);
    }

    /**
     * Lists further mappers to consult besides this one; each call builds a new list holding a
     * newly created base adapters mapper.
     */
    @Override // androidx.databinding.DataBinderMapper
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 1 matches the single dependency added on the next line.
        ArrayList<DataBinderMapper> result = new ArrayList<>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Holds the BR id to name table; Java initialises it the first time sKeys is read, which is
     * the first convertBrIdToString call.
     */
    private static class InnerBrLookup {
        static final SparseArray<String> sKeys;

        static {
            // Each key here equals the BR constant of the same name, 0 through 10, hence room for
            // 11 entries; a BR constant without an entry here would come back as null from
            // convertBrIdToString.
            sKeys = new SparseArray<>(11);
            // _all takes id 0 and the remaining names follow in alphabetical order, the same order
            // and numbers as in BR.
            sKeys.put(0, "_all");
            sKeys.put(1, "formaPagamento");
            sKeys.put(2, "fragment");
            sKeys.put(3, "isSelected");
            sKeys.put(4, "mecanico");
            sKeys.put(5, "moduloOrcamentoViewModel");
            sKeys.put(6, "orcamento");
            sKeys.put(7, "peca");
            sKeys.put(8, "servico");
            sKeys.put(9, "usuario");
            sKeys.put(10, "viewModel");
        }
    }

    /**
     * Holds the tag to layout resource id map read by getLayoutId, initialised the first time that
     * method reads sKeys.
     */
    private static class InnerLayoutIdLookup {
        /**
         * A HashMap keyed by String, since tags are text rather than integer ids.
         */
        static final HashMap<String, Integer> sKeys;

        static {
            // Initial capacity 22 matches the number of entries put below.
            sKeys = new HashMap<>(22);
            // Each tag here must equal the string getDataBinder compares for the same layout, and
            // each value the resource id keyed in INTERNAL_LAYOUT_ID_LOOKUP, so that tag, resource
            // id and binding class agree in both directions.
            sKeys.put("layout/fragment_aplicar_desconto_0", R.layout.fragment_aplicar_desconto);
            sKeys.put("layout/fragment_itens_sem_orcamento_0", R.layout.fragment_itens_sem_orcamento);
            sKeys.put("layout/fragment_mecanicos_selecionados_0", R.layout.fragment_mecanicos_selecionados);
            sKeys.put("layout/fragment_modulo_orcamento_0", R.layout.fragment_modulo_orcamento);
            sKeys.put("layout/fragment_orcamentos_0", R.layout.fragment_orcamentos);
            sKeys.put("layout/fragment_pecas_0", R.layout.fragment_pecas);
            sKeys.put("layout/fragment_servicos_0", R.layout.fragment_servicos);
            sKeys.put("layout/item_modulo_orcamento_formas_pagamento_disponiveis_0", R.layout.item_modulo_orcamento_formas_pagamento_disponiveis);
            sKeys.put("layout/item_modulo_orcamento_formas_pagamento_selecionadas_0", R.layout.item_modulo_orcamento_formas_pagamento_selecionadas);
            sKeys.put("layout/item_modulo_orcamento_mecanico_0", R.layout.item_modulo_orcamento_mecanico);
            sKeys.put("layout/item_modulo_orcamento_orcamento_0", R.layout.item_modulo_orcamento_orcamento);
            sKeys.put("layout/item_modulo_orcamento_peca_0", R.layout.item_modulo_orcamento_peca);
            sKeys.put("layout/item_modulo_orcamento_selecao_mecanico_0", R.layout.item_modulo_orcamento_selecao_mecanico);
            sKeys.put("layout/item_modulo_orcamento_servico_0", R.layout.item_modulo_orcamento_servico);
            sKeys.put("layout/item_modulo_orcamento_usuario_aprovacao_0", R.layout.item_modulo_orcamento_usuario_aprovacao);
            sKeys.put("layout/popup_modulo_orcamento_desconto_individual_0", R.layout.popup_modulo_orcamento_desconto_individual);
            sKeys.put("layout/popup_modulo_orcamento_editar_mecanicos_0", R.layout.popup_modulo_orcamento_editar_mecanicos);
            sKeys.put("layout/popup_modulo_orcamento_forma_pagamento_selecionada_0", R.layout.popup_modulo_orcamento_forma_pagamento_selecionada);
            sKeys.put("layout/popup_modulo_orcamento_formas_pagamento_0", R.layout.popup_modulo_orcamento_formas_pagamento);
            sKeys.put("layout/popup_modulo_orcamento_formas_pagamento_escolher_0", R.layout.popup_modulo_orcamento_formas_pagamento_escolher);
            sKeys.put("layout/popup_modulo_orcamento_gerar_0", R.layout.popup_modulo_orcamento_gerar);
            sKeys.put("layout/popup_modulo_orcamento_usuario_aprovacao_0", R.layout.popup_modulo_orcamento_usuario_aprovacao);
        }
    }
}
