/*
 * Fetches paged lists from one service URL and hands each parsed list to a Handler. Every public
 * method fills a form map whose "method" entry picks the server action. It posts the map through
 * postRequest from CustomBaseBusiness, tagged with an integer request code. Its onSuccess callback
 * parses the JSON with Gson into a WebResult or WebResulta wrapper. The list goes under the Bundle
 * key "data" of a Message whose what equals that code, and is sent to the handler field. Several
 * methods share a code, so results for 15040, 15050, 15060 and 16010 look alike whether they came
 * from a plain list or a search.
 */
package com.dortatra.community.business;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.gson.reflect.TypeToken;
import com.dortatra.community.R;
import com.dortatra.community.base.business.CustomBaseBusiness;
import com.dortatra.community.base.business.RequestBusinessListener;
import com.dortatra.community.common.view.response.WebResult;
import com.dortatra.community.common.view.response.WebResulta;
import com.dortatra.community.component.fragment.entity.Bue;
import com.dortatra.community.component.fragment.fragment.entity.Fujing;
import com.dortatra.community.component.fragment.fragment.entity.House;
import com.dortatra.community.component.fragment.fragment.entity.Huodong;
import com.dortatra.community.component.fragment.fragment.entity.Job;
import com.dortatra.community.component.fragment.fragment.entity.Photos;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//其他
public class OtherBusiness extends CustomBaseBusiness {
    /**
     * Builds an instance without a handler argument; every success callback below posts to the
     * handler field, so callers that read list results use the two-argument form.
     */
    public OtherBusiness(Context context) {
        super(context);
    }

    /**
     * Passes the handler to the base class; each request's parsed list arrives on it as a Message
     * whose what is that request's code.
     */
    public OtherBusiness(Context context, Handler handler) {
        super(context, handler);
    }

