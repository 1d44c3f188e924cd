/*
 * Stand-in for the game's realtime socket.io 0.9 server (its host and port come from the native engine):
 * a plain room on 127.0.0.1 speaking the xhr-polling transport. Each handshake opens a session that is
 * greeted with "1::"; a message ("3:::") or event ("5:::") POSTed by one session is relayed to every
 * session; "0::" closes the session and is answered with "0::".
 */
package jp.co.zenvanex.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class GameSocketServer {
    private final HttpServer server;
    private final Map<String, BlockingQueue<String>> sessions = new ConcurrentHashMap<String, BlockingQueue<String>>();

    public GameSocketServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/socket.io/1/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public int getSessionCount() {
        return sessions.size();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        String answer;
        int status = 200;
        if (path.length <= 3) {
            String sid = UUID.randomUUID().toString().replace("-", "");
            BlockingQueue<String> queue = new LinkedBlockingQueue<String>();
            queue.add("1::");
            sessions.put(sid, queue);
            answer = sid + ":60:60:xhr-polling";
        } else {
            BlockingQueue<String> queue = sessions.get(path[path.length - 1]);
            if (queue == null) {
                status = 404;
                answer = "7:::unknown session";
            } else if ("POST".equals(exchange.getRequestMethod())) {
                receive(path[path.length - 1], queue, read(exchange.getRequestBody()));
                answer = "1";
            } else {
                try {
                    answer = queue.poll(20, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    answer = null;
                }
                if (answer == null) {
                    answer = "8::";
                }
            }
        }
        byte[] bytes = answer.getBytes("UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private void receive(String sid, BlockingQueue<String> queue, String frame) {
        if (frame.startsWith("0:")) {
            sessions.remove(sid);
            queue.add("0::");
        } else if (frame.startsWith("3:") || frame.startsWith("4:") || frame.startsWith("5:")) {
            for (BlockingQueue<String> each : sessions.values()) {
                each.add(frame);
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
}
