/*
 * Builds a home screen where a row of radio buttons and a seven-page view pager stay in step, with
 * an indicator image that slides under the checked button. init creates three business objects
 * that share businessHandler and reads the logged-in user. loadData fills the pager and starts a
 * chain of requests. Each success in handleBusinessMessage hands its list to one child page and
 * then sends the next request: subject list, then 15030, 15040, 150500, 15060 and 15070. Swiping
 * pages or checking buttons writes a search-type code to both the static type field and
 * MainActivity.seachType.
 */
package com.dortatra.community.component.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dortatra.community.R;
import com.dortatra.community.base.BaseFragment;
import com.dortatra.community.base.business.RequestError;
import com.dortatra.community.business.OtherBusiness;
import com.dortatra.community.business.UserBusiness;
import com.dortatra.community.common.utils.CustomViewPager;
import com.dortatra.community.component.fragment.adapter.FragAdapter;
import com.dortatra.community.component.fragment.fragment.Fujinfragment;
import com.dortatra.community.component.fragment.fragment.Housefragment;
import com.dortatra.community.component.fragment.fragment.Huodfragment;
import com.dortatra.community.component.fragment.fragment.Jobfragment;
import com.dortatra.community.component.fragment.fragment.Tuijfragment;
import com.dortatra.community.component.fragment.fragment.entity.House;
import com.dortatra.community.component.fragment.fragment.entity.Huodong;
import com.dortatra.community.component.fragment.fragment.entity.Job;
import com.dortatra.community.component.fragment.fragment.entity.Photos;
import com.dortatra.community.component.fragment.fragment.entity.ShequFragment;
import com.dortatra.community.component.fragment.fragment.entity.Subject;
import com.dortatra.community.component.fragment.subject.SubjectBusiness;
import com.dortatra.community.component.main.ui.MainActivity;
import com.dortatra.community.component.user.entity.User;

import java.util.ArrayList;
import java.util.List;

public class FirstFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {
    private RadioGroup mRadioGroup;
    private RadioButton mRadioButton1;
    private RadioButton mRadioButton2;
    private RadioButton mRadioButton3;
    private RadioButton mRadioButton4;
    private RadioButton mRadioButton6;
    private RadioButton mRadioButton7;

    private ImageView mImageView;
    private float mCurrentCheckedRadioLeft;//当前被选中的RadioButton距离左侧的距离

    private HorizontalScrollView mHorizontalScrollView;//上面的水平滚动控件

    private Fragment mContent;//记录Fragment的状态
    private CustomViewPager viewpager;
    private List<Fragment> mViews = null;
    private FragAdapter adapter;

    /**
     * These child fragments are created once with the host. The same instances are both the pager
     * pages and the targets of the data setters in handleBusinessMessage.
     */
    private Fujinfragment fujinfragment = new Fujinfragment();
    private Huodfragment huodfragment = new Huodfragment();
    private ShequFragment jianjiefragment = new ShequFragment();
    private Jobfragment jobfragment = new Jobfragment();
    private Tuijfragment tuijfragment = new Tuijfragment();
    private BueFragment buefragment = new BueFragment();
    private Housefragment housefragment = new Housefragment();

    /**
     * Static, so the value is shared by every instance. onPageSelected writes it together with
     * MainActivity.seachType, and the two always hold the same code.
     */
    public static String type = "";

