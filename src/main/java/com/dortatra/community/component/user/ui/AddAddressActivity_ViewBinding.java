/*
 * Binds four form views from the activity's layout onto AddAddressActivity fields, then clears
 * them again. The two-argument constructor does the lookups. unbind nulls the same four fields,
 * and it may run only once per binding.
 */
package com.dortatra.community.component.user.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortatra.community.R;

/**
 * Assigns the address form's fields on AddAddressActivity when ButterKnife.bind runs.
 */
public class AddAddressActivity_ViewBinding implements Unbinder {
  private AddAddressActivity target;

  @UiThread
  public AddAddressActivity_ViewBinding(AddAddressActivity target) {
    // With no source view given, lookups start from the window's decor view, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddAddressActivity_ViewBinding(AddAddressActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the view tree or the view is not of
    // the given class. The quoted field name only feeds that error message.
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    target.qr_password = Utils.findRequiredViewAsType(source, R.id.qr_password, "field 'qr_password'", EditText.class);
    target.tet_address = Utils.findRequiredViewAsType(source, R.id.tet_address, "field 'tet_address'", EditText.class);
    target.queren = Utils.findRequiredViewAsType(source, R.id.queren, "field 'queren'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddAddressActivity target = this.target;
    // A second unbind fails here rather than silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first, so the binding no longer holds the activity even
    // though the fields are nulled afterwards.
    this.target = null;

    target.password = null;
    target.qr_password = null;
    target.tet_address = null;
    target.queren = null;
  }
}
