/*
 * Stand-in for the dealer's back-end server, used by the tests and the start command in place of
 * the real server, which can't be had. Not part of the app.
 *
 * The registry of operations, keyed by method and path:
 *  - legacy paths are registered as the app's Service.Operation.path() gives them,
 *    "/Services/<Module>.dll/<operation>"; the same operation then also answers at
 *    "/LDMService/<Module>/<operation>", the form AdequacoesWSJava.converteUrl makes of it while
 *    its flag is on (".dll" dropped, "Services" turned into "LDMService");
 *  - REST paths are registered in full, "/LinxDms/<path>", where a segment "{name}" takes any
 *    value (read with Request.param(name));
 *  - a fixed host outside the server's own host and port is registered as an absolute URL,
 *    "http://<host>/<path>" or "https://<host>/<path>", and matches requests addressed to that host (see
 *    StandIn.routeFixedHosts()).
 * A path with no route answers 404; a path routed for other methods only answers 405.
 */
package stub.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Routes {

    /** What one operation does with a request and the stand-in's data. */
    @FunctionalInterface
    public interface Operation {
        Response handle(Request request, Data data) throws Exception;
    }

    /** A route found for a request, with the values of its {name} segments. */
    static final class Match {
        final Operation operation;
        final Map<String, String> params;
        final boolean legacy;

        Match(Operation operation, Map<String, String> params, boolean legacy) {
            this.operation = operation;
            this.params = params;
            this.legacy = legacy;
        }
    }

    private static final class Route {
        final String method;
        final String host;
        final String[] segments;
        final Operation operation;

        Route(String method, String host, String[] segments, Operation operation) {
            this.method = method;
            this.host = host;
            this.segments = segments;
            this.operation = operation;
        }
    }

    private final List<Route> routes = new ArrayList<>();

    /**
     * Registers an operation. pathOrUrl is "/Services/<Module>.dll/<op>", "/LinxDms/<path>" (with
     * optional {name} segments) or "http://<fixed host>/<path>".
     */
    public Routes on(String method, String pathOrUrl, Operation operation) {
        String host = null;
        String path = pathOrUrl;
        if (pathOrUrl.startsWith("http://") || pathOrUrl.startsWith("https://")) {
            int slash = pathOrUrl.indexOf('/', pathOrUrl.indexOf("//") + 2);
            host = pathOrUrl.substring(pathOrUrl.indexOf("//") + 2, slash);
            path = pathOrUrl.substring(slash);
        }
        routes.add(new Route(method.toUpperCase(), host, segments(canonical(path)), operation));
        return this;
    }

    /** The fixed hosts that have routes. */
    public List<String> fixedHosts() {
        List<String> hosts = new ArrayList<>();
        for (Route route : routes) {
            if (route.host != null && !hosts.contains(route.host)) {
                hosts.add(route.host);
            }
        }
        return hosts;
    }

    /** True for a path of the legacy tree, in either form. */
    static boolean isLegacy(String path) {
        return canonical(path).startsWith("/LDMService/") || canonical(path).equals("/LDMService");
    }

    /**
     * The form every legacy path is matched in: the app's own AdequacoesWSJava.converteUrl
     * rewriting, applied to a /Services/ path. Other paths are kept.
     */
    static String canonical(String path) {
        if (path.startsWith("/Services/") || path.equals("/Services")) {
            return path.replace(".dll", "").replace("Services", "LDMService");
        }
        return path;
    }

    /**
     * The route for a request: host-bound routes for their host first, then the others. Among
     * matching routes the one with the most literal segments wins. Null when no route has this
     * path for any method; a Match with a null operation when only other methods are routed.
     */
    Match match(String method, String host, String path) {
        String[] wanted = segments(canonical(path));
        boolean legacy = isLegacy(path);
        Match best = null;
        int bestLiterals = -1;
        boolean pathKnown = false;
        for (int pass = 0; pass < 2 && best == null; pass++) {
            for (Route route : routes) {
                boolean hostBound = route.host != null;
                if (pass == 0 ? !(hostBound && route.host.equalsIgnoreCase(host)) : hostBound) {
                    continue;
                }
                Map<String, String> params = bind(route.segments, wanted);
                if (params == null) {
                    continue;
                }
                pathKnown = true;
                if (!route.method.equals(method)) {
                    continue;
                }
                int literals = route.segments.length - params.size();
                if (literals > bestLiterals) {
                    best = new Match(route.operation, params, legacy);
                    bestLiterals = literals;
                }
            }
        }
        if (best == null && pathKnown) {
            return new Match(null, Collections.emptyMap(), legacy);
        }
        return best;
    }

    private static Map<String, String> bind(String[] template, String[] path) {
        if (template.length != path.length) {
            return null;
        }
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < template.length; i++) {
            String segment = template[i];
            if (segment.length() > 2 && segment.startsWith("{") && segment.endsWith("}")) {
                params.put(segment.substring(1, segment.length() - 1), path[i]);
            } else if (!segment.equals(path[i])) {
                return null;
            }
        }
        return params;
    }

    private static String[] segments(String path) {
        List<String> segments = new ArrayList<>();
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) {
                segments.add(segment);
            }
        }
        return segments.toArray(new String[0]);
    }
}
