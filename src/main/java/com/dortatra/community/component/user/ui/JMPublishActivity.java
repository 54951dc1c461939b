/*
 * Screen where a user fills in contact, phone, title, address and content fields, attaches up to
 * three images and publishes a listing whose kind comes from the "pid" intent extra. On submit,
 * istext validates the fields, then submit resets the upload state and getphotop uploads one image
 * on a new thread. Each result comes back through handler (or message 14029 in
 * handleBusinessMessage), which appends the URL to UrlList, lowers uploadsLeft and calls getphotop
 * again. When uploadsLeft leaves 1..3, the URLs are split and sent through getisSJ or getisUser,
 * depending on the user's issj flag. Business message 14028 then shows a success toast and
 * finishes; its request error of type 5 shows the message and closes the loading dialog.
 */
package com.dortatra.community.component.user.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.dortatra.community.R;
import com.dortatra.community.base.BaseActivity;
import com.dortatra.community.base.business.RequestError;
import com.dortatra.community.business.UserBusiness;
import com.dortatra.community.common.utils.DialogUtils;
import com.dortatra.community.common.utils.FileUtils;
import com.dortatra.community.common.utils.Phonelegal;
import com.dortatra.community.common.utils.T;
import com.dortatra.community.common.utils.UploadUtil;
import com.dortatra.community.component.user.adapter.ImagePickerAdapter;
import com.dortatra.community.component.user.entity.ImageUrl;
import com.dortatra.community.component.user.entity.User;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

public class JMPublishActivity extends BaseActivity implements View.OnClickListener, ImagePickerAdapter.OnRecyclerViewItemClickListener {
    /**
     * Position that onItemClick treats as the add tile: it opens the source chooser there, and any
     * other position opens the preview.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    /**
     * onActivityResult pairs each request code with a result code: RESULT_CODE_ITEMS is honoured
     * only for REQUEST_CODE_SELECT, and RESULT_CODE_BACK only for REQUEST_CODE_PREVIEW.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;

    private User user;
    private AvatarPopwindow avatarPopwindow;
    /**
     * Fixed file in the app temp folder, handed to AvatarPopwindow; captureSelectFinish decodes it
     * after a camera result.
     */
    private File tempFile;
    /**
     * Set by gotoClipActivity to the file path resolved from the chosen URI.
     */
    private String avatarPath_fist;
    private String avatarPath_two;
    private String avatarPath_three;

    private ImagePickerAdapter adapter;
    private ArrayList<ImageItem> selImageList; //当前选择的所有图片
    private int maxImgCount = 3;               //允许选择图片最大数

    /**
     * Holds the list from the latest picker or preview result before it is merged into
     * selImageList.
     */
    ArrayList<ImageItem> images = null;
    UserBusiness userBusiness;
    private RelativeLayout back;
    private TextView tv_title;
    /**
     * Listing kind read from the launching intent. Values "5", "8" and "4" choose labels in
     * findView and fillView, and the value is sent unchanged with the publish call.
     */
    private String pid = "";
    /**
     * Number of images still to upload. It equals selImageList.size() after each pick or preview
     * and at each submit, and counts down by one per upload.
     */
    private int uploadsLeft = 0;
    /**
     * Uploaded image URLs, each followed by a comma, for example "a,b,". String.split drops the
     * trailing empty entry, so that gives two items.
     */
    private String UrlList = "";

    @BindView(R.id.et_wenti)
    EditText lianxiren;//联系人
    @BindView(R.id.et_number)
    EditText number;//电话
    @BindView(R.id.et_dizhi)
    EditText dizhi;//地址
    @BindView(R.id.et_title)
    EditText title;//标题
    @BindView(R.id.et_neirong)
    EditText nirong;//内容
    @BindView(R.id.button)
    Button button;
    @BindView(R.id.neirong)
    TextView neirong;

    @Override
    protected void init() {
        super.init();
        // rootView is kept because selectAvatar anchors the popup window to it.
        rootView = View.inflate(context, R.layout.activity_publish_jm, null);
        setContentView(rootView);
        // Binding has to follow setContentView, because the @BindView ids are looked up in the
        // inflated layout; findView then uses neirong.
        ButterKnife.bind(this);
        userBusiness = new UserBusiness(context, businessHandler);
        // The logged-in user is read once here. getphotop later reads its issj flag, and getisSJ
        // and getisUser read its uid.
        user = userBusiness.getLoginUser();
        tempFile = new File(FileUtils.APP_TEMP_PATH, "avatar.jpg");
        avatarPopwindow = new AvatarPopwindow(context, tempFile);
    }

