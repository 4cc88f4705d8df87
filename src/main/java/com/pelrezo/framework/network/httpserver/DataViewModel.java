/*
 * Runs Rx requests that emit BaseWrapper responses, sends each outcome to an optional IView and
 * publishes non-null payloads to a lazily created LiveData. Instances come only from build, which
 * keeps them in the owner's ViewModelStore so callers with the same owner and key share one. All
 * subscriptions join one CompositeDisposable that is disposed with the model. Non-null responses
 * received with an IView are checked by verifyLoginStatus, which posts EventBus events and may
 * clear the app's login status.
 */
package com.pelrezo.framework.network.httpserver;

import android.util.Log;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.pelrezo.framework.FrameworkApp;
import com.pelrezo.framework.network.volley.MessageEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;

public class DataViewModel<JsonBean, Wrapper extends BaseWrapper<JsonBean>> extends ViewModel implements Serializable {

    private static final String TAG="网络框架";
    /**
     * 数据变化观察
     * @param <Param> 请求所带的参数
     * @param <JsonBean>
     */
    public abstract static class DataObserver<Param,JsonBean> implements Observer<JsonBean> {

        private Param param;
        /**
         * Keeps the request parameter so each value LiveData delivers reaches the two-argument
         * onChanged together with the parameter it was loaded for.
         */
        public DataObserver(Param param){
            this.param=param;
        }

        /**
         * @see #onChanged(Object, JsonBean)
         */
        @Override
        public void onChanged(JsonBean t) {
            onChanged(param,t);
        }

        abstract public void onChanged(Param param,JsonBean t);
    }

    private MutableLiveData<JsonBean> liveData;//用于数据响应的观察

    private CompositeDisposable disposables = new CompositeDisposable(); //用于管理数据的开启，取消操作

    private DataViewModel(){
    }

    /**
     * Lookup is by class alone, so every caller with the same owner gets the same instance
     * whatever type arguments it names; the factory runs only when the store holds none yet.
     */
    public static <JsonBean, Wrapper extends BaseWrapper<JsonBean>> DataViewModel<JsonBean, Wrapper> build(ViewModelStoreOwner viewModelStoreOwner) {
        return new ViewModelProvider(viewModelStoreOwner, new ViewModelProvider.Factory() {
            @Override
            public <T extends ViewModel> T create(Class<T> modelClass) {
                return (T) new DataViewModel<JsonBean, Wrapper>();
            }
        }).get(DataViewModel.class);
    }

    /**
     * 以 key 区分实例，已存在则复用。
     * @param viewModelStoreOwner
     * @param key
     */
    public static <JsonBean, Wrapper extends BaseWrapper<JsonBean>> DataViewModel<JsonBean, Wrapper> build(ViewModelStoreOwner viewModelStoreOwner,String key) {
        return new ViewModelProvider(viewModelStoreOwner, new ViewModelProvider.Factory() {
            @Override
            public <T extends ViewModel> T create(Class<T> modelClass) {
                return (T) new DataViewModel<JsonBean, Wrapper>();
            }
        }).get(key,DataViewModel.class);
    }

    /**
     * Created on first call; until then load drops payloads, so register observers before the
     * request whose data they need.
     */
    public MutableLiveData<JsonBean> getLiveData(){
        if(liveData==null){
            liveData=new MutableLiveData<>();
        }
        return liveData;
    }

    /**
     * Null until a payload has been dispatched; postValue delivers on the main thread later, so
     * right after a response this can still hold the old value.
     */
    public JsonBean getData(){
        return getLiveData().getValue();
    }

    public void observeDataChange(LifecycleOwner lifecycleOwner, Observer<JsonBean> observer) {
        getLiveData().observe(lifecycleOwner,observer);
    }

    /**
     * IView callbacks and login checks then run on the main thread; plain load uses whatever
     * thread the observable emits on.
     */
    public void loadAutoSwitchThread(Observable<Wrapper> observable, IView<JsonBean, Wrapper> iView) {
        Observable<Wrapper> load = observable.subscribeOn(Schedulers.io())
                                             .observeOn(AndroidSchedulers.mainThread());
        load(load, iView);
    }

    public void load(Observable<Wrapper> observable, IView<JsonBean, Wrapper> iView) {
        if(iView!=null){
            iView.onLoading();
        }
        Disposable disposable = observable.subscribe(new Consumer<Wrapper>() {
            @Override
            public void accept(Wrapper iBean) throws Exception {
                try{
                    if (iView != null) {
                        if (iBean != null && iBean.isSuccessful()) {
                            iView.onSuccess(iBean);
                        } else {
                            // A null response is reported with code -1, the same code the error
                            // consumer uses for thrown errors.
                            if(iBean==null){
                                iView.onError(-1,"服务器返回错误消息");
                            }else {
                                iView.onError(iBean.errorCode(), iBean.errorMsg());
                            }
                        }
                        // Skipped when no IView was passed, so calls without a view never trigger
                        // logout handling.
                        if (iBean != null) {
                            verifyLoginStatus(iBean.errorCode(), iBean.errorMsg(), iBean.isLogin());
                        }
                    }
                    if(iBean!=null&&iBean.getData()!=null) {//没有任何数据回调
                        if (liveData != null) {//没有订阅
                            liveData.postValue(iBean.getData());
                        }
                    }
                }catch (Exception e){
                    // Without this catch, an exception from a view callback would end the
                    // subscription and reach the error consumer, which would report it to the view
                    // as code -1.
                    Log.i("DataViewModel", "DataViewModel::accept ====> " + e.getMessage());
                    e.printStackTrace();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if(iView!=null) {
                    iView.onError(-1, throwable.getMessage());
                }
            }
        });
        // onCleared disposes this, so in-flight requests stop delivering once the owner's store is
        // cleared.
        disposables.add(disposable);
    }

    @Override
    protected void onCleared() {
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
        super.onCleared();
    }

    /**
     * Codes -1001, -1030, -1031, -1032 and -701 post an event with that code and clear login;
     * -2004 only posts. Independently, isLogin 0 posts -1002 "logout" and clears login, so code
     * -1001 with isLogin 0 yields two events. Exceptions are printed and ignored.
     */
    private static void verifyLoginStatus(int errorCode, String errorMsg, int isLogin) {
        try {
            switch (errorCode) {
                case -1001:
                    EventBus.getDefault().post(new MessageEvent(-1001, errorMsg));
                    FrameworkApp.getInstance().clearLoginStatus();
                    break;
                case -1030:
                    EventBus.getDefault().post(new MessageEvent(-1030, errorMsg));
                    FrameworkApp.getInstance().clearLoginStatus();
                    break;
                case -1031:
                    EventBus.getDefault().post(new MessageEvent(-1031, errorMsg));
                    FrameworkApp.getInstance().clearLoginStatus();
                    break;
                case -1032:
                    EventBus.getDefault().post(new MessageEvent(-1032, errorMsg));
                    FrameworkApp.getInstance().clearLoginStatus();
                    break;
                case -701:
                    EventBus.getDefault().post(new MessageEvent(-701, errorMsg));
                    FrameworkApp.getInstance().clearLoginStatus();
                    break;

                case -2004:
                    EventBus.getDefault().post(new MessageEvent(-2004, errorMsg));
                    break;
            }
            if (isLogin == 0) {
                EventBus.getDefault().post(new MessageEvent(-1002, "logout"));
                FrameworkApp.getInstance().clearLoginStatus();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
