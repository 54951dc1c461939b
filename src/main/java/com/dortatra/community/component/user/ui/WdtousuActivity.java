/*
 * Lists the complaints of the user named by the "userid" intent extra in a swipe list, with a
 * swipe delete action, tap-through to ComplaintDetailActivity and paging when scrolling stops at
 * the bottom. List requests go through getwodetousu(page, userid, "", "0") and answer with message
 * 14022 carrying one Tsentitiy. Deletes go through getuserquestionDelete and answer with message
 * 14028. getFinish merges each list answer into the adapter and into wdReList, which holds the
 * same rows so a delete can remove the row at the saved wdposition. pageno, isLastRow and
 * isHasMore together decide when the next page is requested.
 */
package com.dortatra.community.component.user.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.dortatra.community.R;
import com.dortatra.community.base.BaseActivity;
import com.dortatra.community.base.business.RequestError;
import com.dortatra.community.business.UserBusiness;
import com.dortatra.community.common.utils.T;
import com.dortatra.community.component.user.adapter.WdtousuListViewAdapter;
import com.dortatra.community.component.user.entity.Tousu2;
import com.dortatra.community.component.user.entity.Tsentitiy;
import com.dortatra.community.component.user.entity.User;

import java.util.ArrayList;

public class WdtousuActivity extends BaseActivity {
    private RelativeLayout        back;
    private SwipeMenuCreator      menuCreator;
    public SwipeMenuListView      rv_main;
    private TextView              title_text;
    private User                  user;
    UserBusiness                  userBusiness;
    private int                   Pageindex    = 1;
    private boolean               isLoadMore   = false;
    private String                userid       = "";
    private WdtousuListViewAdapter wdtousuAdapter;
    /**
     * Set true by each successful list answer and false by a type-5 list error; while false,
     * scrolling to the end requests no further page.
     */
    boolean                       isHasMore    = true;
    /**
     * Raised by onScroll when the last row is visible, and cleared by onScrollStateChanged when it
     * starts a page request.
     */
    boolean                       isLastRow    = false;
    /**
     * The page most recently requested; getFinish replaces the list when it is 1 and appends
     * otherwise.
     */
    private int                   pageno       = 1;
    /**
     * Holds the rows passed to the adapter, in the same order, so a position from the swipe menu
     * indexes the same item here.
     */
    private ArrayList<Tousu2>     wdReList     = new ArrayList();
    /**
     * Position of the row whose swipe menu was used last; the 14028 handler removes this index
     * from wdReList.
     */
    private int wdposition;
    @Override
    protected void init() {
        super.init();
        rootView = View.inflate(context, R.layout.wdzixun_new_activity, null);
        setContentView(rootView);
        ButterKnife.bind(this);
        userBusiness = new UserBusiness(context, businessHandler);
        user=userBusiness.getLoginUser();
    }

