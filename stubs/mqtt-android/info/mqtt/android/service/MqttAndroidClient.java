/*
 * A single Paho client, made on the first connect and kept until close, backs every call.
 * Subscribe, unsubscribe, publish and disconnect throw a not-connected MqttException while that
 * client does not exist. Each listener and callback is posted to the main looper, so it runs after
 * the Paho thread has returned.
 */
package info.mqtt.android.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

/**
 * Stand-in for the MQTT Android service library's MqttAndroidClient (info.mqtt.android.service),
 * which Maven Central does not serve. It is not that library: there is no background service and
 * no message database. It keeps only the members the app calls and hands them on to Paho's
 * MqttAsyncClient (org.eclipse.paho.client.mqttv3). As with the library, action listeners and
 * the MqttCallback are called on the main thread.
 */
public class MqttAndroidClient {
    private final Context context;
    private final String serverURI;
    private final String clientId;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private MqttAsyncClient client;
    private MqttCallback callback;

    public MqttAndroidClient(Context context, String serverURI, String clientId) {
        this.context = context;
        this.serverURI = serverURI;
        this.clientId = clientId;
    }

    public String getServerURI() {
        return serverURI;
    }

    public String getClientId() {
        return clientId;
    }

    public boolean isConnected() {
        return client != null && client.isConnected();
    }

    /** Messages and connection loss are passed on on the main thread. */
    public void setCallback(MqttCallback callback) {
        this.callback = callback;
    }

    /**
     * Connects with a new Paho client (messages in flight kept in memory); the listener hears the
     * outcome on the main thread.
     */
    public IMqttToken connect(MqttConnectOptions options, Object userContext, IMqttActionListener listener)
            throws MqttException {
        if (client == null) {
            client = new MqttAsyncClient(serverURI, clientId, new MemoryPersistence());
            client.setCallback(new MainThreadCallback());
        }
        return client.connect(options, userContext, onMain(listener));
    }

    public IMqttToken connect(MqttConnectOptions options, IMqttActionListener listener) throws MqttException {
        return connect(options, null, listener);
    }

    public IMqttToken subscribe(String[] topics, int[] qos, Object userContext, IMqttActionListener listener)
            throws MqttException {
        return connected().subscribe(topics, qos, userContext, onMain(listener));
    }

    public IMqttToken unsubscribe(String topic, Object userContext, IMqttActionListener listener)
            throws MqttException {
        return connected().unsubscribe(topic, userContext, onMain(listener));
    }

    public IMqttDeliveryToken publish(String topic, MqttMessage message, Object userContext,
                                      IMqttActionListener listener) throws MqttException {
        return connected().publish(topic, message, userContext, onMain(listener));
    }

    /**
     * As with the library, a completed disconnect is also reported to the MqttCallback as
     * connectionLost(null), after the listener.
     */
    public IMqttToken disconnect(Object userContext, IMqttActionListener listener) throws MqttException {
        return connected().disconnect(userContext, onMain(new IMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken token) {
                if (listener != null) listener.onSuccess(token);
                if (callback != null) callback.connectionLost(null);
            }

            @Override
            public void onFailure(IMqttToken token, Throwable exception) {
                if (listener != null) listener.onFailure(token, exception);
            }
        }));
    }

    /** Releases the Paho client; the next connect makes a new one. */
    public void close() {
        MqttAsyncClient c = client;
        client = null;
        if (c != null) {
            try {
                if (c.isConnected()) c.disconnectForcibly(0, 1000);
                c.close();
            } catch (MqttException ignored) {
                // already closed or never connected
            }
        }
    }

    private MqttAsyncClient connected() throws MqttException {
        if (client == null) throw new MqttException(MqttException.REASON_CODE_CLIENT_NOT_CONNECTED);
        return client;
    }

    private IMqttActionListener onMain(IMqttActionListener listener) {
        if (listener == null) return null;
        return new IMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken token) {
                mainHandler.post(() -> listener.onSuccess(token));
            }

            @Override
            public void onFailure(IMqttToken token, Throwable exception) {
                mainHandler.post(() -> listener.onFailure(token, exception));
            }
        };
    }

    private class MainThreadCallback implements MqttCallback {
        @Override
        public void connectionLost(Throwable cause) {
            MqttCallback c = callback;
            if (c != null) mainHandler.post(() -> c.connectionLost(cause));
        }

        @Override
        public void messageArrived(String topic, MqttMessage message) {
            MqttCallback c = callback;
            if (c != null) mainHandler.post(() -> {
                try {
                    c.messageArrived(topic, message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }

        @Override
        public void deliveryComplete(IMqttDeliveryToken token) {
            MqttCallback c = callback;
            if (c != null) mainHandler.post(() -> c.deliveryComplete(token));
        }
    }
}