    //首页推荐列表
    public void gettuijian(int pageindex,String sheqvid) {
        // All requests go to the same string resource URL, and they differ by the "method"
        // parameter rather than by address.
        String url = context.getString(R.string.url_service_test);
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "homePageFeatured");
        // Every parameter is a string, so the int page is appended to "" (pageindex 3 becomes
        // "3").
        params.put("page", pageindex + "");
        params.put("size", "10");
        params.put("sheqvid", sheqvid);
        // 15030 tags both the request and the reply Message, so the handler recognizes this result
        // by that value.
        postRequest(15030, url, params, new RequestBusinessListener() {
            @Override
            public void onSuccess(String response) {
                // The anonymous TypeToken subclass keeps the generic type at runtime, which Gson
                // needs to build Photos elements instead of plain maps.
                Type type = new TypeToken<WebResulta<List<Photos>>>() {
                }.getType();
                WebResulta<Photos> result = WebResulta.fromJson(response, type);
                // Unlike the other methods, the Photos list sits one level deeper, inside
                // getData().getResultorder(), so getData() must return a value for that call to be
                // reached.
                List<Photos> photosList = result.getData().getResultorder();
                Message message = new Message();
                message.what = 15030;
                Bundle bundle = new Bundle();
                // putParcelableArrayList takes an ArrayList of Parcelable items, so the List is
                // cast; the cast holds while the parsed list is an ArrayList at runtime, which is
                // Gson's default for a List field.
                bundle.putParcelableArrayList("data", (ArrayList<Photos>) photosList);
                message.setData(bundle);
                // sendMessage queues the message for the handler's thread, so the receiver reads
                // "data" later on that thread rather than inside this callback.
                handler.sendMessage(message);
            }
        });
    }


    //邻居消息列表
    public void getfutuijian(int pageindex,String sheqvid,String fjyh) {
        String url = context.getString(R.string.url_service_test);
        Map<String, String> params = new HashMap<String, String>();
        // Same server action as gettuijian, differing only in the added fjyh value, so the reply
        // has the same wrapped shape and is parsed the same way.
        params.put("method", "homePageFeatured");
        params.put("page", pageindex + "");
        params.put("size", "10");
        params.put("sheqvid", sheqvid);
        params.put("fjyh", fjyh);
        // A distinct code, 150500, lets the handler keep these results apart from the 15030 list
        // even though the server method matches.
        postRequest(150500, url, params, new RequestBusinessListener() {
            @Override
            public void onSuccess(String response) {
                Type type = new TypeToken<WebResulta<List<Photos>>>() {
                }.getType();
                WebResulta<Photos> result = WebResulta.fromJson(response, type);
                List<Photos> photosList = result.getData().getResultorder();
                Message message = new Message();
                message.what = 150500;
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("data", (ArrayList<Photos>) photosList);
                message.setData(bundle);
                handler.sendMessage(message);
            }
        });
    }


    //活动
    public void gethuodong(int pageindex,String sheqvid) {
        String url = context.getString(R.string.url_service_test);
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "ggListmingxi");
        // pid is fixed at "1" here, while getfujing sends "2" and getJob and getHouse take pid
        // from the caller, all against the same ggListmingxi action.
        params.put("pid", "1");
        params.put("sheqvid", sheqvid);
        params.put("page", pageindex+"");
        params.put("size", "10");
        postRequest(15040, url, params, new RequestBusinessListener() {
            @Override
            public void onSuccess(String response) {
                // Here the data is the list itself; because the TypeToken declares ArrayList, Gson
                // builds an ArrayList and the later cast matches.
                Type type = new TypeToken<WebResult<ArrayList<Huodong>>>() {
                }.getType();
                WebResult<ArrayList<Huodong>> result = WebResult.fromJson(response, type);
                // If the response carries no data, null is stored under "data", so the receiver
                // checks for it before use.
                List<Huodong> list = result.getData();
                Message message = new Message();
                message.what = 15040;
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("data", (ArrayList<Huodong>) list);
                message.setData(bundle);
                handler.sendMessage(message);
            }
        });
    }

    //搜索活动
    public void getseachhuodong(int pageindex,String sheqvid,String title) {
        String url = context.getString(R.string.url_service_test);
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "ggListmingxi");
        params.put("pid", "1");
        params.put("sheqvid", sheqvid);
        // Adds a title filter to the gethuodong parameters; a null title is put into the HashMap
        // as is, and how it is sent is left to postRequest.
        params.put("title", title);
        params.put("page", pageindex+"");
        params.put("size", "10");
        // Reuses 15040, so by what alone the handler cannot tell a search reply from a plain list
        // reply and treats both the same.
        postRequest(15040, url, params, new RequestBusinessListener() {
            @Override
            public void onSuccess(String response) {
                Type type = new TypeToken<WebResult<ArrayList<Huodong>>>() {
                }.getType();
                WebResult<ArrayList<Huodong>> result = WebResult.fromJson(response, type);
                List<Huodong> list = result.getData();
                Message message = new Message();
                message.what = 15040;
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("data", (ArrayList<Huodong>) list);
                message.setData(bundle);
                handler.sendMessage(message);
            }
        });
    }
    //附近
    public void getfujing(int pageindex) {
        String url = context.getString(R.string.url_service_test);
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "ggListmingxi");
        // No sheqvid is sent with pid "2", unlike gethuodong, so this list is not narrowed by that
        // value.
        params.put("pid", "2");
        params.put("page", pageindex + "");
        params.put("size", "10");
        postRequest(15050, url, params, new RequestBusinessListener() {
            @Override
            public void onSuccess(String response) {
                Type type = new TypeToken<WebResult<ArrayList<Fujing>>>() {
                }.getType();
                WebResult<ArrayList<Fujing>> result = WebResult.fromJson(response, type);
                List<Fujing> list = result.getData();
                Message message = new Message();
                message.what = 15050;
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("data", (ArrayList<Fujing>) list);
                message.setData(bundle);
                handler.sendMessage(message);
            }
        });
    }


    //搜索附近列表
    public void getseachfujing(int pageindex, String title) {
        String url = context.getString(R.string.url_service_test);
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "ggListmingxi");
        params.put("pid", "2");
        params.put("page", pageindex + "");
        params.put("size", "10");
        params.put("title", title);
        // Shares 15050 with getfujing and getggListmingxiFj; all three deliver a Fujing list under
        // "data", and the handler handles them in one case.
        postRequest(15050, url, params, new RequestBusinessListener() {
            @Override
            public void onSuccess(String response) {
                Type type = new TypeToken<WebResult<ArrayList<Fujing>>>() {
                }.getType();
                WebResult<ArrayList<Fujing>> result = WebResult.fromJson(response, type);
                List<Fujing> list = result.getData();
                Message message = new Message();
                message.what = 15050;
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("data", (ArrayList<Fujing>) list);
                message.setData(bundle);
                handler.sendMessage(message);
            }
        });
    }




    //根据位置查询附近
    public void getggListmingxiFj(String weidu, String jingdu, int pageindex) {
        String url = context.getString(R.string.url_service_test);
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "ggListmingxiFj");
        // weidu and jingdu are passed through unchanged as strings; this class does no parsing or
        // range check on them.
        params.put("weidu", weidu);
        params.put("jingdu", jingdu);
        params.put("page", pageindex + "");
        params.put("size", "10");
        // The server action differs from getfujing, yet the reply is parsed into the same Fujing
        // list shape and tagged 15050.
        postRequest(15050, url, params, new RequestBusinessListener() {
            @Override
            public void onSuccess(String response) {
                Type type = new TypeToken<WebResult<ArrayList<Fujing>>>() {
                }.getType();
                WebResult<ArrayList<Fujing>> result = WebResult.fromJson(response, type);
                List<Fujing> list = result.getData();
                Message message = new Message();
                message.what = 15050;
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("data", (ArrayList<Fujing>) list);
                message.setData(bundle);
                handler.sendMessage(message);
            }
        });
    }


    //就业
    public void getJob(int pageindex,String id) {
        String url = context.getString(R.string.url_service_test);
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "ggListmingxi");
        // Callers choose the category through pid, so this method fetches whichever ggListmingxi
        // list that id selects, always parsed as Job items.
        params.put("pid", id);
        params.put("page", pageindex + "");
        params.put("size", "10");
        postRequest(15060, url, params, new RequestBusinessListener() {
            @Override
            public void onSuccess(String response) {
                Type type = new TypeToken<WebResult<ArrayList<Job>>>() {
                }.getType();
                WebResult<ArrayList<Job>> result = WebResult.fromJson(response, type);
                List<Job> list = result.getData();
                Message message = new Message();
                message.what = 15060;
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("data", (ArrayList<Job>) list);
                message.setData(bundle);
                handler.sendMessage(message);
            }
        });
    }

    //搜索招聘
    public void getseachJob(int pageindex,String id,String data) {
        String url = context.getString(R.string.url_service_test);
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "ggListmingxi");
        params.put("pid", id);
        params.put("page", pageindex + "");
        params.put("size", "10");
        // The search text goes under "title", the same key the other search methods use.
        params.put("title", data);
        postRequest(15060, url, params, new RequestBusinessListener() {
            @Override
            public void onSuccess(String response) {
                Type type = new TypeToken<WebResult<ArrayList<Job>>>() {
                }.getType();
                WebResult<ArrayList<Job>> result = WebResult.fromJson(response, type);
                List<Job> list = result.getData();
                Message message = new Message();
                message.what = 15060;
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("data", (ArrayList<Job>) list);
                message.setData(bundle);
                handler.sendMessage(message);
            }
        });
    }
    //搜索动态
    public void getseach1Job(int pageindex,String id,String data) {
        String url = context.getString(R.string.url_service_test);
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "ggListmingxi");
        params.put("pid", id);
        params.put("page", pageindex + "");
        params.put("size", "10");
        params.put("title", data);
        // Identical request to getseachJob except for the code 150100, which routes the Job list
        // to a different handler case.
        postRequest(150100, url, params, new RequestBusinessListener() {
            @Override
            public void onSuccess(String response) {
                Type type = new TypeToken<WebResult<ArrayList<Job>>>() {
                }.getType();
                WebResult<ArrayList<Job>> result = WebResult.fromJson(response, type);
                List<Job> list = result.getData();
                Message message = new Message();
                message.what = 150100;
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("data", (ArrayList<Job>) list);
                message.setData(bundle);
                handler.sendMessage(message);
            }
        });
    }


    //租房
    public void getHouse(int pageindex,String id) {
        String url = context.getString(R.string.url_service_test);
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "ggListmingxi");
        params.put("pid", id);
        params.put("page", pageindex + "");
        params.put("size", "10");
        // 15070 is used by this method alone, so a message with that what always carries House
        // items.
        postRequest(15070, url, params, new RequestBusinessListener() {
            @Override
            public void onSuccess(String response) {
                Type type = new TypeToken<WebResult<ArrayList<House>>>() {
                }.getType();
                WebResult<ArrayList<House>> result = WebResult.fromJson(response, type);
                List<House> list = result.getData();
                Message message = new Message();
                message.what = 15070;
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("data", (ArrayList<House>) list);
                message.setData(bundle);
                handler.sendMessage(message);
            }
        });
    }


    //办事指南列表
    public void getBue(String data,int pageindex) {
        String url = context.getString(R.string.url_service_test);
        Map<String, String> params = new HashMap<String, String>();
        // guidelist takes the title filter on every call; this class has no separate unfiltered
        // variant for it.
        params.put("method", "guidelist");
        params.put("title", data);
        // The page size is fixed at 10.
        params.put("page", pageindex+"");
        params.put("size", "10");
        // 16010 is also used by getwqzlList, whose entries are parsed as Bue too, so the handler
        // handles both lists the same way.
        postRequest(16010, url, params, new RequestBusinessListener() {
            @Override
            public void onSuccess(String response) {
                Type type = new TypeToken<WebResult<ArrayList<Bue>>>() {
                }.getType();
                WebResult<ArrayList<Bue>> result = WebResult.fromJson(response, type);
                List<Bue> list = result.getData();
                Message message = new Message();
                message.what = 16010;
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("data", (ArrayList<Bue>) list);
                message.setData(bundle);
                handler.sendMessage(message);
            }
        });
    }

    //物权咨询列表
    public void getwqzlList(int pageindex){
        String url = context.getString(R.string.url_service_test);
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "wqzlList");
        params.put("page", pageindex+"");
        // Pages here are requested with size 30, while every other method asks for 10.
        params.put("size", "30");
        postRequest(16010, url, params, new RequestBusinessListener() {
            @Override
            public void onSuccess(String response) {
                // The response is read as Bue items, the same element type as getBue, which is why
                // both can share the 16010 code.
                Type type = new TypeToken<WebResult<ArrayList<Bue>>>() {
                }.getType();
                WebResult<ArrayList<Bue>> result = WebResult.fromJson(response, type);
                List<Bue> list = result.getData();
                Message message = new Message();
                message.what = 16010;
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("data", (ArrayList<Bue>) list);
                message.setData(bundle);
                handler.sendMessage(message);
            }
        });
    }
}
