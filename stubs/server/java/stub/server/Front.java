/*
 * Part of the stand-in for the dealer's back-end server (see StandIn).
 *
 * The front the stand-in listens on: it lets through the request lines the app sends and the
 * JDK's HTTP server refuses with 400. The PDF download (recuperarpdf?PDFURL=) puts the server's
 * Windows path in the query as it is, backslashes included, as the real server takes it. The front
 * percent-encodes the characters a URI may not hold in the request target (the stand-in decodes
 * the query again) and passes everything else through, one request per connection (it asks both
 * sides to close the connection after it).
 */
package stub.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

final class Front {

    private static final String URI_CHARS =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-._~:/?#[]@!$&'()*+,;=%";

    private final ServerSocket socket;
    private final int backendPort;

    /** Listens on StandIn.HOST and this port (0: a free one), passing requests to backendPort. */
    Front(int port, int backendPort) throws IOException {
        this.backendPort = backendPort;
        socket = new ServerSocket(port, 50, InetAddress.getByName(StandIn.HOST));
        Thread accept = new Thread(this::accept, "server-stand-in-front");
        accept.setDaemon(true);
        accept.start();
    }

    int port() {
        return socket.getLocalPort();
    }

    void stop() {
        try {
            socket.close();
        } catch (IOException ignored) {
            // Already closed.
        }
    }

    private void accept() {
        while (!socket.isClosed()) {
            try {
                Socket client = socket.accept();
                Thread relay = new Thread(() -> relay(client), "server-stand-in-front-relay");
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
            String[] lines = head(in);
            String[] requestLine = lines[0].split(" ", 3);
            if (requestLine.length < 3) {
                return;
            }
            lines[0] = requestLine[0] + ' ' + escape(requestLine[1]) + ' ' + requestLine[2];
            OutputStream toBackend = backend.getOutputStream();
            toBackend.write(closing(lines));
            toBackend.flush();
            Thread body = new Thread(() -> copy(in, toBackend), "server-stand-in-front-body");
            body.setDaemon(true);
            body.start();
            InputStream fromBackend = backend.getInputStream();
            OutputStream toClient = c.getOutputStream();
            String[] response = head(fromBackend);
            if (response[0].isEmpty()) {
                return;
            }
            toClient.write(closing(response));
            copy(fromBackend, toClient);
        } catch (IOException ignored) {
            // The client went away.
        }
    }

    /** The lines of a request's or response's head, up to the blank line; [""] when none came. */
    private static String[] head(InputStream in) throws IOException {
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
        return head.toString(StandardCharsets.ISO_8859_1.name()).split("\r\n");
    }

    /** The head again, its Connection header replaced by "Connection: close". */
    private static byte[] closing(String[] lines) {
        StringBuilder out = new StringBuilder(lines[0]).append("\r\n");
        for (int i = 1; i < lines.length; i++) {
            if (!lines[i].isEmpty() && !lines[i].toLowerCase().startsWith("connection:")) {
                out.append(lines[i]).append("\r\n");
            }
        }
        out.append("Connection: close\r\n\r\n");
        return out.toString().getBytes(StandardCharsets.ISO_8859_1);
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
