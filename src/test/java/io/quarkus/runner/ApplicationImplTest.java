/*
 * Starts the service once with ApplicationImpl on a free localhost port. Before that, it sets
 * system properties for CORS, two path permission policies and Sentry logging aimed at a local JDK
 * HttpServer that queues each request body it receives. Tests call the running service through one
 * shared HttpClient, read security and bean state from the ArC container, and look for logged
 * warnings among the queued bodies. The test ordered last by @Order stops the service, turns CORS
 * and Sentry off and starts it again.
 */
package io.quarkus.runner;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;
import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.impl.ArcContainerImpl;
import io.quarkus.runtime.annotations.CommandLineArguments;
import io.quarkus.security.runtime.SecurityCheckRecorder;
import io.quarkus.security.runtime.interceptor.AuthenticatedInterceptor;
import io.quarkus.security.runtime.interceptor.DenyAllInterceptor;
import io.quarkus.security.runtime.interceptor.PermitAllInterceptor;
import io.quarkus.security.runtime.interceptor.RolesAllowedInterceptor;
import io.quarkus.security.runtime.interceptor.check.AuthenticatedCheck;
import io.quarkus.security.runtime.interceptor.check.DenyAllCheck;
import io.quarkus.security.runtime.interceptor.check.PermitAllCheck;
import io.quarkus.security.runtime.interceptor.check.RolesAllowedCheck;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;
import io.vertx.core.Vertx;

import java.io.InputStream;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import javax.enterprise.util.AnnotationLiteral;
import javax.interceptor.InvocationContext;

