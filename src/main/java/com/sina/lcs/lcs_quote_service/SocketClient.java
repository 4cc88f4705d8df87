/*
 * Owns one TCP socket and its streams for a host and port, configured from ConnectionConfig.
 * connect() opens the socket and does nothing while a socket already exists. disConnect() closes
 * the socket and both streams, clearing the socket reference once its close succeeds.
 */
package com.sina.lcs.lcs_quote_service;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public class SocketClient {

    private Socket socket;

    private String host;

    private int port;

    private ConnectionConfig config;

    private InputStream inputStream;

    private OutputStream outputStream;

    public InputStream getInputStream() {
        return inputStream;
    }

    public OutputStream getOutputStream() {
        return outputStream;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public SocketClient(String host, int port, ConnectionConfig config) {
        this.host = host;
        this.port = port;
        this.config = config;
    }

    /**
     * Blocks until the connection is made or connectTimeout elapses; any failure is thrown to the
     * caller, which treats it as a connect error.
     */
    public synchronized void connect() throws Throwable {
        if (socket == null) {
            socket = new Socket();
            socket.setTrafficClass(0x04);
            socket.setTcpNoDelay(true);
            // Read timeout is connectTimeout, tripled with keep-alive; for example, 20000 ms gives
            // 60000 ms.
            socket.setSoTimeout(config.isKeepAlive() ? config.getConnectTimeout() * 3 : config.getConnectTimeout());
            socket.setReceiveBufferSize(config.getSendBufferSize() * 2);
            socket.setSendBufferSize(config.getSendBufferSize());
            socket.setKeepAlive(config.isKeepAlive());
            // Ranks short connection time above low latency, and low latency above bandwidth.
            socket.setPerformancePreferences(3, 2, 1);
            socket.setReuseAddress(false);
            Logger.i("socket host: " + host + ", port: " + port + "connecting...");
            socket.connect(new InetSocketAddress(host, port), config.getConnectTimeout());
            Logger.i("socket: " + socket);
            inputStream = socket.getInputStream();
            Logger.i("socket input stream: " + socket.getInputStream());
            outputStream = socket.getOutputStream();
        }
    }

    public boolean isConnected() {
        // True only while a socket object exists and has been connected.
        return socket != null && socket.isConnected();
    }

    void disConnect() {
        if (socket != null) {
            try {
                socket.close();
                socket = null;
            } catch (IOException e) {
                Logger.p(e);
            }
        }
        // Each stream is closed separately and each failure is only logged, so one failing close
        // does not stop the others.
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                Logger.p(e);
            }
        }
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException e) {
                Logger.p(e);
            }
        }
    }

}
