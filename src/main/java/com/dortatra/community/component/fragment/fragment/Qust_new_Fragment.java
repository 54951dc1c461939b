/*
 * Collects a problem report: a short title, a details text, up to nine images and a community. It
 * sends the report through UserBusiness. Images come from the ImagePicker grid, opened via
 * AvatarPopwindow, and can be reviewed or removed in the preview screen; both screens return
 * through onActivityResult into selImageList, which the grid adapter shows. On submit each image
 * is uploaded on its own thread, the local handler gathers the returned URLs, and the report goes
 * out once uploadsLeft reaches zero. Replies and errors from UserBusiness arrive in
 * handleBusinessMessage and handleRequestError, which close the loading dialog and then either
 * clear or keep the form.
 */
package com.dortatra.community.component.fragment.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.dortatra.community.R;
import com.dortatra.community.base.BaseFragment;
import com.dortatra.community.base.business.RequestError;
import com.dortatra.community.business.UserBusiness;
import com.dortatra.community.common.utils.DialogUtils;
import com.dortatra.community.common.utils.FileUtils;
import com.dortatra.community.common.utils.T;
import com.dortatra.community.common.utils.UploadUtil;
import com.dortatra.community.component.login.ui.LoginActivity;
import com.dortatra.community.component.user.adapter.ImagePickerAdapter;
import com.dortatra.community.component.user.entity.ImageUrl;
import com.dortatra.community.component.user.entity.Shequ;
import com.dortatra.community.component.user.entity.User;
import com.dortatra.community.component.user.ui.AvatarPopwindow;
import com.dortatra.community.component.user.ui.GlideImageLoader;
import com.dortatra.community.component.user.ui.XiaoquNewActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * 问题反馈
 * 类名称：Qust_new_Fragment
 */
public class Qust_new_Fragment extends BaseFragment implements ImagePickerAdapter.OnRecyclerViewItemClickListener {
    /**
     * Built in init with businessHandler, so its replies reach handleBusinessMessage; user is the
     * logged-in user from getLoginUser, or null, which every use here checks first.
     */
    private UserBusiness userbusiness;
    private User user;

    //头像选择
    private AvatarPopwindow avatarPopwindow;
    /**
     * Fixed file avatar.jpg under FileUtils.APP_TEMP_PATH, handed to AvatarPopwindow when it is
     * built in init.
     */
    private File tempFile;

