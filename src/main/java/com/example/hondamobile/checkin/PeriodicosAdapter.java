package com.example.hondamobile.checkin;

import android.content.Context;
import android.widget.ArrayAdapter;

import br.linx.dmscore.model.solicitacao.PeriodicoResposta;

import java.util.ArrayList;

/**
 * Holds display strings only. When isDropDown is set, index 0 is the placeholder and item i of
 * solicitacoes sits at position i + 1.
 */
public class PeriodicosAdapter extends ArrayAdapter<String> {

    public static final String SPINNER_PLACEHOLDER_TEXT = "SELECIONE";
    private boolean isDropDown;
    private ArrayList<PeriodicoResposta> solicitacoes;

    /**
     * The constructor is intended to be given the context and a list of items for this adapter.
     *
     * @param context      Parent context of this adapter, usually passed in the calling activity.
     * @param solicitacoes A list of items contained in this adapter.
     * @param isDropDown   Whether a placeholder item is shown first.
     */
    PeriodicosAdapter(Context context, ArrayList<PeriodicoResposta> solicitacoes, boolean isDropDown) {
        // Starts with an empty list, and the contents are filled in by setSolicitacoes.
        super(context, android.R.layout.simple_spinner_dropdown_item, new ArrayList<>());

        this.isDropDown = isDropDown;

        // Inject the list of items onto this context.
        setSolicitacoes(solicitacoes);

        // Define that the view in which the contents of the items will be rendered is the
        // simple_spinner_dropdown_item, which here is the TextView.
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    /**
     * Method to set the adapter's list of items and also add a SPINNER_PLACEHOLDER_TEXT if needed.
     *
     * @param solicitacoes A list of items contained in this adapter.
     */
    public void setSolicitacoes(ArrayList<PeriodicoResposta> solicitacoes) {
        this.solicitacoes = solicitacoes;
        // Add as first item of the adapter the placeholder string.
        super.clear();
        // The placeholder is added before the descriptions, which produces the one-position offset
        // getSolicitacao relies on.
        if (isDropDown)
            super.add(SPINNER_PLACEHOLDER_TEXT);
        // solicitacoes must be non-null.
        for (PeriodicoResposta s : solicitacoes)
            super.add(s.getDescricao());
        // Notify the adapter that the itens have changed and perform an update.
        notifyDataSetChanged();
    }

    /**
     * A method that will be invoked by the adapter to prevent the user to select the first item,
     * which usually is the SPINNER_PLACEHOLDER_TEXT, from being selected.
     *
     * @param position Index of the item in this adapter.
     * @return true if item is at index different that the first index, false otherwise.
     */
    @Override
    public boolean isEnabled(int position) {
        // Disable the first item from Spinner
        // First item will be use for hint
        return !isDropDown || position != 0;
    }

    /**
     * A convenience method to return the PeriodicoResposta item at the given index
     *
     * @return The desired item.
     */
    public PeriodicoResposta getSolicitacao(int position) {
        // Position 1 maps to index 0. Position 0, the placeholder, gives index -1 and throws.
        return this.solicitacoes.get(position - 1);
    }
}
