/*
 * Reads and writes run on separate threads, so a blocked read never holds up a write. start, stop
 * and socketWrite share the object lock, so a write is either queued on the live executor or
 * refused. stopped is volatile because the reader thread polls it without that lock. The reader
 * loop ends on its first exception and reports it only if the manager was still running.
 */
package com.sina.lcs.lcs_quote_service.astock;

import com.sina.lcs.lcs_quote_service.IOManager;
import com.sina.lcs.lcs_quote_service.Logger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okio.BufferedSink;

/**
 * Reads and writes the packets of one AStockSocketConnection: a reader thread builds each incoming
 * packet with the connection's PacketFactory and hands it to the connection's listeners; writes
 * go out one at a time on a single writer thread. A read or write error is passed to the
 * connection, which drops the connection on socket errors.
 */
public class PacketManager extends IOManager<Packet> {
    private static final String TAG = "sinaSocket";

    private final AStockSocketConnection connection;
    private ExecutorService writer;
    private Thread reader;
    /**
     * Starts true, so socketWrite refuses packets until start() has run.
     */
    private volatile boolean stopped = true;

    public PacketManager(AStockSocketConnection connection) {
        this.connection = connection;
    }

    public synchronized void start() {
        stopped = false;
        // A restart after stop() needs a new executor, because stop() shuts the old one down and
        // drops it.
        if (writer == null || writer.isShutdown()) {
            writer = Executors.newSingleThreadExecutor();
        }
        // A reader that is still referenced and alive is kept; stop() drops the reference, so the
        // next start() always makes a new thread.
        if (reader == null || !reader.isAlive()) {
            reader = new Thread(new Runnable() {
                @Override
                public void run() {
                    read();
                }
            }, "AStock reader");
            reader.setDaemon(true);
            reader.start();
        }
    }

    public synchronized void stop() {
        stopped = true;
        if (writer != null) {
            writer.shutdownNow();
            writer = null;
        }
        reader = null;
    }

    private void read() {
        while (!stopped) {
            try {
                Packet packet = connection.getFactory().buildPacket(connection.getReader());
                socketRead(packet);
            } catch (Exception e) {
                // Errors after stop() are not reported. Either way the loop ends, so reading
                // resumes only through start().
                if (!stopped) {
                    readException(null, e);
                }
                return;
            }
        }
    }

    @Override
    public synchronized boolean socketWrite(final Packet packet) {
        // false means the packet was not queued. true only means it was queued: the write runs
        // later and reports failure through writeException.
        if (packet == null || stopped || writer == null) {
            return false;
        }
        writer.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    BufferedSink sink = connection.getWriter();
                    sink.write(packet.parse());
                    sink.flush();
                } catch (Exception e) {
                    writeException(packet, e);
                }
            }
        });
        return true;
    }

    @Override
    public void socketRead(Packet packet) {
        if (packet != null) {
            connection.handleSuccessIOPackage(packet);
        }
    }

    @Override
    public void readException(Packet packet, Exception exception) {
        Logger.i(TAG, "read failed: " + exception);
        connection.handleFailedIOPackage(packet, exception);
    }

    @Override
    public void writeException(Packet packet, Exception exception) {
        Logger.i(TAG, "write failed: " + exception);
        connection.handleFailedIOPackage(packet, exception);
    }
}
