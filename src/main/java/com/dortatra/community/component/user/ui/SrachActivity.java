/*
 * Runs a search screen whose list adapter and request calls are all chosen by
 * MainActivity.seachType, and fills the list from responses that arrive in handleBusinessMessage.
 * Each edit of the search field posts a page-1 search. Pull-to-refresh repeats page 1 with the
 * stored text, and scrolling to the end asks for page Pageindex + 1. The request side sets
 * isLoadMore, and the response side reads it to decide between appending and advancing Pageindex
 * or replacing the list. Both the toolbar back button and system back finish with result code 1.
 */
package com.dortatra.community.component.user.ui;

import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jointsky.mobile.library.loadmore.EndlessRecyclerOnScrollListener;
import com.jointsky.mobile.library.loadmore.LoadingFooter;
import com.jointsky.mobile.library.loadmore.RecyclerViewStateUtils;
import com.jointsky.mobile.library.pullrefresh.PullRefreshLayout;
import com.dortatra.community.R;
import com.dortatra.community.base.BaseActivity;
import com.dortatra.community.base.business.RequestError;
import com.dortatra.community.business.OtherBusiness;
import com.dortatra.community.business.UserBusiness;
import com.dortatra.community.component.fragment.adapter.BueAdapter;
import com.dortatra.community.component.fragment.entity.Bue;
import com.dortatra.community.component.fragment.fragment.adapter.FujingAdapter;
import com.dortatra.community.component.fragment.fragment.adapter.HuodongAdapter;
import com.dortatra.community.component.fragment.fragment.adapter.JobAdapter;
import com.dortatra.community.component.fragment.fragment.entity.Fujing;
import com.dortatra.community.component.fragment.fragment.entity.Huodong;
import com.dortatra.community.component.fragment.fragment.entity.Job;
import com.dortatra.community.component.main.ui.MainActivity;
import com.dortatra.community.component.user.adapter.WdtousuAdapter;
import com.dortatra.community.component.user.adapter.ZixunAdapter;
import com.dortatra.community.component.user.entity.Tsentitiy;
import com.dortatra.community.component.user.entity.User;
import com.dortatra.community.component.user.entity.Zixun;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class SrachActivity extends BaseActivity {
	private RelativeLayout back;
	private View ic_seach;
	private TextView tv_title;
	private RecyclerView rv_main;
	private EditText et_search;
	private ImageView iv_search_clear;
	private PullRefreshLayout pullRefreshLayout;
	private HuodongAdapter hdadapter;
	private WdtousuAdapter wdtousuAdapter;
	private ZixunAdapter zixunAdapter;
	private BueAdapter bueAdapter;
	private FujingAdapter fujingAdapter;
	private JobAdapter jobAdapter;
	private JobAdapter job1Adapter;
	/**
	 * Number of the last page shown. Requests only read it; it is reset to 1 when a new search
	 * starts and is advanced only when a load-more response arrives, so a failed load-more leaves
	 * it unchanged and the next scroll asks for that same page again. Example: after a page-1
	 * search and two appended pages it is 3, so the next scroll requests page 4.
	 */
	private int Pageindex = 1;
	/**
	 * Set by whichever path sent the last request and read by handleBusinessMessage: true means
	 * append the response, false means replace the list with it.
	 */
	private boolean isLoadMore = false;
	private ArrayList<Huodong> huodongs = null;
	/**
	 * Search text captured at the last text change; refresh and load-more resend this value
	 * instead of reading the field, and it stays null until the first edit.
	 */
	private String data;
	private Object pid;
	User user;
	UserBusiness userBusiness;
	private OtherBusiness otherBusiness;

	@Override
	protected void init() {
		super.init();
		rootView = View.inflate(context, R.layout.seach, null);
		setContentView(rootView);
		ButterKnife.bind(this);
		setStatusBarAdaptRes(R.color.C9EE0000);
		userBusiness = new UserBusiness(context, businessHandler);
		otherBusiness = new OtherBusiness(context, businessHandler);
		// May be null; every request branch below checks for that before reading the user type or
		// community.
		user = userBusiness.getLoginUser();
	}

	@Override
	protected void findView() {
		super.findView();
		back = (RelativeLayout) findViewById(R.id.rl_toolbar_back);
		back.setVisibility(View.VISIBLE);
		pullRefreshLayout = (PullRefreshLayout) findViewById(R.id.ptr);
		ic_seach = findViewById(R.id.ic_seach);
		ic_seach.setVisibility(View.VISIBLE);
		tv_title = (TextView) findViewById(R.id.tv_toolbar_title);
		rv_main = (RecyclerView) findViewById(R.id.rv_main);
		et_search = (EditText) findViewById(R.id.et_search);
		iv_search_clear = (ImageView) findViewById(R.id.iv_search_clear);
		iv_search_clear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				et_search.setText("");
			}
		});
		pullRefreshLayout.disableWhenHorizontalMove(true);
		pullRefreshLayout.setLastUpdateTimeRelateObject(this);

		hdadapter = new HuodongAdapter(context);
		wdtousuAdapter = new WdtousuAdapter(context);
		zixunAdapter = new ZixunAdapter(context);
		bueAdapter = new BueAdapter(context);
		fujingAdapter = new FujingAdapter(context);
		jobAdapter = new JobAdapter(context);
		job1Adapter = new JobAdapter(context);
		// Picks the adapter once, so a response can only show in the list if its type matches this
		// choice. Types "3" and "4" share hdadapter, while "5" and any value outside "1" to "9"
		// leave the RecyclerView with no adapter.
		switch (MainActivity.seachType) {
		case "1":// 我的投诉
			rv_main.setAdapter(wdtousuAdapter);
			break;
		case "2":// 我的资讯
			rv_main.setAdapter(zixunAdapter);
			break;
		case "3":
			rv_main.setAdapter(hdadapter);
			break;
		case "4":
			rv_main.setAdapter(hdadapter);
			break;
		case "5":
			break;
		case "6":
			rv_main.setAdapter(bueAdapter);
			break;
		case "7":
			rv_main.setAdapter(fujingAdapter);
			break;
		case "8":
			rv_main.setAdapter(jobAdapter);
			break;
		case "9":
			rv_main.setAdapter(job1Adapter);
			break;
		}
		rv_main.setLayoutManager(new LinearLayoutManager(context));
		rv_main.setItemAnimator(new DefaultItemAnimator());
		rv_main.setFocusable(false);
		// These are wired after the adapter is set, since every later request and response assumes
		// the list already has it.
		setRefresh();
		setLoadMore();
		set_eSearch_TextChanged();
	}

	private void setRefresh() {
		pullRefreshLayout.setPtrHandler(new PtrHandler() {
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				// 到顶后才可刷新
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// If a load-more is running or the frame already reports refreshing, the pull
				// header is closed at once, but execution continues and the page-1 request is
				// still sent.
				LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(rv_main);
				if (state == LoadingFooter.State.Loading || frame.isRefreshing()) {
					pullRefreshLayout.refreshComplete();
				}
				showLoadingDialog(true);
				// Resets to page 1 and replace mode, so the response overwrites whatever pages
				// were appended before.
				isLoadMore = false;
				Pageindex = 1;

				switch (MainActivity.seachType) {
				case "1":// 我的投诉
					// No user or user type "4" sends an empty community with flag "1"; any other
					// user sends their own community with flag "0".
					if (user == null) {
						userBusiness.getseachwodetousu(Pageindex, "", "", "1", data);
					} else {
						if ("4".equals(user.getUsertype())) {
							userBusiness.getseachwodetousu(Pageindex, "", "", "1", data);
						} else {
							userBusiness.getseachwodetousu(Pageindex,"", user.getUsershequ(),"0", data);
						}
					}
					break;
				case "2":// 我的资讯
					if (user == null) {
						userBusiness.getseachwodezixun(Pageindex, "", "", data);
					} else {
						if ("4".equals(user.getUsertype())) {
							userBusiness.getseachwodezixun(Pageindex, "", "", data);
						} else {
							userBusiness.getseachwodezixun(Pageindex, "", user.getUsershequ(), data);
						}
					}
					break;
				case "3":

					// Activity searches filter by the user's community unless the type is "4" or
					// there is no user, in which case an empty community is sent.
					if (user != null) {
						if (!TextUtils.equals("4", user.getUsertype())) {
							otherBusiness.getseachhuodong(Pageindex, user.getUsershequ(), data);
						} else {
							otherBusiness.getseachhuodong(Pageindex, "", data);
						}

					} else {
						otherBusiness.getseachhuodong(Pageindex, "", data);
					}

					break;
				case "4":
					if (user != null) {
						if (!TextUtils.equals("4", user.getUsertype())) {
							otherBusiness.getseachhuodong(Pageindex, user.getUsershequ(), data);
						} else {
							otherBusiness.getseachhuodong(Pageindex, "", data);
						}

					} else {
						otherBusiness.getseachhuodong(Pageindex, "", data);
					}

					break;
				case "5":
					break;
				case "6":
					// getBue takes the search text first and the page second, the reverse of the
					// other calls.
					otherBusiness.getBue(data, Pageindex);
					break;
				case "7":
					otherBusiness.getseachfujing(Pageindex, data);
					break;
				case "8":
					otherBusiness.getseachJob(Pageindex, "4", data);
					break;
				case "9":
					otherBusiness.getseach1Job(Pageindex, "5", data);
					break;
				}
			}
		});
	}

	private void setLoadMore() {
		rv_main.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
			@Override
			public void onLoadNextPage(View view) {
				LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(rv_main);
				// Allows only one load-more at a time and none while a refresh runs. The Loading
				// footer set below stays until a response or an error sets it back to Normal.
				if (state == LoadingFooter.State.Loading || pullRefreshLayout.isRefreshing()) {
					return;
				}
				showLoadingDialog(true);
				RecyclerViewStateUtils.setFooterViewState(rv_main, LoadingFooter.State.Loading);
				// Pageindex is not raised here; the request asks for Pageindex + 1, and the
				// response handler raises Pageindex only when that page arrives.
				isLoadMore = true;
				switch (MainActivity.seachType) {
				case "1":// 我的投诉
					if (user == null) {
						userBusiness.getseachwodetousu(Pageindex + 1, "", "", "1", data);
					} else {
						if ("4".equals(user.getUsertype())) {
							userBusiness.getseachwodetousu(Pageindex + 1, "", "", "1", data);
						} else {
							userBusiness.getseachwodetousu(Pageindex + 1,"", user.getUsershequ(),"0", data);
						}
					}
					break;
				case "2":// 我的资讯
					if (user == null) {
						userBusiness.getseachwodezixun(Pageindex + 1, "", "", data);
					} else {
						if ("4".equals(user.getUsertype())) {
							userBusiness.getseachwodezixun(Pageindex + 1, "", "", data);
						} else {
							userBusiness.getseachwodezixun(Pageindex + 1, "", user.getUsershequ(), data);
						}
					}
					break;
				case "3":

					if (user != null) {
						if (!TextUtils.equals("4", user.getUsertype())) {
							otherBusiness.getseachhuodong(Pageindex + 1, user.getUsershequ(), data);
						} else {
							otherBusiness.getseachhuodong(Pageindex + 1, "", data);
						}

					} else {
						otherBusiness.getseachhuodong(Pageindex + 1, "", data);
					}

					break;

				case "4":
					if (user != null) {
						if (!TextUtils.equals("4", user.getUsertype())) {
							otherBusiness.getseachhuodong(Pageindex + 1, user.getUsershequ(), data);
						} else {
							otherBusiness.getseachhuodong(Pageindex + 1, "", data);
						}
					} else {
						otherBusiness.getseachhuodong(Pageindex + 1, "", data);
					}
					break;
				case "5":
					break;
				case "6":
					otherBusiness.getBue(data, Pageindex + 1);
					break;
				case "7":
					otherBusiness.getseachfujing(Pageindex + 1, data);
					break;
				case "8":
					otherBusiness.getseachJob(Pageindex + 1, "4", data);
					break;
				case "9":
					otherBusiness.getseach1Job(Pageindex + 1, "5", data);
					break;
				}
			}
		});
	}

	private void set_eSearch_TextChanged() {
		et_search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

				// The clear icon shows only while there is text; tapping it empties the field,
				// which fires this watcher again and runs an empty search.
				if (s.length() == 0) {
					iv_search_clear.setVisibility(View.GONE);
				} else {
					iv_search_clear.setVisibility(View.VISIBLE);
				}

				// Runs the search on businessHandler after this callback returns. Each keystroke
				// queues its own page-1 request.
				businessHandler.post(eChanged);
			}
		});

	}

	Runnable eChanged = new Runnable() {
		public void run() {

			getSeachList();

		}
	};

	/**
	 * Runs a page 1 search for the text now in the field and marks the next response as a
	 * replacement that starts over at page 1.
	 */
	private void getSeachList() {
		// Storing the text here is what later refreshes and load-mores send.
		data = et_search.getText().toString();
		isLoadMore = false;
		Pageindex = 1;
		switch (MainActivity.seachType) {
		case "1":// 我的投诉
			if (user == null) {
				userBusiness.getseachwodetousu(1, "", "", "1", data);
			} else {
				if ("4".equals(user.getUsertype())) {
					userBusiness.getseachwodetousu(1, "", "", "1", data);
				} else {
					userBusiness.getseachwodetousu(1, "", user.getUsershequ(), "0", data);
				}
			}
			break;
		case "2":// 我的资讯
			if (user == null) {
				userBusiness.getseachwodezixun(1, "", "", data);
			} else {
				if ("4".equals(user.getUsertype())) {
					userBusiness.getseachwodezixun(1, "", "", data);
				} else {
					userBusiness.getseachwodezixun(1, "", user.getUsershequ(), data);
				}
			}
			break;
		case "3":

			if (user != null) {
				if (!TextUtils.equals("4", user.getUsertype())) {
					otherBusiness.getseachhuodong(1, user.getUsershequ(), data);
				} else {
					otherBusiness.getseachhuodong(1, "", data);
				}
			} else {
				otherBusiness.getseachhuodong(1, "", data);
			}

			break;
		case "4":
			if (user != null) {
				if (!TextUtils.equals("4", user.getUsertype())) {
					otherBusiness.getseachhuodong(1, user.getUsershequ(), data);
				} else {
					otherBusiness.getseachhuodong(1, "", data);
				}
			} else {
				otherBusiness.getseachhuodong(1, "", data);
			}
			break;
		case "5":
			break;
		case "6":
			otherBusiness.getBue(data, 1);
			break;
		case "7":
			otherBusiness.getseachfujing(1, data);
			break;
		case "8":
			otherBusiness.getseachJob(1, "4", data);
			break;
		case "9":
			otherBusiness.getseach1Job(1, "5", data);
			break;

		}
	}

	/**
	 * 拦截物理键返回
	 */
	@Override
	public void onBackPressed() {
		// Returns result code 1 with an Intent that has no extras, so the caller only learns that
		// this screen closed.
		Intent intent = new Intent();
		// 设置返回数据
		SrachActivity.this.setResult(1, intent);
		// 关闭Activity
		SrachActivity.this.finish();
	}

	@Override
	protected void setListener() {
		super.setListener();
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent();
				// 设置返回数据
				SrachActivity.this.setResult(1, intent);
				// 关闭Activity
				SrachActivity.this.finish();
			}
		});
	}

	@Override
	protected void fillView() {
		super.fillView();
	}

	@Override
	protected void loadData() {
		super.loadData();
	}

	@Override
	public void handleBusinessMessage(Message msg) {
		super.handleBusinessMessage(msg);
		// Each message code matches one search kind, and each case follows the same pattern. In
		// append mode it adds the page and increments Pageindex; otherwise it replaces the list.
		// Either way it then sets the footer to Normal so load-more can fire again.
		switch (msg.what) {
		case 14017:
			List<Zixun> zixuns = msg.getData().getParcelableArrayList("data");
			if (zixunAdapter != null) {
				if (isLoadMore) {
					// 加载更多
					Pageindex++;
					zixunAdapter.addNearbyDatas(zixuns);
				} else {
					zixunAdapter.sethd(zixuns);
				}
				RecyclerViewStateUtils.setFooterViewState(rv_main, LoadingFooter.State.Normal);
			}
			break;
		case 14022:
			Tsentitiy tsentitiy = msg.getData().getParcelable("data");
			if (wdtousuAdapter != null) {
				if (isLoadMore) {
					// 加载更多
					Pageindex++;
					// A complaint response has two lists. When appending, each is added in turn,
					// resultcount first.
					wdtousuAdapter.addNearbyDatas(tsentitiy.getResultcount());
					wdtousuAdapter.addNearbyDatas(tsentitiy.getResultorder());
				} else {
					// When replacing, resultorder is appended onto the resultcount list itself,
					// and that combined list becomes the adapter's contents.
					tsentitiy.getResultcount().addAll(tsentitiy.getResultorder());
					wdtousuAdapter.sethd(tsentitiy.getResultcount());
				}
				RecyclerViewStateUtils.setFooterViewState(rv_main, LoadingFooter.State.Normal);
			}
			break;
		case 15040:
			huodongs = msg.getData().getParcelableArrayList("data");
			if (hdadapter != null) {
				if (isLoadMore) {
					// 加载更多
					Pageindex++;
					hdadapter.addNearbyDatas(huodongs);
				} else {
					hdadapter.sethd(huodongs);
				}
				RecyclerViewStateUtils.setFooterViewState(rv_main, LoadingFooter.State.Normal);
			}
			break;
		case 15050:
			List<Fujing> list = msg.getData().getParcelableArrayList("data");
			if (fujingAdapter != null) {
				if (isLoadMore) {
					// 加载更多
					Pageindex++;
					fujingAdapter.addNearbyDatas(list);
				} else {
					fujingAdapter.setfj(list);
				}
				RecyclerViewStateUtils.setFooterViewState(rv_main, LoadingFooter.State.Normal);
			}
			break;
		case 15060:
			List<Job> jobs = msg.getData().getParcelableArrayList("data");
			if (jobAdapter != null) {
				if (isLoadMore) {
					// 加载更多
					Pageindex++;
					// Only the two job cases clear isLoadMore after appending; in the other cases
					// it stays true until a refresh or a text change resets it.
					isLoadMore = false;
					jobAdapter.addNearbyDatas(jobs);
				} else {
					jobAdapter.sethd(jobs);
				}
				RecyclerViewStateUtils.setFooterViewState(rv_main, LoadingFooter.State.Normal);
			}
			break;
			case 150100:
				List<Job> job1s = msg.getData().getParcelableArrayList("data");
				if (job1Adapter != null) {
					if (isLoadMore) {
						// 加载更多
						Pageindex++;
						isLoadMore = false;
						job1Adapter.addNearbyDatas(job1s);
					} else {
						job1Adapter.sethd(job1s);
					}
					RecyclerViewStateUtils.setFooterViewState(rv_main, LoadingFooter.State.Normal);
				}
				break;
		case 16010:
			List<Bue> page = msg.getData().getParcelableArrayList("data");
			if (bueAdapter != null) {
				if (isLoadMore) {
					// 加载更多
					Pageindex++;
					bueAdapter.addNearbyDatas(page);
				} else {
					bueAdapter.setfj(page);
				}
				RecyclerViewStateUtils.setFooterViewState(rv_main, LoadingFooter.State.Normal);
			}
			break;
		}
		// Runs for every message, including codes not handled above, so the dialog opened by
		// refresh or load-more is closed whatever the response was.
		closeLoadingDialog();
	}

	@Override
	public void handleRequestError(Message msg, RequestError error) {
		super.handleRequestError(msg, error);
		// A failed page leaves the list as it was, and the next scroll asks for it again.
		RecyclerViewStateUtils.setFooterViewState(rv_main, LoadingFooter.State.Normal);
	}

}
