/*
 * Fetches banner subjects for a community id from the service. It parses the JSON reply into
 * Subject objects and posts them to the handler as a message with code 3010 and a "data" bundle.
 * The same list is then saved as JSON in shared preferences under "SUBJECT_LIST", and
 * getCacheSubject reads it back. Replies need the constructor that takes a Handler.
 */
package com.dortatra.community.component.fragment.subject;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;

import com.google.gson.reflect.TypeToken;
import com.dortatra.community.R;
import com.dortatra.community.base.business.CustomBaseBusiness;
import com.dortatra.community.base.business.RequestBusinessListener;
import com.dortatra.community.common.utils.SharedHelper;
import com.dortatra.community.common.view.response.WebResults;
import com.dortatra.community.component.fragment.fragment.entity.Subject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubjectBusiness extends CustomBaseBusiness {

    public SubjectBusiness(Context context) {
        super(context);
    }

    public SubjectBusiness(Context context, Handler handler) {
        super(context, handler);
    }

    /**
     * Message code used both for the request and for the reply; receivers switch on it.
     */
    public final static int WHAT_GET_SUBJECT_LIST_FINISH = 3010;

    public void getSubjectList(String sheqvid) {
        String url = context.getString(R.string.url_service_test);
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "bannerimg");
        params.put("sheqvid", sheqvid);
        // Always asks for the first page of 10, and no paging argument is exposed.
        params.put("page", "1");
        params.put("siz", "10");
        postRequest(WHAT_GET_SUBJECT_LIST_FINISH, url, params, new RequestBusinessListener() {
            @Override
            public void onSuccess(String json) {
                Message message = new Message();
                Type listType = new TypeToken<WebResults<Subject>>() {
                }.getType();
                WebResults<Subject> results = WebResults.fromJson(json, listType);
                List<Subject> list = results.getData();
                message.what = WHAT_GET_SUBJECT_LIST_FINISH;
                Bundle bundle = new Bundle();
                // The cast needs the parsed list to be an ArrayList of Parcelable Subjects; Gson
                // builds List fields as ArrayList.
                bundle.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) list);
                message.setData(bundle);
                handler.sendMessage(message);
                // The message is sent first and the cache is written after it.
                putCacheSubject(list);
            }
        });
    }

    public void putCacheSubject(List<Subject> list) {
        Type type = new TypeToken<List<Subject>>() {
        }.getType();
        SharedHelper.putValue(context, "SUBJECT_LIST", gson.toJson(list, type));
    }

    /**
     * Returns an empty list rather than null when nothing is cached or parsing fails, since
     * failures are caught and only a non-null result is copied in.
     */
    public List<Subject> getCacheSubject() {
        Type type = new TypeToken<List<Subject>>() {
        }.getType();
        String content = SharedHelper.getValue(context, "SUBJECT_LIST", "");
        List<Subject> list = new ArrayList<>();
        try {
            List<Subject> gsonList = gson.fromJson(content, type);
            if (gsonList != null) {
                list.addAll(gsonList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
