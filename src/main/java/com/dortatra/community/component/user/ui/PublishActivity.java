/*
 * Collects a post (contact, phone, title, address and content) plus one to three pictures, and
 * publishes it. Pictures are chosen through AvatarPopwindow and the library's ImageGridActivity,
 * shown in a four-column grid by ImagePickerAdapter, and kept in selImageList, with imageCount
 * mirroring its size. On submit the pictures are uploaded one at a time: each upload reply (14029)
 * stores its URL in url1..url3 and then either starts the next upload or, after the last one,
 * sends everything through getPublishSH. init must run before setListener, because it creates
 * avatarPopwindow and binds the ButterKnife fields that setListener uses.
 */
package com.dortatra.community.component.user.ui;

import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.dortatra.community.common.utils.FileUtils;
import com.dortatra.community.common.utils.Phonelegal;
import com.dortatra.community.common.utils.T;
import com.dortatra.community.component.user.adapter.ImagePickerAdapter;
import com.dortatra.community.component.user.entity.ImageUrl;
import com.dortatra.community.component.user.entity.User;

import java.io.File;
import java.util.ArrayList;

public class PublishActivity extends BaseActivity implements ImagePickerAdapter.OnRecyclerViewItemClickListener {

    private RelativeLayout back;
    private TextView tv_title;
    UserBusiness userBusiness;
    private User user;
    /**
     * Read from the "pid" extra and passed unchanged to the publish call.
     */
    private String pid = "";
    @BindView(R.id.et_wenti)
    EditText lianxiren;
    @BindView(R.id.et_number)
    EditText number;
    @BindView(R.id.et_neirong)
    EditText nirong;
    @BindView(R.id.et_title)
    EditText title;
    @BindView(R.id.et_dizhi)
    EditText dizhi;
    //选择图片
    private ImagePickerAdapter adapter;
    /**
     * onItemClick treats the position IMAGE_ITEM_ADD as the add tile. The two request codes let
     * onActivityResult tell a picker result from a preview result.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    @BindView(R.id.button)
    Button button;

    /**
     * This is the upper bound on pictures. It caps the adapter, and minus the pictures already
     * held, it sets the picker's select limit.
     */
    private int maxImgCount = 3;
    private ArrayList<ImageItem> selImageList; //当前选择的所有图片
    /**
     * Set to selImageList.size() after each picker or preview result. istext requires it to be
     * above zero, and getphotop compares against it to know when all uploads are done.
     */
    private int imageCount = 0;
    private File tempFile;
    private AvatarPopwindow avatarPopwindow;
    private String avatarPath_fist, avatarPath_two, avatarPath_three;
    private String url1 = "";
    private String url2 = "";
    private String url3 = "";

    @Override
    protected void init() {
        super.init();
        rootView = View.inflate(context, R.layout.activity_publish, null);
        setContentView(rootView);
        ButterKnife.bind(this);
        userBusiness = new UserBusiness(context, businessHandler);
        user = userBusiness.getLoginUser();
        tempFile = new File(FileUtils.APP_TEMP_PATH, "avatar.jpg");
        avatarPopwindow = new AvatarPopwindow(context, tempFile);
        //初始化图片选择控件
        initImagePicker();
        initWidget();
    }

    //图片选择控件配置
    private void initImagePicker() {
        // ImagePicker is a library singleton, so these settings, and the select limit changed
        // later in onItemSelectListener, are shared with any other user of the instance.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(true);                           //允许裁剪
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
        imagePicker.setSelectLimit(maxImgCount);              //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);                       //裁剪框的宽度。单位像素
        imagePicker.setFocusHeight(800);                      //裁剪框的高度。单位像素
        imagePicker.setOutPutX(1000);                         //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);                         //保存文件的高度。单位像素
    }

    private void initWidget() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // selImageList is created here, so initWidget must run before a picker result arrives or
        // submit reads the list.
        selImageList = new ArrayList<>();
        adapter = new ImagePickerAdapter(this, selImageList, maxImgCount);
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void findView() {
        super.findView();
        pid = getIntent().getStringExtra("pid");
        back = (RelativeLayout) findViewById(R.id.rl_toolbar_back);
        tv_title = (TextView) findViewById(R.id.tv_toolbar_title);
    }

