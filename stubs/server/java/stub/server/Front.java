/*
 * Part of the stand-in for the dealer's back-end server (see StandIn).
 *
 * The front the stand-in listens on: it lets through the request lines the app sends and the
 * JDK's HTTP server refuses with 400. The PDF download (recuperarpdf?PDFURL=) puts the server's
 * Windows path in the query as it is, backslashes included, as the real server takes it. The front
 * percent-encodes the characters a URI may not hold in the request target (the stand-in decodes
 * the query again) and passes everything else through as it comes. A CONNECT (the https fixed
 * hosts, see StandIn.routeFixedHosts()) is answered 200 and its tunnel spoken in TLS with the
 * stand-in's certificate; the requests inside are passed on as the others.
 */
package stub.server;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

final class Front {

    private static final String URI_CHARS =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-._~:/?#[]@!$&'()*+,;=%";

    private final ServerSocket socket;
    private final int backendPort;
    /** The TLS of CONNECT tunnels, set by StandIn.routeFixedHosts(); none before. */
    volatile SSLSocketFactory tls;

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

    /**
     * Passes the connection's requests on one by one, each request line escaped, and the answers
     * back as they come; the connection stays open as long as both sides keep it.
     */
    private void relay(Socket client) {
        try (Socket c = client; Socket backend = new Socket()) {
            c.setTcpNoDelay(true);
            backend.setTcpNoDelay(true);
            backend.connect(new InetSocketAddress(StandIn.HOST, backendPort));
            InputStream in = new BufferedInputStream(c.getInputStream());
            OutputStream toBackend = backend.getOutputStream();
            InputStream fromBackend = backend.getInputStream();
            OutputStream toClient = c.getOutputStream();
            String[] lines = head(in);
            if (lines != null && lines[0].startsWith("CONNECT ") && tls != null) {
                toClient.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                toClient.flush();
                SSLSocket tunnel = (SSLSocket) tls.createSocket(c, c.getInetAddress().getHostAddress(), c.getPort(), true);
                tunnel.setUseClientMode(false);
                in = new BufferedInputStream(tunnel.getInputStream());
                toClient = tunnel.getOutputStream();
                lines = head(in);
            }
            OutputStream answersTo = toClient;
            Thread answers = new Thread(() -> {
                copy(fromBackend, answersTo);
                close(c);
            }, "server-stand-in-front-answers");
            answers.setDaemon(true);
            answers.start();
            for (; lines != null; lines = head(in)) {
                String[] requestLine = lines[0].split(" ", 3);
                if (requestLine.length < 3) {
                    return;
                }
                lines[0] = requestLine[0] + ' ' + escape(requestLine[1]) + ' ' + requestLine[2];
                toBackend.write((String.join("\r\n", lines) + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                body(lines, in, toBackend);
                toBackend.flush();
            }
        } catch (IOException | NumberFormatException ignored) {
            // Either side went away, or the request was no HTTP.
        }
    }

    /** A request's head up to the blank line, as lines; null at the end of the stream. */
    private static String[] head(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1) {
            head.write(b);
            byte[] h = head.toByteArray();
            int n = h.length;
            if (n >= 4 && h[n - 4] == '\r' && h[n - 3] == '\n' && h[n - 2] == '\r' && h[n - 1] == '\n') {
                return new String(h, 0, n - 4, StandardCharsets.ISO_8859_1).split("\r\n");
            }
        }
        return null;
    }

    /** Copies the request's body, by its Content-Length or its chunks. */
    private static void body(String[] lines, InputStream in, OutputStream out) throws IOException {
        long length = 0;
        boolean chunked = false;
        for (int i = 1; i < lines.length; i++) {
            String line = lines[i].toLowerCase();
            if (line.startsWith("content-length:")) {
                length = Long.parseLong(line.substring(15).trim());
            } else if (line.startsWith("transfer-encoding:") && line.contains("chunked")) {
                chunked = true;
            }
        }
        if (!chunked) {
            copy(in, out, length);
            return;
        }
        while (true) {
            String size = line(in);
            out.write((size + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
            int semicolon = size.indexOf(';');
            long chunk = Long.parseLong((semicolon < 0 ? size : size.substring(0, semicolon)).trim(), 16);
            if (chunk == 0) {
                String trailer;
                do {
                    trailer = line(in);
                    out.write((trailer + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
                } while (!trailer.isEmpty());
                return;
            }
            copy(in, out, chunk + 2);
        }
    }

    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1 && b != '\n') {
            if (b != '\r') {
                line.write(b);
            }
        }
        if (b == -1) {
            throw new IOException("end of stream");
        }
        return line.toString(StandardCharsets.ISO_8859_1.name());
    }

    private static void copy(InputStream in, OutputStream out, long length) throws IOException {
        byte[] buffer = new byte[8192];
        while (length > 0) {
            int n = in.read(buffer, 0, (int) Math.min(buffer.length, length));
            if (n == -1) {
                throw new IOException("end of stream");
            }
            out.write(buffer, 0, n);
            length -= n;
        }
    }

    private static void close(Socket socket) {
        try {
            socket.close();
        } catch (IOException ignored) {
            // Already closed.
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
