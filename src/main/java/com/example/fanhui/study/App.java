/*
 * Keeps the one Application instance in a static field, set in onCreate, and a list of open
 * activities. Callers add and remove activities, and removeAllActivity finishes each listed
 * activity that is not already finishing, then empties the list.
 */
package com.example.fanhui.study;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口：保存全局实例和当前打开的 Activity 列表
 */
public class App extends Application {

    /**
     * Null until onCreate runs, so getApp returns null before the application is created.
     */
    private static App app;

    /**
     * 打开中的 Activity，由 ToolbarBaseActivity 在 onCreate/onDestroy 中加入和移除
     */
    private final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
    }

    public static App getApp() {
        return app;
    }

    public void addActivity(Activity activity) {
        // The contains check keeps an activity that is added a second time from being listed
        // twice.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 关闭所有打开的 Activity
     */
    public void removeAllActivity() {
        // 复制一份再遍历：finish 后 onDestroy 会修改原列表
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
