/*
 * Stand-in for the Sentry service, which can't be had here: receives the envelopes the Sentry client posts to
 * /api/<project>/envelope/ (gzip'd or plain, newline-separated JSON: envelope header, item header, item) and prints
 * each event's level and message. Run: java stubs/SentryReceiver.java [port], then start the service with
 * quarkus.log.sentry=true and quarkus.log.sentry.dsn=http://key@localhost:<port>/1.
 */
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

public class SentryReceiver {

    static final Pattern LEVEL = Pattern.compile("\"level\":\"(\\w+)\"");
    static final Pattern MESSAGE = Pattern.compile("\"(?:formatted|message)\":\"((?:[^\"\\\\]|\\\\.)*)\"");

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 9000;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/", exchange -> {
            InputStream in = exchange.getRequestBody();
            if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
                in = new GZIPInputStream(in);
            }
            String envelope = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            for (String item : envelope.split("\n")) {
                Matcher level = LEVEL.matcher(item);
                Matcher message = MESSAGE.matcher(item);
                if (level.find() && message.find()) {
                    System.out.println(level.group(1).toUpperCase() + " " + message.group(1));
                }
            }
            byte[] answer = "{}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        System.out.println("Sentry stand-in listening on 127.0.0.1:" + port);
    }
}
