/*
 * Copies view references from the layout into JMPublishActivity's @BindView fields and clears them
 * again on unbind. Each constructor looks up the seven ids in the given root view, which defaults
 * to the activity's decor view, and unbind nulls the same fields. unbind can run once per binding.
 */
package com.dortatra.community.component.user.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortatra.community.R;

public class JMPublishActivity_ViewBinding implements Unbinder {
  private JMPublishActivity target;

  @UiThread
  public JMPublishActivity_ViewBinding(JMPublishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JMPublishActivity_ViewBinding(JMPublishActivity target, View source) {
    this.target = target;

    // If an id is missing or has another view type, the lookup fails, and the quoted field name
    // appears in the error.
    target.lianxiren = Utils.findRequiredViewAsType(source, R.id.et_wenti, "field 'lianxiren'", EditText.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'number'", EditText.class);
    target.dizhi = Utils.findRequiredViewAsType(source, R.id.et_dizhi, "field 'dizhi'", EditText.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'title'", EditText.class);
    target.nirong = Utils.findRequiredViewAsType(source, R.id.et_neirong, "field 'nirong'", EditText.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", Button.class);
    target.neirong = Utils.findRequiredViewAsType(source, R.id.neirong, "field 'neirong'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JMPublishActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call hit the check above.
    this.target = null;

    target.lianxiren = null;
    target.number = null;
    target.dizhi = null;
    target.title = null;
    target.nirong = null;
    target.button = null;
    target.neirong = null;
  }
}
