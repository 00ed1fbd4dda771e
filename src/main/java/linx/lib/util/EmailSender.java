package linx.lib.util;

import android.content.Context;
import android.content.Intent;

import org.acra.ACRA;
import org.acra.CrashReportData;
import org.acra.ReportField;
import org.acra.sender.ReportSender;
import org.acra.sender.ReportSenderException;

/**
 * ACRA sender that does not send anything itself. It hands the crash report to whichever e-mail
 * app the user picks.
 */
public class EmailSender implements ReportSender {

	private final Context context;

	public EmailSender(Context ctx) {
		context = ctx;
	}

	@Override
	public void send(CrashReportData errorContent) throws ReportSenderException {
		// Cria o corpo da mensagem a ser enviada.
		final String msgBody = buildBody(errorContent);

		// Dispara a mensagem contendo o log para um cliente de e-mail.
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);

		// Needed because context may not be an Activity, and starting an activity from a
		// non-Activity context without this flag throws.
		emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		emailIntent.setType("text/plain");
		emailIntent.putExtra(Intent.EXTRA_SUBJECT,
				"[ Linx DMS Mobile ] Relatório de Falha");
		emailIntent.putExtra(Intent.EXTRA_TEXT, msgBody);

		// Busca o e-mail da PreferenceHelper para enviar o relatorio.
		String mailErros = PreferenceHelper.getReportEmail(context);

		// EXTRA_EMAIL must be a String array; mail clients ignore a plain String here.
		emailIntent.putExtra(
				Intent.EXTRA_EMAIL,
				new String[] { mailErros });
		context.startActivity(emailIntent);

	}

	/**
	 * Monta o conteudo/corpo do e-mail. O corpo da mensagem eh inicializado com
	 * as keys/params de acordo com as ReportFields ja definidas pela
	 * biblioteca.
	 * 
	 * @param errorContent
	 *            conteudo do erro.
	 * @return Corpo do e-mail.
	 */
	private String buildBody(final CrashReportData errorContent) {
		// Obtem o separador de linha do sistema.
		final String newLine = System.getProperty("line.separator");

		// Procura o default ACRA ReportFields definido no config.
		ReportField[] fields = ACRA.getConfig().customReportContent();

		// An empty customReportContent means no custom field list was configured, so the library's
		// default mail fields are used.
		if (fields.length == 0) {
			fields = ACRA.DEFAULT_MAIL_REPORT_FIELDS;
		}

		final StringBuilder builder = new StringBuilder();

		builder.append("-- Mensagem gerada automaticamente.");
		builder.append(newLine);
		builder.append("-- Essas informações são importantes para a análise do problema. Por favor, não as altere.");
		builder.append(newLine);
		

		// Busca todos os campos do enum ReportField definido.
		for (ReportField field : fields) {
			builder.append(field.toString()).append("=");
			// Fields with no value in the report are written as "null".
			builder.append(errorContent.get(field));

			builder.append(newLine);
		}

		builder.append("-- Fim da mensagem automática.").append(newLine);
		builder.append(newLine);
		// This prompt is the last line, so the user can type their own description below it.
		builder.append("-- Você pode escrever a partir daqui mais detalhes de como e em que momento ocorreu o problema:")
				.append(newLine);

		return builder.toString();
	}

}
