/*
 * Reports Home and recent-apps key presses to a single process-wide listener by watching system
 * broadcasts. All state is static. The first registerHomeKeyListener call registers one receiver
 * on the application context, and later calls only swap the listener. unregisterHomeKeyListener
 * removes the receiver and clears the listener and flag, so the next registration starts fresh.
 */
package com.library.base.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

public class HomeKeyMonitor {
    private static HomeKeyListener listener;
    private static BroadcastReceiver mReceiver;
    private static boolean screenOn;

    public static void registerHomeKeyListener(Context context, HomeKeyListener listener) {
        if (mReceiver == null){
            mReceiver = createReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            // The application context keeps the receiver independent of any one Activity, and the
            // unregister call uses the application context to match.
            context.getApplicationContext().registerReceiver(mReceiver, filter);
        }
        HomeKeyMonitor.listener = listener;
    }

    public static void unregisterHomeKeyListener(Context context) {
        if(mReceiver != null){
            context.getApplicationContext().unregisterReceiver(mReceiver);
        }
        mReceiver = null;
        screenOn = false;
        listener = null;
    }

    private static BroadcastReceiver createReceiver(){

       return new BroadcastReceiver(){
           @Override
           public void onReceive(Context context, Intent intent) {

               switch (intent.getAction()) {
                   case Intent.ACTION_CLOSE_SYSTEM_DIALOGS:
                       // Both the homekey and recentapps reasons go to onHomePressed; any other
                       // reason is ignored.
                       String reason = intent.getStringExtra("reason");
                       if (TextUtils.equals(reason, "homekey")) {
                           //短按Home键
                           if (listener != null){
                               listener.onHomePressed();
                           }
                       }
                       else if (TextUtils.equals(reason, "recentapps")) {
                           //最近任务键
                           if (listener != null){
                               listener.onHomePressed();
                           }
                       }
                       break;
                   case Intent.ACTION_SCREEN_ON:

                       // This is always true here because the branch only runs for
                       // ACTION_SCREEN_ON; the flag is cleared only by unregistering.
                       screenOn = TextUtils.equals(intent.getAction(), Intent.ACTION_SCREEN_ON);

                       break;
               }
           }
       };
    }

    public interface HomeKeyListener {
        void onHomePressed();
    }
}