    private ImagePickerAdapter adapter;
    /**
     * Passed to the adapter in initWidget and handed again through setImages after each change;
     * onActivityResult fills it and getDataFinish empties it after a successful report.
     */
    private ArrayList<ImageItem> selImageList; //当前选择的所有图片
    /**
     * Also the basis of each pick's limit: with 3 images already chosen, the picker allows 6 more.
     */
    private int maxImgCount = 9;               //允许选择图片最大数
    /**
     * Position the adapter reports for the add cell; onItemClick opens the source popup for it
     * instead of the preview.
     */
    public static final int IMAGE_ITEM_ADD = -1;                  //最后一项图片（无）
    /**
     * Both codes are matched in onActivityResult together with the picker's result code; 1001 is
     * used separately for the community screen.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    private EditText et_wenti;
    private EditText et_wentixq;
    private Button button;
    /**
     * Number of uploads still outstanding. It is reset to selImageList.size() whenever the picker
     * or preview returns and at each submit, and counted down by one per upload result.
     */
    private int uploadsLeft=0;
    /**
     * Each URL is followed by a comma, and the last comma is cut before sending. Emptied at submit
     * and after a successful report.
     */
    private String UrlList="";//图片路径
    //小区名称
    private TextView tv_xiaoquname;
    /**
     * Community sent with the report: it starts as the user's community name, is swapped for the
     * matching id by the 14080 list, or is set directly to the id picked in XiaoquNewActivity.
     */
    private String SqId="";
    /**
     * Created with no looper argument, so it runs on the looper of the thread that constructs the
     * fragment. The upload threads post their results here, so UrlList and uploadsLeft are only changed
     * on that thread.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    // Each message carries one ImageUrl under "data". Uploads run in parallel, so
                    // URLs are appended in arrival order, which need not match the order of
                    // selImageList.
                    ImageUrl url = msg.getData().getParcelable("data");
                    UrlList = UrlList + url.getImgurl()+ ",";
                    uploadsLeft--;
                    // The feedback is sent only once the last upload has answered. With two
                    // images, uploadsLeft goes 2 → 1 → 0 and the request carries "a.jpg,b.jpg".
                    if(uploadsLeft==0){
                        userbusiness.getwentifankui(user.getUid(),et_wenti.getText().toString(),et_wentixq.getText().toString(),UrlList.substring(0,UrlList.length() - 1),SqId);
                    }
                    break;
            }
        }
    };

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // rootView is also the anchor for the popup shown in selectAvatar.
        rootView = View.inflate(context, R.layout.wenti_fragment,
                null);
        setContentView(rootView);
        userbusiness=new UserBusiness(context,businessHandler);
        user=userbusiness.getLoginUser();
        // Defaults to the user's own community until another one is picked through
        // XiaoquNewActivity. With no user the submit button offers login instead.
        if(user != null){
            SqId=user.getUserxiaoqu();
        }
        tempFile = new File(FileUtils.APP_TEMP_PATH, "avatar.jpg");
        avatarPopwindow=new AvatarPopwindow(getActivity(),tempFile);
    }

    @Override
    protected void findView() {
        super.findView();
        et_wenti=(EditText) findViewById(R.id.et_wenti);
        et_wentixq=(EditText)findViewById(R.id.et_wentixq);
        button=(Button) findViewById(R.id.button);
        tv_xiaoquname=(TextView)findViewById(R.id.tv_xiaoquname);
        // The shared picker singleton is configured before initWidget builds the list and adapter
        // that the picker's results feed.
        initImagePicker();
        initWidget();
    }

    /**
     * 选择图片
     */
    private void initImagePicker() {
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
        adapter = new ImagePickerAdapter(context, selImageList, maxImgCount);
        adapter.setOnItemClickListener(this);
        // Four images per row.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
        super.setListener();
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both texts must be non-blank after trimming; otherwise only a hint is shown and
                // nothing is sent.
                if(TextUtils.isEmpty(et_wenti.getText().toString().trim())||TextUtils.isEmpty(et_wentixq.getText().toString().trim())){
                    T.show(context,"请描述您的问题",Toast.LENGTH_LONG);
                }else {
                    // The request needs user.getUid(), so without a logged-in user the login
                    // screen opens in place of the submit.
                    if(user != null){
                        submit();
                    }else{
                        Intent intent = new Intent(context,LoginActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });
        tv_xiaoquname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, XiaoquNewActivity.class);
                // 1001 is matched in onActivityResult, which takes the picked community's name and
                // id.
                startActivityForResult(intent, 1001);
            }
        });
        avatarPopwindow.setOnItemSelectListener(onItemSelectListener);
    }
    private void submit() {
        // The dialog stays open until getDataFinish runs on the reply or on a request error.
        DialogUtils.createLoadingDialog(context,"");
        if (selImageList != null && selImageList.size() > 0) {
            // Each submit uploads the current images afresh, whatever an earlier attempt left.
            uploadsLeft=selImageList.size();
            UrlList="";
            getphotop();
        }else{
            // Without images the report goes out at once, with an empty image list.
            userbusiness.getwentifankui(user.getUid(), et_wenti.getText().toString(),et_wentixq.getText().toString(),"",SqId);
        }
    }
    @Override
    protected void fillView() {
        super.fillView();
    }
    @Override
    protected void loadData() {
        super.loadData();
        // The answer (14027) fills in the community name shown at the top; the list (14080) turns
        // the default community's name in SqId into its id.
        if(user != null){
            userbusiness.getuser(user.getUid());
            userbusiness.getxiaoqvselect("");
        }
    }

    /**
     * 消息处理
     */
    @Override
    public void handleBusinessMessage(Message msg) {
        switch (msg.what) {
            //提交问题反馈
            case 14018:
                // 14018 is the reply to the report request.
                getDataFinish(false);
                UrlList="";
                break;
            //问题反馈上传图片
            case 14029:
                ImageUrl url = msg.getData().getParcelable("data");
                if (UrlList.contains(url.getImgurl())) {
                    getphotop();
                } else {
                    UrlList = UrlList + url.getImgurl() + ",";
                    uploadsLeft--;

                    getphotop();
                }
                break;
            case 14027:
                User userup = msg.getData().getParcelable("data");
                // Shows the community stored on the user record returned by getuser.
                tv_xiaoquname.setText(userup.getUserxiaoqu());
                break;
            case 14080:
                ArrayList<Shequ> xiaoqu = msg.getData().getParcelableArrayList("data");
                // Looks for the entry whose name equals SqId and takes its id; with no match, SqId
                // keeps the name.
                for (int i = 0; i < xiaoqu.size(); i++) {
                    if (TextUtils.equals(SqId, xiaoqu.get(i).getName())) {
                        SqId = xiaoqu.get(i).getId();
                    }
                }
                break;
            default:
                break;
        }
    }
    /**
     * 数据返回处理
     */
    private void getDataFinish(boolean isFailure) {
        // Closes the dialog opened in submit for both outcomes. On success the texts and images
        // are cleared so the next report starts empty; on failure everything is kept for a retry.
        DialogUtils.closeDialog();
        if(isFailure){
            T.showShort(context, "反馈失败,请稍后重试");
        } else {
            T.showShort(context, "反馈成功");
            et_wenti.setText("");
            et_wentixq.setText("");
            selImageList.clear();
            adapter.setImages(selImageList);
        }
    }
    /**
     * 请求错误处理
     */
    @Override
    public void handleRequestError(Message message, RequestError error) {
        super.handleRequestError(message, error);
        switch (message.what) {
            // Only the report request maps to the failure toast; other errors are left to the base
            // class.
            case 14018:
                getDataFinish(true);
                break;
            default:
                break;
        }
    }
    /**
     * Last list returned by a picker screen; emptied at the end of onActivityResult once its items
     * are copied into selImageList.
     */
    ArrayList<ImageItem> images =null;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_CODE_ITEMS marks a return from the picker grid and RESULT_CODE_BACK from the preview
        // screen. Picking appends to the current selection; preview replaces it, so removals made
        // there are kept.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片返回
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null) {
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                    // With 2 images already kept and 3 picked, both the list and uploadsLeft
                    // become 5.
                    uploadsLeft=selImageList.size();
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            //预览图片返回
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (images != null) {
                    // Preview returns the whole remaining list, so it replaces the selection
                    // rather than adding to it.
                    selImageList.clear();
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                    uploadsLeft=selImageList.size();
                }
            }
        }else if( requestCode == 1001){
            //地址
            if (data != null && requestCode == 1001) {
                String addres =data.getStringExtra("name");
                if(!TextUtils.isEmpty(addres)){
                    tv_xiaoquname.setText(addres);
                    SqId=data.getStringExtra("id");
                }
            }
        }
        // Clearing this list leaves selImageList intact, because addAll put the item references
        // into selImageList's own storage.
        if(images!=null)images.clear();

    }

    /**
     * 问题反馈图片上传
     */
    private void getphotop() {
        // One thread and one UploadUtil per image, all posting to the local handler; nothing here
        // waits for them, because the handler counts the answers.
        for (int i = 0; i < selImageList.size(); i++) {
            final UploadUtil uploadUtil = new UploadUtil(context, selImageList.get(i).path, handler);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    uploadUtil.uploadFile();
                }

            }).start();
        }
    }
    /**
     * 重新选择
     */
    private void selectAvatar() {
        // Shows the image-source popup at the bottom of the fragment's root view.
        avatarPopwindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }
    @Override
    public void onItemClick(View view, int position)
    {
        switch (position) {
            case IMAGE_ITEM_ADD:
                selectAvatar();
                break;
            default:
                //打开预览
                Intent intentPreview = new Intent(context, ImagePreviewDelActivity.class);
                // The preview gets the adapter's current list and the tapped index; it answers
                // with RESULT_CODE_BACK under REQUEST_CODE_PREVIEW.
                intentPreview.putExtra("extra_image_items", (ArrayList<ImageItem>) adapter.getImages());
                intentPreview.putExtra("selected_image_position", position);
                intentPreview.putExtra("extra_from_items", true);
                startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
                break;
        }
    }
    private AvatarPopwindow.OnItemSelectListener onItemSelectListener = new AvatarPopwindow.OnItemSelectListener() {
        @Override
        public void onItemSelect(int item) {
            // Item 0 opens the grid straight into the camera through the TAKE extra, and item 1
            // opens the gallery grid. Both cap this pick at the free slots, for example 9 − 4 = 5.
            if (item == 0) {
                //打开选择,本次允许选择的数量
                ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                Intent intent = new Intent(context, ImageGridActivity.class);
                intent.putExtra("TAKE", true); // 是否是直接打开相机
                startActivityForResult(intent, REQUEST_CODE_SELECT);
            } else if (item == 1) {
                //打开选择,本次允许选择的数量
                ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                Intent intent = new Intent(context, ImageGridActivity.class);
                startActivityForResult(intent, REQUEST_CODE_SELECT);
            }
        }
    };

}
