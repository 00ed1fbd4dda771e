/*
 * Shows Android alert dialogs, either from a plain message or from a server JSON reply. The
 * possuiAlerta methods turn the JSON into a Resposta through getResposta and compare its error
 * code with a fixed or given code. On a match they show the reply's first message and return true.
 * Any dialog given a null click listener gets EVENTO_DEFAULT, which only dismisses it.
 */
package linx.lib.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import linx.lib.model.general.Resposta;

import org.json.JSONException;
import org.json.JSONObject;

public class AlertaResponseUtil {
	/**
	 * Error code that the three-argument possuiAlerta treats as "show the server's message to the
	 * user".
	 */
	private static final int CODIGO_ERRO_EXIBIR_MENSAGEM = 54698;
	private static final DialogInterface.OnClickListener EVENTO_DEFAULT = new DialogInterface.OnClickListener() {	
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	};
	
	
	private static void exibeMensagemAlerta(Resposta resposta, Activity context, OnClickListener evento) {	
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
					
		// Only the first entry of getMensagens is shown, so the list must hold at least one
		// element.
		String mensagem = (String) resposta.getMensagens().get(0);
		
		if (evento == null)
			evento = EVENTO_DEFAULT;
		
		builder.setTitle("Atenção")
				.setMessage(mensagem)
				.setCancelable(true)
				.setNeutralButton("Ok", evento).show();
		
	}
	
	public static void exibeMensagemAlerta(String mensagem, Activity context, OnClickListener evento) {	
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
					
		if (evento == null)
			evento = EVENTO_DEFAULT;
		
		builder.setTitle("Atenção")
				.setMessage(mensagem)
				.setCancelable(true)
				.setNeutralButton("Ok", evento).show();
		
	}

	
	
	public static void exibeMensagemAlerta(String mensagem, Activity context,  OnClickListener eventoSim, OnClickListener eventoNao) {	
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
					
		if (eventoSim == null)
			eventoSim = EVENTO_DEFAULT;
		
		if (eventoNao == null)
			eventoNao = EVENTO_DEFAULT;
		
		builder.setTitle("Atenção");
		builder.setMessage(mensagem);
        // Unlike the single-button variant, this dialog can't be cancelled, so the user must pick
        // Sim or Não.
        builder.setCancelable(false);
        builder.setPositiveButton("Sim", eventoSim);
        builder.setNegativeButton("Não", eventoNao);
        builder.show();
		
	}
	
	/**
	 * Expects a top-level "Resposta" object. Malformed JSON or a missing key is caught here and
	 * yields null, which both possuiAlerta methods treat as "no alert".
	 */
	private static Resposta getResposta(String respostaJson) {
		
		Resposta resposta = null;
				
		try {			
			JSONObject object = new JSONObject(respostaJson);
			object = object.getJSONObject("Resposta");
			resposta = new Resposta(object);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return resposta;
		
	}
	
	/**
	 * Returns true only after showing the dialog, when the parsed reply's error code equals
	 * CODIGO_ERRO_EXIBIR_MENSAGEM. Unparsable JSON gives false.
	 */
	public static boolean possuiAlerta(Activity context, String jsonResponse, OnClickListener evento) {
		
		boolean possuiAlerta = false;
		
		Resposta resposta = getResposta(jsonResponse);
		
		if (resposta != null && resposta.getErro() == CODIGO_ERRO_EXIBIR_MENSAGEM) {
			possuiAlerta = true;	
			exibeMensagemAlerta(resposta, context, evento);
		}
		
		return possuiAlerta ;
		
	}
	
	/**
	 * Same flow as the other possuiAlerta, but compares against the caller's erro code.
	 */
	public static boolean possuiAlerta(int erro, Activity context, String jsonResponse, OnClickListener evento) {
		
		boolean possuiAlerta = false;
		
		Resposta resposta = getResposta(jsonResponse);
		
		if (resposta != null && resposta.getErro() == erro) {
			possuiAlerta = true;	
			exibeMensagemAlerta(resposta, context, evento);
		}
		
		return possuiAlerta ;
		
	}
	
}
