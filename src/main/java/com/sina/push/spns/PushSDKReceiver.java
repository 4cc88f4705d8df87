/*
 * Reacts to connectivity changes, boot completion, screen unlock and an app-specific restart
 * broadcast by starting the push service after a short random delay. The service action is read
 * from stored preferences when the delay ends. A connectivity change also refreshes the cached
 * network state first.
 */
package com.sina.push.spns;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.util.Log;

import com.sina.push.spns.net.NetworkState;
import com.sina.push.spns.utils.LogUtil;
import com.sina.push.spns.utils.PreferenceUtil;

public class PushSDKReceiver extends BroadcastReceiver {

    /**
     * Created with the thread that constructs the receiver, so delayed starts run on that thread's
     * looper.
     */
    private Handler mHandler = new Handler();

    @Override
    public void onReceive(final Context context, Intent intent) {
        String action = intent.getAction();
        if(action != null){
	        Log.i("SPNSQ", "解锁剪头    " + action);
        	if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
        		// The network state is refreshed before the delayed start is scheduled for the
        		// same connectivity event below.
        		NetworkState.check(context);
        	}
        	if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
        		LogUtil.debug("NetWork Changed.");
        		startServiceDelayed(context);
        	} else if (action.equals(Intent.ACTION_BOOT_COMPLETED)) {
        		LogUtil.debug("Boot Completed.");
        		startServiceDelayed(context);
        	} else if(action.equals("com.sina.restart.action." + PreferenceUtil.getInstance(context).getAppId())){
        		LogUtil.debug("service destory ");
        		startServiceDelayed(context);
        	} else if(action.equalsIgnoreCase(Intent.ACTION_USER_PRESENT)){
        		Log.i("SPNSQ", "解锁剪头    " );
        		LogUtil.debug("USER_PRESENT  destory ");
        		startServiceDelayed(context);
        	}
        }
    }

    private void startServiceDelayed(final Context context) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
               try {
            	   // The action is read when the runnable fires, not when it is posted, so an
            	   // action stored during the delay is the one used.
            	   String action = PreferenceUtil.getInstance(context).getServiceAction();
            	   if(action != null && !action.equals("")){
            		   Intent serviceIntent = new Intent(action);
            		   context.startService(serviceIntent);
            	   }
               } catch (Exception e) {
                e.printStackTrace();
            }
            }
        }, getRandomTime());
    }

    private long getRandomTime() {
        // Math.random() lies in [0, 1), so the delay lies in [1000, 3000) ms; for example, 0.5
        // gives 1000 + 1000 = 2000 ms.
        return 1000 + (long)(Math.random() * 2000) ;
    }
}
