/*
 * Keeps a process-wide list of started activities so they can be finished together. A lazily
 * created singleton holds the list, and BaseActivity adds each activity to it in onCreate through
 * putActivity. The exit, cleanup and logout methods walk the list and call finish on its entries.
 * Only clearActivity, which logout also uses, removes entries, so the other finishing methods
 * leave finished activities in the list.
 */
package com.dortatra.community.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class FinishActivityApplication extends Application {
    private static FinishActivityApplication instance;
    /**
     * A LinkedList keeps insertion order, so the loops below finish activities oldest first.
     */
    private List<Activity> activityList = new LinkedList<Activity>();

    private FinishActivityApplication() {
    }

    //单例模式中获取唯一的FinishActivityApplication实例
    public static FinishActivityApplication getInstance() {
        if (null == instance) {
            instance = new FinishActivityApplication();
        }
        return instance;
    }

    //把每个启动的activity都添加到这个Activity的list中
    public void putActivity(Activity activity) {
        activityList.add(activity);
    }

    //完全退出的时候把整个activityList都finish掉，然后结束进程
    public void exit() {
        for (Activity activity : activityList) {
            activity.finish();
        }
        // Ends the process right after the finish requests; the list is not cleared because the
        // process is gone.
        System.exit(0);
    }

    public void exitActivity() {
        for (Activity activity : activityList) {
            activity.finish();
        }
    }

    public void cleanAll() {
        for (Activity activity : activityList) {
            activity.finish();
        }
    }


    /**
     * 全部退出 带登录地址
     *
     * @param ctx
     * @param loginClass
     */
    public void logout(Context ctx, Class<?> loginClass) {
        List<Activity> activitiesToFinish = new ArrayList<>(activityList);
        //取得程序包名
        String pName = ctx.getPackageName();
        for (int i = 0; i < activityList.size(); i++) {
            Activity activity = activityList.get(i);
            //去掉类名前的"class "
            String classStr = activity.getClass().toString();
            // Class.toString() prefixes "class " (6 characters), so for example "class a.b.Foo"
            // becomes "a.b.Foo".
            classStr = classStr.substring(6, classStr.length());

            if (!classStr.equals(pName + "com.dortatra.community.component.User.ui.LoginActivity")) {
                activitiesToFinish.add(activity);
            }
        }
        clearActivity(activitiesToFinish);
        // The login screen is started only after the collected activities have been finished and
        // removed from the list.
        ctx.startActivity(new Intent(ctx, loginClass));
    }

    //遍历所有Activity并finish
    public void clearActivity(List<Activity> activityList) {
        for (Activity activity : activityList) {
            if (null != activity) {
                activity.finish();
            }
        }
        // The parameter shadows the field, so this. is needed to remove the finished entries from
        // the shared list.
        this.activityList.removeAll(activityList);
    }
}
