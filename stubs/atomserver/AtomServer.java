/*
 * Stand-in for the analytics server behind atom.client.AtomClient, which is the maker's own server
 * and no registry serves. An HTTP server on this machine's loopback that reads the posted multipart
 * "json" part of /analytics/start, /track and /donate, keeps the parsed events by path and answers
 * an AtomResp ({"status":"ok"}). Point the client at it with the system property
 * atom.baseUrl = baseUrl().
 */
package atomserver;

import app.json.Json;

import com.quadatia.epic.atom.dto.AnalyticsEvent;
import com.quadatia.epic.atom.dto.AnalyticsReq;
import com.quadatia.epic.atom.dto.AnalyticsReqDonate;
import com.quadatia.epic.atom.dto.AnalyticsReqStart;
import com.quadatia.epic.atom.dto.AnalyticsReqTrack;
import com.quadatia.epic.atom.dto.AtomResp;
import com.quadatia.epic.dto.BasicDto.Status;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

public final class AtomServer {

    private static final Map<String, Class<? extends AnalyticsReq<?>>> REQUESTS = Map.of(
            "/analytics/start", AnalyticsReqStart.class,
            "/analytics/track", AnalyticsReqTrack.class,
            "/analytics/donate", AnalyticsReqDonate.class);

    private final Map<String, List<AnalyticsEvent>> events = new ConcurrentHashMap<>();
    private int port;
    private HttpServer server;

    /**
     * Port 0 takes a free port on the first start; later starts reuse it.
     */
    public AtomServer(final int port) {
        this.port = port;
    }

    public synchronized void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/analytics/", this::handle);
        server.start();
        port = server.getAddress().getPort();
    }

    public synchronized void stop() {
        server.stop(0);
    }

    public int port() {
        return port;
    }

    public String baseUrl() {
        return "http://localhost:" + port;
    }

    /**
     * The events received on a path so far, e.g. "/analytics/track".
     */
    public List<AnalyticsEvent> events(final String path) {
        return new ArrayList<>(events.getOrDefault(path, List.of()));
    }

    private void handle(final HttpExchange exchange) throws IOException {
        final String path = exchange.getRequestURI().getPath();
        final Class<? extends AnalyticsReq<?>> type = REQUESTS.get(path);
        final String json = jsonPart(exchange);
        byte[] reply = new byte[0];
        int code = type == null ? HttpURLConnection.HTTP_NOT_FOUND : HttpURLConnection.HTTP_BAD_REQUEST;

        if (type != null && json != null) {
            final AnalyticsReq<?> request = Json.mapper.readValue(json, type);
            events.computeIfAbsent(path, key -> new CopyOnWriteArrayList<>()).addAll(request.events);
            reply = Json.mapper.writeValueAsBytes(new AtomResp(Status.ok));
            code = HttpURLConnection.HTTP_OK;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, reply.length == 0 ? -1 : reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    /**
     * The body of the part named "json", or null when there is none.
     */
    private static String jsonPart(final HttpExchange exchange) throws IOException {
        final String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        final String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (contentType == null || !contentType.contains("boundary=")) {
            return null;
        }
        final String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);

        for (final String part : body.split(Pattern.quote(boundary))) {
            final int split = part.indexOf("\r\n\r\n");
            if (split >= 0 && part.substring(0, split).contains("name=\"json\"")) {
                // The part ends with the CRLF before the next boundary.
                return part.substring(split + 4, part.length() - 2);
            }
        }
        return null;
    }
}
