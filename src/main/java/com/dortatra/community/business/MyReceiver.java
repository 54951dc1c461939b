/*
 * Broadcast receiver for the push SDK's intents. It logs each extra and keeps the registration id
 * in a static field. It also logs message, notification and connection events. When a notification
 * is tapped, it reads a JSON extra to open a detail screen. The payload's type field holds a
 * numeric screen code and an id: chooseMyActivity maps the code to one of four activity classes,
 * and startMyActivity passes the id on as the pinid extra.
 */
package com.dortatra.community.business;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.dortatra.community.component.main.ui.DetailActivity;
import com.dortatra.community.component.main.ui.PhotoDetailActivity;
import com.dortatra.community.component.user.ui.ComplaintDetailActivity;
import com.dortatra.community.component.user.ui.ZxitemActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver
{
    /**
     * Set from the registration broadcast; it stays null until that broadcast arrives in this
     * process.
     */
    public static String regId;

    private static final String TAG = "JIGUANG";

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Exceptions from any branch end in the empty catch below, and the broadcast is then
        // dropped. This includes a null extras bundle, which fails in printBundle first, and a bad
        // payload in chooseMyActivity.
        try
        {
            Bundle bundle = intent.getExtras();
            printBundle(bundle);
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction()))
            {
                regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
            }
            else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction()))
            {
                Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
            }
            else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction()))
            {
                Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
                // getInt yields 0 when the extra is absent.
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
            }
            else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction()))
            {
                Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
                chooseMyActivity(context, bundle);
            }
            else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction()))
            {
                Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
            }
            else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction()))
            {
                // Read from the intent directly; it defaults to false when the extra is missing.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Log.w(TAG, "[" + MyReceiver.class.getSimpleName() + "]" + intent.getAction() + " connected state change to " + connected);
            }
            else
            {
                Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        }
        catch (Exception e)
        {
        }

    }

    // 拼接所有的 intent extra 数据
    private static String printBundle(Bundle bundle)
    {
        // Bundle getters are typed, so the two keys known to hold an int and a boolean are read
        // with getInt and getBoolean. Every other value is read as a string.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet())
        {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID"))
            {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            }
            else if (key.equals("cn.jpush.android.CONNECTION_CHANGE"))
            {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            }
            else
            {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    //打开自定义的Activity
    private void chooseMyActivity(Context context, Bundle bundle)
    {

        JSONObject js = null;
        String[] text = null;
        try
        {
            String centent = bundle.getString("cn.jpush.android.EXTRA");
            js = new JSONObject(centent);
            // type is split on commas. For example, "3,42" gives code 3 and id "42", which opens
            // DetailActivity with pinid "42". A value with no comma makes text[1] throw
            // ArrayIndexOutOfBoundsException, and a non-numeric code throws NumberFormatException;
            // both escape the JSONException catch.
            text = js.getString("type").split(",");
            // The bundle is emptied only after its extra has been read.
            bundle.clear();
            // Codes 0 and 7 open ComplaintDetailActivity; 1, 4, 5 and 8 open ZxitemActivity; 2 and
            // 6 open PhotoDetailActivity; 3 opens DetailActivity. Any other code opens nothing.
            switch (Integer.parseInt(text[0]))
            {
                case 0:
                    startMyActivity(context, text[1], ComplaintDetailActivity.class);
                    break;
                case 1:
                    startMyActivity(context, text[1], ZxitemActivity.class);
                    break;
                case 2:
                    startMyActivity(context, text[1], PhotoDetailActivity.class);
                    break;
                case 3:
                    startMyActivity(context, text[1], DetailActivity.class);
                    break;
                case 4:
                    startMyActivity(context, text[1], ZxitemActivity.class);
                    break;
                case 5:
                    startMyActivity(context, text[1], ZxitemActivity.class);
                    break;

                case 6:
                    startMyActivity(context, text[1], PhotoDetailActivity.class);
                    break;

                case 7:
                    startMyActivity(context, text[1], ComplaintDetailActivity.class);
                    break;
                case 8:
                    startMyActivity(context, text[1], ZxitemActivity.class);
                    break;
                default:
                    break;
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    //跳转
    private void startMyActivity(Context context, String pinid, Class<?> cls)
    {

        // The id travels as the string extra pinid, exactly as split from the payload.
        Intent i = new Intent(context, cls);
        i.putExtra("pinid", pinid);
        // A receiver's context is not an Activity, so starting an activity from it requires
        // FLAG_ACTIVITY_NEW_TASK.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

}
