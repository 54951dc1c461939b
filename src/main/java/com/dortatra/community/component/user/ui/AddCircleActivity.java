/*
 * Lets the user write a circle post with up to nine images and publish it. Images come from
 * ImagePicker, opened through an AvatarPopwindow for camera or album and shown in a four-column
 * grid backed by selImageList. Tapping an image opens a preview. On submit, a text-only post goes
 * straight to gettopicadd. Otherwise each image uploads on its own thread through UploadUtil,
 * results return to handler, and the last arrival triggers topicadd with the collected URLs.
 * UserBusiness replies close the loading dialog and either finish the screen or report failure.
 */
package com.dortatra.community.component.user.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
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
import com.dortatra.community.common.utils.T;
import com.dortatra.community.common.utils.UploadUtil;
import com.dortatra.community.component.user.adapter.ImagePickerAdapter;
import com.dortatra.community.component.user.entity.ImageUrl;
import com.dortatra.community.component.user.entity.User;

import java.io.File;
import java.util.ArrayList;

public class AddCircleActivity extends BaseActivity implements ImagePickerAdapter.OnRecyclerViewItemClickListener {
    /**
     * onItemClick treats this position as the add tile and opens the camera/album popup for it
     * instead of a preview.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    /**
     * These codes tell onActivityResult whether a result came from the picker grid (append) or
     * from the preview (replace).
     */
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;

    private String pid = "";
    private ImagePickerAdapter adapter;
    private ArrayList<ImageItem> selImageList; //当前选择的所有图片
    private int maxImgCount = 9;               //允许选择图片最大数

    private RelativeLayout back;

    private TextView tv_title;
    @BindView(R.id.tv_toolbar_right)
    TextView tv_toolbar_right;
    @BindView(R.id.et_neirong)
    EditText nirong;
    UserBusiness userBusiness;
    private User user;
    /**
     * Number of uploads still pending; it is reset to the selection size whenever the selection
     * changes and at each submit.
     */
    private int uploadsLeft = 0;
    private String url1 = "";
    private String url2= "";
    private String url3  = "";
    /**
     * Comma-joined image URLs that keep a trailing comma, e.g. "a,b,"; topicadd strips the last
     * comma before sending.
     */
    private String UrlList = "";
    /**
     * Receives upload results from the worker threads. Built without a looper argument, it binds
     * to the thread that constructs the activity, so this code runs there and not on the upload
     * threads.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // 图片上传成功，全部上传完后发布
                    ImageUrl photo = msg.getData().getParcelable("data");

                    // URLs are appended in completion order, which need not match the order the
                    // images were selected in.
                    UrlList += photo.getImgurl()+",";
                    uploadsLeft = uploadsLeft - 1;
                        // Only the last returning upload posts the entry; with 3 images, uploadsLeft goes
                        // 3, 2, 1, 0 and topicadd runs once.
                        if (uploadsLeft == 0){
                            topicadd();
                        }

                    break;
            }
        }
    };
    @Override
    protected void init() {
        super.init();
        rootView = View.inflate(context,R.layout.activity_addcircle,null);
        setContentView(rootView);
        ButterKnife.bind(this);
        userBusiness = new UserBusiness(context, businessHandler);
        user = userBusiness.getLoginUser();
        tempFile = new File(FileUtils.APP_TEMP_PATH, "avatar.jpg");
        // The popup must exist before setListener, which calls setOnItemSelectListener on it.
        avatarPopwindow = new AvatarPopwindow(context, tempFile);
        // initWidget also creates selImageList, which onActivityResult and submit rely on.
        initImagePicker();
        initWidget();
    }

    private void initImagePicker() {
        // ImagePicker is a shared singleton, so these settings apply to every picker opened later;
        // onItemSelectListener overwrites the select limit before each open.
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
        adapter = new ImagePickerAdapter(this, selImageList, maxImgCount);
        adapter.setOnItemClickListener(this);
        // Four tiles per row. The adapter holds the same list object that onActivityResult later
        // changes and passes back through setImages.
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
        tv_toolbar_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }
    private boolean istext() {
        boolean istrue = true;

        // Only the text is required, so a post that has images but blank text is rejected.
        if (nirong.getText().toString().trim().equals("")) {
            T.show(context, "内容不能为空", Toast.LENGTH_LONG);
            istrue = false;
        }
        return istrue;
    }

    private void submit() {
        if (istext()) {
            // The loading dialog opens before any request and is closed in getDataFinish or
            // handleRequestError.
            showLoadingDialog(true);
            if (selImageList.size() == 0){
                // With no images, the post is sent at once with an empty image string and never
                // goes through the upload handler.
                userBusiness.gettopicadd(user.getUid(),nirong.getText().toString(),"");
            }else {
            // Each submit uploads the current images afresh, whatever an earlier attempt left.
            uploadsLeft = selImageList.size();
            UrlList = "";
            for (int i = 0;i<selImageList.size();i++){
                // One UploadUtil and one thread per image, all started together; each posts its
                // result to handler, which counts uploadsLeft down.
                UploadUtil  uploadUtil= new UploadUtil(this,selImageList.get(i).path, handler);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        uploadUtil.uploadFile();
                    }
                }).start();
            }
        }
        }
    }

    private void topicadd() {
        // Drops the trailing comma, so "a,b," becomes "a,b"; an empty UrlList sends "" and skips
        // substring, which would fail on length 0.
        userBusiness.gettopicadd(user.getUid(),nirong.getText().toString(),UrlList.length() == 0 ?"" : UrlList.substring(0,UrlList.length()-1));
    }
    @Override
    protected void fillView() {
        super.fillView();
        tv_title.setText("发布圈子");
        tv_toolbar_right.setText("发布");
    }

    @Override
    protected void loadData() {
        super.loadData();
    }

    @Override
    public void handleBusinessMessage(Message msg) {
        super.handleBusinessMessage(msg);
        switch (msg.what) {
            // 14011 is treated as a successful publish: a toast, then the screen closes.
            case 14011:
                getDataFinish(false);
                break;
            // A URL already in UrlList is neither appended nor counted again. In both branches the
            // post is sent at once, without waiting for uploadsLeft to reach zero.
            case 14029:
                ImageUrl photo = msg.getData().getParcelable("data");
                if (UrlList.contains(photo.getImgurl())){
                    getphotop();
                }else {
                    UrlList += photo.getImgurl()+",";
                    uploadsLeft = uploadsLeft - 1;
                    getphotop();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reopens the loading dialog, which handleRequestError closes before calling this, then sends
     * the post with whatever UrlList holds now.
     */
    private void getphotop() {
        showLoadingDialog(true);
            topicadd();
    }

