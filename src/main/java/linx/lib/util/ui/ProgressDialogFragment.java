/*
 * Shows a non-cancelable ProgressDialog with a message taken from the fragment arguments. When a
 * task was stored in the arguments, the Cancelar button calls cancel(true) on it before dismissing
 * the dialog. DialogHelper adds this fragment under a fixed tag and later finds it by that tag to
 * dismiss it.
 */
package linx.lib.util.ui;

import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;

import linx.lib.util.net.MultiPostTask;
import linx.lib.util.net.PostTask;

/**
 * Cria uma caixa de diálogo com uma mensagem customizada
 *
 */
public class ProgressDialogFragment extends DialogFragment {

	public static ProgressDialogFragment newInstance(String message) {
		Bundle args = new Bundle();
		args.putString("message", message);
		ProgressDialogFragment frag = new ProgressDialogFragment();
		frag.setArguments(args);
		return frag;
	}

	public static ProgressDialogFragment newInstance(String message, PostTask task) {
		Bundle args = new Bundle();
		args.putString("message", message);
		// The task is stored as a Parcelable and later cast to AsyncTask in onCreateDialog, so the
		// object given here must be both.
		args.putParcelable("task", task);
		ProgressDialogFragment frag = new ProgressDialogFragment();
		frag.setArguments(args);
		return frag;
	}

	public static ProgressDialogFragment newInstance(String message, MultiPostTask task) {
		Bundle args = new Bundle();
		args.putString("message", message);
		args.putParcelable("task", task);
		ProgressDialogFragment frag = new ProgressDialogFragment();
		frag.setArguments(args);
		return frag;
	}
	
	@Override
	public ProgressDialog onCreateDialog(Bundle savedInstanceState) {
		// A fragment created without arguments falls back to a generic waiting message and has no
		// task.
		String message = getArguments() == null ? "Aguarde. Processando..."
				: getArguments().getString("message");
        AsyncTask task = getArguments() == null ? null
                : (AsyncTask) getArguments().getParcelable("task");
		ProgressDialog progressDialog = new ProgressDialog(getActivity());
		// Only the Cancelar button closes the dialog; back presses and outside touches are
		// ignored.
		setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setButton("Cancelar", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (task != null) {
                    // Passing true allows the task's thread to be interrupted if it is running.
                    task.cancel(true);
                }
                dialog.dismiss();
            }
        });

		progressDialog.setMessage(message);
		progressDialog.show();
		return progressDialog;
	}

}
