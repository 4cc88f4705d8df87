/*
 * Keeps a list of registered receivers for each driver, starting a driver when its first receiver
 * arrives and stopping it when its last one leaves. deliver takes a driver and a message, copies
 * that driver's receivers under the lock and posts one task to the main thread. That task calls
 * invoke on each receiver, which finds the matching public method by reflection. The map is
 * guarded by the center's monitor; drivers are HashMap keys, so they are matched by their equals
 * and hashCode.
 */
package com.pelrezo.nsgregistcenter;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Joins message receivers to message drivers. A driver runs while at least one receiver is
 * registered with it; each message it sends is delivered on the main thread to every receiver
 * through the receiver's public method named by the message, called as method(receiver, msg).
 */
public class MsgRegistCenter {
    private static final String TAG = "MsgRegistCenter";
    private static MsgRegistCenter instance;

    private final Map<MsgDriver, List<Object>> receivers = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized MsgRegistCenter getInstance() {
        if (instance == null) {
            instance = new MsgRegistCenter();
        }
        return instance;
    }

    /**
     * A receiver already in the list (by equals) is ignored, so a second register neither
     * duplicates deliveries nor restarts the driver.
     */
    public synchronized void register(Object receiver, MsgDriver driver) {
        List<Object> list = receivers.get(driver);
        if (list == null) {
            list = new ArrayList<>();
            receivers.put(driver, list);
        }
        if (!list.contains(receiver)) {
            list.add(receiver);
            if (list.size() == 1) {
                driver.start();
            }
        }
    }

    public synchronized void unRegister(Object receiver, MsgDriver driver) {
        List<Object> list = receivers.get(driver);
        if (list != null && list.remove(receiver) && list.isEmpty()) {
            receivers.remove(driver);
            driver.stop();
        }
    }

    /**
     * The copy is taken under the lock but used later on the main thread: receivers added after
     * this call miss the message, ones removed before the task runs still get it, and a driver
     * with no receivers drops it.
     */
    void deliver(MsgDriver driver, final Msg<?> msg) {
        final List<Object> targets;
        synchronized (this) {
            List<Object> list = receivers.get(driver);
            if (list == null) {
                return;
            }
            targets = new ArrayList<>(list);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Object receiver : targets) {
                    invoke(receiver, msg);
                }
            }
        });
    }

    /**
     * Only the first public method found, inherited ones included, that has the message's name, a
     * first parameter accepting the receiver and a second of exactly Msg is called; a receiver
     * without one gets nothing, and an exception from the call is only logged.
     */
    private static void invoke(Object receiver, Msg<?> msg) {
        for (Method method : receiver.getClass().getMethods()) {
            Class<?>[] params = method.getParameterTypes();
            if (method.getName().equals(msg.method) && params.length == 2
                    && params[0].isInstance(receiver) && params[1] == Msg.class) {
                try {
                    method.invoke(receiver, receiver, msg);
                } catch (Exception e) {
                    Log.e(TAG, "delivering " + msg.method, e);
                }
                return;
            }
        }
    }
}
