/*
 * Connects a RegistActivity to its views. The constructor looks up each required view in source,
 * stores it in the activity's field, and gives tv_smss and tv_next click listeners that forward to
 * onViewClicked. unbind undoes this. The target and the two clickable views are kept so that
 * unbind can null the activity's fields and detach both listeners, releasing the views.
 */
package com.dortatra.community.component.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortatra.community.R;

/**
 * Binds RegistActivity's fields and routes clicks on tv_smss and tv_next to onViewClicked(View).
 */
public class RegistActivity_ViewBinding implements Unbinder {
  private RegistActivity target;

  private View tvSmssView;
  private View tvNextView;

  @UiThread
  public RegistActivity_ViewBinding(RegistActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set. A view
    // missing from it makes findRequiredView throw, naming the field in the message.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistActivity_ViewBinding(final RegistActivity target, View source) {
    this.target = target;

    View view;
    // The field et_Username is filled from the view whose id is et_name.
    target.et_Username = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_Username'", EditText.class);
    target.et_phonenumber = Utils.findRequiredViewAsType(source, R.id.et_phonenumber, "field 'et_phonenumber'", EditText.class);
    // The field is tv_sms, the id tv_smss.
    view = Utils.findRequiredView(source, R.id.tv_smss, "field 'tv_sms' and method 'onViewClicked'");
    target.tv_sms = Utils.castView(view, R.id.tv_smss, "field 'tv_sms'", TextView.class);
    tvSmssView = view;
    // The debouncing listener drops a repeat click that arrives before the main thread has
    // finished handling the first one, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.et_sms = Utils.findRequiredViewAsType(source, R.id.et_sms, "field 'et_sms'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'onViewClicked'");
    target.tv_next = Utils.castView(view, R.id.tv_next, "field 'tv_next'", TextView.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegistActivity target = this.target;
    // A second unbind throws rather than running again on a cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_Username = null;
    target.et_phonenumber = null;
    target.tv_sms = null;
    target.et_sms = null;
    target.tv_next = null;

    // Detaching the listeners stops the views from keeping a reference to the activity after
    // unbind.
    tvSmssView.setOnClickListener(null);
    tvSmssView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}
