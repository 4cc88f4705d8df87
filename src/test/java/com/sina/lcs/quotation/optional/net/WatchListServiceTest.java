/*
 * Exercises the watch-list group and stock calls end to end against a local StubServer, pointing
 * the process-wide app host at it for each test and restoring it afterwards. Each call's reply
 * goes through ObservableConvert.handleResult, and the main looper is pumped until a value or an
 * error arrives, because delivery needs that looper to run. Groups are created, renamed and
 * deleted, stocks are added and removed, and a refused request is checked for its error code and
 * message.
 */
package com.sina.lcs.quotation.optional.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pelrezo.framework.FrameworkApp;
import com.pelrezo.framework.network.httpserver.AppHostHelper;
import com.pelrezo.framework.network.httpserver.Domain;
import com.pelrezo.framework.network.httpserver.HostFactoryKtKt;
import com.pelrezo.framework.network.httpserver.RetrofitUtil;
import com.sina.lcs.quotation.model.MGroupModel;
import com.sina.lcs.quotation.model.MGroupStocksModel;
import com.sina.lcs.quotation.model.MStocksModel;
import com.sina.lcs.quotation.optional.model.NResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;

import stubserver.StubServer;

/**
 * The watch-list (自选) service as the app calls it: the app's APIClient on Domain.APP through
 * RetrofitUtil and the host setting, unwrapped by ObservableConvert, against the stand-in API
 * server. (The watch-list screens wait for the chart and market-home parts.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = FrameworkApp.class)
public class WatchListServiceTest {

    private StubServer server;
    private APIClient api;
    /**
     * The environment in force before setUp, kept so tearDown can put it back.
     */
    private int previousEnv;

    @Before
    public void setUp() throws Exception {
        server = new StubServer(0, StubServer.defaultDataDir()).start();
        // Saved before it is overwritten, so the change stays within this test.
        previousEnv = AppHostHelper.INSTANCE.getAppEnv();
        AppHostHelper.INSTANCE.setAppEnv(HostFactoryKtKt.APP_LOCAL);
        AppHostHelper.INSTANCE.setLocalHost(server.host());
        // The client is built only after the environment and local host point at the started
        // server.
        api = RetrofitUtil.getApiServer(APIClient.class, Domain.APP);
    }

    @After
    public void tearDown() {
        // The host setting is process-wide: later tests must not reach this stopped server.
        AppHostHelper.INSTANCE.setAppEnv(previousEnv);
        // Stopped only after the environment is restored.
        server.stop();
    }

    @Test
    public void groupIsCreatedRenamedAndDeleted() {
        // The add call replies with the full group list, so the new group is searched for by name.
        List<MGroupModel> groups = unwrapped(api.addStockGroup("长线"));
        MGroupModel created = find(groups, "长线");
        assertNotNull("new group listed", created);

        // The rename reply is ignored; the list is fetched again to see the effect.
        unwrapped(api.updateStockGroupName(created.group_id, "短线"));
        groups = unwrapped(api.getStockGroupList());
        assertNotNull("renamed", find(groups, "短线"));
        assertEquals(null, find(groups, "长线"));

        // Delete replies with the remaining groups, and the default group must survive.
        groups = unwrapped(api.deleteStockGroup(created.group_id));
        assertEquals(null, find(groups, "短线"));
        assertNotNull("default group kept", find(groups, "我的自选"));
    }

    @Test
    public void stockIsAddedListedAndDeleted() {
        // Group id "-1" is the group whose name comes back as 我的自选 below.
        unwrapped(api.addStock("-1", "sh600519"));
        MGroupStocksModel list = unwrapped(api.getStockList("-1"));
        assertEquals("我的自选", list.group_name);
        // Index 0 holds the stock just added, since the list is expected newest first.
        MStocksModel added = list.list.get(0);
        assertEquals("newest first", "sh600519", added.symbol);
        assertEquals("贵州茅台", added.name);

        unwrapped(api.deleteStock("-1", "sh600519"));
        list = unwrapped(api.getStockList("-1"));
        for (MStocksModel s : list.list) {
            assertFalse("deleted", "sh600519".equals(s.symbol));
        }
    }

    @Test
    public void refusedRequestReachesTheErrorHandlerWithTheServersMessage() {
        // Set from the error callback, and the code stays null until it fires, which is what the
        // wait below polls.
        AtomicReference<String> message = new AtomicReference<>();
        AtomicReference<Integer> code = new AtomicReference<>();
        // A group with the default group's existing name is refused, so handleResult routes it to
        // onError with the server's code and text.
        api.addStockGroup("我的自选").compose(ObservableConvert.<List<MGroupModel>>handleResult())
                .subscribe(groups -> {
                }, new ConsumerError<Throwable>() {
                    @Override
                    public void onError(int errorCode, String msg) {
                        code.set(errorCode);
                        message.set(msg);
                    }
                });
        idleUntil(() -> code.get() != null);
        assertEquals(Integer.valueOf(-1), code.get());
        assertEquals("分组名称已存在", message.get());
    }

    /** The reply as ObservableConvert unwraps it on the main thread. */
    private static <T> T unwrapped(Observable<NResult<T>> call) {
        // test() subscribes at once, but the result may be queued on the main looper.
        TestObserver<T> reply = call.compose(ObservableConvert.<T>handleResult()).test();
        idleUntil(() -> reply.valueCount() > 0 || reply.errorCount() > 0);
        // If only an error arrived, or nothing within the wait, get(0) throws instead of
        // returning.
        return reply.values().get(0);
    }

    private static void idleUntil(java.util.function.BooleanSupplier done) {
        // At most 500 rounds of about 10 ms, roughly 5 seconds, and then it returns quietly,
        // leaving the caller's assertions to fail.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt is reported as a test failure rather than swallowed.
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Returns the first group whose name matches exactly, or null if there is none.
     */
    private static MGroupModel find(List<MGroupModel> groups, String name) {
        for (MGroupModel g : groups) {
            if (name.equals(g.group_name)) return g;
        }
        return null;
    }
}
