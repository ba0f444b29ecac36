/*
 * Stand-in for the SDK maker's server, which can't be had: on the JDK's HTTP server, it answers the
 * customer-service request with the numbers it was started with.
 * By hand: java -cp target/classes com.beltetec.server.ServiceContactsServer PORT QQ QQ_GROUPS
 */
package com.beltetec.server;

import com.beltetec.gamesdk.request.FeedbackRequester;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public final class ServiceContactsServer {
    private final HttpServer server;

    /**
     * Starts on the loopback address; port 0 takes a free one.
     */
    public ServiceContactsServer(int port, String qq, String qqs) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        final byte[] body = ("{\"qq\":" + quote(qq) + ",\"qqs\":" + quote(qqs) + "}")
                .getBytes(StandardCharsets.UTF_8);
        server.createContext(FeedbackRequester.SERVICE_CONTACTS_PATH, exchange -> {
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    private static String quote(String value) {
        return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    /**
     * The address to give SdkSettings.setServerUrl.
     */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        ServiceContactsServer server = new ServiceContactsServer(Integer.parseInt(args[0]), args[1], args[2]);
        System.out.println("Serving " + FeedbackRequester.SERVICE_CONTACTS_PATH + " on " + server.getUrl());
    }
}
