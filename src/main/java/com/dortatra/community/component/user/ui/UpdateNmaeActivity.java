/*
 * Edits a nickname: fillView puts the "name" extra from the launching Intent into the field with
 * the cursor at the end. Confirming returns the trimmed text under "name" with result code 1,
 * while blank input shows a toast and keeps the screen open. The toolbar back button finishes
 * without setting a result.
 */
package com.dortatra.community.component.user.ui;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dortatra.community.R;
import com.dortatra.community.base.BaseActivity;
import com.dortatra.community.common.utils.T;

public class UpdateNmaeActivity extends BaseActivity {
	@BindView(R.id.rl_toolbar_back)
	RelativeLayout rl_toolbar_back;
	private EditText textView18;
	private TextView tv_title, tv_toolbar_right;

	@Override
	protected void init() {
		super.init();
		rootView = View.inflate(context, R.layout.activity_updatename, null);
		setContentView(rootView);
		ButterKnife.bind(this);
	}

	/**
	 * Places the cursor after the last character; for text of length 4 the selection becomes 4.
	 */
	public static void setSelectionEnd(EditText editText) {
		Editable editable = editText.getText();
		int selectionEnd = editable.length();
		editText.setSelection(selectionEnd);

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void findView() {
		super.findView();
		textView18 = (EditText) findViewById(R.id.textView18);
		tv_title = (TextView) findViewById(R.id.tv_toolbar_title);
		tv_toolbar_right = (TextView) findViewById(R.id.tv_toolbar_right);
		// Finishes without calling setResult, so the caller gets the default result and no name.
		rl_toolbar_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

	}

	@Override
	protected void setListener() {
		super.setListener();
		tv_toolbar_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The text is trimmed first, so input made only of spaces counts as empty and
				// shows the toast instead of returning.
				if(!TextUtils.isEmpty(textView18.getText().toString().trim())){
					Intent intent = new Intent();
					// 把返回数据存入Intent
					intent.putExtra("name", textView18.getText().toString().trim());
					// 设置返回数据
					UpdateNmaeActivity.this.setResult(1, intent);
					// 关闭Activity
					UpdateNmaeActivity.this.finish();
				}
				else{
					T.show(UpdateNmaeActivity.this,"昵称不能为空",Toast.LENGTH_LONG);
				}

			}
		});

	}

	@Override
	protected void fillView() {
		super.fillView();
		tv_title.setText("修改昵称");
		tv_toolbar_right.setText("确定");
		textView18.setText(getIntent().getStringExtra("name"));
		// Must follow setText, because it reads the length of the text just set.
		setSelectionEnd(textView18);
	}

	@Override
	protected void loadData() {
		super.loadData();
	}

}
