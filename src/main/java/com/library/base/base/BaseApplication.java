/*
 * Sets up the process-wide application: it initialises AppUtils and registers a lifecycle tracker.
 * The tracker adds each created activity to ActivityStack and removes each destroyed one,
 * reapplies the stored language to every newly created activity, and keeps one resumed flag that
 * isActive reports.
 */
package com.library.base.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.library.base.ActivityStack;
import com.library.base.utils.AppLogger;
import com.library.base.utils.AppUtils;
import com.library.base.utils.LocaleUtil;
import com.library.base.utils.PrefsManager;

import java.util.Locale;

public class BaseApplication extends Application {
    private Context context;
    private ActivityTracker activityTracker;

    public void onCreate() {
        super.onCreate();
        this.context = this;
        this.activityTracker = new BaseApplication.ActivityTracker();
        registerActivityLifecycleCallbacks(this.activityTracker);
        AppUtils.init(this.context);
    }

    public boolean isActive() {
        return this.activityTracker.isActive();
    }

    class ActivityTracker implements Application.ActivityLifecycleCallbacks {
        /**
         * A single flag shared by all activities: it holds whatever the latest resume, pause,
         * stop, save-state or destroy callback of any activity set, rather than counting how many
         * activities are resumed.
         */
        private boolean resumed;

        public void onActivityPreCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
            AppLogger.INSTANCE.d("onActivityPreCreated=====================");
        }

        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            AppLogger.INSTANCE.d("onActivityCreated=====================");
            ActivityStack.addActivity(activity);
            // Applied at creation, so each activity starts with the stored language even if it
            // does not extend the base activities.
            String regionCode = PrefsManager.getInstance(activity).getLanguage(activity);
            Locale locale = LocaleUtil.getLocale(regionCode);
            LocaleUtil.applyLocale(activity, locale);
        }

        public void onActivityStarted(Activity activity) {
        }

        public void onActivityResumed(Activity activity) {
            this.resumed = true;
            AppLogger.INSTANCE.d("onActivityResumed=====================");
        }

        public void onActivityPaused(Activity activity) {
            this.resumed = false;
        }

        public void onActivityStopped(Activity activity) {
            this.resumed = false;
        }

        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            this.resumed = false;
            AppLogger.INSTANCE.d("onActivitySaveInstanceState=====================");
        }

        public void onActivityDestroyed(Activity activity) {
            this.resumed = false;
            ActivityStack.removeActivity(activity);
            AppLogger.INSTANCE.d("onActivitySaveInstanceState=====================");
        }

        public boolean isActive() {
            return this.resumed;
        }
    }


}
