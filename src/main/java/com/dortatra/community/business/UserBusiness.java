/*
 * Wraps the app's server calls for users, communities, complaints, consulting, notices and
 * circles, one method per call. Each method builds a form map whose "method" entry names the
 * server operation and sends it with postRequest from the base class, nearly always to the URL in
 * the url_service_test string resource. The success callback parses the reply through WebResult,
 * WebResultb or WebResultc when a payload is wanted, stores it under the Bundle key "data", and
 * sends a Message to handler whose what equals the request code given to postRequest. Unrelated
 * calls often share a what code. The last methods keep login preferences in SharedHelper and the
 * logged-in User in an ActiveAndroid table, which userLogin fills through saveUser.
 */
package com.dortatra.community.business;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.google.gson.reflect.TypeToken;
import com.dortatra.community.R;
import com.dortatra.community.app.MyApplication;
import com.dortatra.community.base.business.CustomBaseBusiness;
import com.dortatra.community.base.business.RequestBusinessListener;
import com.dortatra.community.common.utils.BitmapUtils;
import com.dortatra.community.common.utils.SharedHelper;
import com.dortatra.community.common.view.response.WebResult;
import com.dortatra.community.common.view.response.WebResultb;
import com.dortatra.community.common.view.response.WebResultc;
import com.dortatra.community.component.fragment.entity.NanDetailList;
import com.dortatra.community.component.fragment.fragment.entity.Huodong;
import com.dortatra.community.component.login.entity.SMS;
import com.dortatra.community.component.user.entity.Adress;
import com.dortatra.community.component.user.entity.AppUrl;
import com.dortatra.community.component.user.entity.Baoming;
import com.dortatra.community.component.user.entity.CircleDetailBean;
import com.dortatra.community.component.user.entity.CirclePinglunBean;
import com.dortatra.community.component.user.entity.ComplaintPinglunBean;
import com.dortatra.community.component.user.entity.DianDetailBean;
import com.dortatra.community.component.user.entity.Fabu;
import com.dortatra.community.component.user.entity.ImageUrl;
import com.dortatra.community.component.user.entity.Jfshangcheng;
import com.dortatra.community.component.user.entity.JianjieBean;
import com.dortatra.community.component.user.entity.Jifeng;
import com.dortatra.community.component.user.entity.MycircleListBean;
import com.dortatra.community.component.user.entity.PopleListAllBean;
import com.dortatra.community.component.user.entity.Shequ;
import com.dortatra.community.component.user.entity.Tsentitiy;
import com.dortatra.community.component.user.entity.User;
import com.dortatra.community.component.user.entity.Zixun;
import com.dortatra.community.component.user.entity.Zxentitiy;
import com.dortatra.community.component.user.entity.zixuntitiy;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no fields of its own; it relies on the context, handler and postRequest members of
 * CustomBaseBusiness.
 */
public class UserBusiness extends CustomBaseBusiness {

	/**
	 * This form passes no Handler to the base class, yet every request method below posts its
	 * result to handler; the preference and User-table helpers at the end never touch handler.
	 */
	public UserBusiness(Context context) {
		super(context);
	}
	
	/**
	 * Use this form for the request methods, since each success callback ends with
	 * handler.sendMessage.
	 */
	public UserBusiness(Context context, Handler handler) {
		super(context, handler);
	}
	
    //用户登录
    public void userLogin(String phone, String password){
    	// Every request method starts the same way: the endpoint is read from the string resource
    	// at call time, so changing that resource redirects all of them.
    	String requestUrl = context.getString(R.string.url_service_test);
		Map<String,String> params = new HashMap<String, String>();
		params.put("method", "login");
    	params.put("phone",phone);
    	params.put("password",password);
    	// MyApplication.registrationId is read when this line runs, so whatever value that static
    	// holds at that moment is what the server receives.
    	params.put("registration",MyApplication.registrationId);
    	// The first argument to postRequest is also the what code of the reply message; every
    	// request method here keeps the two numbers equal, and a change to one should change the
    	// other.
    	postRequest(14020,requestUrl,params,new RequestBusinessListener() {
            public void onSuccess(final String data) {
            	// Only onSuccess is overridden in these listeners, so the code in this class
            	// reacts to successful replies alone.
            	WebResult<User> web = WebResult.fromJson(data,User.class);
     			final User user = web.getData();
     			// The user is saved before the message is sent, so a handler that calls
     			// getLoginUser on what 14020 already finds this user; saveUser first clears any
     			// earlier row.
     			saveUser(user);//保存到数据库
     			Message message = new Message();
                message.what = 14020;
                Bundle bundle = new Bundle();
                // putParcelable accepts only Parcelable values, so User must stay Parcelable for
                // this line and getuser to compile.
                bundle.putParcelable("data", user);
                message.setData(bundle);
                handler.sendMessage(message);
            }
        });
    }
  
    //获取验证码
    public void sendSmsCode(String phoneNumber) {
    	// Requests a verification code for the phone number; the reply is parsed as an SMS object,
    	// but only its smscode string is forwarded.
    	String requestUrl = context.getString(R.string.url_service_test);
    	Map<String,String> params = new HashMap<String, String>();
		params.put("method", "verification");//接口方法名
    	params.put("phone",phoneNumber);
    	postRequest(14070,requestUrl,params,new RequestBusinessListener() {
            public void onSuccess(final String data) {
            	WebResult<SMS> web = WebResult.fromJson(data,SMS.class);
     			final SMS sms = web.getData();             	
     			Message message = new Message();
            	// getSmscode is called on the parsed payload directly, so the reply must carry an
            	// SMS object in its data field.
            	String smsCod = sms.getSmscode();
                 
                message.what = 14070;
                Bundle bundle = new Bundle();
                bundle.putString("data", smsCod);
                message.setData(bundle);
                handler.sendMessage(message);
            }
        });
	}
    
    //获取社区
    public void getShequ() {
    	// Loads the community list under the server method sheqv; getxiaoqu sends exactly the same
    	// request with the same what code.
    	String requestUrl = context.getString(R.string.url_service_test);
    	Map<String,String> params = new HashMap<String, String>();
		params.put("method", "sheqv");//接口方法名
    	postRequest(14080,requestUrl,params,new RequestBusinessListener() {
            public void onSuccess(final String data) {
            	// The TypeToken carries the full generic type WebResult<ArrayList<Shequ>>, because
            	// a plain class literal would lose the element type to erasure and the list items
            	// would not become Shequ objects.
            	Type jsonType = new TypeToken<WebResult<ArrayList<Shequ>>>(){}.getType();
    			WebResult<ArrayList<Shequ>> web = WebResult.fromJson(data,jsonType);
     			final List<Shequ> list = web.getData();             	
     			
     			Message message = new Message();
                 
                message.what = 14080;
                Bundle bundle = new Bundle();
                // The cast holds because the TypeToken asks for ArrayList; putParcelableArrayList
                // needs an ArrayList of Parcelable elements.
                bundle.putParcelableArrayList("data", (ArrayList<Shequ>) list);
                message.setData(bundle);
                handler.sendMessage(message);
            }
        });
	}
    
    //获取社区
    public void getxiaoqvselect(String name) {
    	// Same parsing and what code 14080 as getShequ, differing only in the xiaoqvselect method
    	// and the name filter, so the receiving handler gets both as the same kind of list.
    	String requestUrl = context.getString(R.string.url_service_test);
    	Map<String,String> params = new HashMap<String, String>();
		params.put("method", "xiaoqvselect");//接口方法名
		params.put("name", name);
    	postRequest(14080,requestUrl,params,new RequestBusinessListener() {
            public void onSuccess(final String data) {
            	Type jsonType = new TypeToken<WebResult<ArrayList<Shequ>>>(){}.getType();
    			WebResult<ArrayList<Shequ>> web = WebResult.fromJson(data,jsonType);
     			final List<Shequ> list = web.getData();             	
     			
     			Message message = new Message();
                 
                message.what = 14080;
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("data", (ArrayList<Shequ>) list);
                message.setData(bundle);
                handler.sendMessage(message);
            }
        });
	}
    
    //注册
    public void regist(String username, String phone, String sms, String password, String qrpassword, String shequ, String jiaose) {
    	// equals is called on shequ and jiaose, so neither may be null, while the other fields are
    	// put into the map as given.
    	String requestUrl = context.getString(R.string.url_service_test);
    	Map<String,String> params = new HashMap<String, String>();
		params.put("method", "register");//接口方法名
		params.put("name", username);
		params.put("yzm", sms);
		params.put("phone", phone);
		params.put("password", password);
		// An empty community choice is sent as "0" rather than as an empty string.
		params.put("xiaoqv", shequ.equals("")?"0":shequ);
		String user="1";
		// Role mapping: jiaose "" or "0" gives isuser "1" and issj "0"; any other value, for
		// example "2", gives isuser "0" and issj "1".
		if(jiaose.equals("")||jiaose.equals("0")){
			user="1";
		}else{
			user="0";
		}
		params.put("isuser", user);
		// issj is always the opposite of isuser, so exactly one of the two flags is "1" in every
		// request.
		String fd="0";
		if(user.equals("1")){
			fd="0";
		}else{
			fd="1";
		}
		params.put("issj", fd);
		// isfd is always "0" at registration, whatever role is chosen.
		params.put("isfd", "0");
    	// The reply body is not read; the handler only learns that registration succeeded, through
    	// what 14090.
    	postRequest(14090,requestUrl,params,new RequestBusinessListener() {
            public void onSuccess(final String data) {
     			Message message = new Message();
                 
                message.what = 14090;
                handler.sendMessage(message);
            }
        });
	}
    
    //修改密码
    public void updatePhoneNumberPassword(String oldPassword, String newPassword) {
		// On success the handler receives what 14040 with an empty Bundle, so reading "data" from
		// it yields null.
		Map<String, String> params = new HashMap<String, String>();
		postRequest(14040, "", params,new RequestBusinessListener() {
			public void onSuccess(String data) {
				Message message = new Message();
				message.what = 14040;
				Bundle bundle = new Bundle();
				message.setData(bundle);
				handler.sendMessage(message);
			}
		});
	}
    
