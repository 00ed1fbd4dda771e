/*
 * Turns exceptions into user dialogs that can forward the exception to ACRA's ErrorReporter. Each
 * handle method first checks the static pending LDMException. If one is set, its message and tip
 * become the dialog, and the slot is cleared. Otherwise IllegalArgumentException and non-system
 * ServiceException get a plain "Atenção!" dialog, and so does Linx412Exception in handle only.
 * Anything else gets a generic message with report and don't-report buttons. The nested listeners
 * supply the button text and the click actions.
 */
package linx.lib.util;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.DialogInterface;

import br.linx.dmscore.util.DMSErrorHandler;
import br.linx.dmscore.util.exceptions.Linx412Exception;

import linx.lib.util.net.ServiceException;
import linx.lib.util.ui.ActionBarManager;
import linx.lib.util.ui.BaseOnClickListener;
import linx.lib.util.ui.DialogHelper;

import org.acra.ErrorReporter;

public class ErrorHandler {
	/**
	 * Generic explanation, joined with the platform line separator, shown for unexpected errors.
	 */
	private static String defaultMessage = 	"Um problema impediu a operação ser realizada com sucesso. Tente realizá-la novamente." +
			System.getProperty("line.separator") + 													
			"Além disso, você pode encaminhar um e-mail para o seu suporte técnico contendo uma descrição detalhada sobre o problema ocorrido.";
	
	public static void handle(FragmentManager fragmentManager, Exception e)
	{
		// handle passes every exception to DMSErrorHandler.Crash before any dialog. handleSetting
		// and handleOk don't do this.
		DMSErrorHandler.Crash(e);
		if (LDMException.getException() != null) {
			Exception excecaoInterna = LDMException.getException().getExcecaoInterna();
			String mensagem 		 = LDMException.getException().getMensagem();
			String dica 			 = LDMException.getException().getDica();
			String complemento 		 = LDMException.getException().getComplemento();
			
			// complemento is appended right after the tip with no separator between them.
			String dicaContinuacao 	 = 	dica;
			
			if (complemento != null) 
				dicaContinuacao +=	complemento;
			
			// The report button sends the wrapped inner exception, not e.
			DialogHelper.showConfirmDialog(fragmentManager, mensagem, dicaContinuacao, new SendReportListener(excecaoInterna, "Reportar o problema"), new DoNotSendReportListener("Não reportar o problema"));
			
			e.printStackTrace();
			// Clears the shared slot so a later, unrelated exception isn't shown with this
			// message.
			LDMException.setException(null);
		} else if(e instanceof IllegalArgumentException || (e instanceof ServiceException && ((ServiceException) e).getError() != ServiceException.SYSTEM_ERROR) || e instanceof Linx412Exception){
			DialogHelper.showOkDialog(fragmentManager, "Atenção!", e.getMessage(), null);
		} else {
			// Here the exception's own message comes before the generic text, while handleSetting
			// and handleOk show only defaultMessage.
			DialogHelper.showConfirmDialog(fragmentManager, "Problema ao executar a operação!",
					e.getMessage()+"\n\n"+defaultMessage, new SendReportListener(e, "Reportar o problema"),
					new DoNotSendReportListener("Não reportar o problema"));
			
			e.printStackTrace();
		}
	}
	
