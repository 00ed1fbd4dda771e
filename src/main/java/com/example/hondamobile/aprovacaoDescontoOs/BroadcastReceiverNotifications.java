package com.example.hondamobile.aprovacaoDescontoOs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Receiver that NotificationService registers, while it runs, for the "serviceFinished" broadcast.
 * It only records each broadcast in the log.
 */
public class BroadcastReceiverNotifications extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i("NotificationService", "Received broadcast: " + intent.getAction());
	}
}