    //积分  积分兑换
    public void getJifeng(int pageindex, String userid,String sq) {
    	// The caller supplies the server method name in sq, so this one method serves any list
    	// endpoint whose reply parses as Jifeng items and which takes userid, page and size.
    	String requestUrl = context.getString(R.string.url_service_test);
    	Map<String,String> params = new HashMap<String, String>();
		params.put("method", sq);//接口方法名
		params.put("userid", userid);
		// The int page becomes text by concatenation, for example 3 becomes "3"; each page asks
		// for 10 items.
		params.put("page", pageindex+"");
		params.put("size", "10");
    	postRequest(14011,requestUrl,params,new RequestBusinessListener() {
            public void onSuccess(final String data) {
            	Type jsonType = new TypeToken<WebResult<ArrayList<Jifeng>>>(){}.getType();
    			WebResult<ArrayList<Jifeng>> web = WebResult.fromJson(data,jsonType);
     			final List<Jifeng> list = web.getData();             	
     			
     			Message message = new Message();
                 
                message.what = 14011;
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("data", (ArrayList<Jifeng>) list);
                message.setData(bundle);
                handler.sendMessage(message);
            }
        });
	}
    //我已经话发布的
    public void getshfabu(int pageindex, String userid,String b) {
    	// Posts the same myRegistration method as getfabu, but names the user key userid instead
    	// of uid and adds pid from b; both reply with what 14012 and a Fabu list.
    	String requestUrl = context.getString(R.string.url_service_test);
    	Map<String,String> params = new HashMap<String, String>();
    	params.put("method", "myRegistration");//接口方法名
		params.put("userid", userid);
		params.put("page", pageindex+"");
		params.put("pid", b);
		params.put("size", "10");
    	postRequest(14012,requestUrl,params,new RequestBusinessListener() {
            public void onSuccess(final String data) {
            	Type jsonType = new TypeToken<WebResult<ArrayList<Fabu>>>(){}.getType();
    			WebResult<ArrayList<Fabu>> web = WebResult.fromJson(data,jsonType);
     			final List<Fabu> list = web.getData();             	
     			
     			Message message = new Message();
     			
                message.what = 14012;
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("data", (ArrayList<Fabu>) list);
                message.setData(bundle);
                handler.sendMessage(message);
            }
        });
	}
    
    //我已经话发布的
    public void getfabu(int pageindex, String userid) {
    	// Unlike getshfabu, the user goes under uid and no pid is sent.
    	String requestUrl = context.getString(R.string.url_service_test);
    	Map<String,String> params = new HashMap<String, String>();
    	params.put("method", "myRegistration");//接口方法名
		params.put("uid", userid);
		params.put("page", pageindex+"");
		params.put("size", "10");
    	postRequest(14012,requestUrl,params,new RequestBusinessListener() {
            public void onSuccess(final String data) {
            	Type jsonType = new TypeToken<WebResult<ArrayList<Fabu>>>(){}.getType();
    			WebResult<ArrayList<Fabu>> web = WebResult.fromJson(data,jsonType);
     			final List<Fabu> list = web.getData();             	
     			
     			Message message = new Message();
     			
                message.what = 14012;
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("data", (ArrayList<Fabu>) list);
                message.setData(bundle);
                handler.sendMessage(message);
            }
        });
	}
    
    //点击报名按钮
    public void getbaoming(String userid, String ggid) {
    	// Signs the user up for an article; the reply body is ignored and only what 14013 is sent.
    	String requestUrl = context.getString(R.string.url_service_test);
    	Map<String,String> params = new HashMap<String, String>();
    	params.put("method", "ggregistration");//接口方法名
		params.put("uid", userid);
		// Appending "" to a String leaves it unchanged except that null turns into the text
		// "null", so a null ggid is sent as "null" and not left out.
		params.put("articleid", ggid+"");
    	postRequest(14013,requestUrl,params,new RequestBusinessListener() {
            public void onSuccess(final String data) {
            	Message message = new Message();
     			
                message.what = 14013;
                handler.sendMessage(message);
            }
        });
	}
    
    
  //删除公告评论
    public void getggCommentDelete(String ggid) {
    	// Deletes one notice comment by id. what 14022 is shared with complaint lists and the
    	// favourites list that carry "data", so this message is the one with no Bundle.
    	String requestUrl = context.getString(R.string.url_service_test);
    	Map<String,String> params = new HashMap<String, String>();
    	params.put("method", "ggCommentDelete");//接口方法名
		params.put("id", ggid);
    	postRequest(14022,requestUrl,params,new RequestBusinessListener() {
            public void onSuccess(final String data) {
            	Message message = new Message();
     			
                message.what = 14022;
                handler.sendMessage(message);
            }
        });
	}
    
    //发布公告详情
    public void getgongDetail(String id) {
    	// Fetches one notice's details as a single PopleListAllBean; getjifengshangcheng uses the
    	// same what 14015 but puts a list under "data", so the handler must read the key with the
    	// getter that matches the request it made.
    	String requestUrl = context.getString(R.string.url_service_test);
    	Map<String,String> params = new HashMap<String, String>();
    	params.put("method", "ggmingxi");//接口方法名
		params.put("id", id);
    	postRequest(14015,requestUrl,params,new RequestBusinessListener() {
            public void onSuccess(final String data) {
            	Type jsonType = new TypeToken<WebResult<PopleListAllBean>>(){}.getType();
    			WebResult<PopleListAllBean> web = WebResult.fromJson(data,jsonType);
     			final PopleListAllBean detail = web.getData();             	
     			
     			Message message = new Message();
     			
                message.what = 14015;
                Bundle bundle = new Bundle();
                bundle.putParcelable("data", detail);
                message.setData(bundle);
                handler.sendMessage(message);
            }
        });
	}
    
    //修改密码 新密码
    public void getxiugaimima(String phone, String smsCode, String pass) {
    	// Resets the password with the phone number and SMS code. smsCode and pass pass through
    	// +"" as well, so a null arrives as the text "null".
    	String requestUrl = context.getString(R.string.url_service_test);
    	Map<String,String> params = new HashMap<String, String>();
    	params.put("method", "updatapass");//接口方法名
		params.put("phone", phone);
		params.put("yzm", smsCode+"");
		params.put("password", pass+"");
    	postRequest(14014,requestUrl,params,new RequestBusinessListener() {
            public void onSuccess(final String data) {
     			Message message = new Message();
     			
                message.what = 14014;
                handler.sendMessage(message);
            }
        });
	}
    
    //积分商城
    public void getjifengshangcheng(int pageindex) {
    	// Loads one page of 10 shop items as a Jfshangcheng list, sharing what 14015 with
    	// getgongDetail.
    	String requestUrl = context.getString(R.string.url_service_test);
    	Map<String,String> params = new HashMap<String, String>();
		params.put("method", "integralShop");//接口方法名
		params.put("page", pageindex+"");
		params.put("size", "10");
    	postRequest(14015,requestUrl,params,new RequestBusinessListener() {
            public void onSuccess(final String data) {
            	Type jsonType = new TypeToken<WebResult<ArrayList<Jfshangcheng>>>(){}.getType();
    			WebResult<ArrayList<Jfshangcheng>> web = WebResult.fromJson(data,jsonType);
     			final List<Jfshangcheng> list = web.getData();             	
     			
     			Message message = new Message();
     			
                message.what = 14015;
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("data", (ArrayList<Jfshangcheng>) list);
                message.setData(bundle);
                handler.sendMessage(message);
            }
        });
	}
    
    //指南明细
    public void getguidemx(String assessmentid) {
    	// Loads one guide's detail as a NanDetailList; getwqzlMingxi sends what 16010 too, with a
    	// JianjieBean under "data".
    	String requestUrl = context.getString(R.string.url_service_test);
    	Map<String,String> params = new HashMap<String, String>();
		params.put("method", "guidemx");//接口方法名
		params.put("assessmentid", assessmentid);
    	postRequest(16010,requestUrl,params,new RequestBusinessListener() {
            public void onSuccess(final String data) {
            	// A class literal is enough here because the payload is one non-generic object;
            	// only list payloads need a TypeToken.
            	WebResult<NanDetailList> web = WebResult.fromJson(data,NanDetailList.class);
     			final NanDetailList detail = web.getData();             	
     			
     			Message message = new Message();
     			
     			 message.what = 16010;
                 Bundle bundle = new Bundle();
                 bundle.putParcelable("data", detail);
                 message.setData(bundle);
                 handler.sendMessage(message);
            }
        });
	}
    
    //积分兑换
    public void getduihuan(String userid, String address, String id, String goodscore) {
    	// Exchanges points for a gift: the address goes under useraddressid, the goods id under
    	// goodsid, and the points amount under integral, each passed through +"" so that null
    	// arrives as "null".
    	String requestUrl = context.getString(R.string.url_service_test);
    	Map<String,String> params = new HashMap<String, String>();
		params.put("method", "integralShopGift");//接口方法名
		params.put("userid", userid);
		params.put("useraddressid", address+"");
		params.put("goodsid", id+"");
		params.put("integral", goodscore+"");
    	postRequest(14016,requestUrl,params,new RequestBusinessListener() {
            public void onSuccess(final String data) {
            	Message message = new Message();
     			
                message.what = 14016;
                handler.sendMessage(message);
            }
        });
	}
    
    
  //问题反馈
    public void getwentifankui(String id, String nr, String qr, String img, String xiaoqv) {
    	// Submits feedback; nr goes under title and qr under context, and img and xiaoqv are
    	// passed on unchanged. Only what 14018 comes back.
    	String requestUrl = context.getString(R.string.url_service_test);
    	Map<String,String> params = new HashMap<String, String>();
		params.put("method", "questionfk");//接口方法名
		params.put("userid", id);
		params.put("title", nr);
		params.put("context", qr);
		params.put("img", img);
		params.put("xiaoqv", xiaoqv);
    	postRequest(14018,requestUrl,params,new RequestBusinessListener() {
            public void onSuccess(final String data) {
            	Message message = new Message();
     			
                message.what = 14018;
                handler.sendMessage(message);
            }
        });
	}
    
