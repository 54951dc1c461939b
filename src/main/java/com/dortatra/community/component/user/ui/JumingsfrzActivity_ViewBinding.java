/*
 * Connects the @BindView fields of JumingsfrzActivity to their views and clears them again. The
 * one-argument constructor searches the activity's decor view, the two-argument one assigns each
 * field from source, and unbind nulls the same fields along with the target reference.
 */
package com.dortatra.community.component.user.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortatra.community.R;

public class JumingsfrzActivity_ViewBinding implements Unbinder {
  private JumingsfrzActivity target;

  @UiThread
  public JumingsfrzActivity_ViewBinding(JumingsfrzActivity target) {
    // Delegates with the window's decor view as search root, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JumingsfrzActivity_ViewBinding(JumingsfrzActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing from source or its view is not the
    // requested class, naming the field in the message, so a layout change fails at bind time
    // rather than later.
    target.backs = Utils.findRequiredViewAsType(source, R.id.back, "field 'backs'", TextView.class);
    target.cx_queren = Utils.findRequiredViewAsType(source, R.id.cx_queren, "field 'cx_queren'", TextView.class);
    target.zhaop = Utils.findRequiredViewAsType(source, R.id.zhaop, "field 'zhaop'", RadioButton.class);
    target.qiuzhi = Utils.findRequiredViewAsType(source, R.id.qiuzhi, "field 'qiuzhi'", RadioButton.class);
    target.fd_queren = Utils.findRequiredViewAsType(source, R.id.fd_queren, "field 'fd_queren'", TextView.class);
    target.fdrz = Utils.findRequiredViewAsType(source, R.id.fdrz, "field 'fdrz'", RelativeLayout.class);
    target.queren = Utils.findRequiredViewAsType(source, R.id.queren, "field 'queren'", TextView.class);
    target.shrz = Utils.findRequiredViewAsType(source, R.id.shrz, "field 'shrz'", RelativeLayout.class);
    target.et_xiaoqu = Utils.findRequiredViewAsType(source, R.id.et_xiaoqu, "field 'et_xiaoqu'", TextView.class);
    target.fd_number = Utils.findRequiredViewAsType(source, R.id.fd_number, "field 'fd_number'", EditText.class);
    target.fd_sfnumber = Utils.findRequiredViewAsType(source, R.id.fd_sfnumber, "field 'fd_sfnumber'", EditText.class);
    target.fd_dizhi = Utils.findRequiredViewAsType(source, R.id.fd_dizhi, "field 'fd_dizhi'", EditText.class);
    target.ed_adress = Utils.findRequiredViewAsType(source, R.id.ed_adress, "field 'ed_adress'", EditText.class);
    target.sh_iamge = Utils.findRequiredViewAsType(source, R.id.sh_iamge, "field 'sh_iamge'", ImageView.class);
    target.fd_iamge = Utils.findRequiredViewAsType(source, R.id.fd_iamge, "field 'fd_iamge'", ImageView.class);
  }

  /**
   * A second call finds target already null and throws instead of passing silently.
   */
  @Override
  @CallSuper
  public void unbind() {
    JumingsfrzActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only bound fields are nulled; name, number, back and tv_title, set by findViewById in the
    // activity, are untouched.
    target.backs = null;
    target.cx_queren = null;
    target.zhaop = null;
    target.qiuzhi = null;
    target.fd_queren = null;
    target.fdrz = null;
    target.queren = null;
    target.shrz = null;
    target.et_xiaoqu = null;
    target.fd_number = null;
    target.fd_sfnumber = null;
    target.fd_dizhi = null;
    target.ed_adress = null;
    target.sh_iamge = null;
    target.fd_iamge = null;
  }
}
