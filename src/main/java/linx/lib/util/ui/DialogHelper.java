package linx.lib.util.ui;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;

import java.util.Date;

import linx.lib.util.net.MultiPostTask;
import linx.lib.util.net.PostTask;

/**
 * Helper para facilitar a padronização de dialogs na aplicação
 *
 */
public final class DialogHelper {

	/**
	 * Only TAG_PROGRESS_DIALOG is looked up again by the dismiss methods. The other tags are only
	 * used to show dialogs.
	 */
	public static final String TAG_OK_DIALOG = "ok_dialog";
	public static final String TAG_CONFIRM_DIALOG = "confirm_dialog";
	public static final String TAG_DATEPICKER_DIALOG = "datepicker_dialog";
	public static final String TAG_NUMBERPICKER_DIALOG = "numberpicker_dialog";
	public static final String RADIO_BUTTON_DIALOG_TAG = "radio_button_dialog";
	public static final String TAG_PROGRESS_DIALOG = "progress_dialog";

	/**
	 * Cria um diálogo para informar a mensagem com um botão Ok
	 */
	public static void showOkDialog(FragmentManager manager, String titulo,
									String mensagem, BaseOnClickListener okListener) {
		// If show fails with IllegalStateException, for example after the state was saved, the
		// dialog is only logged and never shown.
		DialogFragment df = AlertDialogFragment.newInstance(titulo,
				mensagem, AlertDialogFragment.OK_DIALOG, okListener);
		try {
			df.show(manager, TAG_OK_DIALOG);
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Cria um diálogo de Confirmação com título e mensagem customizados
	 */
	public static void showConfirmDialog(FragmentManager manager,
										 String titulo, String mensagem,
										 BaseOnClickListener positiveOnClickListener,
										 BaseOnClickListener negativeOnClickListener) {
		DialogFragment df = AlertDialogFragment.newInstance(titulo,
				mensagem, AlertDialogFragment.CONFIRM_DIALOG,
				positiveOnClickListener, negativeOnClickListener);
		try {
			df.show(manager, TAG_CONFIRM_DIALOG);
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	public static void showRadioButtonDialog(FragmentManager manager,
											 String titulo, BaseOnClickListener returnListener, String[] items, int selected) {
		DialogFragment df = AlertDialogFragment.newInstance(titulo,
				items, returnListener, selected, AlertDialogFragment.RADIO_BUTTON_DIALOG);
		try {
			df.show(manager, RADIO_BUTTON_DIALOG_TAG);
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Cria um dialog com uma mensagem customizada
	 * <p>
	 * Para descartar o dialog é necessário chamar o método dismissProgressDialog().
	 */
	public static void showProgressDialog(FragmentManager manager,
										  String message) {
		// commit() only schedules the add. The dismiss methods run pending transactions
		// first.
		final FragmentTransaction ft = manager.beginTransaction();
		DialogFragment df = ProgressDialogFragment.newInstance(message);
		try {
			ft.add(df, DialogHelper.TAG_PROGRESS_DIALOG);
			ft.commit();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Cria um dialog com uma mensagem customizada. A tarefa informada
	 * pode ser cancelada pelo botão Cancelar do dialog.
	 */
	public static void showProgressDialog(FragmentManager manager,
										  String message, PostTask task) {
		final FragmentTransaction ft = manager.beginTransaction();
		DialogFragment df = ProgressDialogFragment.newInstance(message, task);
		try {
			ft.add(df, DialogHelper.TAG_PROGRESS_DIALOG);
			ft.commit();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Cria um dialog com uma mensagem customizada. A tarefa informada
	 * pode ser cancelada pelo botão Cancelar do dialog.
	 */
	public static void showProgressDialog(FragmentManager manager,
			String message, MultiPostTask task) {
		final FragmentTransaction ft = manager.beginTransaction();
		DialogFragment df = ProgressDialogFragment.newInstance(message, task);
		try {
			ft.add(df, DialogHelper.TAG_PROGRESS_DIALOG);
			ft.commit();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Remove o diálogo de progresso em espera se houver algum
	 */
	public static void dismissProgressDialog(FragmentManager manager) {
		// Only the first fragment found under the tag is dismissed. A fragment of any other class
		// under this tag would throw ClassCastException.
		try {
			manager.executePendingTransactions();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		DialogFragment pd = ((ProgressDialogFragment) manager.findFragmentByTag(DialogHelper.TAG_PROGRESS_DIALOG));
		if (pd != null && pd.isAdded()) {
			try {
				pd.dismiss();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Cria um diálogo com um date picker
	 */
	public static void showDatePickerDialog(androidx.fragment.app.FragmentManager fragmentManager,
			Date data, DatePickerFragment.DatePickerListener listener) {
		DatePickerFragment dpf = DatePickerFragment.newInstance(data);
		// The listener is set only on this instance and is not kept in the fragment arguments.
		dpf.setDatePickerListener(listener);
		try {
			dpf.show(fragmentManager, TAG_DATEPICKER_DIALOG);
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Cria um diálogo com um number picker
	 */
	public static void showNumberPickerFragment(String titulo, int valor,
			FragmentManager fragmentManager, NumberPickerFragment.NumberPickerListener listener) {
		NumberPickerFragment npf = NumberPickerFragment.newInstance(titulo,
				valor);
		// As with the date picker, the listener lives only in a field of this instance.
		npf.setNumberPickerListener(listener);
		try {
			npf.show(fragmentManager, TAG_NUMBERPICKER_DIALOG);
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Procura por todos os diálogos com a Tag padrão e fecha os mesmos
	 */
	public static void dismissAllProgessDialogs(FragmentManager manager) {
		ProgressDialogFragment pd = (ProgressDialogFragment) manager.findFragmentByTag(DialogHelper.TAG_PROGRESS_DIALOG);
		// The loop ends when no fragment remains under TAG_PROGRESS_DIALOG or a dismiss fails.
		while (pd != null) {
			try {
				// Pending adds and earlier dismissals are applied before each dismiss, so the next
				// lookup sees the current state.
				manager.executePendingTransactions();
				pd.dismiss();
			} catch (IllegalStateException e) {
				e.printStackTrace();
				break;
			}
			pd = (ProgressDialogFragment) manager.findFragmentByTag(DialogHelper.TAG_PROGRESS_DIALOG);
		}
	}
}