  //业务回复话题
    public void getyewu(String uid, String id, String nr) {
    	// Posts the businessconsultingly method without a pid; getsend posts the same method with
    	// pid added. Both, and gettousend, reply with what 14019 and no data.
    	String requestUrl = context.getString(R.string.url_service_test);
    	Map<String,String> params = new HashMap<String, String>();
		params.put("method", "businessconsultingly");//接口方法名
		params.put("userid", uid);
		params.put("assessmenttitle", id);
		params.put("replaycontext", nr);
    	postRequest(14019,requestUrl,params,new RequestBusinessListener() {
            public void onSuccess(final String data) {
            	Message message = new Message();
     			
                message.what = 14019;
                handler.sendMessage(message);
            }
        });
	}
    
  //投诉回复话题
    public void gettousend(String complaintid, String cont, String userid) {
    	// Comments on a complaint under the server method questionpinglun; the handler sees the
    	// same bare what 14019 as the two reply methods.
    	String requestUrl = context.getString(R.string.url_service_test);
    	Map<String,String> params = new HashMap<String, String>();
		params.put("method", "questionpinglun");//接口方法名
		params.put("complaintid", complaintid);
		params.put("cont", cont);
		params.put("userid", userid);
    	postRequest(14019,requestUrl,params,new RequestBusinessListener() {
            public void onSuccess(final String data) {
            	Message message = new Message();
     			
                message.what = 14019;
                handler.sendMessage(message);
            }
        });
	}
    
  //投诉进度评论
    public void getquestionshenhe(String id, String schedule , String jdcontext) {
    	// Adds a progress entry to a complaint: the schedule value and its text, under the key
    	// context, go out with the complaint id. The reply body is ignored.
    	String requestUrl = context.getString(R.string.url_service_test);
    	Map<String,String> params = new HashMap<String, String>();
		params.put("method", "questionshenhe");//接口方法名
		params.put("id", id);
		params.put("schedule", schedule);
		params.put("context", jdcontext);
    	postRequest(14017,requestUrl,params,new RequestBusinessListener() {
            public void onSuccess(final String data) {
            	Message message = new Message();
     			
                message.what = 14017;
                handler.sendMessage(message);
            }
        });
	}
    
    
/* 社区*/  
	
  //回复话题
    public void getsend(String uid, String id, String nr, String wzid) {
    	// Replies to a consulting topic; wzid goes under pid, which is the only difference from
    	// the request getyewu builds.
    	String requestUrl = context.getString(R.string.url_service_test);
    	Map<String,String> params = new HashMap<String, String>();
		params.put("method", "businessconsultingly");//接口方法名
		params.put("pid", wzid);
		params.put("userid", uid);
		params.put("assessmenttitle", id);
		params.put("replaycontext", nr);
    	postRequest(14019,requestUrl,params,new RequestBusinessListener() {
            public void onSuccess(final String data) {
            	Message message = new Message();
     			
                message.what = 14019;
                handler.sendMessage(message);
            }
        });
	}
    
    //再回复
    public void getBusinessConsultingHuifu(String id, String userid, String replaycontext) {
    	// Posts a further reply under BusinessConsultingHuifu for the reply given by id, with the
    	// bare what 14017.
    	String requestUrl = context.getString(R.string.url_service_test);
    	Map<String,String> params = new HashMap<String, String>();
		params.put("method", "BusinessConsultingHuifu");//接口方法名
		params.put("id", id);
		params.put("userid", userid);
		params.put("replaycontext", replaycontext);
    	postRequest(14017,requestUrl,params,new RequestBusinessListener() {
            public void onSuccess(final String data) {
            	Message message = new Message();
                message.what = 14017;
                handler.sendMessage(message);
            }
        });
	}
    
    //业务评论
    public void getbusinesspinglun(String assessment_replyid, String userid, String cont) {
    	// Comments on a consulting reply, keyed by assessment_replyid, under the server method
    	// businesspinglun.
    	String requestUrl = context.getString(R.string.url_service_test);
    	Map<String,String> params = new HashMap<String, String>();
		params.put("method", "businesspinglun");//接口方法名
		params.put("assessment_replyid", assessment_replyid);
		params.put("userid", userid);
		params.put("cont", cont);
    	postRequest(14017,requestUrl,params,new RequestBusinessListener() {
            public void onSuccess(final String data) {
            	Message message = new Message();
     			
                message.what = 14017;
                handler.sendMessage(message);
            }
        });
	}
    
    
    //对业务的二级回复
    public void getbusinessreplypinglun(String assessment_replyid,String businessid, String memberid, String cont) {
    	// Second-level reply: the memberid argument is sent under the key userid, next to the
    	// reply id and businessid.
    	String requestUrl = context.getString(R.string.url_service_test);
    	Map<String,String> params = new HashMap<String, String>();
		params.put("method", "businessreplypinglun");//接口方法名
		params.put("assessment_replyid", assessment_replyid);
		params.put("businessid", businessid);
		params.put("userid", memberid);
		params.put("cont", cont);
    	postRequest(14011,requestUrl,params,new RequestBusinessListener() {
            public void onSuccess(final String data) {
            	Message message = new Message();
     			
                message.what = 14011;
                handler.sendMessage(message);
            }
        });
	}
    
    //问题回复话题
    public void questionHf(String id, String uid, String complaintid, String cont) {
    	// Replies inside a complaint thread, sending the reply id, the user as uid, the complaint
    	// id and the content. Only what 14011 comes back.
    	String requestUrl = context.getString(R.string.url_service_test);
    	Map<String,String> params = new HashMap<String, String>();
		params.put("method", "questionHf");//接口方法名
		params.put("id", id);
		params.put("uid", uid);
		params.put("complaintid", complaintid);
		params.put("cont", cont);
    	postRequest(14011,requestUrl,params,new RequestBusinessListener() {
            public void onSuccess(final String data) {
            	Message message = new Message();
     			
                message.what = 14011;
                handler.sendMessage(message);
            }
        });
	}
    
    /**
     * Sends the reply id under the key id to businessSl; 14031 is used by no other method in this
     * class, so a handler can identify this reply by what alone.
     */
    public void getbusinessSl(String assessment_replyid) {
    	String requestUrl = context.getString(R.string.url_service_test);
    	Map<String,String> params = new HashMap<String, String>();
		params.put("method", "businessSl");//接口方法名
		params.put("id", assessment_replyid);
    	postRequest(14031,requestUrl,params,new RequestBusinessListener() {
            public void onSuccess(final String data) {
            	Message message = new Message();
     			
                message.what = 14031;
                handler.sendMessage(message);
            }
        });
	}
    
    
    //获取大家说
    public void getBusinesspinglun(String assessment_replyid) {
    	// Loads comments for a consulting reply as one zixuntitiy object. what 14021 also comes
    	// from registmima, which sends no Bundle.
    	String requestUrl = context.getString(R.string.url_service_test);
    	Map<String,String> params = new HashMap<String, String>();
		params.put("method", "getBusinesspinglun");//接口方法名
		params.put("assessment_replyid", assessment_replyid);
    	postRequest(14021,requestUrl,params,new RequestBusinessListener() {
            public void onSuccess(final String data) {
            	WebResult<zixuntitiy> web = WebResult.fromJson(data,zixuntitiy.class);
     			final zixuntitiy zixun = web.getData();             	
     			
     			Message message = new Message();
     			
                message.what = 14021;
                Bundle bundle = new Bundle();
                bundle.putParcelable("data", zixun);
                message.setData(bundle);
                handler.sendMessage(message);
            }
        });
	}
    
    //我的咨询
    public void getwodezixun(int index,String id,String sheqvid) {
    	// Chooses between two list endpoints by whether id is set. TextUtils.isEmpty treats null
    	// like "", so for id "" or null the request is businessconsultinglist filtered by sheqvid,
    	// and for id "42" it is myBusinessConsultingList filtered by userid; the other filter is
    	// never sent.
    	String requestUrl = context.getString(R.string.url_service_test);
    	Map<String,String> params = new HashMap<String, String>();
    	params.put("page", index+"");
  		if(!TextUtils.isEmpty(id)){
  			params.put("userid", id);
  			params.put("method", "myBusinessConsultingList");//接口方法名
  		}else{
  			params.put("method", "businessconsultinglist");//接口方法名
  			params.put("sheqvid", sheqvid);
  		}
    	
		// Page size is fixed at 10, so callers page by raising index.
		params.put("size", "10");
    	postRequest(14017,requestUrl,params,new RequestBusinessListener() {
            public void onSuccess(final String data) {
            	Type jsonType = new TypeToken<WebResult<ArrayList<Zixun>>>(){}.getType();
    			WebResult<ArrayList<Zixun>> web = WebResult.fromJson(data,jsonType);
     			final List<Zixun> list = web.getData();             	
     			
     			Message message = new Message();
     			
                message.what = 14017;
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("data", (ArrayList<Zixun>) list);
                message.setData(bundle);
                handler.sendMessage(message);
            }
        });
	}
    
    
    //检索咨询
    public void getseachwodezixun(int index,String id,String sheqvid,String title) {
    	// Same two-way choice as getwodezixun, with title added as a search filter in both
    	// branches; the replies share what 14017.
    	String requestUrl = context.getString(R.string.url_service_test);
    	Map<String,String> params = new HashMap<String, String>();
    	params.put("page", index+"");
    	params.put("title", title);
  		if(!TextUtils.isEmpty(id)){
  			params.put("userid", id);
  			params.put("method", "myBusinessConsultingList");//接口方法名
  		}else{
  			params.put("method", "businessconsultinglist");//接口方法名
  			params.put("sheqvid", sheqvid);
  		}
    	
		params.put("size", "10");
    	postRequest(14017,requestUrl,params,new RequestBusinessListener() {
            public void onSuccess(final String data) {
            	Type jsonType = new TypeToken<WebResult<ArrayList<Zixun>>>(){}.getType();
    			WebResult<ArrayList<Zixun>> web = WebResult.fromJson(data,jsonType);
     			final List<Zixun> list = web.getData();             	
     			
     			Message message = new Message();
     			
                message.what = 14017;
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("data", (ArrayList<Zixun>) list);
                message.setData(bundle);
                handler.sendMessage(message);
            }
        });
	}
    
    
    //空间 修改密码 新密码
    public void registmima(String userid, String jiu_password, String password,String newpass) {
    	// Changes the password of a logged-in user, sending the old password under pass and the
    	// new one under newpass, keyed by uid.
    	String requestUrl = context.getString(R.string.url_service_test);
    	Map<String,String> params = new HashMap<String, String>();
    	params.put("method", "passUpdata");//接口方法名
		params.put("uid", userid);
		params.put("pass", jiu_password);
		params.put("newpass", newpass);
    	postRequest(14021,requestUrl,params,new RequestBusinessListener() {
            public void onSuccess(final String data) {
     			Message message = new Message();
     			
                message.what = 14021;
                handler.sendMessage(message);
            }
        });
	}
    
