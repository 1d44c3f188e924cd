/*
 * Stand-in for the socket.io 0.9 Java client (io.socket.SocketIO, not on Maven Central): a small working
 * client over the 0.9 protocol's xhr-polling transport. It shakes hands on GET /socket.io/1/, polls
 * /socket.io/1/xhr-polling/<sid> for frames ("type:id:endpoint:data") and POSTs its own frames there.
 */
package io.socket;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

public class SocketIO {
    private final String url;
    private final IOCallback callback;
    private volatile String sessionUrl;
    private volatile boolean closed;

    private final IOAcknowledge noAck = new IOAcknowledge() {
    };

    public SocketIO(String url, IOCallback callback) {
        this.url = url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
        this.callback = callback;
        Thread poller = new Thread("socket.io") {
            public void run() {
                poll();
            }
        };
        poller.setDaemon(true);
        poller.start();
    }

    public void send(String message) {
        post("3:::" + message);
    }

    public void emit(String event, Object... args) {
        try {
            JSONArray array = new JSONArray();
            for (Object arg : args) {
                array.put(arg);
            }
            post("5:::" + new JSONObject().put("name", event).put("args", array));
        } catch (Exception e) {
            callback.onError(new SocketIOException("emit failed", e));
        }
    }

    public void disconnect() {
        post("0::");
    }

    private void poll() {
        try {
            String handshake = request("GET", url + "/socket.io/1/", null);
            sessionUrl = url + "/socket.io/1/xhr-polling/" + handshake.split(":")[0];
            while (!closed) {
                dispatch(request("GET", sessionUrl, null));
            }
        } catch (Exception e) {
            if (!closed) {
                closed = true;
                callback.onError(new SocketIOException("Error while polling " + url, e));
            }
        }
    }

    private void dispatch(String frame) throws Exception {
        String[] parts = frame.split(":", 4);
        String data = parts.length > 3 ? parts[3] : "";
        switch (parts[0]) {
            case "0":
                closed = true;
                callback.onDisconnect();
                break;
            case "1":
                callback.onConnect();
                break;
            case "3":
                callback.onMessage(data, noAck);
                break;
            case "4":
                callback.onMessage(new JSONObject(data), noAck);
                break;
            case "5":
                JSONObject event = new JSONObject(data);
                JSONArray array = event.optJSONArray("args");
                Object[] args = new Object[array == null ? 0 : array.length()];
                for (int i = 0; i < args.length; i++) {
                    args[i] = array.get(i);
                }
                callback.on(event.getString("name"), noAck, args);
                break;
            case "7":
                callback.onError(new SocketIOException(data));
                break;
            default:
                break;
        }
    }

    private void post(String frame) {
        if (sessionUrl == null || closed) {
            return;
        }
        try {
            request("POST", sessionUrl, frame);
        } catch (IOException e) {
            callback.onError(new SocketIOException("Error while sending", e));
        }
    }

    private static String request(String method, String address, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        connection.setRequestMethod(method);
        connection.setReadTimeout(60000);
        if (body != null) {
            connection.setDoOutput(true);
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
        }
        if (connection.getResponseCode() != 200) {
            throw new IOException(method + " " + address + ": " + connection.getResponseCode());
        }
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        for (int n; (n = in.read(buffer)) > 0;) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toString("UTF-8");
    }
}
