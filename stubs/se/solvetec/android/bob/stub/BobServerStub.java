// Stand-in for the app's server (https://api.example): the calls BobApi names, POST /devices and
// GET /notices, served on 127.0.0.1.
package se.solvetec.android.bob.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Keeps the registered devices by reg_token and answers a registration with the device as
 * stored; it serves the notices of the JSON file it is given (snake_case, as GsonConverter maps
 * them). Plain JDK, so it runs without a build:
 * java stubs/se/solvetec/android/bob/stub/BobServerStub.java 8080 stubs/notices.json
 */
public class BobServerStub {

    private static final Pattern REG_TOKEN = Pattern.compile("\"reg_token\"\\s*:\\s*\"([^\"]*)\"");

    private final HttpServer server;
    private final String notices;
    private final Map<String, String> devices = new LinkedHashMap<>();

    public BobServerStub(int port, String noticesFile) throws IOException {
        notices = new String(Files.readAllBytes(Paths.get(noticesFile)), StandardCharsets.UTF_8);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/devices", this::registerDevice);
        server.createContext("/notices", this::serveNotices);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        BobServerStub stub = new BobServerStub(Integer.parseInt(args[0]), args[1]);
        System.out.println("BobServerStub on http://127.0.0.1:" + stub.getPort());
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /**
     * The registered devices, by reg_token, as they were posted.
     */
    public synchronized Map<String, String> getDevices() {
        return new LinkedHashMap<>(devices);
    }

    public void stop() {
        server.stop(0);
    }

    private void registerDevice(HttpExchange exchange) throws IOException {
        String device;
        try (InputStream in = exchange.getRequestBody()) {
            device = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher matcher = REG_TOKEN.matcher(device);
        if (!matcher.find()) {
            respond(exchange, 400, error("reg_token saknas"));
            return;
        }
        synchronized (this) {
            devices.put(matcher.group(1), device);
        }
        respond(exchange, 200, device);
    }

    private void serveNotices(HttpExchange exchange) throws IOException {
        respond(exchange, 200, notices);
    }

    private static String error(String message) {
        return "{\"error\":{\"message\":\"" + message + "\",\"type\":\"request\"}}";
    }

    private static void respond(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