    /**
     * True shows a failure toast and keeps the screen open with its text and images; false shows
     * success and finishes.
     */
    private void getDataFinish(boolean isError) {
        closeLoadingDialog();
        if (isError){
            T.showShort(context,"发布失败,请稍后再试");
        }else{
            T.showShort(context,"发布成功");
            finish();
        }
    }

    @Override
    public void handleRequestError(Message msg, RequestError re) {
        super.handleRequestError(msg, re);
        // Every error closes the loading dialog before the per-code handling below.
        closeLoadingDialog();
        switch (msg.what) {
            case 14012:
                // For 14012 only type 5 shows the failure toast; other types just lose the loading
                // dialog.
                if (re.type == 5) {
                    getDataFinish(true);
                }
                break;
            case 14029:
                // A type 5 error on 14029 still publishes, using the URLs collected so far.
                if (re.type == 5) {
                    getphotop();
                }
                break;

            default:
                super.handleRequestError(msg, re);
                break;
        }

    }
    private File tempFile;           // 用于存储从相机或相册请求结果的路径
    private AvatarPopwindow avatarPopwindow;
    private void selectAvatar() {

        // Anchors the camera/album popup to the bottom of the root view.
        avatarPopwindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onItemClick(View view, int position) {
        switch (position) {
            case IMAGE_ITEM_ADD:
                selectAvatar();

                break;
            default:
                //打开预览
                Intent intentPreview = new Intent(this, ImagePreviewDelActivity.class);
                // The preview gets the adapter's current list and the tapped index; its answer
                // returns with RESULT_CODE_BACK and REQUEST_CODE_PREVIEW.
                intentPreview.putExtra("extra_image_items", (ArrayList<ImageItem>) adapter.getImages());
                intentPreview.putExtra("selected_image_position", position);
                intentPreview.putExtra("extra_from_items", true);
                startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
                break;
        }
    }
    ArrayList<ImageItem> images = null;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker results are appended to the selection, while preview results replace it with the
        // list the preview returns. Both reset uploadsLeft to the new size, e.g. 2 chosen plus 3
        // picked gives 5.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null) {
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                    uploadsLeft = selImageList.size();
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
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
     * 选择弹窗中拍照或相册选项的回调监听器
     */
    private AvatarPopwindow.OnItemSelectListener onItemSelectListener = new AvatarPopwindow.OnItemSelectListener() {
        @Override
        public void onItemSelect(int index) {

            if (index == AvatarPopwindow.ITEM_CAPTURE) {
                //打开选择,本次允许选择的数量
                ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                Intent intent = new Intent(context, ImageGridActivity.class);
                intent.putExtra("TAKE", true); // 是否是直接打开相机
                startActivityForResult(intent, REQUEST_CODE_SELECT);
            } else if (index == AvatarPopwindow.ITEM_PICK) {
                // The album path opens the same grid without the TAKE extra.
                ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                Intent intent = new Intent(context, ImageGridActivity.class);
                startActivityForResult(intent, REQUEST_CODE_SELECT);
            }
        }
    };
}
