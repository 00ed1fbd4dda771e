package com.example.hondamobile.aprovacaoDescontoOs;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.example.hondamobile.R;
import com.example.hondamobile.geral.HONDAMobile;
import com.example.hondamobile.geral.HondaMobileApp;

import java.io.IOException;

import br.linx.dmscore.util.IOUtilities;
import linx.lib.model.aprovacaoDesconto.Aprovacao;
import linx.lib.model.aprovacaoDesconto.BuscarDescontosPendentesResposta;
import linx.lib.model.aprovacaoDesconto.UsuarioNotificacao;
import linx.lib.model.general.PushNotification;
import linx.lib.util.PreferenceHelper;
import linx.lib.util.net.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Local service that runs in the same process as the application and periodically
 * re-runs a background task, being able to notify about discount approvals.
 */
public class NotificationService extends Service{

	private HondaMobileApp ldmApp;
	private NotificationManager 			notificationManager;
	// Unique Identification Number for the Notification.
    // We use it on Notification start.
    private int NOTIFICATION = R.string.local_service_started;
    // Android 8+ posts a notification only on a channel the app has created.
    private static final String CANAL = "aprovacao_desconto";

	/** Receiver for the "serviceFinished" broadcast */
	private final BroadcastReceiverNotifications receiver = new BroadcastReceiverNotifications();

    // This is the object that receives interactions from clients.
    private final IBinder mBinder = new LocalBinder();

    // Schedules the polling runs; its pending runs are removed in onDestroy.
    private final Handler handler = new Handler();
    private boolean destruido;

    @Override
    public void onCreate() {
    	notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    	ldmApp = (HondaMobileApp) this.getApplication();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
			notificationManager.createNotificationChannel(new NotificationChannel(CANAL, "Aprovação de descontos O.S.", NotificationManager.IMPORTANCE_DEFAULT));
    	
		IntentFilter iF = new IntentFilter();
		iF.addAction("serviceFinished");
		// Registered here and unregistered in onDestroy. The pair must stay balanced, because
		// unregistering a receiver that is not registered throws IllegalArgumentException.
		// From Android 14 on, an app receiver needs an export flag (the broadcast is the app's own).
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
			registerReceiver(receiver, iF, RECEIVER_NOT_EXPORTED);
		else
			registerReceiver(receiver, iF);
    }

    @Override
    public void onDestroy() {
    	
    	unregisterReceiver(receiver);
    	destruido = true;
    	handler.removeCallbacksAndMessages(null);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("NotificationService", "Received start id " + startId + ": " + intent);
        // We want this service to continue running until it is explicitly
        // stopped, so return sticky.
		RunInBackground tarefa = new RunInBackground();
		// Every start command begins a new self-rescheduling chain, so repeated starts run several
		// chains side by side.
		tarefa.execute();
        // After the system kills the service, START_STICKY lets it be recreated. onStartCommand
        // may then receive a null intent.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }
	
	/**
     * Show a notification that opens the discount approval screen for the given branch.
     */
    private void showNotification(String mensagem, String codigoFilial) {

       	Intent it = new Intent(this, AprovacaoDescontoActivity.class);
		it.putExtra("CodigoFilial", codigoFilial);
		// Reuses an activity instance already on top instead of stacking a new one; that instance
		// gets the intent through onNewIntent.
		it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
		// extras, so the notification opens the latest CodigoFilial. Android 12+ requires a mutability flag.
		PendingIntent contentItent = PendingIntent.getActivity(this, 0, it, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		
        // Set the intent, icon, title and text
        Notification notification = new NotificationCompat.Builder(this, CANAL)
        .setContentIntent(contentItent) 
        .setSmallIcon(R.drawable.screen)
        .setAutoCancel(true)
        .setContentTitle("HondaMobile")     
		.setContentText(mensagem)
        .build();

        // The id is always the same, so a new notification replaces one that is still shown.
        notificationManager.notify(NOTIFICATION, notification);
    }
	
	/** 
	 * Background task that schedules itself to run again every 10 seconds.
	 *
	 */
	private class RunInBackground extends AsyncTask<String, String, String> {
		private String dadosEnvio;
		private UsuarioNotificacao usuarioNotificacao;

		/**
		 * Asks for the pending discount approvals of the logged-in user's filial, as the discount
		 * screen does, and notifies each one not notified before. Without a logged-in user and
		 * filial, or when the request fails, result stays "NO DATA".
		 */
		@Override
		protected String doInBackground(String... params) {
			String result = "{\"NO DATA:\"NO DATA\"}";
			String codigoUsuario = PreferenceHelper.getCodigoUsuarioLogado(getApplicationContext());
			if (HONDAMobile.FilialOnline == null || codigoUsuario == null || codigoUsuario.trim().isEmpty()) {
				return result;
			}
			usuarioNotificacao = new UsuarioNotificacao(HONDAMobile.FilialOnline, codigoUsuario);
			try {
				dadosEnvio = usuarioNotificacao.toJson().toString();
				result = IOUtilities.readString(HttpRequest.post(getApplicationContext(),
						linx.lib.util.net.Service.Operation.BUSCAR_DESCONTOS_PENDENTES, dadosEnvio));
				BuscarDescontosPendentesResposta resposta = new BuscarDescontosPendentesResposta(new JSONObject(result));
				if (resposta.getAprovacoes() != null) {
					for (Aprovacao aprovacao : resposta.getAprovacoes()) {
						if (!existeNotificacao(aprovacao)) {
							persistNoticacao(aprovacao);
							showNotification("Desconto para aprovar: O.S. " + aprovacao.getCodigoOs() + " - "
									+ aprovacao.getNomeCliente(), aprovacao.getCodigoFilial());
						}
					}
				}
			} catch (IOException | JSONException e) {
				Log.e("NotificationService", "BuscarAprovacoes", e);
			}
			return result;
		}
		
		private void persistNoticacao(Aprovacao aprovacao) {
			PushNotification pN = new PushNotification(false, usuarioNotificacao.getCodigoUsuario());
			// codigoAprovacao must be numeric text, or parseLong throws NumberFormatException.
			// existeNotificacao looks the record up by the same conversion.
			pN.setId(Long.parseLong(aprovacao.getCodigoAprovacao()));
			ldmApp.getDatabaseManager().inserirNotificacao(pN);
		}
		
		private boolean existeNotificacao(Aprovacao aprovacao) {
			return ldmApp.getDatabaseManager().existeNotificacao(Long.parseLong(aprovacao.getCodigoAprovacao()));
		}
		
		@Override
		protected void onPostExecute(String result)
		{			
			// The next run is scheduled only after this one finishes, 10000 ms after
			// onPostExecute. Runs in one chain never overlap, and the period is 10 s plus the task
			// time.
			super.onPostExecute(result);
			if (destruido)
				return;

			//Setat o timer para nova exeucao da thread
			handler.postDelayed(new Runnable()
			{
				// The Handler was created on the main thread with the service, so this runs on the
				// main thread, where AsyncTask.execute must be called.
				public void run()
				{
					try
					{
						RunInBackground tarefa = new RunInBackground();
						tarefa.execute();
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				}
			}, 10000);
			
		}
		
	}

	/**
     * Class for clients to access.  Because we know this service always
     * runs in the same process as its clients, we don't need to deal with
     * IPC.
     */
    public class LocalBinder extends Binder {
    	NotificationService getService() {
            return NotificationService.this;
        }
    }
	
}