  //我的投诉
    public void getwodetousu(int index,String userid,String sheqvid,String all) {
    	// Complaint lists come wrapped in WebResultc, and the payload is one Tsentitiy object and
    	// not a bare list, so it is sent with putParcelable.
    	String requestUrl = context.getString(R.string.url_service_test);
    	Map<String,String> params = new HashMap<String, String>();
  			params.put("method", "questionstatuslist");//接口方法名
  			params.put("userid", userid);
  			params.put("sheqvid", sheqvid);
  			params.put("all", all);
		// String.valueOf gives the same text as index+"", for example 2 becomes "2".
		params.put("page", String.valueOf(index));
		params.put("size", "10");
    	postRequest(14022,requestUrl,params,new RequestBusinessListener() {
            public void onSuccess(final String data) {
            	WebResultc<Tsentitiy> web = WebResultc.fromJson(data,Tsentitiy.class);
     			final Tsentitiy tousu = web.getData();             	
     			
     			Message message = new Message();
     			
                message.what = 14022;
                Bundle bundle = new Bundle();
                bundle.putParcelable("data", tousu);
                message.setData(bundle);
                handler.sendMessage(message);
            }
        });
	}
    
  //检索投诉
    public void getseachwodetousu(int index,String userid,String sheqvid,String all,String title) {
    	// Same request as getwodetousu plus a title filter, with the same envelope and what 14022.
    	String requestUrl = context.getString(R.string.url_service_test);
    	Map<String,String> params = new HashMap<String, String>();
  			params.put("method", "questionstatuslist");//接口方法名
  			params.put("userid", userid);
  			params.put("sheqvid", sheqvid);
  			params.put("title", title);
  			params.put("all", all);
		params.put("page", String.valueOf(index));
		params.put("size", "10");
    	postRequest(14022,requestUrl,params,new RequestBusinessListener() {
            public void onSuccess(final String data) {
            	WebResultc<Tsentitiy> web = WebResultc.fromJson(data,Tsentitiy.class);
     			final Tsentitiy tousu = web.getData();             	
     			
     			Message message = new Message();
     			
                message.what = 14022;
                Bundle bundle = new Bundle();
                bundle.putParcelable("data", tousu);
                message.setData(bundle);
                handler.sendMessage(message);
            }
        });
	}
    
    
  //投诉进度
    public void getquestionstatus(String pid) {
    	// Asks for a complaint's progress, always page 1 with size 10; the caller cannot ask for a
    	// later page.
    	String requestUrl = context.getString(R.string.url_service_test);
    	Map<String,String> params = new HashMap<String, String>();
  			params.put("method", "questionstatus");//接口方法名
  			params.put("pid", pid);
  			params.put("page", "1");
  			params.put("size", "10");
    	postRequest(14022,requestUrl,params,new RequestBusinessListener() {
            public void onSuccess(final String data) {
            	WebResultc<Tsentitiy> web = WebResultc.fromJson(data,Tsentitiy.class);
     			final Tsentitiy tousu = web.getData();             	
     			
     			Message message = new Message();
     			
                message.what = 14022;
                Bundle bundle = new Bundle();
                bundle.putParcelable("data", tousu);
                message.setData(bundle);
                handler.sendMessage(message);
            }
        });
	}
    
    
    //我的报名
    public void getwodebaoming(int pageindex, String userid) {
    	// Loads one page of 10 sign-ups for the user given as uid, as a Baoming list.
    	String requestUrl = context.getString(R.string.url_service_test);
    	Map<String,String> params = new HashMap<String, String>();
    	params.put("method", "myggRegistration");//接口方法名
		params.put("uid", userid);
		params.put("page", pageindex+"");
		params.put("size", "10");
    	postRequest(14023,requestUrl,params,new RequestBusinessListener() {
            public void onSuccess(final String data) {
            	Type jsonType = new TypeToken<WebResult<ArrayList<Baoming>>>(){}.getType();
    			WebResult<ArrayList<Baoming>> web = WebResult.fromJson(data,jsonType);
     			final List<Baoming> list = web.getData();             	
     			
     			Message message = new Message();
     			
                message.what = 14023;
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("data", (ArrayList<Baoming>) list);
                message.setData(bundle);
                handler.sendMessage(message);
            }
        });
	}
    
  //商户认证
    public void getshanghurenz(String userid, String name, String phone, String sf_number,String avatarPath_fist,String sfznumber_address) {
    	// Merchant verification: the image path argument goes under url and the address under
    	// useraddress; name passes through +"", so null arrives as "null".
    	String requestUrl = context.getString(R.string.url_service_test);
    	Map<String,String> params = new HashMap<String, String>();
    	params.put("method", "sjrz");//接口方法名
		params.put("uid", userid);
		params.put("user", name+"");
		params.put("rzphone", phone);
		params.put("useridentity", sf_number);
		params.put("url", avatarPath_fist);
		params.put("useraddress", sfznumber_address);
    	postRequest(14024,requestUrl,params,new RequestBusinessListener() {
            public void onSuccess(final String data) {
     			Message message = new Message();
     			
                message.what = 14024;
                handler.sendMessage(message);
            }
        });
	}
    
  //房东认证
    public void getfangdongrenz(String userid, String xiaoqu, String number, String sfz_number,String address) {
    	// Landlord verification with community, contact phone, ID number and address. Only what
    	// 14025 comes back.
    	String requestUrl = context.getString(R.string.url_service_test);
    	Map<String,String> params = new HashMap<String, String>();
    	params.put("method", "fdrz");//接口方法名
		params.put("uid", userid);
		params.put("userxiaoqu", xiaoqu);
		params.put("rzphone", number);
		params.put("useridentity", sfz_number);
		params.put("useraddress", address);
    	postRequest(14025,requestUrl,params,new RequestBusinessListener() {
            public void onSuccess(final String data) {
     			Message message = new Message();
     			
                message.what = 14025;
                handler.sendMessage(message);
            }
        });
	}
    
  //个人认证
    public void registsfrz(String userid,String name,String number,String useraddress) {
    	// Personal verification with name, ID number and address, keyed by uid.
    	String requestUrl = context.getString(R.string.url_service_test);
    	Map<String,String> params = new HashMap<String, String>();
    	params.put("method", "yhrz");//接口方法名
		params.put("uid", userid);
		params.put("user", name+"");
		params.put("useridentity", number);
		params.put("useraddress", useraddress);
    	postRequest(14026,requestUrl,params,new RequestBusinessListener() {
            public void onSuccess(final String data) {
     			Message message = new Message();
     			
                message.what = 14026;
                handler.sendMessage(message);
            }
        });
	}
    
  //个人认证获取小区信息
    public void getxiaoqu() {
    	// Sends the same sheqv request as getShequ, with the same parsing and what 14080.
    	String requestUrl = context.getString(R.string.url_service_test);
    	Map<String,String> params = new HashMap<String, String>();
  			params.put("method", "sheqv");//接口方法名
    	postRequest(14080,requestUrl,params,new RequestBusinessListener() {
            public void onSuccess(final String data) {
            	Type jsonType = new TypeToken<WebResult<ArrayList<Shequ>>>(){}.getType();
    			WebResult<ArrayList<Shequ>> web = WebResult.fromJson(data,jsonType);
     			final List<Shequ> list = web.getData();             	
     			
     			Message message = new Message();
     			
                message.what = 14080;
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("data", (ArrayList<Shequ>) list);
                message.setData(bundle);
                handler.sendMessage(message);
            }
        });
	}
    
    
    //获取投诉评论
    public void getComplaintDetail(String id) {
    	// Loads a complaint's comments as a ComplaintPinglunBean list, also on what 14080, so the
    	// list type under "data" depends on which request the handler made.
    	String requestUrl = context.getString(R.string.url_service_test);
    	Map<String,String> params = new HashMap<String, String>();
  		params.put("method", "getQuestionpinglun");//接口方法名

  		params.put("complaintid", id);
    	postRequest(14080,requestUrl,params,new RequestBusinessListener() {
            public void onSuccess(final String data) {
            	Type jsonType = new TypeToken<WebResult<ArrayList<ComplaintPinglunBean>>>(){}.getType();
    			WebResult<ArrayList<ComplaintPinglunBean>> web = WebResult.fromJson(data,jsonType);
     			final List<ComplaintPinglunBean> list = web.getData();             	
     			
     			Message message = new Message();
     			
                message.what = 14080;
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("data", (ArrayList<ComplaintPinglunBean>) list);
                message.setData(bundle);
                handler.sendMessage(message);
            }
        });
	}
    
