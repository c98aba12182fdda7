/*
 * Callback through which MqttHelper passes each received message payload as text.
 */
package com.brarovik.opc.mqtt.mgr;

public interface IMessageListener {
    void onReceiver(String msg);
}
