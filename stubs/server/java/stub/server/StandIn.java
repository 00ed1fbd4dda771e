/*
 * Stand-in for the dealer's back-end server, used by the tests and the start command in place of
 * the real server, which can't be had. Not part of the app.
 *
 * A small HTTP server (the JDK's com.sun.net.httpserver) on 127.0.0.1 and a free port. It answers
 * the legacy tree (POST /Services/<Module>.dll/<operation>, also reached as
 * /LDMService/<Module>/<operation>), the REST tree (/LinxDms/...) and the fixed hosts the app
 * calls directly (the update check and its download), by working on its own data (Data, from
 * seed.json). A front (Front) on the stand-in's port passes the requests on, escaping the request
 * lines the JDK's server would refuse (the raw Windows paths of the PDF downloads), and ends the
 * TLS of the https fixed hosts' CONNECT tunnels.
 *
 * Use:
 *   StandIn server = new StandIn().start();
 *   AppSettings.pointAt(context, server);   // the app's net_ip / net_port / net_https settings
 *   server.routeFixedHosts();               // http://updates.example/... and https://downloads.example/... reach the stand-in
 *   ...
 *   server.stop();                          // also undoes routeFixedHosts()
 * Or from the command line (test class path): stub.server.StandIn [port]
 *
 * The operations live in one class per area, each with a register(Routes) method called from
 * register() below.
 */
