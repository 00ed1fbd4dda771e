package com.example.hondamobile.inspecao;

import android.content.Context;
import android.preference.PreferenceManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import stub.server.StandIn;

/**
 * A front for the server stand-in that lets through the request lines the app sends and the JDK's
 * HTTP server refuses with 400: the PDF download (recuperarpdf?PDFURL=) puts the server's Windows
 * path in the query as it is, backslashes included, as a real server takes it. The front
 * percent-encodes the characters a URI may not hold in the request target (the stand-in decodes the
 * query again) and passes everything else through, one request per connection. Points the app's
 * port setting at itself.
 */
public final class EscapingFront {

    private static final String URI_CHARS =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-._~:/?#[]@!$&'()*+,;=%";

    private final ServerSocket socket;
    private final int backendPort;

    private EscapingFront(int backendPort) throws IOException {
        this.backendPort = backendPort;
        socket = new ServerSocket(0, 50, InetAddress.getByName(StandIn.HOST));
        Thread accept = new Thread(this::accept, "escaping-front");
        accept.setDaemon(true);
        accept.start();
    }

    /** Starts a front for the stand-in and points the app's net_port at it (after AppSettings.pointAt). */
    public static EscapingFront pointAt(Context context, StandIn server) throws IOException {
        EscapingFront front = new EscapingFront(server.port());
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("net_port", String.valueOf(front.socket.getLocalPort())).commit();
        return front;
    }

    public void stop() throws IOException {
        socket.close();
    }

    private void accept() {
        while (!socket.isClosed()) {
            try {
                Socket client = socket.accept();
                Thread relay = new Thread(() -> relay(client), "escaping-front-relay");
                relay.setDaemon(true);
                relay.start();
            } catch (IOException closed) {
                return;
            }
        }
    }

    private void relay(Socket client) {
        try (Socket c = client; Socket backend = new Socket()) {
            backend.connect(new InetSocketAddress(StandIn.HOST, backendPort));
            InputStream in = c.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            int b;
            while ((b = in.read()) != -1) {
                head.write(b);
                byte[] h = head.toByteArray();
                int n = h.length;
                if (n >= 4 && h[n - 4] == '\r' && h[n - 3] == '\n' && h[n - 2] == '\r' && h[n - 1] == '\n') {
                    break;
                }
            }
            String[] lines = head.toString(StandardCharsets.ISO_8859_1.name()).split("\r\n");
            String[] requestLine = lines[0].split(" ", 3);
            if (requestLine.length < 3) {
                return;
            }
            StringBuilder out = new StringBuilder();
            out.append(requestLine[0]).append(' ').append(escape(requestLine[1])).append(' ').append(requestLine[2]).append("\r\n");
            for (int i = 1; i < lines.length; i++) {
                if (!lines[i].toLowerCase().startsWith("connection:")) {
                    out.append(lines[i]).append("\r\n");
                }
            }
            out.append("Connection: close\r\n\r\n");
            OutputStream toBackend = backend.getOutputStream();
            toBackend.write(out.toString().getBytes(StandardCharsets.ISO_8859_1));
            Thread body = new Thread(() -> copy(in, toBackend), "escaping-front-body");
            body.setDaemon(true);
            body.start();
            copy(backend.getInputStream(), c.getOutputStream());
        } catch (IOException ignored) {
            // The client went away.
        }
    }

    private static String escape(String target) {
        StringBuilder escaped = new StringBuilder();
        for (byte b : target.getBytes(StandardCharsets.ISO_8859_1)) {
            if (URI_CHARS.indexOf((char) (b & 0xFF)) >= 0) {
                escaped.append((char) b);
            } else {
                escaped.append(String.format("%%%02X", b & 0xFF));
            }
        }
        return escaped.toString();
    }

    private static void copy(InputStream in, OutputStream out) {
        byte[] buffer = new byte[8192];
        try {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                out.flush();
            }
        } catch (IOException ignored) {
            // Either side closed.
        }
    }
}
