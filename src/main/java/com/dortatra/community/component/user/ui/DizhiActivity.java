/*
 * Shows the logged-in user's saved addresses in a swipe list, lets the user edit or delete a row,
 * and hands a chosen address id back to the calling screen. init builds the view and a
 * UserBusiness bound to businessHandler, and reads the login user whose uid every list request
 * uses. loadData and onResume request the list, and the 14080 reply reaches handleBusinessMessage,
 * which passes it to getDataFinish to fill the adapter. A delete confirmed in the dialog sends a
 * request whose 14028 reply fetches the list again. Tapping a row finishes with result code 3 and
 * an "id" extra, while the toolbar back and the system back both finish with code 4.
 */
package com.dortatra.community.component.user.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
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
import com.dortatra.community.component.user.adapter.AddressListViewAdapter;
import com.dortatra.community.component.user.entity.Adress;
import com.dortatra.community.component.user.entity.User;

import java.util.ArrayList;

public class DizhiActivity extends BaseActivity {
	private RelativeLayout back;
	private TextView tv_add;
	private AddressListViewAdapter dizhiAdapter;
	private ListView listView;
	public SwipeMenuListView listViewID;
	private SwipeMenuCreator menuCreator;
	private TextView tv_title;

	/**
	 * Nothing in this class changes Pageindex, so every list request asks for page 1.
	 */
	private int Pageindex = 1;
	private boolean isLoadMore = false;
	/**
	 * Holds the latest list from a 14080 reply and is replaced on each reply.
	 */
	private ArrayList<Adress> adresses = null;
	User user;
	UserBusiness userBusiness;
	@Override
	protected void init() {
		super.init();
		rootView = View.inflate(context, R.layout.dizhi, null);
		setContentView(rootView);
		ButterKnife.bind(this);
		userBusiness = new UserBusiness(context, businessHandler);
		// user is read once, and its uid is used by each of the three getdizhi calls below.
		user = userBusiness.getLoginUser();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Returning from AddAddressActivity lands here, so the list is fetched again and picks up
		// rows added or edited there.
		userBusiness.getdizhi(Pageindex,user.getUid());
	}

	@Override
	protected void findView() {
		super.findView();
		back = (RelativeLayout) findViewById(R.id.rl_toolbar_back);
		tv_title = (TextView) findViewById(R.id.tv_toolbar_title);
		tv_add = (TextView) findViewById(R.id.tv_add);
		listView = (ListView) findViewById(R.id.xiaoqlist);
		listViewID = (SwipeMenuListView) findViewById(R.id.listViewID);

		// menuCreator is null until this call, and it must be set before setMenuCreator below uses
		// it.
		creatSwipeListMenu();
		dizhiAdapter = new AddressListViewAdapter(context);
		listViewID.setAdapter(dizhiAdapter);
		listViewID.setMenuCreator(menuCreator);

		listViewID.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
				// position indexes the adapter's current rows, so bean is the swiped address.
				final Adress bean = (Adress) dizhiAdapter.getItem(position);
				// index follows the order in which creatSwipeListMenu adds items: 0 is the first
				// item (edit) and 1 is the second (delete).
				switch (index) {
					case 0:
						// Opens the same screen as tv_add, but with the row's name, phone, address
						// and id as extras.
						Intent intent = new Intent(DizhiActivity.this,AddAddressActivity.class);
						intent.putExtra("name",bean.getUsername());
						intent.putExtra("phone", bean.getUserphone());
						intent.putExtra("address", bean.getUseraddress());
						intent.putExtra("id", bean.getId());
						startActivity(intent);
						break;
					case 1:
						AlertDialog dialog = new AlertDialog.Builder(context)
								.setTitle("操作提示")
								.setMessage("确定删除吗?")
								.setNegativeButton("取消",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface arg0, int arg1) {

											}
										})
								.setPositiveButton("确认",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface arg0, int arg1) {

												// Deletion is sent only from the confirm button.
												// Success (14028) fetches the list again.
												userBusiness.getuserAddressuDelete(bean.getId());
											}
										}).create();
						// The cancel listener is empty, so dismissing the dialog sends nothing and
						// leaves the list as it is.
						dialog.show();

						break;
				}
				// false : close the menu; true : not close the menu
				return false;
			}
		});
		listViewID.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
									int position, long arg3) {
				Adress bean = (Adress) listViewID.getItemAtPosition(position);
				Intent intent = new Intent();
				intent.putExtra("id", bean.getId());
				// Result code 3 with an "id" extra marks a chosen address, and code 4 with no
				// extra marks leaving without a choice.
				setResult(3, intent);
				finish();
			}

		});
	}

	private void creatSwipeListMenu() {
		menuCreator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {

				// create "open" item
				SwipeMenuItem openItem = new SwipeMenuItem(
						getApplicationContext());
				openItem.setBackground(new ColorDrawable(context.getResources().getColor(R.color.gray)));
				// Both items are set to width 200, so a fully swiped row reveals 400 of width for
				// the two buttons.
				openItem.setWidth(200);
				openItem.setTitle("修改");
				openItem.setTitleColor(context.getResources().getColor(R.color.textcolor));
				openItem.setTitleSize(14);
				menu.addMenuItem(openItem);

				// create "delete" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(
						getApplicationContext());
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
				Intent intent = new Intent();
				// Toolbar back returns code 4 with an empty intent, the same as onBackPressed.
				setResult(4, intent);
				finish();
			}
		});
		tv_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent=new Intent(DizhiActivity.this,AddAddressActivity.class);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onBackPressed() {
		// The system back key is routed to the same code 4 result as the toolbar back button.
		Intent intent = new Intent();
		setResult(4, intent);
		finish();
	}

	@Override
	protected void fillView() {
		super.fillView();
		tv_title.setText("地址列表");
	}

	@Override
	protected void loadData() {
		super.loadData();
		userBusiness.getdizhi(Pageindex,user.getUid());
	}

	@Override
	public void handleBusinessMessage(Message msg) {
		super.handleBusinessMessage(msg);
		switch (msg.what) {
			case 14080:
				// The list is read from the "data" key and passed on with failed false, so the
				// adapter rows are replaced.
				adresses = msg.getData().getParcelableArrayList("data");
				getDataFinish(adresses, false);
				break;
			case 14028:
				T.showShort(context, "删除成功!");
				// After a delete succeeds, page 1 is requested again, and its 14080 reply redraws
				// the list without the removed row.
				userBusiness.getdizhi(Pageindex,user.getUid());
				break;
		}
	}

	/**
	 * On failure only a toast is shown and the previous rows stay. Otherwise the adapter's rows
	 * are replaced with adresses.
	 */
	private void getDataFinish(ArrayList<Adress> adresses,
							   boolean failed) {
		closeLoadingDialog();
		if(failed){
			T.showShort(context, "获取地址失败");
		}else{
			dizhiAdapter.setAddressLists(adresses);
			dizhiAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void handleRequestError(Message msg, RequestError error) {
		super.handleRequestError(msg, error);
		switch (msg.what) {
			case 14080:
				// For a 14080 error, getDataFinish runs only when the error type is 5. Other types
				// on this message only go through the super handling.
				if (error.type == 5) {
					getDataFinish(null, true);
				}
				break;
			default:
				super.handleRequestError(msg, error);
				break;
		}
	}
}