import org.eclipse.microprofile.context.ManagedExecutor;
import org.jboss.logging.Logger;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** The service as ApplicationImpl starts it, on a free localhost port, with a Sentry receiver of its own. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ApplicationImplTest {

    /**
     * Passed to start and expected back from the command-line arguments bean.
     */
    static final String[] ARGS = { "--greeting", "hello" };
    static final String PAGE = "<div id=\"root\">";
    static final HttpClient CLIENT = HttpClient.newHttpClient();
    /**
     * Each request body the receiver got, gunzipped when sent with gzip, in arrival order;
     * receivedBySentry takes from it.
     */
    static final BlockingQueue<String> SENTRY = new LinkedBlockingQueue<>();
    static HttpServer sentry;
    static ApplicationImpl app;
    static String base;

    @BeforeAll
    static void start() throws Exception {
        // Port 0 lets the OS pick a free port, and the DSN below reads the real port back.
        sentry = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        sentry.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            boolean gzip = "gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"));
            SENTRY.add(new String((gzip ? new GZIPInputStream(in) : in).readAllBytes(), StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        sentry.start();
        // These are set before startService, because the service reads its config from system
        // properties when it starts. The DSN points the Sentry client at the receiver above, with
        // project 1.
        Map.of("quarkus.http.cors", "true",
                "quarkus.http.cors.origins", "http://allowed.test",
                "quarkus.http.auth.permission.closed.paths", "/closed/*",
                "quarkus.http.auth.permission.closed.policy", "deny",
                "quarkus.http.auth.permission.members.paths", "/members/*",
                "quarkus.http.auth.permission.members.policy", "authenticated",
                "quarkus.log.sentry", "true",
                "quarkus.log.sentry.in-app-packages", "org.projectnessie",
                "quarkus.log.sentry.dsn", "http://key@127.0.0.1:" + sentry.getAddress().getPort() + "/1")
                .forEach(System::setProperty);
        startService();
    }

    static void startService() throws Exception {
        // Binding port 0 finds a free port, and the socket is closed again so the service can bind
        // that port itself.
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("quarkus.http.port", String.valueOf(socket.getLocalPort()));
            base = "http://localhost:" + socket.getLocalPort();
        }
        // A fresh ApplicationImpl on each start, so the restart in the last test does not reuse
        // the stopped one.
        app = new ApplicationImpl();
        app.start(ARGS);
    }

    @AfterAll
    static void stop() {
        app.stop();
        sentry.stop(0);
    }

    /**
     * headers holds name, value pairs. HttpRequest.Builder.headers rejects an empty array, so a
     * request with no headers is built without that call.
     */
    static HttpResponse<String> send(String method, String path, String... headers) throws Exception {
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(base + path)).method(method, HttpRequest.BodyPublishers.noBody());
        return CLIENT.send(headers.length == 0 ? request.build() : request.headers(headers).build(), HttpResponse.BodyHandlers.ofString());
    }

    static HttpResponse<String> get(String path) throws Exception {
        return send("GET", path);
    }

    @Test
    void healthRoutesReportUp() throws Exception {
        for (String path : new String[] { "/q/health", "/q/health/live", "/q/health/ready", "/q/health/group", "/q/health/well" }) {
            HttpResponse<String> response = get(path);
            assertEquals(200, response.statusCode(), path);
            // (?s) lets .* cross the line breaks of the pretty-printed JSON body.
            assertTrue(response.body().matches("(?s).*\"status\": \"UP\",\\s*\"checks\": \\[.*"), response.body());
        }
    }

    @Test
    void metricsShowJvmAndServedRequests() throws Exception {
        get("/q/health");
        String metrics = get("/q/metrics").body();
        assertTrue(metrics.contains("jvm_memory_used_bytes"), metrics);
        // The label set must match exactly, including the comma before the closing brace.
        assertTrue(metrics.contains("http_server_requests_seconds_count{method=\"GET\",outcome=\"SUCCESS\",status=\"200\",uri=\"/q/health\",}"), metrics);
    }

    @Test
    void openApiDocumentInBothFormats() throws Exception {
        // Without a format parameter the document comes as YAML; format=json asks for JSON.
        HttpResponse<String> yaml = get("/q/openapi");
        assertTrue(yaml.body().startsWith("---\nopenapi: 3.0.3\ninfo:\n  title: Nessie API"), yaml.body());
        assertTrue(get("/q/openapi?format=json").body().contains("\"title\" : \"Nessie API\""));
    }

    @Test
    void swaggerUiLoadsTheDocument() throws Exception {
        // The client does not follow redirects by default, so the 302 to the trailing-slash path
        // is seen as it is.
        HttpResponse<String> redirect = get("/q/swagger-ui");
        assertEquals(302, redirect.statusCode());
        assertEquals("/q/swagger-ui/", redirect.headers().firstValue("location").orElseThrow());
        assertTrue(get("/q/swagger-ui/").body().contains("url: '/q/openapi'"));
        assertEquals(200, get("/q/swagger-ui/swagger-ui-bundle.js").statusCode());
    }

    @Test
    void apiPathsReachResteasy() throws Exception {
        HttpResponse<String> api = get("/api/v1/trees");
        // Paths under /api/ reach RESTEasy, whose 404 body starts with its message code. /q/trees
        // lies outside /api/, so its 404 carries no RESTEASY text.
        assertEquals(404, api.statusCode());
        assertTrue(api.body().startsWith("RESTEASY003210"), api.body());
        HttpResponse<String> other = get("/q/trees");
        assertEquals(404, other.statusCode());
        assertFalse(other.body().contains("RESTEASY"));
    }

    @Test
    void singlePageAppRoutesLoadThePage() throws Exception {
        assertTrue(get("/").body().contains(PAGE));
        // /tree/main is a GET outside /api/ and /q/ with no dot in its last segment, so the filter
        // reroutes it to / and the page comes back.
        assertTrue(get("/tree/main").body().contains(PAGE));
        assertTrue(get("/q/health").body().contains("\"status\""));
        assertTrue(get("/api/v1/trees/main").body().startsWith("RESTEASY003210"));
        // The dot in nothing.js keeps it from being rerouted, and the filter reroutes only GETs,
        // so both requests end in 404.
        assertEquals(404, get("/nothing.js").statusCode());
        assertEquals(404, send("POST", "/tree/main").statusCode());
    }

    @Test
    void corsAnswersAllowedOriginsOnly() throws Exception {
        // A preflight from the allowed origin gets that origin echoed back, while any other origin
        // gets no allow-origin header.
        HttpResponse<String> allowed = send("OPTIONS", "/q/health", "Origin", "http://allowed.test", "Access-Control-Request-Method", "GET");
        assertEquals("http://allowed.test", allowed.headers().firstValue("access-control-allow-origin").orElse(null));
        HttpResponse<String> other = send("OPTIONS", "/q/health", "Origin", "http://other.test", "Access-Control-Request-Method", "GET");
        assertTrue(other.headers().firstValue("access-control-allow-origin").isEmpty());
    }

    @Test
    void requestWithoutCredentialsGoesOnAsAnonymous() throws Exception {
        assertEquals(200, get("/q/health").statusCode());
        assertEquals(403, get("/members/list").statusCode());
    }

    @Test
    void permissionPoliciesApplyToTheirPaths() throws Exception {
        assertEquals(403, get("/closed/x").statusCode());
        assertEquals(200, get("/open/x").statusCode());
    }

    @Test
    void securityChecksPairedWithInterceptors() throws Exception {
        // The check storage is keyed by method, here each interceptor's own intercept method, and
        // each must map to its paired check class.
        var storage = SecurityCheckRecorder.getStorage();
        Map.of(RolesAllowedInterceptor.class, RolesAllowedCheck.class, AuthenticatedInterceptor.class, AuthenticatedCheck.class,
                DenyAllInterceptor.class, DenyAllCheck.class, PermitAllInterceptor.class, PermitAllCheck.class)
                .forEach((interceptor, check) -> assertEquals(check,
                        storage.getSecurityCheck(method(interceptor)).getClass(), interceptor.getName()));
    }

    static java.lang.reflect.Method method(Class<?> type) {
        try {
            return type.getMethod("intercept", InvocationContext.class);
        } catch (NoSuchMethodException e) {
            // A missing method becomes an AssertionError so it fails the test.
            throw new AssertionError(e);
        }
    }

    @Test
    void warningsReachSentry() throws Exception {
        // nanoTime makes the text unique, so no earlier envelope can match it.
        String message = "sentry probe " + System.nanoTime();
        Logger.getLogger("org.projectnessie.test").warn(message);
        assertTrue(receivedBySentry(message, 20));
    }

    static boolean receivedBySentry(String message, int seconds) throws InterruptedException {
        // Each poll waits only for the time left before the deadline, and envelopes without the
        // message are dropped. Returns true on the first match, and false once poll times out
        // empty; 20 seconds waits for a delivery, 3 shows none came.
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(seconds);
        for (String envelope; (envelope = SENTRY.poll(end - System.nanoTime(), TimeUnit.NANOSECONDS)) != null;) {
            if (envelope.contains(message)) {
                return true;
            }
        }
        return false;
    }

    @Test
    void managedExecutorRunsOnWorkerPool() throws Exception {
        ManagedExecutor executor = Arc.container().instance(ManagedExecutor.class).get();
        // Tasks run on the worker pool, whose threads are named with the executor-thread prefix.
        assertTrue(executor.supplyAsync(() -> Thread.currentThread().getName()).get().startsWith("executor-thread"));
    }

    @Test
    void syntheticBeansResolve() {
        // The Vertx bean must be the same instance the core recorder holds.
        assertEquals(VertxCoreRecorder.getVertx().get(), Arc.container().instance(Vertx.class).get());
        // ArC resolves array bean types only at injection points, so the arguments bean is found by its qualifier
        AnnotationLiteral<CommandLineArguments> qualifier = new AnnotationLiteral<>() {
        };
        InjectableBean<?> arguments = ArcContainerImpl.instance().getBeans().stream()
                .filter(bean -> bean.getQualifiers().contains(qualifier)).findFirst().orElseThrow();
        assertArrayEquals(ARGS, (String[]) Arc.container().instance(arguments).get());
    }

    @Test
    @Order(Integer.MAX_VALUE)
    void stopsAndStartsWithCorsAndSentryOff() throws Exception {
        // Kept because startService overwrites base with the new port.
        String before = base;
        app.stop();
        // Once the service has stopped, the old port refuses connections.
        assertThrows(ConnectException.class, () -> CLIENT.send(HttpRequest.newBuilder(URI.create(before)).build(), HttpResponse.BodyHandlers.ofString()));
        // Changed before the restart, which reads the config again.
        System.setProperty("quarkus.http.cors", "false");
        System.setProperty("quarkus.log.sentry", "false");
        startService();
        HttpResponse<String> preflight = send("OPTIONS", "/q/health", "Origin", "http://allowed.test", "Access-Control-Request-Method", "GET");
        assertTrue(preflight.headers().firstValue("access-control-allow-origin").isEmpty());
        String message = "not for sentry " + System.nanoTime();
        Logger.getLogger("org.projectnessie.test").warn(message);
        // Three seconds without the message counts as not sent, and any envelopes still queued
        // from before are drained on the way.
        assertFalse(receivedBySentry(message, 3));
    }
}
