/*
 * Shows a list of Shequ entries for the user to choose from and returns the choice to the calling
 * activity as a result. loadData asks for the list with getxiaoqvselect(""). The 14080 reply
 * stores the list in shequs, and getDataFinish sets a new XiaoquAdapter over it on the list view.
 * Tapping a name finishes with result code 2 and the extras "xq" (id) and "xqname" (name). Going
 * back, by key or by the toolbar button, finishes with result code 1 and an empty intent.
 */
package com.dortatra.community.component.user.ui;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dortatra.community.R;
import com.dortatra.community.base.BaseActivity;
import com.dortatra.community.base.business.RequestError;
import com.dortatra.community.business.UserBusiness;
import com.dortatra.community.common.utils.T;
import com.dortatra.community.component.user.entity.Shequ;
import com.dortatra.community.component.user.entity.User;

import java.util.ArrayList;

public class XiaoquActivity extends BaseActivity {

    private RelativeLayout back;
    private TextView tv_title;
    /**
     * Null until the 14080 reply; XiaoquAdapter reads this field directly, and the adapter is
     * created only after it is set.
     */
    private ArrayList<Shequ> shequs = null;
    private Object pid;
    private ListView listView;
    /**
     * A new adapter is created for every successful reply.
     */
    private XiaoquAdapter xiaoquAdapter;
    @Override
    protected void init() {
        super.init();
        rootView = View.inflate(context, R.layout.xiaoqu, null);
        setContentView(rootView);
        ButterKnife.bind(this);
        userBusiness = new UserBusiness(context, businessHandler);
        user = userBusiness.getLoginUser();

    }

    @Override
    protected void findView() {
        super.findView();
        back = (RelativeLayout) findViewById(R.id.rl_toolbar_back);
        tv_title = (TextView) findViewById(R.id.tv_toolbar_title);
        listView = (ListView)findViewById(R.id.xiaoqlist);
    }

    UserBusiness userBusiness;

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // Result code 1 with an empty intent, unlike code 2, which carries the chosen entry.
        setResult(1, intent);
        finish();
    }

    User user;

    @Override
    protected void setListener() {
        super.setListener();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                setResult(1, intent);
                finish();
            }
        });
    }

    @Override
    protected void fillView() {
        super.fillView();
        tv_title.setText("小区列表");
    }

    @Override
    protected void loadData() {
        super.loadData();
        userBusiness.getxiaoqvselect("");
    }

    @Override
    public void handleBusinessMessage(Message msg) {
        super.handleBusinessMessage(msg);
        switch (msg.what) {
            case 14080:
                // The list arrives as a parcelable list under the bundle key "data".
                shequs = msg.getData().getParcelableArrayList("data");
                getDataFinish(shequs,false);
                break;

            default:
                break;
        }
    }
    private void getDataFinish(ArrayList<Shequ> shequ, boolean isError) {
        closeLoadingDialog();
        if (isError) {
            T.showShort(context, "获取社区失败");
        } else {
            xiaoquAdapter= new XiaoquAdapter();
            listView.setAdapter(xiaoquAdapter);
        }
    }
    @Override
    public void handleRequestError(Message msg, RequestError error) {
        super.handleRequestError(msg, error);
        switch (msg.what) {
            case 14080:
                // getDataFinish runs only for error type 5, which shows the failure toast.
                if (error.type == 5) {
                    getDataFinish(null,true);
                }
                break;

            default:
                super.handleRequestError(msg, error);
                break;
        }
    }

    /**
     * Sends one getxiaoqu_new request for each entry whose name equals the user's non-empty
     * community; if there is no match, nothing is sent.
     */
    public void getPid(ArrayList<Shequ> shequs) {
        for (int i = 0; i < shequs.size(); i++) {
            if (!TextUtils.isEmpty(user.getUsershequ()) && user.getUsershequ().equals(shequs.get(i).getName())) {
                userBusiness.getxiaoqu_new(shequs.get(i).getId());
            }
        }
    }
    /**
     * getItem returns null and getItemId returns 0, so rows are identified only by position in
     * shequs.
     */
    class XiaoquAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return shequs.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = getLayoutInflater().inflate(R.layout.item_xiaoqu,null);
            TextView textView11 = (TextView)view.findViewById(R.id.textView11);
            textView11.setText(shequs.get(position).getName());
            // The listener captures the final position, so each row returns its own entry's id and
            // name.
            textView11.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("xq",shequs.get(position).getId());
                    intent.putExtra("xqname",shequs.get(position).getName());
                    setResult(2,intent);
                    finish();
                }
            });

            return view;
        }
    }

}
