/*
 * Counts connected channels against an expected count raised by addExpected, and completes with
 * the latest connected channel once the count is reached; fail completes it exceptionally instead.
 */
package com.quadalin.esi.net.server;

import io.netty.channel.socket.SocketChannel;

import java.util.concurrent.CompletableFuture;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Completes with the connected channel once the expected number of connections is reached.
 */
class ConnectFuture extends CompletableFuture<SocketChannel> {
    private static final Logger log = LoggerFactory.getLogger(ConnectFuture.class);

    private SocketChannel channel;
    private int connectedCount;
    private int expectedCount;

    void fail(Throwable cause) {
        completeExceptionally(cause);
    }

    private void finish() {
        if (log.isDebugEnabled()) {
            log.debug(String.format(
                "Connected: %s -> %s", channel.localAddress(), channel.remoteAddress()));
        }

        complete(channel);
    }

    void onChannelConnected(SocketChannel ch) {
        ++connectedCount;
        // Each call overwrites the channel, so the future delivers whichever channel connected
        // last.
        channel = ch;

        // If addExpected was never called, the first connection completes the future. Later calls
        // to complete have no effect.
        if (connectedCount >= expectedCount) {
            finish();
        }
    }

    void addExpected() {
        ++expectedCount;
    }
}
