/*
 * Connects a LoginActivity to its views. The constructor looks up each required view in source,
 * stores it in the matching field, and gives tv_login, regist and forgetpass click listeners that
 * all forward to onViewClicked, which tells them apart by the view passed in. The three clickable
 * views are also kept here, so that unbind can clear the activity's eight fields and then detach
 * those listeners.
 */
package com.dortatra.community.component.login.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortatra.community.R;

/**
 * Binds LoginActivity's fields and routes clicks on tv_login, regist and forgetpass to
 * onViewClicked(View).
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View tvLoginView;
  private View registView;
  private View forgetpassView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches from the window's decor view, so setContentView must already have run. Any view
    // that is not found makes the lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // The field etUsername is filled from the view whose id is et_name.
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etUsername'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    // Both check boxes are bound as fields only. Their state is read through the fields, not
    // through click callbacks here.
    target.cbAutoLogin = Utils.findRequiredViewAsType(source, R.id.cbx_auto_login, "field 'cbAutoLogin'", CheckBox.class);
    target.cbRmbPwd = Utils.findRequiredViewAsType(source, R.id.cbx_rmb_pwd, "field 'cbRmbPwd'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.regist, "field 'regist' and method 'onViewClicked'");
    target.regist = Utils.castView(view, R.id.regist, "field 'regist'", TextView.class);
    registView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forgetpass, "field 'forgetpass' and method 'onViewClicked'");
    target.forgetpass = Utils.castView(view, R.id.forgetpass, "field 'forgetpass'", TextView.class);
    forgetpassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_pass1 is bound without a click listener, unlike the three text views above.
    target.iv_pass1 = Utils.findRequiredViewAsType(source, R.id.iv_pass1, "field 'iv_pass1'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Calling unbind twice throws instead of nulling fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUsername = null;
    target.etPassword = null;
    target.cbAutoLogin = null;
    target.cbRmbPwd = null;
    target.tvLogin = null;
    target.regist = null;
    target.forgetpass = null;
    target.iv_pass1 = null;

    // Removing the listeners keeps the views from holding the activity through the click handlers.
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    registView.setOnClickListener(null);
    registView = null;
    forgetpassView.setOnClickListener(null);
    forgetpassView = null;
  }
}