package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public final class StandIn {

    public static final String HOST = "127.0.0.1";

    private static final String[] PROXY_PROPERTIES = {"http.proxyHost", "http.proxyPort", "http.nonProxyHosts",
            "https.proxyHost", "https.proxyPort"};
    private static final long QUIET_NANOS = 200_000_000L;
    private static final String KEY_STORE_PASSWORD = "stand-in";
    /** The front's TLS for the fixed hosts and a socket factory that trusts it, made once in this JVM (tls()). */
    private static SSLContext tls;
    private static SSLSocketFactory trusting;

    private final Data data;
    private final Routes routes = new Routes();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private HttpServer server;
    private Front front;
    private ExecutorService executor;
    private String[] savedProxyProperties;
    /** Requests under way, and when one was last taken or answered (System.nanoTime()), for stop(). */
    private final AtomicInteger serving = new AtomicInteger();
    private volatile long lastActivity = System.nanoTime();
    private SSLSocketFactory savedSocketFactory;

    /** A stand-in holding a fresh copy of seed.json. */
    public StandIn() {
        this(Data.seed());
    }

    public StandIn(Data data) {
        this.data = data;
        register(routes);
    }

    /** Every area's operations. A later area adds its class's register call here. */
    private static void register(Routes routes) {
        StartOperations.register(routes);
        CheckinEnvioOperations.register(routes);
        CheckinOperations.register(routes);
        AtendimentoOperations.register(routes);
        AprovacaoOperations.register(routes);
        InspecaoOperations.register(routes);
        OsOperations.register(routes);
        OrcamentoOperations.register(routes);
    }

    /** Starts listening on 127.0.0.1 and a free port. */
    public StandIn start() throws IOException {
        return start(0);
    }

    /** Starts listening on 127.0.0.1 and this port (0: a free one). */
    public synchronized StandIn start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName(HOST), 0), 0);
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "server-stand-in");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", this::serve);
        server.start();
        front = new Front(port, server.getAddress().getPort());
        return this;
    }

    /**
     * Stops the server and undoes routeFixedHosts(), once the app's last requests are answered (none
     * taken or under way for QUIET_NANOS, 3 s at most): a request that found the server gone would
     * post its error to the main looper of a later test.
     */
    public synchronized void stop() {
        long end = System.nanoTime() + 3_000_000_000L;
        while (System.nanoTime() < end && (serving.get() > 0 || System.nanoTime() - lastActivity < QUIET_NANOS)) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        unrouteFixedHosts();
        if (front != null) {
            front.stop();
            front = null;
        }
        if (server != null) {
            server.stop(0);
            server = null;
        }
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    public int port() {
        return front.port();
    }

    /** http://127.0.0.1:<port>, what PreferenceHelper.getBaseUrl gives once the app points here. */
    public String baseUrl() {
        return "http://" + HOST + ":" + port();
    }

    /** The stand-in's data, to read what the app stored or to change records before a test step. */
    public Data data() {
        return data;
    }

    /** The requests served so far, as "METHOD path" (path as sent, query left out), oldest first. */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /**
     * Sends this JVM's requests for other hosts (the fixed hosts the app calls, e.g.
     * http://updates.example/... and https://downloads.example/...) to the stand-in, through the
     * JVM proxy settings http.proxyHost / http.proxyPort and https.proxyHost / https.proxyPort;
     * HttpURLConnection and OkHttp then send the absolute-form request here, or for https a CONNECT
     * whose tunnel the front ends with TLS (tls()), and the Host header names the fixed host. The
     * JVM trusts the front's certificate through HttpsURLConnection's default SSL socket factory
     * (javax.net.ssl.trustStore would not do: the JVM reads it once, when its default SSL context
     * is first made, which an earlier test may have done already). Local addresses stay
     * direct (http.nonProxyHosts). The URLs in the app are left as they are. stop() restores the
     * earlier settings.
     */
    public synchronized StandIn routeFixedHosts() throws IOException, GeneralSecurityException {
        if (savedProxyProperties == null) {
            savedProxyProperties = new String[PROXY_PROPERTIES.length];
            for (int i = 0; i < PROXY_PROPERTIES.length; i++) {
                savedProxyProperties[i] = System.getProperty(PROXY_PROPERTIES[i]);
            }
            savedSocketFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
        }
        System.setProperty("http.proxyHost", HOST);
        System.setProperty("http.proxyPort", String.valueOf(port()));
        System.setProperty("http.nonProxyHosts", "localhost|127.*|[::1]");
        front.tls = tls(routes.fixedHosts()).getSocketFactory();
        System.setProperty("https.proxyHost", HOST);
        System.setProperty("https.proxyPort", String.valueOf(port()));
        HttpsURLConnection.setDefaultSSLSocketFactory(trusting);
        return this;
    }

    /**
     * The front's TLS for the fixed hosts: a self-signed certificate naming them all, in a PKCS12
     * key store that the JDK's keytool makes in a temporary folder the first time in this JVM (the
     * same one then serves every stand-in); trusting gets a socket factory that trusts it.
     */
    private static synchronized SSLContext tls(List<String> hosts) throws IOException, GeneralSecurityException {
        if (tls == null) {
            File folder = Files.createTempDirectory("server-stand-in").toFile();
            folder.deleteOnExit();
            File file = new File(folder, "fixed-hosts.p12");
            file.deleteOnExit();
            Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                    "-genkeypair", "-keystore", file.getPath(), "-storetype", "PKCS12", "-storepass", KEY_STORE_PASSWORD,
                    "-alias", "fixed-hosts", "-keyalg", "EC", "-validity", "30", "-dname", "CN=" + hosts.get(0),
                    "-ext", "SAN=dns:" + String.join(",dns:", hosts)).redirectErrorStream(true).start();
            String output = new String(keytool.getInputStream().readAllBytes());
            try {
                if (keytool.waitFor() != 0) {
                    throw new IOException("keytool: " + output);
                }
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            KeyStore store = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(file)) {
                store.load(in, KEY_STORE_PASSWORD.toCharArray());
            }
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(store, KEY_STORE_PASSWORD.toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keys.getKeyManagers(), null, null);
            TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trust.init(store);
            SSLContext client = SSLContext.getInstance("TLS");
            client.init(null, trust.getTrustManagers(), null);
            trusting = client.getSocketFactory();
            tls = context;
        }
        return tls;
    }

    /** Restores the proxy settings routeFixedHosts() replaced. */
    public synchronized void unrouteFixedHosts() {
        if (savedProxyProperties == null) {
            return;
        }
        for (int i = 0; i < PROXY_PROPERTIES.length; i++) {
            if (savedProxyProperties[i] == null) {
                System.clearProperty(PROXY_PROPERTIES[i]);
            } else {
                System.setProperty(PROXY_PROPERTIES[i], savedProxyProperties[i]);
            }
        }
        HttpsURLConnection.setDefaultSSLSocketFactory(savedSocketFactory);
        savedProxyProperties = null;
    }

    private void serve(HttpExchange exchange) throws IOException {
        serving.incrementAndGet();
        lastActivity = System.nanoTime();
        try {
            URI uri = exchange.getRequestURI();
            String method = exchange.getRequestMethod().toUpperCase();
            String path = uri.getPath() == null ? "/" : uri.getPath();
            String host = hostOf(exchange.getRequestHeaders().getFirst("Host"), uri);
            byte[] body = exchange.getRequestBody().readAllBytes();
            requests.add(method + " " + path);

            Response response;
            Routes.Match match = routes.match(method, host, path);
            if (match == null) {
                response = Response.notFound(method, path);
            } else if (match.operation == null) {
                response = Response.methodNotAllowed(method, path);
            } else {
                Request request = new Request(method, path, host, match.legacy, match.params, uri.getRawQuery(),
                        exchange.getRequestHeaders(), body);
                response = answer(match.operation, request);
            }
            send(exchange, response);
        } finally {
            exchange.close();
            lastActivity = System.nanoTime();
            serving.decrementAndGet();
        }
    }

    private Response answer(Routes.Operation operation, Request request) {
        synchronized (data) {
            try {
                return operation.handle(request, data);
            } catch (Exception e) {
                StringWriter trace = new StringWriter();
                e.printStackTrace(new PrintWriter(trace));
                System.err.println("server stand-in: " + request.method + " " + request.path + "\n" + trace);
                return Response.text(500, e.toString());
            }
        }
    }

    private static void send(HttpExchange exchange, Response response) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", response.contentType);
        boolean noBody = response.body.length == 0 || "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(response.status, noBody ? -1 : response.body.length);
        if (!noBody) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(response.body);
            }
        }
    }

    private static String hostOf(String hostHeader, URI uri) {
        if (uri.getHost() != null) {
            return uri.getHost();
        }
        if (hostHeader == null) {
            return HOST;
        }
        if (hostHeader.startsWith("[")) {
            return hostHeader.substring(0, hostHeader.indexOf(']') + 1);
        }
        int colon = hostHeader.indexOf(':');
        return colon < 0 ? hostHeader : hostHeader.substring(0, colon);
    }

    /** Runs the stand-in on its own until the process ends: stub.server.StandIn [port]. */
    public static void main(String[] args) throws Exception {
        StandIn standIn = new StandIn().start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Server stand-in listening on " + standIn.baseUrl()
                + " (set the app's net_ip to " + HOST + " and net_port to " + standIn.port() + ")");
        Runtime.getRuntime().addShutdownHook(new Thread(standIn::stop));
        Thread.currentThread().join();
    }
}