  //获取投诉评论
    public void getQuestionpinglunt(String id) {
    	// Also on what 14080, but puts a single zixuntitiy object under "data" and not a list; a
    	// handler reading it with getParcelableArrayList would get nothing usable.
    	String requestUrl = context.getString(R.string.url_service_test);
    	Map<String,String> params = new HashMap<String, String>();
  		params.put("method", "getQuestionpinglunt");//接口方法名

  		params.put("complaintid", id);
    	postRequest(14080,requestUrl,params,new RequestBusinessListener() {
            public void onSuccess(final String data) {
            	WebResult<zixuntitiy> web = WebResult.fromJson(data,zixuntitiy.class);
     			final zixuntitiy zixun = web.getData();             	
     			
     			Message message = new Message();
     			
                message.what = 14080;
                Bundle bundle = new Bundle();
                bundle.putParcelable("data", zixun);
                message.setData(bundle);
                handler.sendMessage(message);
            }
        });
	}
    
  //获取小区列表
    public void getxiaoqu_new(String userxiaoqu) {
    	// Loads the communities under a parent, sending userxiaoqu as pid, with its own what code
    	// 14030.
    	String requestUrl = context.getString(R.string.url_service_test);
    	Map<String,String> params = new HashMap<String, String>();
  		params.put("method", "xiaoqv");//接口方法名

  		params.put("pid", userxiaoqu);
    	postRequest(14030,requestUrl,params,new RequestBusinessListener() {
            public void onSuccess(final String data) {
            	Type jsonType = new TypeToken<WebResult<ArrayList<Shequ>>>(){}.getType();
    			WebResult<ArrayList<Shequ>> web = WebResult.fromJson(data,jsonType);
     			final List<Shequ> list = web.getData();             	
     			
     			Message message = new Message();
     			
                message.what = 14030;
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("data", (ArrayList<Shequ>) list);
                message.setData(bundle);
                handler.sendMessage(message);
            }
        });
	}
    
  //地址列表
    public void getdizhi(int pageindex, String userxiaoqu) {
    	// The userxiaoqu argument is sent under the key userid; addresses are paged 20 at a time,
    	// unlike the 10 used elsewhere.
    	String requestUrl = context.getString(R.string.url_service_test);
    	Map<String,String> params = new HashMap<String, String>();
  		params.put("method", "userAddressList");//接口方法名

  		params.put("userid", userxiaoqu);
  		
  		params.put("page", pageindex+"");
  		params.put("size", "20");
  		
    	postRequest(14080,requestUrl,params,new RequestBusinessListener() {
            public void onSuccess(final String data) {
            	Type jsonType = new TypeToken<WebResult<ArrayList<Adress>>>(){}.getType();
    			WebResult<ArrayList<Adress>> web = WebResult.fromJson(data,jsonType);
     			final List<Adress> list = web.getData();             	
     			
     			Message message = new Message();
     			
                message.what = 14080;
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("data", (ArrayList<Adress>) list);
                message.setData(bundle);
                handler.sendMessage(message);
            }
        });
	}
    
  //商户  个人资料
    public void getshanghuuser(String uid, String xiaoqu, String shm, String qiye, String yiji, String dizhi, String imageurl, String username, String sessionid) {
    	// Updates the profile through personalinformationupdate, the same method and what 14028
    	// that getjmziliao uses with more fields; only the reply's arrival is reported.
    	String requestUrl = context.getString(R.string.url_service_test);
    	Map<String,String> params = new HashMap<String, String>();
  		params.put("method", "personalinformationupdate");//接口方法名
		params.put("id", uid);
		params.put("userxiaoqu", xiaoqu);
		params.put("useraddress", dizhi);
		params.put("head", imageurl);
		params.put("username", username);
		params.put("sessionid", sessionid);
    	postRequest(14028,requestUrl,params,new RequestBusinessListener() {
            public void onSuccess(final String data) {
     			Message message = new Message();
     			
                message.what = 14028;
                handler.sendMessage(message);
            }
        });
	}
    
  //修改地址
    public void getuserAddressuUpdata(String userid, String phone, String useraddress, String username,String id) {
    	// Edits an existing address by id; isdefault is always sent as "0".
    	String requestUrl = context.getString(R.string.url_service_test);
    	Map<String,String> params = new HashMap<String, String>();
  		params.put("method", "userAddressuUpdata");//接口方法名
  		params.put("userid", userid);
  		params.put("phone", phone);
  		params.put("useraddress", useraddress);
  		params.put("isdefault", "0");
  		params.put("username", username);
  		params.put("id", id);
    	postRequest(14028,requestUrl,params,new RequestBusinessListener() {
            public void onSuccess(final String data) {
     			Message message = new Message();
     			
                message.what = 14028;
                handler.sendMessage(message);
            }
        });
	}
    
  //添加新地址
    public void getuserAddressuAdd(String userid, String phone, String useraddress, String username) {
    	// Adds an address with isdefault "0"; its what code 14033 is unique in this class, unlike
    	// edit and delete, which share 14028.
    	String requestUrl = context.getString(R.string.url_service_test);
    	Map<String,String> params = new HashMap<String, String>();
  		params.put("method", "userAddressuAdd");//接口方法名
  		params.put("userid", userid);
  		params.put("phone", phone);
  		params.put("useraddress", useraddress);
  		params.put("isdefault", "0");
  		params.put("username", username);
    	postRequest(14033,requestUrl,params,new RequestBusinessListener() {
            public void onSuccess(final String data) {
     			Message message = new Message();
     			
                message.what = 14033;
                handler.sendMessage(message);
            }
        });
	}
    
  //删除地址
    public void getuserAddressuDelete(String id) {
    	// Deletes an address by id; what 14028 is shared by many write calls here, so the handler
    	// tells them apart by the request it made.
    	String requestUrl = context.getString(R.string.url_service_test);
    	Map<String,String> params = new HashMap<String, String>();
  		params.put("method", "userAddressuDelete");//接口方法名
  		params.put("id", id);
    	postRequest(14028,requestUrl,params,new RequestBusinessListener() {
            public void onSuccess(final String data) {
     			Message message = new Message();
     			
                message.what = 14028;
                handler.sendMessage(message);
            }
        });
	}
    
    //删除问题话题
    public void getuserquestionDelete(String userid, String complaintid) {
    	// Deletes a complaint topic owned by the user.
    	String requestUrl = context.getString(R.string.url_service_test);
    	Map<String,String> params = new HashMap<String, String>();
  		params.put("method", "questionDelete");//接口方法名
		params.put("complaintid", complaintid);
		params.put("userid", userid);
    	postRequest(14028,requestUrl,params,new RequestBusinessListener() {
            public void onSuccess(final String data) {
     			Message message = new Message();
     			
                message.what = 14028;
                handler.sendMessage(message);
            }
        });
	}
    
    //删除业务话题
    public void getbusinessConsultingDelete(String userid, String complaintid) {
    	// The complaintid argument is sent under the key id for the businessConsultingDelete
    	// method.
    	String requestUrl = context.getString(R.string.url_service_test);
    	Map<String,String> params = new HashMap<String, String>();
  		params.put("method", "businessConsultingDelete");//接口方法名
		params.put("id", complaintid);
		params.put("userid", userid);
    	postRequest(14028,requestUrl,params,new RequestBusinessListener() {
            public void onSuccess(final String data) {
     			Message message = new Message();
     			
                message.what = 14028;
                handler.sendMessage(message);
            }
        });
	}
    
  //举报话题评论
    public void topicjbComment(String id) {
    	// Reports a topic comment by id; this and the next two report calls differ only in method
    	// name and reply with the same what 14028.
    	String requestUrl = context.getString(R.string.url_service_test);
    	Map<String,String> params = new HashMap<String, String>();
  		params.put("method", "topicjbComment");//接口方法名
		params.put("id", id);
    	postRequest(14028,requestUrl,params,new RequestBusinessListener() {
            public void onSuccess(final String data) {
     			Message message = new Message();
     			
                message.what = 14028;
                handler.sendMessage(message);
            }
        });
	}
    
  //举报公告评论
    public void ggjbComment(String id) {
    	// Reports a notice comment by id.
    	String requestUrl = context.getString(R.string.url_service_test);
    	Map<String,String> params = new HashMap<String, String>();
  		params.put("method", "ggjbComment");//接口方法名
		params.put("id", id);
    	postRequest(14028,requestUrl,params,new RequestBusinessListener() {
            public void onSuccess(final String data) {
     			Message message = new Message();
     			
                message.what = 14028;
                handler.sendMessage(message);
            }
        });
	}
    
  //举报投诉评论
    public void questionjbComment(String id) {
    	// Reports a complaint comment by id.
    	String requestUrl = context.getString(R.string.url_service_test);
    	Map<String,String> params = new HashMap<String, String>();
  		params.put("method", "questionjbComment");//接口方法名
		params.put("id", id);
    	postRequest(14028,requestUrl,params,new RequestBusinessListener() {
            public void onSuccess(final String data) {
     			Message message = new Message();
     			
                message.what = 14028;
                handler.sendMessage(message);
            }
        });
	}
    
  //举报业务评论
    public void businessjbComment(String id) {
    	// Reports a business comment, but on what 14027, which getuser also uses with a User under
    	// "data".
    	String requestUrl = context.getString(R.string.url_service_test);
    	Map<String,String> params = new HashMap<String, String>();
  		params.put("method", "businessjbComment");//接口方法名
		params.put("id", id);
    	postRequest(14027,requestUrl,params,new RequestBusinessListener() {
            public void onSuccess(final String data) {
     			Message message = new Message();
     			
                message.what = 14027;
                handler.sendMessage(message);
            }
        });
	}
    
    //删除业务回复
    public void getbusinessConsultingHfDelete(String userid, String complaintid) {
    	// Deletes a consulting reply; complaintid goes under the key id, as in
    	// getbusinessConsultingDelete.
    	String requestUrl = context.getString(R.string.url_service_test);
    	Map<String,String> params = new HashMap<String, String>();
  		params.put("method", "businessConsultingHfDelete");//接口方法名
		params.put("id", complaintid);
		params.put("userid", userid);
    	postRequest(14028,requestUrl,params,new RequestBusinessListener() {
            public void onSuccess(final String data) {
     			Message message = new Message();
     			
                message.what = 14028;
                handler.sendMessage(message);
            }
        });
	}
    
