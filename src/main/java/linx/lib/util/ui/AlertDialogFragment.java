/*
 * Builds a non-cancelable AlertDialog whose shape is chosen by the type argument: an OK message, a
 * yes/no confirmation, or a single-choice list. The newInstance factories put the title, message,
 * items and BaseOnClickListener callbacks into the arguments Bundle. onCreateDialog reads them
 * back from there, so the dialog can be rebuilt from its arguments. A button whose listener is
 * missing gets a default label and an OkListener that only cancels the dialog.
 */
package linx.lib.util.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;

/**
 * Helper de caixa de diálogo simples
 *
 */
public class AlertDialogFragment extends DialogFragment {

    /**
     * These values pick the branch in onCreateDialog. Any other value falls through to the OK
     * dialog.
     */
    public final static int OK_DIALOG = 1;
    public final static int CONFIRM_DIALOG = 2;
    public final static int RADIO_BUTTON_DIALOG = 3;

    // newInstance constructor for creating fragment with arguments
    public static AlertDialogFragment newInstance(String title, String mensagem, int type, Parcelable listener) {
        // The keys written here must match the ones read in onCreateDialog. The listener must be a
        // BaseOnClickListener or null, because onCreateDialog casts it to that type.
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", mensagem);
        args.putInt("type", type);
        args.putParcelable("okListener", listener);
        AlertDialogFragment frag = new AlertDialogFragment();
        frag.setArguments(args);
        return frag;
    }

    /**
     * Used for CONFIRM_DIALOG, which reads its two buttons from the "positiveListener" and
     * "negativeListener" keys.
     */
    public static AlertDialogFragment newInstance(String title, String mensagem, int type, Parcelable positiveListener, Parcelable negativeListener) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", mensagem);
        args.putInt("type", type);
        args.putParcelable("positiveListener", positiveListener);
        args.putParcelable("negativeListener", negativeListener);
        AlertDialogFragment frag = new AlertDialogFragment();
        frag.setArguments(args);
        return frag;
    }

    /**
     * The parameter order differs from the other factories and no message is stored, so the
     * builder gets no message and the list is shown on its own.
     */
    public static AlertDialogFragment newInstance(String title, String[] items, Parcelable returnListener, int selected, int type) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putInt("type", type);
        args.putStringArray("items", items);
        args.putInt("selected", selected);
        args.putParcelable("returnListener", returnListener);
        AlertDialogFragment frag = new AlertDialogFragment();
        frag.setArguments(args);
        return frag;
    }

    // Instancia um AlertDialog Builder e seta seu título e mensagem
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final String title = getArguments().getString("title");
        final String mensagem = getArguments().getString("message");
        final String[] items = getArguments().getStringArray("items");
        int type = getArguments().getInt("type");
        // The default of -1 leaves no list item checked.
        int selected = getArguments().getInt("selected", -1);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        dialogBuilder.setTitle(title);
        if (mensagem != null) {
            dialogBuilder.setMessage(mensagem);
        }
        // Both the builder and the fragment are set non-cancelable, so back presses and outside
        // touches do not close the dialog. Only a button or an item click can close it.
        dialogBuilder.setCancelable(false);
        setCancelable(false);

        switch (type) {
            case CONFIRM_DIALOG:
                // Any other Parcelable stored under these keys throws a ClassCastException here.
                BaseOnClickListener positiveListener = (BaseOnClickListener) getArguments().getParcelable("positiveListener");
                BaseOnClickListener negativeListener = (BaseOnClickListener) getArguments().getParcelable("negativeListener");

                String labelPositive = "Sim";
                if (positiveListener != null) {
                    // A listener with a null label keeps the default "Sim"; the negative button
                    // and the OK button follow the same rule.
                    if (positiveListener.getLabel() != null)
                        labelPositive = positiveListener.getLabel();
                    dialogBuilder.setPositiveButton(labelPositive, positiveListener);
                } else
                    dialogBuilder.setPositiveButton("Sim", new AlertDialogFragment.OkListener());

                String labelNegative = "Não";
                if (negativeListener != null) {
                    if (negativeListener.getLabel() != null)
                        labelNegative = negativeListener.getLabel();
                    dialogBuilder.setNegativeButton(labelNegative, negativeListener);
                } else
                    dialogBuilder.setNegativeButton("Não", new AlertDialogFragment.OkListener());
                break;
            case RADIO_BUTTON_DIALOG:
                BaseOnClickListener onClickListenerRadio = (BaseOnClickListener) getArguments().getParcelable("returnListener");

                // Without a return listener no items are set, so the dialog shows only its title.
                if (onClickListenerRadio != null) {
                    dialogBuilder.setSingleChoiceItems(items, selected, onClickListenerRadio);
                }
                break;

            // Handles OK_DIALOG and any type not matched above.
            default:
                BaseOnClickListener onClickListener = (BaseOnClickListener) getArguments().getParcelable("okListener");

                String labelOk = "Ok";
                if (onClickListener != null) {
                    if (onClickListener.getLabel() != null)
                        labelOk = onClickListener.getLabel();
                    dialogBuilder.setPositiveButton(labelOk, onClickListener);
                } else
                    dialogBuilder.setPositiveButton("Ok", new AlertDialogFragment.OkListener());
                break;
        }

        return dialogBuilder.create();
    }

    /**
     * Fallback for buttons given no listener; a click only cancels the dialog.
     */
    private static class OkListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
        }

    }
}