    @Override
    protected void findView() {
        super.findView();
        title_text = (TextView) findViewById(R.id.tv_toolbar_title);
        back = (RelativeLayout) findViewById(R.id.rl_toolbar_back);
        userid = getIntent().getStringExtra("userid");
        rv_main = (SwipeMenuListView) findViewById(R.id.rv_main);

        creatSwipeListMenu();
        wdtousuAdapter = new WdtousuListViewAdapter(context);
        rv_main.setAdapter(wdtousuAdapter);
        rv_main.setMenuCreator(menuCreator);
        rv_main.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Captured as final so the confirm button later deletes the item that was swiped,
                // by its id.
                final Tousu2 bean=(Tousu2)wdtousuAdapter.getItem(position);
                wdposition=position;
                // Index 0 is the delete item, the only one creatSwipeListMenu adds.
                switch (index) {
                    case 0:
                        new AlertDialog.Builder(context)
                                .setTitle("操作提示")
                                .setMessage("确定删除吗?")
                                .setNegativeButton("取消",new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                    }
                                }).setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Deletes with the login user's uid and the item's id; the row is
                                // removed only when the 14028 answer arrives.
                                userBusiness.getuserquestionDelete(user.getUid(),bean.getId());
                            }
                        })
                                .create().show();
                        break;

                }
                return false;
            }
        });
        rv_main.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Tousu2 bean = (Tousu2) rv_main.getItemAtPosition(position);
                Intent intent = new Intent();
                intent.setClass(context, ComplaintDetailActivity.class);
                // ComplaintDetailActivity reads these keys as written; "id" carries the item's
                // user id, and "pinid" carries the item's own id.
                intent.putExtra("id", bean.getUserid());
                intent.putExtra("titile",bean.getTitle());
                intent.putExtra("time",bean.getT());
                intent.putExtra("name",bean.getUsername());
                intent.putExtra("xiaoqu",bean.getXiaoqvname());
                intent.putExtra("content", bean.getContext());
                intent.putExtra("schedule",bean.getSchedule());
                intent.putExtra("evaluate",bean.getEvaluate());
                intent.putExtra("pinid",bean.getId());
                intent.putExtra("img",bean.getImg());

                context.startActivity(intent);
            }
        });
        rv_main.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Fires once per stop at the bottom: clearing isLastRow means a later stop needs
                // onScroll to see the last row again first.
                if (isHasMore && isLastRow && scrollState == SCROLL_STATE_IDLE) {
                    isLastRow = false;
                    pageno = pageno + 1;
                    showLoadingDialog(true);
                    isLoadMore = false;
                    userBusiness.getwodetousu(pageno,userid,"","0");
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {
                // For example, 10 first visible plus 5 visible equals 15 total, so the last row is
                // on screen; the totalItemCount check keeps an empty list from counting.
                if (firstVisibleItem + visibleItemCount == totalItemCount
                        && totalItemCount > 0) {
                    isLastRow = true;
                }
            }
        });
    }
    private void creatSwipeListMenu() {
        menuCreator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(context.getResources().getColor(R.color.red)));
                deleteItem.setWidth(200);
                deleteItem.setTitle("删除");
                deleteItem.setTitleColor(Color.parseColor("#ffffff"));
                deleteItem.setTitleSize(14);
                menu.addMenuItem(deleteItem);
            }
        };
    }
    @Override
    protected void setListener() {
        super.setListener();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resets to page 1 so the answer replaces the list rather than appending to it; no loading
        // dialog is shown here.
        pageno = 1;
        userBusiness.getwodetousu(1,userid,"","0");
    }

    @Override
    protected void fillView() {
        super.fillView();
        title_text.setText("投诉列表");
    }

    @Override
    protected void loadData() {
        super.loadData();
        showLoadingDialog(true);
        userBusiness.getwodetousu(1,userid,"","0");
    }

    @Override
    public void handleBusinessMessage(Message msg) {
        super.handleBusinessMessage(msg);
        switch (msg.what) {
            case 14022:
                // The success payload is a single parcelable Tsentitiy under "data", not a list.
                Tsentitiy ts = msg.getData().getParcelable("data");
                getFinish(ts, false);
                isHasMore = true;
                break;
            case 14028:
                T.showShort(context,"删除成功!");
                // Removes the swiped row from wdReList and hands that list back to the adapter
                // before redrawing.
                wdReList.remove(wdposition);
                wdtousuAdapter.setItems(wdReList);
                wdtousuAdapter.notifyDataSetInvalidated();
                break;
        }
    }

    @Override
    public void handleRequestError(Message msg, RequestError error) {
        super.handleRequestError(msg, error);
        switch (msg.what) {
            case 14022:
                if (error.type == 5) {
                    getFinish(null, true);
                    isHasMore = false;
                }
                break;
            default:
                super.handleRequestError(msg, error);
                break;
        }
    }

    private void getFinish(Tsentitiy tsentitiy, boolean isError) {
        closeLoadingDialog();
        if (isError) {
            T.showShort(context, "获取失败,请重试");
        } else {
            // Adds resultorder's entries to the list getResultcount returns; when that getter
            // hands back the same list each call, the rows passed on below are resultcount
            // followed by resultorder, so 3 and 2 entries give 5 rows. The casts below need that
            // list to be an ArrayList at runtime, or they throw ClassCastException.
            tsentitiy.getResultcount().addAll(tsentitiy.getResultorder());
            if (pageno == 1) {
                // Clears wdReList before the refill below so it matches the replaced adapter
                // content.
                wdReList.clear();
                wdtousuAdapter.setItems((ArrayList<Tousu2>)tsentitiy.getResultcount());

            } else {
                wdtousuAdapter.addItems((ArrayList<Tousu2>)tsentitiy.getResultcount());
            }
            // Both branches extend wdReList by the same rows the adapter just received, keeping
            // positions aligned.
            wdReList.addAll(tsentitiy.getResultcount());
            wdtousuAdapter.notifyDataSetChanged();
        }
    }
}