    //发帖
    public void getPblish(String userid, String pid, String lianxiren, String number, 
    		String dizhi, String title, String nirong) {
    	// Posts through zfarticleAdd; seotitle, keywords, desc and thumbnail are always empty
    	// strings, and the contact name, phone and address go under gguser, gguserphone and
    	// gguseraddress.
    	String requestUrl = context.getString(R.string.url_service_test);
    	Map<String,String> params = new HashMap<String, String>();
    	params.put("method", "zfarticleAdd");//接口方法名
		params.put("userid", userid);
		params.put("title", title);
		params.put("content", nirong);
		params.put("pid", pid);
		params.put("seotitle", "");
		params.put("keywords", "");
		params.put("desc", "");
		params.put("thumbnail", "");
		params.put("gguserphone", number);
		params.put("gguseraddress", dizhi);
		params.put("gguser", lianxiren);
    	postRequest(14028,requestUrl,params,new RequestBusinessListener() {
            public void onSuccess(final String data) {
     			Message message = new Message();
     			
                message.what = 14028;
                handler.sendMessage(message);
            }
        });
	}
    
    //社会公告发帖
    public void getPublishSH(String userid, String pid, String lianxir, String number, String title, 
    		String dizhi, String nirong,String urlimage1, String urlimage2, String urlimage3) {
    	// Posts through articleAdd with up to three images under the keys thumbnail, thumbnai2 and
    	// thumbnai3, spelled exactly so, and isbm always "1".
    	String requestUrl = context.getString(R.string.url_service_test);
    	Map<String,String> params = new HashMap<String, String>();
    	params.put("method", "articleAdd");//接口方法名
		params.put("userid", userid);
		params.put("title", title);
		params.put("content", nirong);
		params.put("pid", pid);
		params.put("seotitle", "");
		params.put("keywords", "");
		params.put("desc", "");
		params.put("thumbnail", urlimage1);
		params.put("thumbnai2", urlimage2);
		params.put("thumbnai3", urlimage3);
		params.put("gguserphone", number);
		params.put("gguseraddress", dizhi);
		params.put("gguser", lianxir);
		params.put("isbm", "1");
    	postRequest(14028,requestUrl,params,new RequestBusinessListener() {
            public void onSuccess(final String data) {
     			Message message = new Message();
     			
                message.what = 14028;
                handler.sendMessage(message);
            }
        });
	}
    
    //发帖
    public void getjmPblish(String userid, String pid, String lianxiren, String number, String dizhi, String title, String nirong, 
    		String thumbnail,String thumbnail1,String thumbnail2) {
    	// Posts through cjarticleAdd with images under thumbnail, thumbnail1 and thumbnail2;
    	// getfagonggao uses the same method with different fields.
    	String requestUrl = context.getString(R.string.url_service_test);
    	Map<String,String> params = new HashMap<String, String>();
    	params.put("method", "cjarticleAdd");//接口方法名
		params.put("userid", userid);
		params.put("title", title);
		params.put("content", nirong);
		params.put("pid", pid);
		params.put("seotitle", "");
		params.put("keywords", "");
		params.put("desc", "");
		params.put("thumbnail", thumbnail);
		params.put("thumbnail1", thumbnail1);
		params.put("thumbnail2", thumbnail2);
		params.put("gguserphone", number);
		params.put("gguseraddress", dizhi);
		params.put("gguser", lianxiren);
    	postRequest(14028,requestUrl,params,new RequestBusinessListener() {
            public void onSuccess(final String data) {
     			Message message = new Message();
     			
                message.what = 14028;
                handler.sendMessage(message);
            }
        });
	}
    
    //发布公告的
    public void getfagonggao(String userid, String title, String content, String thumbnail, String isbm, String hdt) {
    	// Also cjarticleAdd, but pid is always "1", the contact fields are empty, and isbm and hdt
    	// come from the caller.
    	String requestUrl = context.getString(R.string.url_service_test);
    	Map<String,String> params = new HashMap<String, String>();
    	params.put("method", "cjarticleAdd");//接口方法名
		params.put("userid", userid);
		params.put("title", title);
		params.put("content", content);
		params.put("pid", "1");
		params.put("seotitle", "");
		params.put("keywords", "");
		params.put("desc", "");
		params.put("thumbnail", thumbnail);
		params.put("gguserphone", "");
		params.put("gguseraddress","");
		params.put("gguser", "");
		params.put("isbm", isbm);
		params.put("hdt", hdt);
    	postRequest(14028,requestUrl,params,new RequestBusinessListener() {
            public void onSuccess(final String data) {
 			Message message = new Message();
 			
            message.what = 14028;
            handler.sendMessage(message);
            }
        });
	}
    
  //个人资料
    public void getuser(String uid) {
    	// Fetches a profile as a User like userLogin does, but does not save it, so getLoginUser
    	// keeps the earlier row.
    	String requestUrl = context.getString(R.string.url_service_test);
    	Map<String,String> params = new HashMap<String, String>();
  		params.put("method", "personalinformation");//接口方法名
		params.put("id", uid);
    	postRequest(14027,requestUrl,params,new RequestBusinessListener() {
            public void onSuccess(final String data) {
            	WebResult<User> web = WebResult.fromJson(data,User.class);
     			final User user = web.getData();             	
     			
     			Message message = new Message();
     			
                message.what = 14027;
                Bundle bundle = new Bundle();
                bundle.putParcelable("data", user);
                message.setData(bundle);
                handler.sendMessage(message);
            }
        });
	}
    
  //上传图片
    public void Uplodphoto(String path) {
    	String requestUrl =context.getString(R.string.url_service_test);
		// The picture at path is read and compressed by BitmapUtils into JPEG bytes before
		// sending; the arguments after the path are passed unchanged to that helper.
		byte[] data = BitmapUtils.compressBitmapToBytes(path, 1000, 1000, 80);
    	// NO_WRAP keeps the Base64 text on one line, so the data URI below has no line breaks.
    	String resultDatas = Base64.encodeToString(data, Base64.NO_WRAP);
    	Map<String,String> params = new HashMap<String, String>();
		params.put("method", "utilbasezjpg");
		// The data:image/jpeg;base64, prefix makes the value a standard data URI and not bare
		// Base64.
		params.put("baseinfo", "data:image/jpeg;base64,"+resultDatas);
		postRequest(14029,requestUrl,params,new RequestBusinessListener() {
            // The callback's data parameter is the reply text and hides the byte array of the same
            // name, which the callback does not use.
            public void onSuccess(final String data) {
            	WebResult<ImageUrl> web = WebResult.fromJson(data,ImageUrl.class);
            	final ImageUrl imageUrl = web.getData();
            	Message message = new Message();
                message.what = 14029;
                Bundle bundle = new Bundle();
                bundle.putParcelable("data", imageUrl);
                message.setData(bundle);
                handler.sendMessage(message);
            }
        });
    }
    
    //上传图片
    public void Uplodphoto1(String path) {
    	// Sends the same request as Uplodphoto with the same what 14029, so a handler cannot tell
    	// the two apart by the message.
    	String requestUrl =context.getString(R.string.url_service_test);
		byte[] data = BitmapUtils.compressBitmapToBytes(path, 1000, 1000, 80);
    	String resultDatas = Base64.encodeToString(data, Base64.NO_WRAP);
    	Map<String,String> params = new HashMap<String, String>();
		params.put("method", "utilbasezjpg");
		params.put("baseinfo", "data:image/jpeg;base64,"+resultDatas);
		postRequest(14029,requestUrl,params,new RequestBusinessListener() {
            public void onSuccess(final String data) {
            	WebResult<ImageUrl> web = WebResult.fromJson(data,ImageUrl.class);
            	final ImageUrl imageUrl = web.getData();
            	Message message = new Message();
                message.what = 14029;
                Bundle bundle = new Bundle();
                bundle.putParcelable("data", imageUrl);
                message.setData(bundle);
                handler.sendMessage(message);
            }
        });
    }
    
  //编辑个人资料
    public void getjmziliao(String uid, String xiaoqus, String xingbie, String shengri, String xinquaihao, String address, String imageurl, String username, String sessionid) {
    	// Full profile edit through personalinformationupdate, adding birthday, interests and sex
    	// to the fields getshanghuuser sends.
    	String requestUrl = context.getString(R.string.url_service_test);
    	Map<String,String> params = new HashMap<String, String>();
  		params.put("method", "personalinformationupdate");//接口方法名
		params.put("id", uid);
		params.put("userxiaoqu", xiaoqus);
		params.put("birthday", shengri);
		params.put("userInterest", xinquaihao);
		params.put("useraddress", address);
		params.put("head", imageurl);
		params.put("username", username);
		params.put("sessionid", sessionid);
		
		// Calling equals on the literal avoids a NullPointerException: 男 maps to "1", and any
		// other value, including null or "", maps to "2".
		if("男".equals(xingbie)){
			params.put("sex", "1");	
		} else{
			params.put("sex", "2");	
		}
    	postRequest(14028,requestUrl,params,new RequestBusinessListener() {
            public void onSuccess(final String data) {
     			Message message = new Message();
     			
                message.what = 14028;
                handler.sendMessage(message);
            }
        });
	}
    
  //积分总额
    public void getJfzonge(String uid) {
    	String requestUrl = context.getString(R.string.url_service_test);
    	Map<String,String> params = new HashMap<String, String>();
  		params.put("method", "integralze");//接口方法名
		params.put("userid", uid);
    	postRequest(14011,requestUrl,params,new RequestBusinessListener() {
            public void onSuccess(final String data) {
            	// Total points are parsed as an untyped Object and turned into text; concatenation
            	// with "" makes a missing value the text "null", which the handler receives under
            	// "data".
            	WebResult<Object> web = WebResult.fromJson(data,Object.class);
     			String total = web.getData()+"";             	
     			Message message = new Message();
     			
                message.what = 14011;
                Bundle bundle = new Bundle();
                bundle.putString("data", total);
                message.setData(bundle);
                handler.sendMessage(message);
            }
        });
	}
    
