/*
 * Stand-in for the socket.io 0.9 Java client's acknowledge handle (io.socket, not on Maven Central).
 */
package io.socket;

public interface IOAcknowledge {
}
