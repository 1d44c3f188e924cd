/*
 * Stand-in for the socket.io 0.9 Java client's error (io.socket, not on Maven Central).
 */
package io.socket;

public class SocketIOException extends Exception {
    public SocketIOException(String message) {
        super(message);
    }

    public SocketIOException(String message, Exception cause) {
        super(message, cause);
    }
}