    @Override
    protected void findView() {
        super.findView();
        // pid comes only from this intent extra, and equals is called on it directly here and in
        // fillView.
        pid = getIntent().getStringExtra("pid");
        back = (RelativeLayout) findViewById(R.id.rl_toolbar_back);
        tv_title = (TextView) findViewById(R.id.tv_toolbar_title);

        // Any pid other than "5" or "8" gets the third label, including "4", which fillView gives
        // its own title.
        if (pid.equals("5")) {
            neirong.setText("求职说明:");
        } else if (pid.equals("8")) {
            neirong.setText("租房说明:");
        } else {
            neirong.setText("出租说明:");
        }

        // initWidget creates selImageList, which the submit button and onActivityResult rely on.
        initImagePicker();
        initWidget();
    }


    private void initImagePicker() {
        // ImagePicker is a shared singleton, so these settings apply to every picker opened
        // afterwards. onItemSelectListener overwrites the select limit before each pick.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(true);                            //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
        imagePicker.setSelectLimit(maxImgCount);              //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);                       //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);                      //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);                         //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);                         //保存文件的高度。单位像素
    }

    private void initWidget() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        selImageList = new ArrayList<>();
        // The adapter gets selImageList and the maximum; onActivityResult passes the updated list
        // back through setImages.
        adapter = new ImagePickerAdapter(context, selImageList, maxImgCount);
        adapter.setOnItemClickListener(this);
        // The image grid shows four cells per row.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
        super.setListener();
        avatarPopwindow.setOnItemSelectListener(onItemSelectListener);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fields are checked first and at least one image is then required; only when both
                // hold does submit start uploading.
                if (istext()) {
                    if (selImageList != null && selImageList.size() > 0) {
                        submit();
                    } else {
                        T.show(context, "请选择图片", Toast.LENGTH_LONG);
                    }
                }
            }
        });
    }

    private void submit() {
        // The loading dialog stays open through all uploads. getDataFinish closes it only on an
        // error; on success the activity finishes instead.
        DialogUtils.createLoadingDialog(context, "");
        // Each submit uploads the current images afresh, whatever an earlier attempt left.
        uploadsLeft = selImageList.size();
        // Clearing UrlList keeps URLs from an earlier attempt out of this publish call.
        UrlList = "";
        getphotop();
    }

    // 从最后一张开始逐张上传图片，全部上传完成后提交发布
    private void getphotop() {
        // uploadsLeft doubles as the index: selImageList.get(uploadsLeft - 1) is uploaded, so three images go up
        // as index 2, 1, 0 and the URLs end up in reverse pick order. Each case returns right
        // away; the next step starts when the upload result reaches a handler. Values outside
        // 1..3, normally 0, mean every image is uploaded.
        if (uploadsLeft == 1) {
            // Each UploadUtil is given handler so its result can return as a message. The upload
            // itself runs on a new thread, off the UI thread.
            final UploadUtil uploadUtil = new UploadUtil(this, selImageList.get(0).path, handler);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    uploadUtil.uploadFile();
                }
            }).start();
            return;
        } else if (uploadsLeft == 2) {
            final UploadUtil uploadUtil = new UploadUtil(this, selImageList.get(1).path, handler);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    uploadUtil.uploadFile();
                }
            }).start();
            return;
        } else if (uploadsLeft == 3) {
            final UploadUtil uploadUtil = new UploadUtil(this, selImageList.get(2).path, handler);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    uploadUtil.uploadFile();
                }
            }).start();
            return;
        } else {
            // An issj value of "1" takes the getPublishSH path; any other value takes getjmPblish.
            if (user.getIssj().equals("1")) {
                getisSJ();
            } else {
                getisUser();
            }
        }
    }

    //商家发布
    private void getisSJ() {
        if (!TextUtils.isEmpty(UrlList)) {
            // With the trailing comma, "u1,u2," splits to length 2, so image[0] and image[1] are
            // sent and the third slot is left empty.
            String[] image = UrlList.split(",");
            if (image.length == 1) {
                // In this call the title comes before the address, the reverse of getjmPblish in
                // getisUser.
                userBusiness.getPublishSH(user.getUid(), pid, lianxiren.getText().toString(), number.getText().toString(), title.getText().toString(), dizhi.getText().toString(), nirong.getText().toString(), image[0], "", "");
            } else if (image.length == 2) {
                userBusiness.getPublishSH(user.getUid(), pid, lianxiren.getText().toString(), number.getText().toString(), title.getText().toString(), dizhi.getText().toString(), nirong.getText().toString(), image[0], image[1], "");
            } else if (image.length == 3) {
                userBusiness.getPublishSH(user.getUid(), pid, lianxiren.getText().toString(), number.getText().toString(), title.getText().toString(), dizhi.getText().toString(), nirong.getText().toString(), image[0], image[1], image[2]);
            }
        } else {
            userBusiness.getPublishSH(user.getUid(), pid, lianxiren.getText().toString(), number.getText().toString(), title.getText().toString(), dizhi.getText().toString(), nirong.getText().toString(), "", "", "");
        }
    }

    //普通用户发布
    private void getisUser() {
        if (!TextUtils.isEmpty(UrlList)) {
            String[] image = UrlList.split(",");
            if (image.length == 1) {
                // In this call the address comes before the title, the reverse of getPublishSH in
                // getisSJ.
                userBusiness.getjmPblish(user.getUid(), pid, lianxiren.getText().toString(), number.getText().toString(), dizhi.getText().toString(), title.getText().toString(), nirong.getText().toString(), image[0], "", "");
            } else if (image.length == 2) {
                userBusiness.getjmPblish(user.getUid(), pid, lianxiren.getText().toString(), number.getText().toString(), dizhi.getText().toString(), title.getText().toString(), nirong.getText().toString(), image[0], image[1], "");
            } else if (image.length == 3) {
                userBusiness.getjmPblish(user.getUid(), pid, lianxiren.getText().toString(), number.getText().toString(), dizhi.getText().toString(), title.getText().toString(), nirong.getText().toString(), image[0], image[1], image[2]);
            }
        } else {
            userBusiness.getjmPblish(user.getUid(), pid, lianxiren.getText().toString(), number.getText().toString(), dizhi.getText().toString(), title.getText().toString(), nirong.getText().toString(), "", "", "");
        }
    }


    /**
     * Checks the fields in order and stops at the first problem, showing one toast for it. A value
     * that is blank after trimming counts as empty, and the phone must also pass
     * Phonelegal.isTelPhoneNumber. Returns true only when every check passes.
     */
    private boolean istext() {
        boolean isValid = false;
        if (lianxiren.getText().toString().trim().equals("")) {
            T.show(context, "联系人不能为空", Toast.LENGTH_LONG);
        } else if (number.getText().toString().trim().equals("")) {
            T.show(context, "手机号不能为空", Toast.LENGTH_LONG);
        } else if (!Phonelegal.isTelPhoneNumber(number.getText().toString().trim())) {
            T.show(context, "手机格式不正确", Toast.LENGTH_LONG);
        } else if (title.getText().toString().trim().equals("")) {
            T.show(context, "标题不能为空", Toast.LENGTH_LONG);
        } else if (dizhi.getText().toString().trim().equals("")) {
            T.showShort(context, "地址不能为空");
        } else if (nirong.getText().toString().trim().equals("")) {
            T.show(context, "内容不能为空", Toast.LENGTH_LONG);
        } else {
            isValid = true;
        }
        return isValid;
    }


    private void selectAvatar() {
        // Shows the source chooser at the bottom of rootView; the choice arrives in
        // onItemSelectListener.
        avatarPopwindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    private AvatarPopwindow.OnItemSelectListener onItemSelectListener = new AvatarPopwindow.OnItemSelectListener() {
        @Override
        public void onItemSelect(int item) {
            if (item == AvatarPopwindow.ITEM_CAPTURE) {
                // Only the remaining slots can be picked: with one image chosen, the limit becomes
                // 3 - 1 = 2.
                ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                Intent intent = new Intent(context, ImageGridActivity.class);
                intent.putExtra("TAKE", true); // 是否是直接打开相机
                // Both branches return through onActivityResult under REQUEST_CODE_SELECT; this
                // one differs only by the TAKE extra.
                startActivityForResult(intent, REQUEST_CODE_SELECT);
            } else if (item == AvatarPopwindow.ITEM_PICK) {
                ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                Intent intent = new Intent(context, ImageGridActivity.class);
                startActivityForResult(intent, REQUEST_CODE_SELECT);
            }
        }
    };

    /**
     * 相机返回
     *
     * @param resultCode
     */
    public void captureSelectFinish(int resultCode) {
        // Only a RESULT_OK result decodes tempFile, where the camera image is expected.
        if (resultCode == Activity.RESULT_OK) {
            gotoClipActivity(Uri.fromFile(tempFile));
        }
    }

    /**
     * 图库返回
     *
     * @param resultCode
     */
    public void photosSelectFinish(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // The picked image's URI comes from data.getData(); gotoClipActivity returns early on
            // a null URI.
            Uri uri = data.getData();
            gotoClipActivity(uri);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A grid pick adds to the current images, while a preview result replaces them because
        // images may have been deleted there. Both paths reset uploadsLeft so the upload count matches.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片返回
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {
                    // Appending keeps the images chosen earlier, and the limit set before the pick
                    // keeps the total at three or fewer.
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                    uploadsLeft = selImageList.size();
                }

            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            //预览图片返回
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                if (images != null) {
                    selImageList.clear();
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                    uploadsLeft = selImageList.size();
                }
            }
        }
    }

    /**
     * 打开截图界面
     *
     * @param uri
     */
    public void gotoClipActivity(Uri uri) {
        if (uri == null) {
            return;
        }
        try {
            // The stream is decoded to a Bitmap and the real path is stored before setimage
            // receives it. FileNotFoundException is caught and nothing else happens, so
            // avatarPath_fist keeps its old value.
            Bitmap photo = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri));
            avatarPath_fist = (FileUtils.getRealFilePathFromUri(getApplicationContext(), uri));
            setimage(photo);
        } catch (FileNotFoundException e) {

        }
    }

    private void setimage(Bitmap photo) {
    }

    @Override
    protected void fillView() {
        super.fillView();
        // Four titles: "5", "8" and "4" each have their own, and any other pid gets the last one.
        if (pid.equals("5")) {
            tv_title.setText("发布求职信息");
        } else if (pid.equals("8")) {
            tv_title.setText("发布租房信息");
        } else if (pid.equals("4")) {
            tv_title.setText("发布招聘信息");
        } else {
            tv_title.setText("发布出租信息");
        }

    }

    @Override
    protected void loadData() {
        super.loadData();
    }

    @Override
    public void handleBusinessMessage(Message msg) {
        super.handleBusinessMessage(msg);
        switch (msg.what) {

            case 14028:
                // 14028 is handled as success: getDataFinish(false, "") shows the success toast
                // and finishes the activity.
                getDataFinish(false, "");
                break;

            case 14029:
                // Same step as handler's case 1, but it arrives through the business handler and
                // checks for a duplicate URL first.
                ImageUrl imageUrl = msg.getData().getParcelable("data");
                // A URL already in UrlList leaves uploadsLeft unchanged, so getphotop uploads the same
                // index again instead of moving to the next one.
                if (UrlList.contains(imageUrl.getImgurl())) {
                    getphotop();
                } else {
                    UrlList += imageUrl.getImgurl() + ",";
                    uploadsLeft--;
                    getphotop();
                }
                break;

            default:
                break;
        }
    }

    /**
     * With isError, msg is shown and the loading dialog is closed while the screen stays open.
     * Otherwise a fixed success toast is shown and the activity finishes.
     */
    private void getDataFinish(boolean isError, String msg) {
        if (isError) {
            T.showShort(context, msg);
            DialogUtils.closeDialog();
        } else {
            T.showShort(context, "添加成功，待审核");
            finish();
        }
    }

    @Override
    public void handleRequestError(Message msg, RequestError error) {
        super.handleRequestError(msg, error);

        switch (msg.what) {
            case 14028:
                // For 14028, only error type 5 shows error.msg and closes the dialog; other types
                // get only the base handling called above.
                if (error.type == 5) {
                    getDataFinish(true, error.msg);
                }
                break;
            default:
                super.handleRequestError(msg, error);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        switch (position) {
            case IMAGE_ITEM_ADD:
                //打开选择,本次允许选择的数量
                selectAvatar();
                break;
            default:
                //打开预览
                Intent intentPreview = new Intent(context, ImagePreviewDelActivity.class);
                // The preview gets the adapter's current list and the tapped position. The edited
                // list comes back under REQUEST_CODE_PREVIEW, where onActivityResult replaces
                // selImageList with it.
                intentPreview.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>) adapter.getImages());
                intentPreview.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
                intentPreview.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);
                startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);

                break;
        }
    }

    /**
     * Built in a field initializer on the main thread, so handleMessage runs there too. That keeps
     * UrlList and uploadsLeft updates in order even though each upload runs on its own thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: // 获取地址成功
                    // The message carries the uploaded image's URL. It is appended with a trailing
                    // comma and uploadsLeft drops by one, so getphotop either uploads the next
                    // lower index or publishes. Unlike message 14029, this path does not check for
                    // a duplicate URL.
                    ImageUrl imageUrl = msg.getData().getParcelable("data");
                    UrlList += imageUrl.getImgurl() + ",";
                    uploadsLeft -= 1;
                    getphotop();
                    break;

                default:
                    break;
            }
        }

    };
}
