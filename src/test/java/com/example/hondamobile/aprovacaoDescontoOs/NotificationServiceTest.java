package com.example.hondamobile.aprovacaoDescontoOs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.example.hondamobile.Behind;
import com.example.hondamobile.geral.HONDAMobile;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import linx.lib.db.DatabaseManager;
import linx.lib.util.LDMException;
import linx.lib.util.PreferenceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.StandIn;

/**
 * The discount notifications: NotificationService, as the login starts it, asks every 10 s for the
 * pending discount requests of the logged-in user's branch and notifies each new one once.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {

    private StandIn server;
    private Context context;
    private NotificationManager notificacoes;

    @Before
    public void setUp() throws Exception {
        server = new StandIn().start();
        context = RuntimeEnvironment.getApplication();
        Behind.login(server, "carlos");
        // A fresh start has no network error pending (ErrorHandler would show it instead).
        LDMException.setException(null);
        notificacoes = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // As Android 14 does for an app targeting 34: a receiver registered without an export flag is refused.
        System.setProperty("robolectric.validateReceiverExportFlags", "true");
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("robolectric.validateReceiverExportFlags");
    }

    @Test
    public void notifiesEachPendingRequestOnce() throws Exception {
        Robolectric.buildService(NotificationService.class).create().startCommand(0, 1);
        settle(() -> pedidos() == 1 && rodadaTerminada());

        DatabaseManager banco = ((HONDAMobile) context).getDatabaseManager();
        assertTrue(banco.existeNotificacao(3101));
        assertTrue(banco.existeNotificacao(3102));
        Notification primeira = shadowOf(notificacoes).getAllNotifications().get(0);

        // The next run finds nothing new and posts nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        settle(() -> pedidos() == 2 && rodadaTerminada());
        assertEquals(2, pedidos());
        assertSame(primeira, shadowOf(notificacoes).getAllNotifications().get(0));

        // A request that arrives later is notified by the run after it.
        synchronized (server.data()) {
            JsonObject nova = server.data().byKey("aprovacoesDesconto", "CodigoAprovacao", "3101").deepCopy();
            nova.addProperty("CodigoAprovacao", "3150");
            nova.addProperty("CodigoOs", "50277");
            server.data().add("aprovacoesDesconto", nova);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        settle(() -> pedidos() == 3 && rodadaTerminada());
        assertEquals(3, pedidos());

        Notification nova = shadowOf(notificacoes).getAllNotifications().get(0);
        assertEquals("Desconto para aprovar: O.S. 50277 - LOGISTICA RAPIDA SA",
                shadowOf(nova).getContentText().toString());
        assertTrue(banco.existeNotificacao(3150));
        // Android 8+ drops a notification with no channel; Android 12+ refuses a PendingIntent with no mutability flag.
        assertNotNull(notificacoes.getNotificationChannel(nova.getChannelId()));
        assertTrue(shadowOf(nova.contentIntent).isImmutable());
        Intent abre = shadowOf(nova.contentIntent).getSavedIntent();
        assertEquals(AprovacaoDescontoActivity.class.getName(), abre.getComponent().getClassName());
        assertEquals("10.1", abre.getStringExtra("CodigoFilial"));
    }

    @Test
    public void withoutALoggedInUserNothingIsAsked() throws Exception {
        PreferenceHelper.setCodigoUsuarioLogado(context, "");

        Robolectric.buildService(NotificationService.class).create().startCommand(0, 1);
        settle(NotificationServiceTest::rodadaTerminada);

        assertEquals(0, pedidos());
        assertEquals(0, shadowOf(notificacoes).size());
        assertFalse(((HONDAMobile) context).getDatabaseManager().existeNotificacao(3101));
    }

    /** A run has ended once it has scheduled the next one, 10 s ahead. */
    private static boolean rodadaTerminada() {
        return shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() >= SystemClock.uptimeMillis() + 10000;
    }

    private long pedidos() {
        return server.requests().stream().filter(r -> r.endsWith("/BuscarAprovacoes")).count();
    }

    private static void settle(BooleanSupplier pronto) throws InterruptedException {
        for (int i = 0; i < 1000 && !pronto.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
