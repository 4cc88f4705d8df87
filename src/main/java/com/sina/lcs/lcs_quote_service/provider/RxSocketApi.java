/*
 * Wraps callback-based SocketApi requests as RxJava 2 Observables. The minute kline request ties
 * disposal to cancelling the socket subscription, and the instrument requests run once per
 * industry and are zipped into an ordered map.
 */
package com.sina.lcs.lcs_quote_service.provider;

import com.sina.lcs.lcs_quote_service.fd.FdzqQuotation;
import com.sina.lcs.lcs_quote_service.fd.Industry;
import com.sina.lcs.lcs_quote_service.fd.Stock;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RxSocketApi {

    public static Observable<List<FdzqQuotation>> requestMinuteKlineDatas(final Stock stock, final int limit, final long fromTs) {
        // The one-element array lets the create lambda store the subscription and the doOnDispose
        // lambda read it. It is allocated per method call, not per subscriber.
        final SocketSubscription[] subscription = {null};
        return Observable.create((ObservableEmitter<List<FdzqQuotation>> emitter) -> {
            RxCallback<List<FdzqQuotation>> callback = new RxCallback<List<FdzqQuotation>>(emitter);
            subscription[0] = SocketApi.requestMinuteKlineDatas(stock, limit, fromTs, true, callback);
            // The subscription exists only after SocketApi returns, so it is attached here, after
            // the request starts.
            callback.setSubscription(subscription[0]);
        }).doOnDispose(() -> {
            if (subscription[0] != null) {
                subscription[0].unsubscribe();
            }
        });
    }

    public static Observable<Map<Industry, List<String>>> requestIndexInstrumentList(List<Industry> industryList) {
        List<Observable<List<String>>> observables = new ArrayList<>(industryList.size());
        for (int i = 0; i < industryList.size(); i++) {
            // Every industry requests offset 0 and length 4.
            observables.add(requestInstrumentList(industryList.get(i), 0, 4));
        }

        // zip emits one map once each inner Observable has emitted. objects[i] matches
        // industryList.get(i) by index, and LinkedHashMap keeps the input order. An empty list
        // produces no map, only completion. Industries that are equal as keys collapse into one
        // entry that holds the later list.
        return Observable.zip(observables, objects -> {
            Map<Industry, List<String>> map = new LinkedHashMap<>();
            for (int i = 0; i < objects.length; i++) {
                map.put(industryList.get(i), (List<String>) objects[i]);
            }
            return map;
        });
    }

    public static Observable<List<String>> requestInstrumentList(final Industry industry, final long off, final long len) {
        // The emitter is handed to SocketApi, which drives emission. create is lazy, so each
        // subscription sends a new request.
        return Observable.create(emitter -> SocketApi.requestInstrumentList(industry, off, len, emitter));
    }
}
