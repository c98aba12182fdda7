package com.brarovik.opc.mqtt;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.interception.InterceptHandler;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.Collections;
import java.util.Properties;

/** Starts the real MQTT broker (Moquette) of a test on a free port of this machine. */
final class TestBroker {
    private TestBroker() {
    }

    /** Starts [broker] with [handler] watching it; returns the URL the terminal connects to. */
    static String start(Server broker, InterceptHandler handler) throws IOException {
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        Properties props = new Properties();
        props.setProperty("host", "127.0.0.1");
        props.setProperty("port", String.valueOf(port));
        props.setProperty("websocket_port", "disabled");
        props.setProperty("allow_anonymous", "true");
        props.setProperty("persistence_enabled", "false");
        broker.startServer(new MemoryConfig(props), Collections.singletonList(handler));
        return "tcp://127.0.0.1:" + port;
    }
}