    //提问评分
    public void getpj(String id, String userid, String content, String number,String tdpingfen,String xlpingfen) {
    	// Rates a complaint outcome: the text goes under evaluate and the two scores under
    	// tdpingfen and xlpingfen; getbusinessconsultingevaluate sends the same fields to another
    	// method.
    	String requestUrl = context.getString(R.string.url_service_test);
    	Map<String,String> params = new HashMap<String, String>();
  		params.put("method", "questionEvaluate");//接口方法名
		params.put("id", id);
		params.put("userid", userid);
		params.put("evaluate", content);
		params.put("phone", number);
		params.put("tdpingfen", tdpingfen);
		params.put("xlpingfen", xlpingfen);
    	postRequest(14011,requestUrl,params,new RequestBusinessListener() {
            public void onSuccess(final String data) {
     			Message message = new Message();
     			
                message.what = 14011;
                handler.sendMessage(message);
            }
        });
	}
    
    //业务评分
    public void getbusinessconsultingevaluate(String id, String userid, String content, String number,String tdpingfen,String xlpingfen) {
    	// Same parameter set as getpj but for business consulting, again with the bare what 14011.
    	String requestUrl = context.getString(R.string.url_service_test);
    	Map<String,String> params = new HashMap<String, String>();
  		params.put("method", "businessconsultingevaluate");//接口方法名
		params.put("id", id);
		params.put("userid", userid);
		params.put("evaluate", content);
		params.put("phone", number);
		params.put("tdpingfen", tdpingfen);
		params.put("xlpingfen", xlpingfen);
    	postRequest(14011,requestUrl,params,new RequestBusinessListener() {
            public void onSuccess(final String data) {
     			Message message = new Message();
     			
                message.what = 14011;
                handler.sendMessage(message);
            }
        });
	}
    
    //咨询业务明细
    public void getZxitem(String id) {
    	// Consulting detail uses the WebResultb envelope and asks for page 1 with size 50, so
    	// replies beyond that first page are not requested.
    	String requestUrl = context.getString(R.string.url_service_test);
    	Map<String,String> params = new HashMap<String, String>();
  		params.put("method", "businessconsultingmx");//接口方法名
		params.put("pid", id);
		params.put("page", "1");
		params.put("size", "50");
    	postRequest(14090,requestUrl,params,new RequestBusinessListener() {
            public void onSuccess(final String data) {
            	WebResultb<Zxentitiy> web = WebResultb.fromJson(data,Zxentitiy.class);
     			final Zxentitiy zixun = web.getData();             	
     			
     			Message message = new Message();
     			
                message.what = 14090;
                Bundle bundle = new Bundle();
                bundle.putParcelable("data", zixun);
                message.setData(bundle);
                handler.sendMessage(message);
            }
        });
	}
    
    //我的圈子列表
    public void getMyCircle(String uid) {
    	// Loads the user's circle topics as a MycircleListBean list on what 14017, which several
    	// write calls also use without data.
    	String requestUrl = context.getString(R.string.url_service_test);
    	Map<String,String> params = new HashMap<String, String>();
  		params.put("method", "topic");//接口方法名
		params.put("uid", uid);
    	postRequest(14017,requestUrl,params,new RequestBusinessListener() {
            public void onSuccess(final String data) {
            	Type jsonType = new TypeToken<WebResult<ArrayList<MycircleListBean>>>(){}.getType();
    			WebResult<ArrayList<MycircleListBean>> web = WebResult.fromJson(data,jsonType);
     			final List<MycircleListBean> list = web.getData();             	
     			
     			Message message = new Message();
     			
                message.what = 14017;
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("data", (ArrayList<MycircleListBean>) list);
                message.setData(bundle);
                handler.sendMessage(message);
            }
        });
	}
    
    //删除话题
    public void gettopicdelete(String uid, String topicid) {
    	// The topicid argument is sent under the key themeid.
    	String requestUrl = context.getString(R.string.url_service_test);
    	Map<String,String> params = new HashMap<String, String>();
  		params.put("method", "topicdelete");//接口方法名
		params.put("uid", uid);
		params.put("themeid", topicid); 
    	postRequest(14011,requestUrl,params,new RequestBusinessListener() {
            public void onSuccess(final String data) {
     			Message message = new Message();
     			
                message.what = 14011;
                handler.sendMessage(message);
            }
        });
	}
    
    //发表话题
    public void gettopicadd(String uid, String desc, String imgjson) {
    	// imgjson is forwarded as one string, so the caller must build it in the form the server
    	// expects.
    	String requestUrl = context.getString(R.string.url_service_test);
    	Map<String,String> params = new HashMap<String, String>();
  		params.put("method", "topicadd");//接口方法名
		params.put("uid", uid);
		params.put("desc", desc);
		params.put("imgjson", imgjson);
    	postRequest(14011,requestUrl,params,new RequestBusinessListener() {
            public void onSuccess(final String data) {
     			Message message = new Message();
     			
                message.what = 14011;
                handler.sendMessage(message);
            }
        });
	}
    
  //点赞话题
    public void gettopicagree(final String uid, String topicid) {
    	// Likes a circle topic; no payload is returned to the handler.
    	String requestUrl = context.getString(R.string.url_service_test);
    	Map<String,String> params = new HashMap<String, String>();
  		params.put("method", "topicagree");//接口方法名
		params.put("uid", uid);
		params.put("topicid", topicid);
    	postRequest(14090,requestUrl,params,new RequestBusinessListener() {
            public void onSuccess(final String data) {
     			Message message = new Message();
     			
                message.what = 14090;
                handler.sendMessage(message);
            }
        });
	}
    
  //公告点赞
    public void getarticleid(final String uid, String topicid) {
    	// Likes a notice under ggdianzan, sending userid and articleid; what 14014 is shared with
    	// getxiugaimima.
    	String requestUrl = context.getString(R.string.url_service_test);
    	Map<String,String> params = new HashMap<String, String>();
  		params.put("method", "ggdianzan");//接口方法名
		params.put("userid", uid);
		params.put("articleid", topicid);
    	postRequest(14014,requestUrl,params,new RequestBusinessListener() {
            public void onSuccess(final String data) {
     			Message message = new Message();
     			
                message.what = 14014;
                handler.sendMessage(message);
            }
        });
	}
    
  //收藏
    public void getggshoucang(final String uid, String topicid) {
    	// Adds a notice to favourites; only what 14017 comes back.
    	String requestUrl = context.getString(R.string.url_service_test);
    	Map<String,String> params = new HashMap<String, String>();
  		params.put("method", "ggshoucang");//接口方法名
		params.put("userid", uid);
		params.put("articleid", topicid);
    	postRequest(14017,requestUrl,params,new RequestBusinessListener() {
            public void onSuccess(final String data) {
     			Message message = new Message();
     			
                message.what = 14017;
                handler.sendMessage(message);
            }
        });
	}
    
    //评论
    public void getggComment(String uid, String topicid, String comment) {
    	// Comments on a notice; its what 14016 is shared with getduihuan.
    	String requestUrl = context.getString(R.string.url_service_test);
    	Map<String,String> params = new HashMap<String, String>();
  		params.put("method", "ggComment");//接口方法名
		params.put("userid", uid);
		params.put("articleid", topicid);
		params.put("comment", comment);
    	postRequest(14016,requestUrl,params,new RequestBusinessListener() {
            public void onSuccess(final String data) {
     			Message message = new Message();
     			
                message.what = 14016;
                handler.sendMessage(message);
            }
        });
	}
    
   //点赞列表
    public void getggdianzanList(String topicid) {
    	// Loads the users who liked a notice as a DianDetailBean list.
    	String requestUrl = context.getString(R.string.url_service_test);
    	Map<String,String> params = new HashMap<String, String>();
  		params.put("method", "ggdianzanList");//接口方法名
		params.put("articleid", topicid);
    	postRequest(14090,requestUrl,params,new RequestBusinessListener() {
            public void onSuccess(final String data) {
             	Type jsonType = new TypeToken<WebResult<ArrayList<DianDetailBean>>>(){}.getType();
    			WebResult<ArrayList<DianDetailBean>> web = WebResult.fromJson(data,jsonType);
     			final List<DianDetailBean> list = web.getData();             	
     			
     			Message message = new Message();
     			
                message.what = 14090;
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("data", (ArrayList<DianDetailBean>) list);
                message.setData(bundle);
                handler.sendMessage(message);
            }
        });
	}
    
    //收藏列表
    public void getggshoucangList(String topicid, String userid) {
    	String requestUrl = context.getString(R.string.url_service_test);
    	Map<String,String> params = new HashMap<String, String>();
  		params.put("method", "ggshoucangList");//接口方法名
		params.put("articleid", topicid);
		params.put("userid", userid);
    	postRequest(14011,requestUrl,params,new RequestBusinessListener() {
            public void onSuccess(final String data) {
            	// The favourite state comes back as a plain string under "data", and the handler
            	// must interpret its value.
            	WebResult<String> web = WebResult.fromJson(data,String.class);
     			String shoucang = web.getData();             	
     			
     			Message message = new Message();
     			
                message.what = 14011;
                Bundle bundle = new Bundle();
                bundle.putString("data", shoucang);
                message.setData(bundle);
                handler.sendMessage(message);
            }
        });
	}
    
  //收藏列表
    public void getggusershoucangList(String userid) {
    	// Lists the user's favourite notices as Huodong items on what 14022, the same code as the
    	// complaint lists, which carry a Tsentitiy.
    	String requestUrl = context.getString(R.string.url_service_test);
    	Map<String,String> params = new HashMap<String, String>();
  		params.put("method", "ggusershoucangList");//接口方法名
		params.put("userid", userid);
    	postRequest(14022,requestUrl,params,new RequestBusinessListener() {
            public void onSuccess(final String data) {
            	Type jsonType = new TypeToken<WebResult<ArrayList<Huodong>>>(){}.getType();
            	WebResult<ArrayList<Huodong>> web = WebResult.fromJson(data,jsonType);
            	final List<Huodong> list = web.getData();
            	Message message = new Message();
                message.what = 14022;
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("data", (ArrayList<Huodong>)list);
                message.setData(bundle);
                handler.sendMessage(message);
            }
        });
	}
    
