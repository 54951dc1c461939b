/*
 * Shows the logged-in user's consultation list in a swipe-menu list. Rows can be deleted by
 * swiping, opened by tapping, and paged in by scrolling to the bottom. Every request goes through
 * userBusiness, and its reply comes back to handleBusinessMessage or handleRequestError by message
 * code. A 14017 reply goes to getFinish, which replaces or extends both the adapter and the mirror
 * list wdReList depending on pageno. A 14028 reply confirms a delete and removes the row at
 * wdposition. The scroll listener and the reply handlers share pageno, isLastRow and isHasMore.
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
import com.dortatra.community.component.user.adapter.WdzixunListViewAdapter;
import com.dortatra.community.component.user.entity.User;
import com.dortatra.community.component.user.entity.Zixun;

import java.util.ArrayList;
import java.util.List;

public class WdzixunActivity extends BaseActivity implements View.OnLongClickListener {

    private RelativeLayout back;
    private TextView title_text;
    public SwipeMenuListView rv_main;
    private int Pageindex = 1;
    private boolean isLoadMore = false;
    private String userid = "";
    /**
     * Gates scroll paging together with isLastRow; every successful 14017 reply sets it to true.
     */
    boolean isHasMore = true;
    /**
     * Set by onScroll when the last row is on screen, and consumed by onScrollStateChanged when
     * scrolling stops.
     */
    boolean isLastRow = false;
    UserBusiness userBusiness;
    private User user;
    private WdzixunListViewAdapter zixunAdapter;
    private SwipeMenuCreator menuCreator;
    private Zixun zixun;
    /**
     * Row index of the most recent swipe-menu click; the 14028 delete reply removes this index
     * from wdReList.
     */
    private int wdposition = 0;
    /**
     * Page most recently asked for; 1 means the reply replaces the list, and any higher value
     * means it is appended.
     */
    private int pageno = 1;
    /**
     * Holds the same rows, in the same order, that getFinish hands to the adapter, so a delete can
     * rebuild the adapter from it.
     */
    private ArrayList<Zixun> wdReList = new ArrayList<>();


    @Override
    protected void init() {
        super.init();
        rootView = View.inflate(context, R.layout.wdzixun_activity_new, null);
        setContentView(rootView);
        ButterKnife.bind(this);
        userBusiness = new UserBusiness(context, businessHandler);
        // The logged-in user's community, getUsershequ, is sent with every list request.
        user = userBusiness.getLoginUser();

    }

    @Override
    protected void findView() {
        super.findView();
        title_text = (TextView) findViewById(R.id.tv_toolbar_title);
        back = (RelativeLayout) findViewById(R.id.rl_toolbar_back);
        rv_main = (SwipeMenuListView) findViewById(R.id.rv_main);
        // Sent with every list request and with the delete request.
        userid = getIntent().getStringExtra("userid");
        creatSwipeListMenu();
        zixunAdapter = new WdzixunListViewAdapter(context);
        rv_main.setAdapter(zixunAdapter);
        rv_main.setMenuCreator(menuCreator);
        rv_main.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The row is captured before the dialog opens, so a confirmed delete uses the id
                // of the row that was swiped.
                final Zixun bean = (Zixun)zixunAdapter.getItem(position);
                wdposition = position;
                // index is the item's place within the swipe menu; the creator adds only one item,
                // so 0 is delete.
                switch (index) {
                    case 0:
                        new AlertDialog.Builder(context)
                                .setTitle("操作提示")
                                .setMessage("确定删除吗?")
                                .setNegativeButton("取消",
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {


                                            }
                                        })
                                .setPositiveButton("确认",
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // The list is not changed here; the row is removed
                                                // only when the 14028 success reply arrives.
                                                userBusiness.getbusinessConsultingDelete(userid, bean.getId());
                                            }
                                        }).create().show();
                        break;
                    default:
                        break;
                }
                // Returning false lets the swipe menu close after the click.
                return false;
            }
        });
        rv_main.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Zixun bean = (Zixun)rv_main.getItemAtPosition(position);
                // The detail screen gets the tapped row's id, evaluation, title and user id as
                // extras.
                Intent intent = new Intent(context, ZxitemActivity.class);
                intent.putExtra("pinid", bean.getId());
                intent.putExtra("evaluate", bean.getEvaluate());
                intent.putExtra("title", bean.getAssessmenttitle());
                intent.putExtra("uid", bean.getUserid());

                context.startActivity(intent);

            }
        });
        rv_main.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                //判断滚动到底部
                if (isHasMore && isLastRow && scrollState == SCROLL_STATE_IDLE) {

                    // Cleared first so a second idle event at the bottom does not ask for yet
                    // another page until onScroll reports the last row again.
                    isLastRow = false;
                    // Raised before the request; handleRequestError lowers it if the page fails.
                    // Example: on page 2, reaching the bottom asks for page 3, and a failure sets
                    // pageno back to 2.
                    pageno++;
                    showLoadingDialog(true);
                    isLoadMore = false;
                    userBusiness.getwodezixun(pageno, userid, user.getUsershequ());

                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: first visible 10, 5 visible, 15 in total gives 10 + 5 = 15, so the last
                // row is showing. An empty list (0 + 0 = 0) is excluded by the next check.
                if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    if (totalItemCount > 0) {
                        isLastRow = true;
                    }
                }
            }

        });
    }
    private void creatSwipeListMenu(){
        menuCreator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // Every menu gets one delete item, which is why the click listener handles only
                // index 0.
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
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        showLoadingDialog(true);
        // Page 1 is fetched again every time the screen returns to the foreground, for example
        // after the detail screen, so the reply replaces the list.
        pageno = 1;
        userBusiness.getwodezixun(1, userid, user.getUsershequ());
    }

    @Override
    protected void fillView() {

        super.fillView();
        title_text.setText("咨询列表");
    }

    @Override
    protected void loadData() {
        super.loadData();
        showLoadingDialog(true);
        // Both this and onResume ask for page 1; while pageno is 1, each such reply replaces the
        // list rather than appending.
        userBusiness.getwodezixun(1, userid, user.getUsershequ());
    }

    @Override
    public void handleBusinessMessage(Message msg) {
        super.handleBusinessMessage(msg);
        switch (msg.what) {
            case 14017:
                // The page arrives as a parcelable list under the bundle key "data".
                List<Zixun> zixuns = msg.getData().getParcelableArrayList("data");
                getFinish(zixuns, false);
                isHasMore = true;
                break;

            case 14028:
                T.showShort(context, "删除成功!");
                // wdposition matches a wdReList index because getFinish adds pages to wdReList in
                // the order it gives them to the adapter.
                wdReList.remove(wdposition);
                zixunAdapter.setItems(wdReList);
                // The whole list is handed back to the adapter and invalidated so the removed row
                // disappears.
                zixunAdapter.notifyDataSetInvalidated();
                break;
            default:
                break;
        }
    }


    @Override
    public void handleRequestError(Message msg, RequestError error) {
        super.handleRequestError(msg, error);
        switch (msg.what) {
            case 14017:
                // The failed page is asked for again on the next scroll.
                if (pageno > 1) {
                    pageno--;
                }
                // getFinish runs only for error type 5, which closes the loading dialog and shows
                // the failure toast.
                if (error.type == 5) {
                    getFinish(null, true);
                }
                break;

            default:
                super.handleRequestError(msg, error);
                break;
        }

    }

    /**
     * When isError is true, only a toast is shown and zixuns is not read. Otherwise zixuns must be
     * non-null, because addAll would throw on null. The cast holds because getParcelableArrayList
     * returns an ArrayList.
     */
    private void getFinish(List<Zixun> zixuns, boolean isError) {
        closeLoadingDialog();
        if (isError) {
            T.showShort(context, "获取失败,请重试");
        } else {
            // Example: onResume sets pageno to 1, so the reply clears wdReList and replaces the
            // adapter's rows; a later reply for page 2 is appended to both.
            if (pageno == 1) {
                wdReList.clear();
                zixunAdapter.setItems((ArrayList<Zixun>) zixuns);

            } else {
                zixunAdapter.addItems((ArrayList<Zixun>) zixuns);
            }
            wdReList.addAll(zixuns);
            zixunAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning false reports the long click as not handled.
        return false;
    }
}
