package linx.lib.util.ui;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Intent;

import linx.lib.util.PreferenceHelper;

/**
 * Utilidades para controlar a ActionBar de forma padronizada.
 *
 * <p>
 * Os botões de Configurações e Sair executam um método especifíco desta
 * classe e para isso é necessário passar por parâmetro a classe a ser
 * executada.
 *
 */
public final class ActionBarManager {

	/**
	 * Abre uma popup com a mensagem de ajuda da atividade
	 * 
	 * @param fragmentManager
	 * @param ajuda
	 */
	public static void help(FragmentManager fragmentManager, String ajuda) {
		// Passing a null listener makes AlertDialogFragment fall back to an "Ok" button that only
		// closes the dialog.
		DialogHelper.showOkDialog(fragmentManager, "Ajuda", ajuda, null);
	}

	/**
	 * Sai do programa.
	 * Limpa o login automático se tiver salvo e volta para o login da aplicação
	 * 
	 * @param classe
	 *            Classe para ser chamada ao sair
	 * @param activity
	 *            Activity atual
	 */
	public static void exit(final Class<?> classe, final Activity activity) {
		// Only the positive button does anything here. The null negative listener gives a "Não"
		// button that only closes the dialog.
		DialogHelper.showConfirmDialog(activity.getFragmentManager(),
				"Sair do Linx DMS Mobile", "Deseja sair da aplicação?",
				new BaseOnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						// Auto-login is turned off before going back, so the login screen is shown
						// instead of logging in again.
						if (PreferenceHelper
								.isAutoLogin(activity
										.getApplicationContext())) {
							PreferenceHelper.setAutoLogin(activity
									.getApplicationContext(), false);
						}
						Intent intent = new Intent(activity
								.getApplicationContext(), classe);
						// The target starts in a new task. The current activity is not finished by
						// this method.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						activity.startActivity(intent);
						// Reporting of the log is switched off after the login screen has been
						// started.
						PreferenceHelper.setReportLog(activity
								.getApplicationContext(), false);
					}
				}, null);
	}

	/**
	 * Troca para a activity de configuração.
	 * 
	 * @param classe
	 *            Classe a ser chamada.
	 * @param activity
	 *            Activity atual
	 * @param netEnabled
	 *            Valor enviado no extra "is_net_editable"
	 */
	public static void config(Class<?> classe, Activity activity,
			boolean netEnabled) {
		Intent configIntent = new Intent(activity.getApplicationContext(),
				classe);
		// The target activity must read the same "is_net_editable" key.
		configIntent.putExtra("is_net_editable", netEnabled);
		activity.startActivity(configIntent);
	}

}