    //项目首页界面数据的加载全部放在这个类里
    private SubjectBusiness subjectBusiness;
    private OtherBusiness otherBusiness;
    private UserBusiness userBusiness;
    /**
     * Read once in init. Null means nobody is logged in; the request helpers then send an empty
     * community string.
     */
    private User user;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // rootView must be inflated and set before findView, because findViewById looks inside it.
        rootView = View.inflate(context, R.layout.first_fragment, null);
        setContentView(rootView);
        // All three business objects report back through businessHandler, so their results and
        // errors arrive in handleBusinessMessage and handleRequestError.
        subjectBusiness = new SubjectBusiness(context, businessHandler);
        otherBusiness = new OtherBusiness(context,businessHandler);
        userBusiness = new UserBusiness(context, businessHandler);
        user = userBusiness.getLoginUser();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        //不调用super，Fragment中嵌入的fragment不会被销毁
    }

    @Override
    protected void setListener() {
        super.setListener();

    }

    @Override
    protected void findView() {
        super.findView();
        mRadioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        mRadioButton1 = (RadioButton) findViewById(R.id.btn1);
        mRadioButton2 = (RadioButton) findViewById(R.id.btn2);
        mRadioButton3 = (RadioButton) findViewById(R.id.btn3);
        mRadioButton4 = (RadioButton) findViewById(R.id.btn4);
        mRadioButton6 = (RadioButton) findViewById(R.id.btn_6);
        mRadioButton7 = (RadioButton) findViewById(R.id.btn_7);
        mHorizontalScrollView = (HorizontalScrollView) findViewById(R.id.horizontalScrollView);
        viewpager = (CustomViewPager) findViewById(R.id.showtitle_content);
        mImageView = (ImageView) findViewById(R.id.img1);

    }

    @Override
    protected void fillView() {
        super.fillView();
        // The button must be checked first, because getCurrentCheckedRadioLeft on the next line
        // reads the checked state; here it yields rdo1 as the starting indicator offset.
        mRadioButton1.setChecked(true);
        mRadioButton1.setTextColor(getResources().getColor(R.color.C9EE0000));

        mCurrentCheckedRadioLeft = getCurrentCheckedRadioLeft();//获得当前被选中的RadioButton距离左侧的距离
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Page order is 0 tuij, 1 huod, 2 bue, 3 jianjie, 4 fujin, 5 job and 6 house.
        // onCheckedChanged and onPageSelected both rely on these indexes, so reordering this list
        // means updating both.
        mViews = new ArrayList<Fragment>();
        mViews.add(tuijfragment);
        mViews.add(huodfragment);
        mViews.add(buefragment);

        mViews.add(jianjiefragment);
        mViews.add(fujinfragment);
        mViews.add(jobfragment);
        mViews.add(housefragment);

        adapter = new FragAdapter(getFragmentManager(), mViews);
        // With seven pages, a limit of 6 keeps every page alive, so tabs filled through setters
        // before they are shown keep their data.
        viewpager.setOffscreenPageLimit(6);
        viewpager.setAdapter(adapter);
        viewpager.setCurrentItem(0);
        mRadioGroup.setOnCheckedChangeListener(this);
        viewpager.setOnPageChangeListener(new MyPagerOnPageChangeListener());
        viewpager.setScanScroll(true);
        // The first request of the chain is filtered by the user's community, or by "" when no one
        // is logged in. The later steps are started from handleBusinessMessage.
        if (user != null) {
            subjectBusiness.getSubjectList(user.getUsershequ());
        } else {
            subjectBusiness.getSubjectList("");
        }
    }

    /**
     * Each branch builds a 100 ms slide of the indicator from the old offset to the button's
     * dimension and then selects the matching page. Button to page mapping: btn1 to 0, btn2 to 1,
     * btn_7 to 2, btn_6 to 3, btn3 to 4, btn4 to 5. The button order therefore does not follow the
     * ids.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        AnimationSet _AnimationSet = new AnimationSet(true);//设置为true让子动画共享插值器

        if (checkedId == R.id.btn1) {
            TranslateAnimation _TranslateAnimation = new TranslateAnimation(mCurrentCheckedRadioLeft,
                    getResources().getDimension(R.dimen.rdo1), 0, 0);
            _AnimationSet.addAnimation(_TranslateAnimation);
            _AnimationSet.setFillBefore(false);
            // TranslateAnimation only moves the drawing, not the view. Fill-after keeps the image
            // drawn at the end offset, and the next slide starts from that offset.
            _AnimationSet.setFillAfter(true);
            _AnimationSet.setDuration(100);//动画的执行时间

            // mContent is set to the same fragment that is passed in, so switchContent sees
            // mContent == to and runs no transaction. The visible page changes only through
            // setCurrentItem.
            mContent = tuijfragment;
            switchContent(tuijfragment);
            mImageView.startAnimation(_AnimationSet);//开始上面横条图片的动画切换

            viewpager.setCurrentItem(0);
        } else if (checkedId == R.id.btn2) {

            TranslateAnimation _TranslateAnimation = new TranslateAnimation(mCurrentCheckedRadioLeft,
                    getResources().getDimension(R.dimen.rdo2), 0, 0);
            _AnimationSet.addAnimation(_TranslateAnimation);
            _AnimationSet.setFillBefore(false);
            _AnimationSet.setFillAfter(true);
            _AnimationSet.setDuration(100);//动画的执行时间
            mImageView.startAnimation(_AnimationSet);//开始上面横条图片的动画切换

            mContent = tuijfragment;
            switchContent(tuijfragment);
            viewpager.setCurrentItem(1);
        } else if (checkedId == R.id.btn3) {
            TranslateAnimation _TranslateAnimation = new TranslateAnimation(mCurrentCheckedRadioLeft,
                    getResources().getDimension(R.dimen.rdo5), 0, 0);
            _AnimationSet.addAnimation(_TranslateAnimation);
            _AnimationSet.setFillBefore(false);
            _AnimationSet.setFillAfter(true);
            _AnimationSet.setDuration(100);//动画的执行时间
            mImageView.startAnimation(_AnimationSet);//开始上面横条图片的动画切换
            mContent = tuijfragment;
            switchContent(tuijfragment);
            // btn3 slides to rdo5 and shows page 4. The dimension and page index match the strip
            // position, not the button number.
            viewpager.setCurrentItem(4);
        } else if (checkedId == R.id.btn4) {
            TranslateAnimation _TranslateAnimation = new TranslateAnimation(mCurrentCheckedRadioLeft,
                    getResources().getDimension(R.dimen.rdo6), 0, 0);
            _AnimationSet.addAnimation(_TranslateAnimation);
            _AnimationSet.setFillBefore(false);
            _AnimationSet.setFillAfter(true);
            _AnimationSet.setDuration(100);//动画的执行时间
            mImageView.startAnimation(_AnimationSet);//开始上面横条图片的动画切换
            mContent = tuijfragment;
            switchContent(tuijfragment);
            viewpager.setCurrentItem(5);
        } else if (checkedId == R.id.btn_7) {
            TranslateAnimation _TranslateAnimation = new TranslateAnimation(mCurrentCheckedRadioLeft,
                    getResources().getDimension(R.dimen.rdo3), 0, 0);
            _AnimationSet.addAnimation(_TranslateAnimation);
            _AnimationSet.setFillBefore(false);
            _AnimationSet.setFillAfter(true);
            _AnimationSet.setDuration(100);//动画的执行时间
            mImageView.startAnimation(_AnimationSet);//开始上面横条图片的动画切换
            mContent = tuijfragment;
            switchContent(tuijfragment);
            viewpager.setCurrentItem(2);
        } else if ( checkedId == R.id.btn_6) {
            TranslateAnimation _TranslateAnimation = new TranslateAnimation(mCurrentCheckedRadioLeft,
                    getResources().getDimension(R.dimen.rdo4), 0, 0);
            _AnimationSet.addAnimation(_TranslateAnimation);
            _AnimationSet.setFillBefore(false);
            _AnimationSet.setFillAfter(true);
            _AnimationSet.setDuration(100);//动画的执行时间
            mImageView.startAnimation(_AnimationSet);//开始上面横条图片的动画切换
            mContent = tuijfragment;
            switchContent(tuijfragment);
            viewpager.setCurrentItem(3);
        }

        // Recomputed after the check so the next animation starts where this one ended. With btn3
        // checked, the value becomes rdo5.
        mCurrentCheckedRadioLeft = getCurrentCheckedRadioLeft();

        // Scrolls the strip so the checked button sits one rdo2 offset in from the left edge. For
        // btn3 the target x is (int) rdo5 - (int) rdo2; for btn1 it is rdo1 - rdo2.
        mHorizontalScrollView.smoothScrollTo(((int) mCurrentCheckedRadioLeft -
                (int) getResources().getDimension(R.dimen.rdo2)), 0);
    }


    /**
     * 主界面点击radioGroup切换事件
     */
    public void switchContent(Fragment to) {
        // Hides the current fragment and shows the target inside R.id.content. It does nothing
        // when the target is already the current one, and it needs mContent to be non-null before
        // the first real switch.
        if (mContent != to) {
            //获得Fragment事务
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            // A fragment is added only once; adding an already-added fragment again makes the
            // fragment manager throw IllegalStateException. Later switches just show it.
            if (!to.isAdded()) { // 先判断是否被add过
                transaction.hide(mContent).add(R.id.content, to).commit(); // 隐藏当前的fragment，add下一个到Activity中
            } else {
                transaction.hide(mContent).show(to).commit(); // 隐藏当前的fragment，显示下一个
            }
            // Recorded only after commit is queued, so the next call hides the fragment that is
            // now shown.
            mContent = to;
        }
    }

    //获得当前被选中的RadioButton距离左侧的距离
    private float getCurrentCheckedRadioLeft() {
        // The checks follow strip order: btn1 rdo1, btn2 rdo2, btn_7 rdo3, btn_6 rdo4, btn3 rdo5,
        // btn4 rdo6. When none of these six is checked, the result is 0f.
        if (mRadioButton1.isChecked()) {
            return getResources().getDimension(R.dimen.rdo1);
        } else if (mRadioButton2.isChecked()) {
            return getResources().getDimension(R.dimen.rdo2);
        } else if (mRadioButton7.isChecked()) {
            return getResources().getDimension(R.dimen.rdo3);
        } else if (mRadioButton6.isChecked()) {
            return getResources().getDimension(R.dimen.rdo4);
        } else if (mRadioButton3.isChecked()) {
            return getResources().getDimension(R.dimen.rdo5);
        } else if (mRadioButton4.isChecked()) {
            return getResources().getDimension(R.dimen.rdo6);
        }
        return 0f;
    }


    public void getData(boolean isloadingDialog, int forumType) {
        if (isloadingDialog) {
            showLoadingDialog(true);
        }

    }

    @Override
    public void handleBusinessMessage(Message msg) {
        // Each case reads the "data" list from the message bundle, gives it to one child page and
        // sends the next request. Bundle returns null for a missing key, and that null is passed
        // on as is.
        switch (msg.what) {
            // First link of the chain, answered by the request sent in loadData. Its list goes to
            // the recommendation page, and then gettuijian starts the next step.
            case SubjectBusiness.WHAT_GET_SUBJECT_LIST_FINISH:
                List<Subject> list = msg.getData().getParcelableArrayList("data");
                tuijfragment.setjbxx(list);
                gettuijian();
                break;
            // Second list for the same page. After storing it, the chain moves on to gethuodong.
            case 15030:
                List<Photos> photolist = msg.getData().getParcelableArrayList("data");
                tuijfragment.setlist(photolist);
                gethuodong();
                break;
            case 15040:
                List<Huodong> hd = msg.getData().getParcelableArrayList("data");
                huodfragment.sethd(hd);
                getfj();
                break;
            // Nearby list for page 4. The chain continues with getjob.
            case 150500:
                List<Photos> fj = msg.getData().getParcelableArrayList("data");
                fujinfragment.setfj(fj);
                getjob();
                break;
            case 15060:
                List<Job> job = msg.getData().getParcelableArrayList("data");
                jobfragment.setj(job);
                gethouse();
                break;
            // Last link of the chain: the house list is stored, and no further request is sent.
            case 15070:
                List<House> house = msg.getData().getParcelableArrayList("data");
                housefragment.sethou(house);
                break;

        }
    }

    @Override
    public void handleRequestError(Message msg, RequestError error) {
        super.handleRequestError(msg, error);
        // Only the first three steps are handled here. Whatever list the message carries is passed
        // to the page, but no next request is sent, so every later tab stays unloaded after a
        // failure.
        switch (msg.what) {
            case SubjectBusiness.WHAT_GET_SUBJECT_LIST_FINISH:
                List<Subject> list = msg.getData().getParcelableArrayList("data");
                tuijfragment.setjbxx(list);
                break;
            case 15030:
                List<Photos> photolist = msg.getData().getParcelableArrayList("data");
                tuijfragment.setlist(photolist);
                break;
            case 15040:
                List<Huodong> hd = msg.getData().getParcelableArrayList("data");
                huodfragment.sethd(hd);
                break;

        }
    }

    /**
     * 监听Viewpager的改变事件
     */
    private class MyPagerOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
        }
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the button strip in step when the user swipes. Checking a button runs
            // onCheckedChanged, which animates the indicator, scrolls the strip and calls
            // setCurrentItem with this same position. Each branch then colours its own button red,
            // resets the other five and sets the search-type code.
            if (position == 0) {
                mRadioButton1.setChecked(true);
                mRadioButton1.setTextColor(getResources().getColor(R.color.C9EE0000));
                mRadioButton2.setTextColor(getResources().getColor(R.color.popup_main_background));
                mRadioButton3.setTextColor(getResources().getColor(R.color.popup_main_background));
                mRadioButton4.setTextColor(getResources().getColor(R.color.popup_main_background));
                mRadioButton6.setTextColor(getResources().getColor(R.color.popup_main_background));
                mRadioButton7.setTextColor(getResources().getColor(R.color.popup_main_background));
                // RadioButton.performClick toggles only from unchecked to checked. Here the button
                // is already checked by the line above, so the listener has already fired once.
                mRadioButton1.performClick();
                // Search-type codes per page: 0 "3", 1 "4", 2 "6", 3 "5", 4 "7", and 5 takes
                // Jobfragment.type.
                MainActivity.seachType="3";
                type = "3";
            } else if (position == 1) {
                mRadioButton2.performClick();
                mRadioButton2.setTextColor(getResources().getColor(R.color.C9EE0000));
                mRadioButton1.setTextColor(getResources().getColor(R.color.popup_main_background));
                mRadioButton3.setTextColor(getResources().getColor(R.color.popup_main_background));
                mRadioButton4.setTextColor(getResources().getColor(R.color.popup_main_background));
                mRadioButton6.setTextColor(getResources().getColor(R.color.popup_main_background));
                mRadioButton7.setTextColor(getResources().getColor(R.color.popup_main_background));
                mRadioButton2.setChecked(true);
                MainActivity.seachType="4";
                type = "4";
            } else if (position == 2) {
                mRadioButton7.performClick();
                mRadioButton7.setTextColor(getResources().getColor(R.color.C9EE0000));
                mRadioButton2.setTextColor(getResources().getColor(R.color.popup_main_background));
                mRadioButton1.setTextColor(getResources().getColor(R.color.popup_main_background));
                mRadioButton4.setTextColor(getResources().getColor(R.color.popup_main_background));
                mRadioButton3.setTextColor(getResources().getColor(R.color.popup_main_background));
                mRadioButton6.setTextColor(getResources().getColor(R.color.popup_main_background));
                mRadioButton7.setChecked(true);
                MainActivity.seachType="6";
                type = "6";
            } else if (position == 3) {
                mRadioButton6.performClick();
                mRadioButton6.setTextColor(getResources().getColor(R.color.C9EE0000));
                mRadioButton2.setTextColor(getResources().getColor(R.color.popup_main_background));
                mRadioButton1.setTextColor(getResources().getColor(R.color.popup_main_background));
                mRadioButton4.setTextColor(getResources().getColor(R.color.popup_main_background));
                mRadioButton3.setTextColor(getResources().getColor(R.color.popup_main_background));
                mRadioButton7.setTextColor(getResources().getColor(R.color.popup_main_background));
                mRadioButton6.setChecked(true);
                MainActivity.seachType="5";
                type = "5";
            } else if (position == 4) {
                mRadioButton3.performClick();
                mRadioButton3.setTextColor(getResources().getColor(R.color.C9EE0000));
                mRadioButton2.setTextColor(getResources().getColor(R.color.popup_main_background));
                mRadioButton1.setTextColor(getResources().getColor(R.color.popup_main_background));
                mRadioButton4.setTextColor(getResources().getColor(R.color.popup_main_background));
                mRadioButton6.setTextColor(getResources().getColor(R.color.popup_main_background));
                mRadioButton7.setTextColor(getResources().getColor(R.color.popup_main_background));
                mRadioButton3.setChecked(true);
                MainActivity.seachType="7";
                type = "7";
            } else if (position == 5) {
                mRadioButton4.performClick();
                mRadioButton4.setTextColor(getResources().getColor(R.color.C9EE0000));
                mRadioButton2.setTextColor(getResources().getColor(R.color.popup_main_background));
                mRadioButton3.setTextColor(getResources().getColor(R.color.popup_main_background));
                mRadioButton1.setTextColor(getResources().getColor(R.color.popup_main_background));
                mRadioButton6.setTextColor(getResources().getColor(R.color.popup_main_background));
                mRadioButton7.setTextColor(getResources().getColor(R.color.popup_main_background));
                mRadioButton4.setChecked(true);
                // The job page copies whatever Jobfragment.type holds at the moment of the swipe,
                // so its code can change between visits.
                MainActivity.seachType=Jobfragment.type;
                type = MainActivity.seachType;
            }else if (position == 6){
                mRadioButton2.setTextColor(getResources().getColor(R.color.popup_main_background));
                mRadioButton3.setTextColor(getResources().getColor(R.color.popup_main_background));
                mRadioButton4.setTextColor(getResources().getColor(R.color.popup_main_background));
                mRadioButton1.setTextColor(getResources().getColor(R.color.popup_main_background));
            }
        }
    }

    //通过业务逻辑分层得到房屋信息标签下面的数据
    private void gethouse() {
        // Fetches the house list, whose result arrives as 15070 and ends the chain. Unlike the
        // neighbouring steps, it does not depend on the user.
        otherBusiness.getHouse(1,"7");
    }

    //获取工作信息
    private void getjob() {
        // Job list request, sent after the nearby list arrives. Its result, case 15060, triggers
        // gethouse.
        otherBusiness.getJob(1,"4");
    }

    //获得附近的信息
    private void getfj() {
        //判断用户是否处于登陆状态
        if (user == null) {
            // With no login, nearby items are requested without a community filter.
            otherBusiness.getfutuijian(1,"","fiyh");
        } else {
            // TextUtils.equals accepts a null user type and then yields false. User type "4" is
            // treated like a logged-out user and gets the unfiltered list.
            if (TextUtils.equals("4",user.getUsertype())) {
                otherBusiness.getfutuijian(1,"","fiyh");
            } else {
                otherBusiness.getfutuijian(1,user.getUsershequ(),"fiyh");
            }
        }
    }

    private void gethuodong() {
        if (user != null) {
            // The constant is written first, so a null user type gives false instead of throwing,
            // and the user's community is then sent.
            if ("4".equals(user.getUsertype())) {
                otherBusiness.gethuodong(1,"");
            } else {
                otherBusiness.gethuodong(1, user.getUsershequ());
            }
        } else {
            otherBusiness.gethuodong(1,"");
        }
    }

    /**
     * Called after the subject list arrives. It uses the same rule as the other steps: no user or
     * user type "4" sends "", and every other user sends their own community.
     */
    private void gettuijian() {
        if (user != null) {
            if (TextUtils.equals("4", user.getUsertype())) {
                otherBusiness.gettuijian(1, "");
            } else {
                otherBusiness.gettuijian(1, user.getUsershequ());
            }
        } else {
            otherBusiness.gettuijian(1, "");
        }
    }

}
