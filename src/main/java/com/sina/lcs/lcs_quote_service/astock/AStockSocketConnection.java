/*
 * Runs a socket connection for the quote protocol. start wraps the socket's streams in an Okio
 * reader and writer and starts the PacketManager, and send hands packets to
 * PacketManager.socketWrite. It also tracks authentication: isAuthing is set while an auth packet
 * is being sent, and it is cleared when that packet succeeds or fails or when setAuthed is called.
 * start needs socketClient's streams to be available; if getting them throws, the exception is
 * only logged.
 */
package com.sina.lcs.lcs_quote_service.astock;

import com.sina.lcs.lcs_quote_service.ConnectionConfig;
import com.sina.lcs.lcs_quote_service.Logger;
import com.sina.lcs.lcs_quote_service.SocketConnection;
import com.sina.lcs.lcs_quote_service.listener.MessageListener;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

/**
 * socket连接数据
 */
public class AStockSocketConnection extends SocketConnection<Packet> {
    private static final String TAG = "sinaSocket";

    private PacketFactory factory;
    private BufferedSource reader;
    private BufferedSink writer;

    private PacketManager packetManager;
    /**
     * Read through isAuthed; send itself does not check it.
     */
    private boolean authed = false;
    /**
     * True from the moment sendAuthPacket starts sending until the auth packet completes or fails,
     * so handleWaitAuth does not send a second one.
     */
    private boolean isAuthing = false;
    /**
     * When false, handleWaitAuth never sends an auth packet and returns false.
     */
    public boolean isAutoAuth = false;

    public AStockSocketConnection(String host, int port, ConnectionConfig config) {
        super(host, port, config);
        // The manager is created once and keeps this connection; start and stop only start and
        // stop it.
        packetManager = new PacketManager(this);
    }

    PacketFactory getFactory() {
        return factory;
    }

    public void setFactory(PacketFactory factory) {
        this.factory = factory;
    }

    public BufferedSource getReader() {
        return reader;
    }

    public BufferedSink getWriter() {
        return writer;
    }

    public PacketManager getPacketManager() {
        return packetManager;
    }

    public boolean isAuthed() {
        return authed;
    }

    public void setAuthed(boolean authed) {
        // Any auth outcome ends the in-progress state.
        this.isAuthing = false;
        this.authed = authed;
    }

    private void initConnection() throws Exception {
        reader = Okio.buffer(Okio.source(socketClient.getInputStream()));
        writer = Okio.buffer(Okio.sink(socketClient.getOutputStream()));
        packetManager.start();
    }

    @Override
    public boolean send(Packet packet, MessageListener messageListener) {
        // When disconnected, the packet is reported as failed with a null throwable, which also
        // clears isAuthing for auth packets.
        if (!isConnected()) {
            Logger.i(TAG, "socket is closed");
            handleFailedIOPackage(packet, null);
            return false;
        } else {
            // The listener is added even if socketWrite then returns false.
            addMessageListener(messageListener);
            return packetManager.socketWrite(packet);
        }
    }

    @Override
    public boolean send(Packet packet) {
        if (!isConnected()) {
            Logger.i(TAG, "socket is closed");
            handleFailedIOPackage(packet, null);
            return false;
        } else {
            return packetManager.socketWrite(packet);
        }
    }

    @Override
    public void start() {
        try {
            initConnection();
        } catch (Exception e) {
            // Failures are only logged, and reader or writer may be left unset.
            Logger.p(e);
        }
    }

    @Override
    public void stop() {
        packetManager.stop();
    }

    public final void release() {
        connectionListeners.clear();
        messageListeners.clear();
        this.disconnect();
        Logger.i(TAG, "--socketconnection is released");
    }

    @Override
    public void readMessage() throws Exception {

    }

    @Override
    public void sendMessage(Packet element) throws Exception {
        // Goes through send, so a closed socket is reported as a failed packet rather than thrown.
        send(element);
    }

    @Override
    public void handleFailedIOPackage(Packet element, Throwable throwable) {
        super.handleFailedIOPackage(element, throwable);
        // Clearing isAuthing when an auth packet finishes, here and on success below, lets
        // handleWaitAuth send a new one later.
        if (element != null && element.isAuthPacket()) {
            isAuthing = false;
        }
    }

    @Override
    public void handleSuccessIOPackage(Packet element) {
        super.handleSuccessIOPackage(element);
        if (element != null && element.isAuthPacket()) {
            isAuthing = false;
        }
    }

    /**
     * With auto-auth on and no auth in progress, it sends an auth packet and returns whether that
     * send was accepted; otherwise it returns isAutoAuth unchanged.
     */
    boolean handleWaitAuth(Packet packet) {
        if (!isAuthing && isAutoAuth) {
            return sendAuthPacket();
        }

        return isAutoAuth;
    }

    public boolean sendAuthPacket() {
        // Marks auth as in progress and sends the auth packet.
        Packet authPacket = factory.getAuthPacket();
        if (authPacket != null) {
            // Set before send so that a failure reported inside send can clear it; it is reset
            // again here when send returns false.
            isAuthing = true;
            if (!send(authPacket)) {
                isAuthing = false;
                return false;
            }
            return true;
        }
        return false;
    }
}