   //评论话题
    public void gettopiccomment(String uid, String topicid, String content) {
    	// Comments on a circle topic with uid, topicid and content.
    	String requestUrl = context.getString(R.string.url_service_test);
    	Map<String,String> params = new HashMap<String, String>();
  		params.put("method", "topiccomment");//接口方法名
		params.put("uid", uid);
		params.put("topicid", topicid);
		params.put("content", content);
    	postRequest(14011,requestUrl,params,new RequestBusinessListener() {
            public void onSuccess(final String data) {
     			Message message = new Message();
     			
                message.what = 14011;
                handler.sendMessage(message);
            }
        });
	}
    
    
    //圈子详情
    public void getquanDetail(String uid, String topicid) {
    	// Topic details arrive as a list of CircleDetailBean, even for a single topic.
    	String requestUrl = context.getString(R.string.url_service_test);
    	Map<String,String> params = new HashMap<String, String>();
  		params.put("method", "detailtopic");//接口方法名
		params.put("topicid", topicid);
		params.put("uid", uid);
    	postRequest(14090,requestUrl,params,new RequestBusinessListener() {
            public void onSuccess(final String data) {
            	Type jsonType = new TypeToken<WebResult<ArrayList<CircleDetailBean>>>(){}.getType();
    			WebResult<ArrayList<CircleDetailBean>> web = WebResult.fromJson(data,jsonType);
     			final List<CircleDetailBean> list = web.getData();             	
     			
     			Message message = new Message();
     			
                message.what = 14090;
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("data", (ArrayList<CircleDetailBean>) list);
                message.setData(bundle);
                handler.sendMessage(message);
            }
        });
	}
    
    
    //评论列表
    public void getcommentlistBytopic(String topicid) {
    	// Comments for a topic, parsed as CirclePinglunBean.
    	String requestUrl = context.getString(R.string.url_service_test);
    	Map<String,String> params = new HashMap<String, String>();
  		params.put("method", "commentlistBytopic");//接口方法名
		params.put("topicid", topicid);
    	postRequest(14090,requestUrl,params,new RequestBusinessListener() {
            public void onSuccess(final String data) {
            	Type jsonType = new TypeToken<WebResult<ArrayList<CirclePinglunBean>>>(){}.getType();
    			WebResult<ArrayList<CirclePinglunBean>> web = WebResult.fromJson(data,jsonType);
     			final List<CirclePinglunBean> list = web.getData();             	
     			
     			Message message = new Message();
     			
                message.what = 14090;
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("data", (ArrayList<CirclePinglunBean>) list);
                message.setData(bundle);
                handler.sendMessage(message);
            }
        });
	}
    
    
    //点赞列表
    public void getagreelistBytopic(String topicid) {
    	String requestUrl = context.getString(R.string.url_service_test);
    	Map<String,String> params = new HashMap<String, String>();
  		params.put("method", "agreelistBytopic");//接口方法名
		params.put("topicid", topicid);
    	postRequest(14090,requestUrl,params,new RequestBusinessListener() {
            public void onSuccess(final String data) {
            	// Like lists are parsed with the same CirclePinglunBean type as comment lists, so
            	// both readers must stay compatible with that bean.
            	Type jsonType = new TypeToken<WebResult<ArrayList<CirclePinglunBean>>>(){}.getType();
    			WebResult<ArrayList<CirclePinglunBean>> web = WebResult.fromJson(data,jsonType);
     			final List<CirclePinglunBean> list = web.getData();             	
     			
     			Message message = new Message();
     			
                message.what = 14090;
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("data", (ArrayList<CirclePinglunBean>) list);
                message.setData(bundle);
                handler.sendMessage(message);
            }
        });
	}
    
  //检查安卓更新
    public void getAndroidbanben() {
    	// Checks for an app update; the reply is a list of AppUrl entries and not a single one.
    	String requestUrl = context.getString(R.string.url_service_test);
    	Map<String,String> params = new HashMap<String, String>();
  		params.put("method", "Androidbanben");//接口方法名
    	postRequest(14090,requestUrl,params,new RequestBusinessListener() {
            public void onSuccess(final String data) {
            	Type jsonType = new TypeToken<WebResult<ArrayList<AppUrl>>>(){}.getType();
    			WebResult<ArrayList<AppUrl>> web = WebResult.fromJson(data,jsonType);
     			final List<AppUrl> list = web.getData();             	
     			
     			Message message = new Message();
     			
                message.what = 14090;
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("data", (ArrayList<AppUrl>) list);
                message.setData(bundle);
                handler.sendMessage(message);
            }
        });
	}
    
    //每日签到
    public void getmrqd(String id) {
    	String requestUrl = context.getString(R.string.url_service_test);
    	Map<String,String> params = new HashMap<String, String>();
  		params.put("method", "mrqd");//接口方法名
  		params.put("id", id);
    	postRequest(14013,requestUrl,params,new RequestBusinessListener() {
            public void onSuccess(final String data) {
            	WebResult<String> web = WebResult.fromJson(data,String.class);
     			// Daily check-in forwards the reply's msg text, not its data field, under "data".
     			final String msg = web.getMsg();             	
     			
     			Message message = new Message();
     			
                message.what = 14013;
                Bundle bundle = new Bundle();
                bundle.putString("data", msg);
                message.setData(bundle);
                handler.sendMessage(message);
            }
        });
	}
    
    //获取签到
    public void getQd(String id) {
    	String requestUrl = context.getString(R.string.url_service_test);
    	Map<String,String> params = new HashMap<String, String>();
  		params.put("method", "getQd");//接口方法名
  		params.put("id", id);
    	postRequest(14012,requestUrl,params,new RequestBusinessListener() {
            public void onSuccess(final String data) {
            	WebResult<String> web = WebResult.fromJson(data,String.class);
     			// The check-in state is forwarded as a data string on what 14012, which getfabu
     			// and getshfabu also use, with a list.
     			final String qd = web.getData();             	
     			
     			Message message = new Message();
     			
                message.what = 14012;
                Bundle bundle = new Bundle();
                bundle.putString("data", qd);
                message.setData(bundle);
                handler.sendMessage(message);
            }
        });
	}
    
    //明细详情
    public void getwqzlMingxi(String id) {
    	// Detail entry, parsed as a single JianjieBean on what 16010.
    	String requestUrl = context.getString(R.string.url_service_test);
    	Map<String,String> params = new HashMap<String, String>();
  		params.put("method", "wqzlMingxi");//接口方法名
  		params.put("id", id);
    	postRequest(16010,requestUrl,params,new RequestBusinessListener() {
            public void onSuccess(final String data) {
            	WebResult<JianjieBean> web = WebResult.fromJson(data,JianjieBean.class);
     			final JianjieBean jianjie = web.getData();             	
     			
     			Message message = new Message();
     			
                message.what = 16010;
                Bundle bundle = new Bundle();
                bundle.putParcelable("data", jianjie);
                message.setData(bundle);
                handler.sendMessage(message);
            }
        });
	}
    
  /**
  * 保存用户的自动登录设置
  */
  public void saveAutoLogin(Context mContext, boolean autoLogin) {
    // Failures while saving are only printed, so the caller gets no signal that the flag was not
    // stored.
    try {
        SharedHelper.putValue(mContext, "USER_AUTO_LOGIN", autoLogin);
    } catch (Exception ex) {
        ex.printStackTrace();
    }
  }

  /**
  * 获取用户的自动登录设置
  */
  public boolean getAutoLogin(Context mContext) {

      // Starts as true so that a missing entry, or an exception while reading, yields auto-login
      // on.
      boolean isAutoLogin = true;
      try {
          // The key must match the one saveAutoLogin writes, character for character.
          isAutoLogin = SharedHelper.getValue(mContext, "USER_AUTO_LOGIN", true);
      } catch (Exception ex) {
          ex.printStackTrace();
      }

      return isAutoLogin;
  }

  /**
  * 保存用户的是否记住密码设置
  */
  public void saveRememberPwd(Context mContext, boolean rememberPwd) {

      // Stored under USER_REMEBER_PASSWORD; getRememberPwd reads the same literal, so both strings
      // must change together.
      try {
          SharedHelper.putValue(mContext, "USER_REMEBER_PASSWORD", rememberPwd);
      } catch (Exception ex) {
          ex.printStackTrace();
      }
  }

  /**
  * 获取用户是否记住密码设置
  */
  public boolean getRememberPwd(Context mContext) {

      // Defaults to true, both when nothing is stored and when reading throws.
      boolean rememberPwd = true;
      try {
          rememberPwd = SharedHelper.getValue(mContext, "USER_REMEBER_PASSWORD", true);
        } catch (Exception ex) {
          ex.printStackTrace();
      }
      return rememberPwd;
  }

  /**
  * 保存用户登录对象 (直接保存到数据库)
  */
  public void saveUser(User user) {
	  // Clearing the table first keeps at most one User row, which is what lets getLoginUser take
	  // a single row as the logged-in user.
	  deleteUser();
      // 保存到数据库
	  user.save();
  }

  /**
  * 删除用户登录对象
  */
  public void deleteUser() {
	  // Deletes every User row, so after this getLoginUser returns null.
	  new Delete().from(User.class).execute();
  }

  /**
  * 获取登录用户对象
  */
  public User getLoginUser() {
      User user = null;
      try {
          // executeSingle returns the first row or null; after saveUser there is one row, so this
          // yields the user saved at login.
          user = new Select().from(User.class).executeSingle();
      } catch (Exception e) {
          e.printStackTrace();
      }
      return user;
  }
}
