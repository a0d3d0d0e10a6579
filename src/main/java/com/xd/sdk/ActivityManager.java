/*
 * Keeps a shared registry for finding the newest activity of a type or closing all of them.
 */
package com.xd.sdk;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

// Keeps the registered activities in the order they were added.
public class ActivityManager {
    private static final ActivityManager instance = new ActivityManager();
    private final List<Activity> activities = new ArrayList<Activity>();

    public static ActivityManager getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * Scans from the end, so the latest match wins; isInstance accepts subclasses, so
     * Activity.class gives the newest of any kind.
     */
    public Activity fetchActivity(Class<?> cls) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (cls.isInstance(activities.get(i))) {
                return activities.get(i);
            }
        }
        return null;
    }

    public void finishActivity(Class<?> cls) {
        Activity activity;
        // Repeats the lookup after each removal until no instance remains; ones already finishing
        // are only removed.
        while ((activity = fetchActivity(cls)) != null) {
            activities.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
