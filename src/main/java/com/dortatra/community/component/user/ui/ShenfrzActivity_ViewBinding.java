/*
 * Binds ShenfrzActivity's @BindView fields, and ButterKnife.bind(this) locates it by the
 * _ViewBinding class name. The constructor looks up each view id under the source view and assigns
 * it to the matching package-private field of the target. unbind then nulls those same fields and
 * drops the target. One instance can be unbound only once.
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

public class ShenfrzActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind. A null value marks the bindings as already
     * released.
     */
    private ShenfrzActivity target;

    @UiThread
    public ShenfrzActivity_ViewBinding(ShenfrzActivity target) {
        // Uses the window's decor view as the source, so ids anywhere in the activity's content
        // are found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShenfrzActivity_ViewBinding(ShenfrzActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception naming the field if the id is missing
        // from the layout or the view has another type. A layout change that drops one of these
        // ids therefore breaks binding at startup.
        target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
        target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", EditText.class);
        target.sfznumber = Utils.findRequiredViewAsType(source, R.id.sfznumber, "field 'sfznumber'", EditText.class);
        target.sfznumber_address = Utils.findRequiredViewAsType(source, R.id.sfznumber_address, "field 'sfznumber_address'", EditText.class);
        target.yyezhz = Utils.findRequiredViewAsType(source, R.id.yyezhz, "field 'yyezhz'", ImageView.class);
        target.queren = Utils.findRequiredViewAsType(source, R.id.queren, "field 'queren'", TextView.class);
        target.shrz = Utils.findRequiredViewAsType(source, R.id.shrz, "field 'shrz'", RelativeLayout.class);
        target.et_xiaoqu = Utils.findRequiredViewAsType(source, R.id.et_xiaoqu, "field 'et_xiaoqu'", EditText.class);
        target.fd_number = Utils.findRequiredViewAsType(source, R.id.fd_number, "field 'fd_number'", EditText.class);
        target.fd_sfnumber = Utils.findRequiredViewAsType(source, R.id.fd_sfnumber, "field 'fd_sfnumber'", EditText.class);
        target.fd_dizhi = Utils.findRequiredViewAsType(source, R.id.fd_dizhi, "field 'fd_dizhi'", EditText.class);
        target.fd_queren = Utils.findRequiredViewAsType(source, R.id.fd_queren, "field 'fd_queren'", TextView.class);
        target.fdrz = Utils.findRequiredViewAsType(source, R.id.fdrz, "field 'fdrz'", RelativeLayout.class);
        target.zhaop = Utils.findRequiredViewAsType(source, R.id.zhaop, "field 'zhaop'", RadioButton.class);
        target.qiuzhi = Utils.findRequiredViewAsType(source, R.id.qiuzhi, "field 'qiuzhi'", RadioButton.class);
        target.sh_iamge = Utils.findRequiredViewAsType(source, R.id.sh_iamge, "field 'sh_iamge'", ImageView.class);
        target.fd_iamge = Utils.findRequiredViewAsType(source, R.id.fd_iamge, "field 'fd_iamge'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShenfrzActivity target = this.target;
        // The null check comes before the target is cleared, so a second unbind throws instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field releases the activity's references to its views. Any activity
        // code that touches these fields after unbind sees null.
        target.et_name = null;
        target.number = null;
        target.sfznumber = null;
        target.sfznumber_address = null;
        target.yyezhz = null;
        target.queren = null;
        target.shrz = null;
        target.et_xiaoqu = null;
        target.fd_number = null;
        target.fd_sfnumber = null;
        target.fd_dizhi = null;
        target.fd_queren = null;
        target.fdrz = null;
        target.zhaop = null;
        target.qiuzhi = null;
        target.sh_iamge = null;
        target.fd_iamge = null;
    }
}
