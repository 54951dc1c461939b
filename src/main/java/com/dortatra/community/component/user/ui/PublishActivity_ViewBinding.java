/*
 * Finds five EditTexts and a Button in PublishActivity's layout and assigns them to its fields.
 * unbind nulls the same six fields and throws if called twice.
 */
package com.dortatra.community.component.user.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortatra.community.R;

/**
 * Assigns the publish form's fields on PublishActivity when ButterKnife.bind runs.
 */
public class PublishActivity_ViewBinding implements Unbinder {
  private PublishActivity target;

  @UiThread
  public PublishActivity_ViewBinding(PublishActivity target) {
    // The decor view is the lookup root here, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishActivity_ViewBinding(PublishActivity target, View source) {
    this.target = target;

    // Field names and ids differ: lianxiren comes from et_wenti and nirong from et_neirong. A
    // layout change must follow the ids, not the field names.
    target.lianxiren = Utils.findRequiredViewAsType(source, R.id.et_wenti, "field 'lianxiren'", EditText.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'number'", EditText.class);
    target.nirong = Utils.findRequiredViewAsType(source, R.id.et_neirong, "field 'nirong'", EditText.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'title'", EditText.class);
    target.dizhi = Utils.findRequiredViewAsType(source, R.id.et_dizhi, "field 'dizhi'", EditText.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishActivity target = this.target;
    // A second call to unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lianxiren = null;
    target.number = null;
    target.nirong = null;
    target.title = null;
    target.dizhi = null;
    target.button = null;
  }
}
