package service.stub;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lantavan.core.bean.output.v200.ResponseBeanOutput;
import lantavan.core.bean.v200.PaginationBean;

/*
 * Stand-in for the app's own REST service, which can't be reached from here: a small working
 * replacement serving on 127.0.0.1 the endpoints that the app calls, as the app's beans in JSON,
 * with its state in memory (ServiceState, seeded from seed.json). Every answer is computed from
 * that state and what the request sent. Tests and the start command start it in-process on a free
 * port.
 */
public class ServiceStub {

    /**
     * An answer: the HTTP status, the response envelope and the cookies to set.
     */
    public static class Reply {
        final int status;
        final Object body;
        final String contentType;
        final Map<String, String> cookies = new LinkedHashMap<>();

        Reply(int status, Object body, String contentType) {
            this.status = status;
            this.body = body;
            this.contentType = contentType;
        }

        public Reply cookie(String name, String value) {
            cookies.put(name, value);
            return this;
        }
    }

    interface Handler {
        Reply handle(Exchange exchange) throws Exception;
    }

    private static class Route {
        final String method;
        final Pattern pattern;
        final List<String> names;
        final Handler handler;

        Route(String method, Pattern pattern, List<String> names, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.names = names;
            this.handler = handler;
        }
    }

    static final ObjectMapper JSON = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);

    private final List<Route> routes = new ArrayList<>();
    private final ServiceState state;
    private HttpServer server;

    public ServiceStub() {
        this(ServiceState.seeded());
    }

    public ServiceStub(ServiceState state) {
        this.state = state;
        new AccountEndpoints(this, state).register();
        new PostEndpoints(this, state).register();
        new CommunityEndpoints(this, state).register();
    }

    public ServiceState state() {
        return state;
    }

    /**
     * Adds an endpoint; "{name}" in the path matches one path segment, read with Exchange.path.
     */
    void route(String method, String path, Handler handler) {
        List<String> names = new ArrayList<>();
        Matcher names_ = Pattern.compile("\\{(\\w+)}").matcher(path);
        while (names_.find()) {
            names.add(names_.group(1));
        }
        String regex = path.replaceAll("\\{\\w+}", "([^/]+)");
        routes.add(new Route(method, Pattern.compile("/" + regex), names, handler));
    }

    public synchronized ServiceStub start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::serve);
        server.start();
        return this;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /**
     * The service's address, as the app's base URL setting takes it.
     */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void serve(HttpExchange http) throws IOException {
        Reply reply;
        try {
            reply = dispatch(http);
        } catch (Exception e) {
            reply = error(500, "Service error: " + e);
        }
        byte[] bytes = reply.body instanceof byte[] ? (byte[]) reply.body : JSON.writeValueAsBytes(reply.body);
        http.getResponseHeaders().add("Content-Type", reply.contentType);
        for (Map.Entry<String, String> cookie : reply.cookies.entrySet()) {
            http.getResponseHeaders().add("Set-Cookie", cookie.getKey() + "=" + cookie.getValue() + "; Path=/; HttpOnly");
        }
        http.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = http.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Reply dispatch(HttpExchange http) throws Exception {
        String path = http.getRequestURI().getPath();
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher matcher = route.pattern.matcher(path);
            if (!matcher.matches()) {
                continue;
            }
            pathKnown = true;
            if (!route.method.equals(http.getRequestMethod())) {
                continue;
            }
            Map<String, String> params = new LinkedHashMap<>();
            for (int i = 0; i < route.names.size(); i++) {
                params.put(route.names.get(i), matcher.group(i + 1));
            }
            return route.handler.handle(new Exchange(http, params));
        }
        return error(pathKnown ? 405 : 404, "No such endpoint: " + http.getRequestMethod() + " " + path);
    }

    static <T> Reply ok(T data) {
        ResponseBeanOutput<T> out = new ResponseBeanOutput<>();
        out.setData(data);
        return new Reply(200, out, "application/json");
    }

    static <T> Reply page(T data, String lastReceived) {
        ResponseBeanOutput<T> out = new ResponseBeanOutput<>();
        out.setData(data);
        PaginationBean pagination = new PaginationBean();
        pagination.setLastReceived(lastReceived);
        out.setPagination(pagination);
        return new Reply(200, out, "application/json");
    }

    /**
     * The answer to a request that needs a session and has none.
     */
    static Reply notLogged(ServiceState state) {
        return error(401, state.messages().getString("MESSAGE.ERROR.NOTLOGGED"));
    }

    /**
     * A request that the service turns down: a normal answer whose envelope carries the error.
     */
    static Reply refused(String message) {
        return error(200, message);
    }

    static Reply error(int status, String message) {
        ResponseBeanOutput<Object> out = new ResponseBeanOutput<>();
        out.setError(true);
        out.setMessage(message);
        return new Reply(status, out, "application/json");
    }

    static Reply raw(byte[] data, String contentType) {
        return new Reply(200, data, contentType);
    }
}
