/*
 * Sends a two-part question from a logged-in user. init creates UserBusiness with the fragment's
 * businessHandler and reads the login user. findView looks up the two fields and the button and
 * registers the click listener. submit validates the input, requires a login and then calls
 * getyewu while a loading dialog shows. Message code 14019 ends the flow either through
 * handleBusinessMessage as a success or through handleRequestError as a failure, and both paths
 * close the dialog in getDataFinish.
 */
package com.dortatra.community.component.main.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dortatra.community.R;
import com.dortatra.community.base.BaseFragment;
import com.dortatra.community.base.business.RequestError;
import com.dortatra.community.business.UserBusiness;
import com.dortatra.community.common.utils.DialogUtils;
import com.dortatra.community.common.utils.T;
import com.dortatra.community.component.login.ui.LoginActivity;
import com.dortatra.community.component.user.entity.User;

public class ZuxunFragment extends BaseFragment {
	private String url = "";
	private EditText et_wenti;
	private EditText et_wentixq;
	private Button button;
	private User user;
	Unbinder unbinder;
	private UserBusiness userbusiness;

	@Override
	protected void init(Bundle savedInstanceState) {
		super.init(savedInstanceState);
		rootView = View.inflate(context, R.layout.work_fragment, null);
		setContentView(rootView);
		unbinder = ButterKnife.bind(this, rootView);
		userbusiness = new UserBusiness(context, businessHandler);
		user = userbusiness.getLoginUser();
	}

	@Override
	protected void setListener() {
		super.setListener();
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
	}

	private void submit() {
		// Both fields must be non-blank after trimming, so text of only spaces counts as empty,
		// but the untrimmed text is what gets sent.
		if (TextUtils.isEmpty(et_wenti.getText().toString().trim()) || TextUtils.isEmpty(et_wentixq.getText().toString().trim())) {
			T.show(context, "请描述您的问题", Toast.LENGTH_LONG);
		} else {
			// The login state is read again here, so a login or logout since init is seen.
			user = userbusiness.getLoginUser();
			if (user == null) {
				Intent intent = new Intent(context, LoginActivity.class);
				startActivity(intent);
			} else {
				// The dialog stays open until getDataFinish closes it.
				DialogUtils.createLoadingDialog(context, "");
				userbusiness.getyewu(user.getUid(),et_wenti.getText().toString(),et_wentixq.getText().toString());
			}
		}
	}

	@Override
	protected void findView() {
		super.findView();
		et_wenti = (EditText) findViewById(R.id.et_wenti);
		et_wentixq = (EditText) findViewById(R.id.et_wentixq);
		button = (Button) findViewById(R.id.button);
		// The listener is registered only after the button has been found, so it is not null here.
		setListener();
	}

	@Override
	protected void fillView() {
		super.fillView();
	}

	@Override
	public void handleBusinessMessage(Message msg) {
		switch (msg.what) {
		// Only code 14019 is handled here; any other code is ignored.
		case 14019:
			getDataFinish(false);
			break;
		default:
			break;
		}
	}

	/**
	 * On failure the typed text is kept so the user can send it again; on success both fields are
	 * cleared.
	 */
	private void getDataFinish(boolean isReqFail) {
		DialogUtils.closeDialog();
		if (isReqFail) {
			T.showShort(context, "咨询失败,请稍后重试");
		} else {
			T.showShort(context, "咨询成功");
			et_wenti.setText("");
			et_wentixq.setText("");
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void loadData() {
		super.loadData();
	}

	@Override
	public void handleRequestError(Message msg, RequestError error) {
		// The base error handling runs first, then code 14019 gets the failure message.
		super.handleRequestError(msg, error);
		switch (msg.what) {
		case 14019:
			getDataFinish(true);
			break;
		default:
			break;
		}
	}
}
