/*
 * Shows a searchable list of entries fetched through UserBusiness and hands the tapped entry's id
 * and name back to the caller as the activity result. init asks for the full list with an empty
 * query, and every edit of the search box posts eChanged to businessHandler to ask again with the
 * current text. Replies arrive in handleBusinessMessage under code 14080, and their parcelable
 * list under "data" is stored in shequs, which a new XiaoquAdapter reads directly. The system back
 * key, the toolbar back button and a row tap all finish with result code 1; only a row tap adds
 * extras.
 */
package com.dortatra.community.component.user.ui;

import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dortatra.community.R;
import com.dortatra.community.base.BaseActivity;
import com.dortatra.community.business.UserBusiness;
import com.dortatra.community.common.utils.T;
import com.dortatra.community.component.user.entity.Shequ;
import com.dortatra.community.component.user.entity.User;

import java.util.ArrayList;

public class XiaoquNewActivity extends BaseActivity {

    User user;
    UserBusiness userBusiness;

    private ListView listView;
    private XiaoquAdapter xiaoquAdapter;
    private RelativeLayout rl_list;

    private EditText et_search;
    private ImageView iv_search_clear;
    private ArrayList<Shequ> shequs = null;

    //返回键
    private RelativeLayout back;
    //标题
    private TextView tv_title;
    private Object pid;

    @Override
    protected void init() {
        super.init();
        rootView = View.inflate(context, R.layout.xiaoqu, null);
        setContentView(rootView);
        ButterKnife.bind(this);
        userBusiness = new UserBusiness(context, businessHandler);
        // An empty query asks for the unfiltered list; the reply comes back through
        // businessHandler to handleBusinessMessage.
        userBusiness.getxiaoqvselect("");
    }


    /**
     * 获取控件并初始化
     */
    @Override
    protected void findView() {
        super.findView();
        back = (RelativeLayout) findViewById(R.id.rl_toolbar_back);
        rl_list = (RelativeLayout) findViewById(R.id.rl_list);
        rl_list.setVisibility(View.VISIBLE);
        tv_title = (TextView) findViewById(R.id.tv_toolbar_title);
        listView = (ListView) findViewById(R.id.xiaoqlist);
        et_search = (EditText) findViewById(R.id.et_search);
        iv_search_clear = (ImageView) findViewById(R.id.iv_search_clear);
        iv_search_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting the text fires afterTextChanged, which hides this icon and sends a new
                // query with an empty string, so the full list returns.
                et_search.setText("");
            }
        });
        set_eSearch_TextChanged();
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
                // The clear icon is visible only while the box holds text to clear.
                if (s.length() == 0) {
                    iv_search_clear.setVisibility(View.GONE);
                } else {
                    iv_search_clear.setVisibility(View.VISIBLE);
                }
                // Each edit queues one request; eChanged reads et_search when it runs, so it sends
                // the text as it is then rather than the Editable passed here.
                businessHandler.post(eChanged);
            }
        });
    }

    /**
     * Shared by every text change, so several quick edits queue the same Runnable several times,
     * each sending the then-current text.
     */
    Runnable eChanged = new Runnable() {
        @Override
        public void run() {
            String data = et_search.getText().toString();
            userBusiness.getxiaoqvselect(data);
        }
    };

    /**
     * 点击返回键
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // Result code 1 with an empty intent carries no "id" or "name" extras, which is how the
        // caller can tell leaving apart from choosing an entry.
        setResult(1, intent);
        finish();
    }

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
    }

    @Override
    public void handleBusinessMessage(Message msg) {
        super.handleBusinessMessage(msg);
        switch (msg.what) {
            case 14080:
                // 获取数据
                this.shequs = msg.getData().getParcelableArrayList("data");
                getDataFinish(shequs, false);
                break;
            default:
                break;
        }
    }

    private void getDataFinish(ArrayList<Shequ> shequ, boolean failed) {
        closeLoadingDialog();
        if (failed) {
            T.showShort(context, "获取社区失败");
        } else {
            // A new adapter is set for each reply so the ListView redraws from the updated shequs.
            XiaoquAdapter adapter = new XiaoquAdapter();
            listView.setAdapter(adapter);
        }
    }

    /**
     * listView适配器
     */
    class XiaoquAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The adapter is only created after a reply has assigned shequs, so the count follows
            // the latest list.
            return shequs.size();//返回数组的长度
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
            // Each call inflates a fresh row and does not reuse convertView.
            View view = getLayoutInflater().inflate(R.layout.item_xiaoqu, null);
            final TextView tv_name = (TextView) view.findViewById(R.id.textView11);
            //将数据在控件上显示
            tv_name.setText(shequs.get(position).getName());
            tv_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    // position is final so the click returns the entry of the tapped row; the
                    // caller reads "id" and "name" with result code 1.
                    intent.putExtra("id", shequs.get(position).getId());
                    intent.putExtra("name", shequs.get(position).getName());
                    setResult(1, intent);
                    finish();
                }
            });
            return view;
        }
    }
}