    @Override
    protected void setListener() {
        super.setListener();
        avatarPopwindow.setOnItemSelectListener(onItemSelectListener);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (istext()){
                    submit();
                }
            }
        });
    }




    private AvatarPopwindow.OnItemSelectListener onItemSelectListener = new AvatarPopwindow.OnItemSelectListener() {
        @Override
        public void onItemSelect(int item) {

            // The camera and album paths differ only in EXTRAS_TAKE_PICKERS. Both return under
            // REQUEST_CODE_SELECT, so onActivityResult appends their results the same way.
            if (item == AvatarPopwindow.ITEM_CAPTURE) {
                //拍照
                ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                Intent intent = new Intent(context, ImageGridActivity.class);
                intent.putExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, true); // 是否是直接打开相机
                startActivityForResult(intent, REQUEST_CODE_SELECT);
            } else if (item == AvatarPopwindow.ITEM_PICK) {
                //相册
                ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                Intent intent = new Intent(context, ImageGridActivity.class);
                startActivityForResult(intent, REQUEST_CODE_SELECT);
            }
        }
    };
    /**
     * Holds the last list returned by the picker or the preview. It is read only inside
     * onActivityResult.
     */
    ArrayList<ImageItem> images = null;




    /**
     * Checks the fields in a fixed order and reports only the first failure. It returns true only
     * when every field is non-empty after trimming, the phone passes Phonelegal.isTelPhoneNumber
     * and at least one picture is chosen.
     */
    private boolean istext(){
        boolean isValid = false;
        if (lianxiren.getText().toString().trim().equals("")) {
            T.show(context, "联系人不能为空", Toast.LENGTH_LONG);
        } else if (number.getText().toString().trim().equals("")) {
            T.show(context, "手机号不能为空", Toast.LENGTH_LONG);
        } else if (!Phonelegal.isTelPhoneNumber(number.getText().toString().trim())) {
            T.show(context, "手机格式不正确", Toast.LENGTH_LONG);
        } else if (title.getText().toString().trim().equals("")){
            T.show(context, "标题不能为空", Toast.LENGTH_LONG);
        }else if (dizhi.getText().toString().trim().equals("")) {
            T.showShort(context, "地址不能为空");
        } else if (nirong.getText().toString().trim().equals("")) {
            T.show(context, "内容不能为空", Toast.LENGTH_LONG);
        }  else {
            if (imageCount==0){
                T.show(context, "必须上传一张以上图片", Toast.LENGTH_LONG);
            }else {
                isValid = true;
            }
        }
        return isValid;
    }



    /**
     * istext guards this call, so selImageList holds at least one picture and get(0) is valid.
     */
    private void submit() {
        showLoadingDialog(true);
        // Each submit uploads the current images afresh, whatever an earlier attempt left.
        url1 = "";
        url2 = "";
        url3 = "";
        // Only the first picture is uploaded here. The rest are chained from getphotop as each
        // reply arrives.
        userBusiness.Uplodphoto(selImageList.get(0).path);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker result appends to the current pictures. A preview result replaces them, since
        // the preview screen hands back the whole remaining list.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片返回
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                    imageCount = selImageList.size();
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
                    imageCount = selImageList.size();
                }
            }
        }
    }

    @Override
    protected void fillView() {
        super.fillView();
        tv_title.setText("发布信息");

    }

    @Override
    protected void loadData() {
        super.loadData();

    }

    @Override
    public void handleBusinessMessage(Message msg) {
        super.handleBusinessMessage(msg);
        // Every reply closes the dialog first. getphotop reopens it while uploads continue, so it
        // stays visible until the publish step.
        closeLoadingDialog();
        switch (msg.what) {

            case 14028:
                getDataFinish(false);
                break;
            case 14029:
                // The uploaded picture's URL arrives as a Parcelable stored under the "data" key.
                ImageUrl imageUrl = msg.getData().getParcelable("data");
                getphotop(imageUrl,false);
                break;
            default:
                break;
        }
    }



    /**
     * With isError true nothing happens, so a failed upload ends the chain and no publish call is
     * made.
     */
    private void getphotop(ImageUrl data,boolean isError){
        if (!isError) {
            showLoadingDialog(true);
            // The first empty slot among url1..url3 receives the URL. While fewer than imageCount are
            // filled the next picture is uploaded; then one publish call sends all three, with
            // unfilled ones as "".
            int filled = 1;
            if (url1.equals("")){
                url1 = data.getImgurl();
            }else if (url2.equals("")){
                url2 = data.getImgurl();
                filled = 2;
            }else {
                url3  = data.getImgurl();
                filled = 3;
            }
            // Example with imageCount 2: the first reply fills url1 (1 < 2), so index 1 is
            // uploaded. The second reply fills url2 (filled is 2), so getPublishSH runs with url3
            // as "".
            if (filled < imageCount){
                userBusiness.Uplodphoto(selImageList.get(filled).path);
            }else {
                // Every text field is read again at this moment, so any edits made while the
                // uploads ran are what gets published.
                userBusiness.getPublishSH(user.getUid(),pid,lianxiren.getText().toString(),number.getText().toString(), title.getText().toString(),dizhi.getText().toString(),nirong.getText().toString(),url1,url2,url3);
            }

        }
    }

    /**
     * With isError true the screen stays open for a retry. With false the post is reported as
     * awaiting review and the screen closes.
     */
    private void getDataFinish(boolean isError) {
        if (isError) {
            T.showShort(context, "发布失败,请稍后再试");
        } else {
            T.showShort(context, "发布成功,待审核");
            finish();
        }
    }


    @Override
    public void handleRequestError(Message msg, RequestError error) {
        super.handleRequestError(msg, error);
        closeLoadingDialog();
        switch (msg.what) {
            case 14012:
                // Only errors of type 5 reach the local handlers here. For 14029 that goes to
                // getphotop with isError true, which stops the upload chain.
                if (error.type == 5) {
                    getDataFinish(true);
                }
                break;
            case 14029:
                if (error.type == 5) {
                    getphotop(null,true);
                }
                break;
            default:
                super.handleRequestError(msg, error);
                break;
        }
    }





    @SuppressWarnings("deprecation")
    private void selectAvatar() {
        avatarPopwindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Position IMAGE_ITEM_ADD (-1) opens the camera/album popup. Any other position opens the
        // preview at that picture, and its result returns under REQUEST_CODE_PREVIEW.
        switch (position) {
            case IMAGE_ITEM_ADD:
                //打开选择
                selectAvatar();

                break;
            default:
                //打开预览
                Intent intentPreview = new Intent(this, ImagePreviewDelActivity.class);
                intentPreview.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>) adapter.getImages());
                intentPreview.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
                intentPreview.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);
                startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
                break;
        }
    }
}