	/**
	 * Like handle, but the second button of the LDMException dialog opens the configuration
	 * through SettingErrorListener. Linx412Exception falls through to the generic report dialog.
	 */
	public static void handleSetting(FragmentManager fragmentManager, Exception e, Class<?> activityClass, Activity activity)
	{
		if (LDMException.getException() != null) {
			Exception excecaoInterna = LDMException.getException().getExcecaoInterna();
			String mensagem 		 = LDMException.getException().getMensagem();
			String dica 			 = LDMException.getException().getDica();
			String complemento 		 = LDMException.getException().getComplemento();
			
			String dicaContinuacao 	 = 	dica;
			
			if (complemento != null) 
				dicaContinuacao +=	complemento;
			
			DialogHelper.showConfirmDialog(fragmentManager, mensagem, dicaContinuacao, new SendReportListener(excecaoInterna, "Reportar o problema"), new SettingErrorListener("Abrir configuração", activityClass, activity));
			
			e.printStackTrace();
			LDMException.setException(null);
		} else if(e instanceof IllegalArgumentException || (e instanceof ServiceException && ((ServiceException) e).getError() != ServiceException.SYSTEM_ERROR)){
			DialogHelper.showOkDialog(fragmentManager, "Atenção!", e.getMessage(), null);
		} else {
			DialogHelper.showConfirmDialog(fragmentManager, "Problema ao executar a operação!",
					defaultMessage, new SendReportListener(e, "Reportar o problema"),
					new DoNotSendReportListener("Não reportar o problema"));
			
			e.printStackTrace();
		}
	}
	
	/**
	 * A pending LDMException gets only an Ok button here, with no report option.
	 */
	public static void handleOk(FragmentManager fragmentManager, Exception e)
	{
		if (LDMException.getException() != null) {
			String mensagem 		 = LDMException.getException().getMensagem();
			String dica 			 = LDMException.getException().getDica();
			String complemento 		 = LDMException.getException().getComplemento();
			
			String dicaContinuacao 	 = 	dica;
			
			if (complemento != null) 
				dicaContinuacao +=	complemento;
			
			DialogHelper.showOkDialog(fragmentManager, mensagem, dicaContinuacao, new OkListener("Ok"));
			
			e.printStackTrace();
			LDMException.setException(null);
		} else if(e instanceof IllegalArgumentException || (e instanceof ServiceException && ((ServiceException) e).getError() != ServiceException.SYSTEM_ERROR)){
			DialogHelper.showOkDialog(fragmentManager, "Atenção!", e.getMessage(), null);
		} else {
			DialogHelper.showConfirmDialog(fragmentManager, "Problema ao executar a operação!",
					defaultMessage, new SendReportListener(e, "Reportar o problema"),
					new DoNotSendReportListener("Não reportar o problema"));
			
			e.printStackTrace();
		}
	}
	
	/**
	 * Clicking reports the captured exception through ACRA's ErrorReporter.
	 */
	private static class SendReportListener extends BaseOnClickListener{
		private Exception e;
		public SendReportListener(Exception e, String textoBotao) {
			super(textoBotao);
			this.e = e;
		}
		@Override
		public void onClick(DialogInterface dialog, int which) {
			ErrorReporter.getInstance().handleException(e);
		}
	}
	
	private static class DoNotSendReportListener extends BaseOnClickListener{
		public DoNotSendReportListener(String textoBotao) {
			super(textoBotao);
		}
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.cancel();
		}
	}
	
	/**
	 * Clicking calls ActionBarManager.config with the stored activity class and activity.
	 */
	private static class SettingErrorListener extends BaseOnClickListener{
		private Class<?> activityClass;
		private Activity activity;
		
		public SettingErrorListener(String textoBotao, Class<?> activityClass, Activity activity) {
			super(textoBotao);
			this.activityClass = activityClass;
			this.activity = activity;
		}
		@Override
		public void onClick(DialogInterface dialog, int which) {
			ActionBarManager.config(activityClass,activity, true);
		}
	}
	
	private static class OkListener extends BaseOnClickListener{
		public OkListener(String textoBotao) {
			super(textoBotao);
		}
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.cancel();
		}
	}

	/**
	 * Builds e.toString() followed by one line per stack frame, each ending in "\n". Causes aren't
	 * included.
	 */
	public static String stackTraceToString(Exception e){
		String retorno = e.toString() + "\n";
		
		for(int i = 0; i< e.getStackTrace().length; i++){
			retorno += e.getStackTrace()[i].toString() + "\n";
		}
		
		return retorno;
	}
}
