package com.zalvalia.narwelrobots.websocket;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.util.Map;

/**
 * WebSocket client for the robot service relay. It only forwards the socket callbacks to one
 * replaceable listener, so a manager can detach itself before closing the socket.
 */
public class RosServiceWebSocketClient extends WebSocketClient {

    /**
     * Volatile because the socket threads read it while setListener and removeListner run on other
     * threads.
     */
    private volatile ServiceListener listener;

    public RosServiceWebSocketClient(URI serverUri, int connectTimeout) {
        // No extra handshake headers.
        this(serverUri, connectTimeout, null);
    }

    /**
     * @param httpHeaders extra handshake headers (for example the encrypted auth header), or null
     */
    public RosServiceWebSocketClient(URI serverUri, int connectTimeout, Map<String, String> httpHeaders) {
        // Draft_6455 is the standard WebSocket protocol; connectTimeout goes to the library as the
        // connect timeout.
        super(serverUri, new Draft_6455(), httpHeaders, connectTimeout);
    }

    public void setListener(ServiceListener listener) {
        this.listener = listener;
    }

    /**
     * After this, every callback is dropped silently, including onClose for a close the manager
     * starts itself.
     */
    public void removeListner() {
        this.listener = null;
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {
        // The listener is copied to a local, so removing it between the check and the call cannot
        // throw.
        ServiceListener l = listener;
        if (l != null) {
            l.onOpen(handshakedata);
        }
    }

    @Override
    public void onMessage(String message) {
        ServiceListener l = listener;
        if (l != null) {
            l.onMessage(message);
        }
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        ServiceListener l = listener;
        if (l != null) {
            l.onClose(code, reason, remote);
        }
    }

    @Override
    public void onError(Exception ex) {
        ServiceListener l = listener;
        if (l != null) {
            l.onError(ex);
        }
    }

    /**
     * Socket callbacks, called on the client's own threads.
     */
    public interface ServiceListener {
        void onOpen(ServerHandshake handshake);

        void onMessage(String message);

        void onClose(int code, String reason, boolean remote);

        void onError(Exception e);
    }
}
