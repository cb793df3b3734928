// Stand-in backend (not part of the app): the server the app talks to in tests and on this
// machine, an HTTP server of the JDK on 127.0.0.1 with in-memory state seeded at start. Every
// answer is computed from the request and that state.
//
// Routes come from the modules (classes backend.*Module, see Module): each registers its paths
// and keeps its own state; the accounts (Users) and the served files (Files) are shared. A request
// is checked for the app's signature (RequestParams: sign = upper(md5(sorted "k=v&" of the query
// and form keys, a text body counting as "data", + "key=" + SECRET)[3..27])); a wrong one answers
// code SIGN_ERROR. Handlers run one at a time on the server thread.
//
// Alone: java -cp <classes>:fastjson-1.2.83.jar backend.Backend [port]  (default 8380, the app's
// R.string.base_url). Tests: Backend.start(8380), Backend.reset() before each test, and
// Backend.users() / Backend.module(XxxModule.class) to read or change the state.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Modifier;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public final class Backend {

    /** The signing secret of the app's RequestParams (query()). */
    public static final String SECRET = "YOUR_MILETRO_SECRET";
    /** The port of the app's default base URL, R.string.base_url = http://127.0.0.1:8380/. */
    public static final int DEFAULT_PORT = 8380;

    /** One route handler. */
    public interface Handler {
        Reply handle(Request request) throws Exception;
    }

    /** Prints each request and each issued SMS code: main() and -Dbackend.verbose=true turn it on. */
    static volatile boolean verbose = Boolean.getBoolean("backend.verbose");

    /** The server started last in this JVM, kept where another class loader (a second test sandbox) finds it. */
    private static final String SERVER_PROPERTY = "backend.server";

    private static volatile Backend current;

    private final HttpServer server;
    private final ExecutorService executor;
    private volatile Thread serverThread;
    private final int port;
    private final List<Route> routes = new ArrayList<>();
    private final Map<Class<?>, Module> modules = new LinkedHashMap<>();
    private final Files files = new Files();
    private final Users users = new Users(files);

    private Backend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        this.port = server.getAddress().getPort();
        executor = Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, "backend");
            thread.setDaemon(true);
            serverThread = thread;
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", this::exchange);
        open("GET", "files/{dir}/{name}", this::file);
        for (Class<? extends Module> type : moduleClasses()) {
            try {
                Module module = type.getDeclaredConstructor().newInstance();
                modules.put(type, module);
                module.register(this);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("module " + type.getName() + " needs a public no-arg constructor", e);
            }
        }
    }

    // ------------------------------------------------------------------ life cycle

    /**
     * Starts the backend on 127.0.0.1:port (0: any free port), seeded; a backend running already
     * in this JVM is stopped first.
     */
    public static synchronized Backend start(int port) {
        stop();
        Object previous = System.getProperties().get(SERVER_PROPERTY);
        if (previous instanceof HttpServer) {
            // started by another class loader (another Robolectric sandbox)
            ((HttpServer) previous).stop(0);
        }
        Backend backend;
        try {
            backend = new Backend(port);
        } catch (IOException e) {
            throw new UncheckedIOException("backend: cannot listen on port " + port, e);
        }
        current = backend;
        backend.server.start();
        System.getProperties().put(SERVER_PROPERTY, backend.server);
        reset();
        return backend;
    }

    public static synchronized void stop() {
        Backend backend = current;
        if (backend != null) {
            current = null;
            backend.server.stop(0);
            backend.executor.shutdownNow();
            System.getProperties().remove(SERVER_PROPERTY, backend.server);
        }
    }

    /** Whether this class loader's backend is the one serving (another sandbox may have taken over the port). */
    public static boolean isRunning() {
        Backend backend = current;
        return backend != null && System.getProperties().get(SERVER_PROPERTY) == backend.server;
    }

    /** Re-seeds all state: the shared stores, then every module. */
    public static void reset() {
        call(() -> {
            Backend backend = current();
            backend.files.reset();
            backend.users.reset();
            for (Module module : backend.modules.values()) {
                module.reset();
            }
            return null;
        });
    }

    public static void main(String[] args) {
        verbose = true;
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        Backend backend = start(port);
        System.out.println("[backend] listening on " + url(""));
        System.out.println("[backend] modules: " + backend.modules.keySet());
        System.out.println("[backend] users: " + Users.PHONE_SIGNED + ", " + Users.PHONE_UNSIGNED
                + " (password " + Users.PASSWORD + "), " + Users.PHONE_NO_PASSWORD + " (no password: SMS login)");
    }

    // ------------------------------------------------------------------ state, for modules and tests

    public static Backend current() {
        Backend backend = current;
        if (backend == null) {
            throw new IllegalStateException("backend not started");
        }
        return backend;
    }

    public static Users users() {
        return current().users;
    }

    public static Files files() {
        return current().files;
    }

    /** The module of that class, to read or change its state. */
    public static <M extends Module> M module(Class<M> type) {
        Module module = current().modules.get(type);
        if (module == null) {
            throw new IllegalArgumentException("no module " + type.getName());
        }
        return type.cast(module);
    }

    /** An absolute URL of this backend, e.g. url("files/face/1.png"). */
    public static String url(String path) {
        return "http://127.0.0.1:" + current().port + "/" + path;
    }

    /**
     * Runs task on the server thread, between requests, and answers its result: for tests that
     * change or read state while the app may be sending requests.
     */
    public static <T> T call(Callable<T> task) {
        Backend backend = current();
        try {
            if (Thread.currentThread() == backend.serverThread) {
                return task.call();
            }
            return backend.executor.submit(task).get(10, TimeUnit.SECONDS);
        } catch (ExecutionException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new IllegalStateException(cause);
        } catch (InterruptedException | TimeoutException e) {
            throw new IllegalStateException("backend: task did not finish", e);
        } catch (Exception e) {
            throw e instanceof RuntimeException ? (RuntimeException) e : new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------ routes

    /** A signed GET route; path like "message/list" or "message/{id}/read-status". */
    public void get(String path, Handler handler) {
        add(new Route("GET", path, true, handler));
    }

    /** A signed POST route. */
    public void post(String path, Handler handler) {
        add(new Route("POST", path, true, handler));
    }

    /** A route without the signature check (served files, pages). */
    public void open(String method, String path, Handler handler) {
        add(new Route(method, path, false, handler));
    }

    private void add(Route route) {
        for (Route other : routes) {
            if (other.method.equals(route.method) && other.path.equals(route.path)) {
                throw new IllegalStateException("route registered twice: " + route.method + " " + route.path);
            }
        }
        routes.add(route);
    }

    private static final class Route {
        final String method;
        final String path;
        final String[] segments;
        final boolean signed;
        final Handler handler;

        Route(String method, String path, boolean signed, Handler handler) {
            this.method = method;
            this.path = path;
            this.segments = path.split("/");
            this.signed = signed;
            this.handler = handler;
        }

        /** The path parameters when the path matches, else null. */
        Map<String, String> match(String[] parts) {
            if (parts.length != segments.length) {
                return null;
            }
            Map<String, String> params = new LinkedHashMap<>();
            for (int i = 0; i < parts.length; i++) {
                String segment = segments[i];
                if (segment.startsWith("{") && segment.endsWith("}")) {
                    if (parts[i].isEmpty()) {
                        return null;
                    }
                    params.put(segment.substring(1, segment.length() - 1), parts[i]);
                } else if (!segment.equals(parts[i])) {
                    return null;
                }
            }
            return params;
        }
    }

    private Reply file(Request request) {
        Files.Stored stored = files.get(request.path("dir"), request.path("name"));
        return stored == null ? Reply.http(404, "NOT_FOUND", "文件不存在") : Reply.bytes(stored.contentType, stored.bytes);
    }

    // ------------------------------------------------------------------ requests

    private void exchange(HttpExchange exchange) throws IOException {
        Reply reply;
        String path = "";
        try {
            byte[] body = exchange.getRequestBody().readAllBytes();
            path = exchange.getRequestURI().getRawPath();
            path = path.startsWith("/") ? path.substring(1) : path;
            Request request = new Request(exchange.getRequestMethod(), path, exchange.getRequestURI().getRawQuery(),
                    exchange.getRequestHeaders().getFirst("Content-Type"), body, users);
            reply = dispatch(request);
        } catch (Throwable t) {
            t.printStackTrace();
            reply = Reply.http(500, "SERVER_ERROR", "服务器错误: " + t);
        }
        if (verbose) {
            System.out.println("[backend] " + exchange.getRequestMethod() + " /" + path + " -> "
                    + (reply.bytes != null ? reply.bytes.length + " bytes" : reply.code));
        }
        byte[] out = reply.body();
        exchange.getResponseHeaders().set("Content-Type", reply.type());
        exchange.sendResponseHeaders(reply.status, out.length == 0 ? -1 : out.length);
        if (out.length > 0) {
            exchange.getResponseBody().write(out);
        }
        exchange.close();
    }

    private Reply dispatch(Request request) throws Exception {
        String[] parts = request.path.split("/");
        for (int i = 0; i < parts.length; i++) {
            parts[i] = URLDecoder.decode(parts[i], StandardCharsets.UTF_8);
        }
        boolean pathKnown = false;
        for (Route route : routes) {
            Map<String, String> params = route.match(parts);
            if (params == null) {
                continue;
            }
            pathKnown = true;
            if (!route.method.equals(request.method)) {
                continue;
            }
            request.pathParams = params;
            if (route.signed && !signed(request)) {
                return Reply.fail("SIGN_ERROR", "签名错误");
            }
            try {
                Reply reply = route.handler.handle(request);
                return reply == null ? Reply.ok() : reply;
            } catch (Reply.Failure failure) {
                return failure.reply();
            }
        }
        return pathKnown ? Reply.http(405, "METHOD_NOT_ALLOWED", "请求方法错误: " + request.method)
                : Reply.http(404, "NOT_FOUND", "接口不存在: " + request.path);
    }

    /** Whether the query "sign" is the app's signature of the request. */
    private static boolean signed(Request request) {
        String given = request.query.get("sign");
        if (given == null) {
            return false;
        }
        Map<String, String> args = new TreeMap<>(request.query);
        args.remove("sign");
        args.putAll(request.form);
        String data = request.signedBody();
        if (data != null) {
            args.put("data", data);
        }
        return given.equals(sign(args));
    }

    /** The signature RequestParams computes over these keys (sign itself not included). */
    public static String sign(Map<String, String> args) {
        StringBuilder source = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(args).entrySet()) {
            source.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        source.append("key=").append(SECRET);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(source.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.substring(3, 27).toUpperCase();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------ modules

    /** The classes backend.*Module that implement Module, by name, found beside this class. */
    @SuppressWarnings("unchecked")
    private static List<Class<? extends Module>> moduleClasses() {
        TreeSet<String> names = new TreeSet<>();
        URL self = Backend.class.getResource("Backend.class");
        try {
            if (self != null && "file".equals(self.getProtocol())) {
                String[] entries = new File(self.toURI()).getParentFile().list();
                if (entries != null) {
                    Collections.addAll(names, entries);
                }
            } else if (self != null && "jar".equals(self.getProtocol())) {
                JarFile jar = ((JarURLConnection) self.openConnection()).getJarFile();
                Enumeration<JarEntry> entries = jar.entries();
                while (entries.hasMoreElements()) {
                    String name = entries.nextElement().getName();
                    if (name.startsWith("backend/") && name.indexOf('/', "backend/".length()) < 0) {
                        names.add(name.substring("backend/".length()));
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("backend: cannot list the modules", e);
        }
        List<Class<? extends Module>> types = new ArrayList<>();
        for (String name : names) {
            if (!name.endsWith("Module.class") || name.contains("$")) {
                continue;
            }
            try {
                Class<?> type = Class.forName("backend." + name.substring(0, name.length() - ".class".length()),
                        false, Backend.class.getClassLoader());
                if (Module.class.isAssignableFrom(type) && !type.isInterface() && !Modifier.isAbstract(type.getModifiers())) {
                    types.add((Class<? extends Module>) type);
                }
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        return types;
    }
}
