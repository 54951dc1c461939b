/*
 * Shows and edits a merchant user's profile (display name, points, avatar, community and address)
 * and saves changes through UserBusiness. Loading is a chain of replies: the user record (14027)
 * triggers a points request (14011), and that reply fills the views and asks for the community
 * list (14080), which is used to turn the stored community name into an id. Edits come back
 * through onActivityResult from the picker, community and name screens, or from LocationUtil, and
 * they reveal the confirm button cx_queren. submit uploads a new avatar on a worker thread first,
 * then sends one save request, and its reply (14028) hides the button again.
 */
package com.dortatra.community.component.user.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageCropActivity;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.meyki.locationlib.LocationBean;
import com.meyki.locationlib.LocationListener;
import com.meyki.locationlib.LocationUtil;
import com.dortatra.community.R;
import com.dortatra.community.base.BaseActivity;
import com.dortatra.community.base.business.RequestError;
import com.dortatra.community.business.UserBusiness;
import com.dortatra.community.common.utils.FileUtils;
import com.dortatra.community.common.utils.T;
import com.dortatra.community.common.utils.UploadUtil;
import com.dortatra.community.common.view.CircleImageView;
import com.dortatra.community.component.user.adapter.ImagePickerAdapter;
import com.dortatra.community.component.user.entity.ImageUrl;
import com.dortatra.community.component.user.entity.Shequ;
import com.dortatra.community.component.user.entity.User;

import java.io.File;
import java.util.ArrayList;

public class ShanghuzlActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout back;
    private TextView tv_title;
    /**
     * Becomes true once the user taps the community row, the avatar or the name. Result handlers
     * show cx_queren only while it is true, but a tap on the address field or a good location fix
     * shows it regardless.
     */
    private boolean bc=false;
    UserBusiness userBusiness;
    private User user;
    /**
     * Community value sent with every save. settext first sets it to the stored community name; it
     * is then replaced by an id from the community list, or by the "xq" or "id" extra of a
     * community screen result.
     */
    private String xiaoqus="";
    private String addres="";
    private String imageurl="";
    /**
     * Handed to AvatarPopwindow in init, as avatar.jpg under FileUtils.APP_TEMP_PATH.
     */
    private File tempFile;
    /**
     * Set to 1 once a new avatar picture is shown. submit then uploads the picture first and saves
     * the profile only after the upload reply arrives.
     */
    private int photo=0;
    /**
     * Local path of the picked picture, which submit gives to UploadUtil.
     */
    private String avatarPath;
    private AvatarPopwindow avatarPopwindow;
    private static final int REQUESTCODE = 2;
    private static final int REQUESTCODEDZ = 3;
    /**
     * Request code for the app details settings screen; when that screen returns, getLocation runs
     * again.
     */
    private static final int SETTING_REQUESTCODE = 183925;
    @BindView(R.id.cx_queren)
    TextView cx_queren;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.jifen)
    TextView jifen;
    @BindView(R.id.rl_xiaoqu)
    RelativeLayout rl_xiaoqu;
    @BindView(R.id.xiaoqu)
    TextView xiaoqu;
    @BindView(R.id.shm)
    TextView shm;
    @BindView(R.id.rl_dizhi)
    RelativeLayout rl_dizhi;
    @BindView(R.id.civ_user_avatar)
    CircleImageView civ_user_avatar;
    @BindView(R.id.iv_adress)
    ImageView iv_adress;
    @BindView(R.id.dizhi)
    TextView dizhi;
    @BindView(R.id.et_wenti)
    EditText et_wenti;
    private LocationUtil mLocationUtil;
    private int maxImgCount = 1;
    private int list = 0;
    private String url1 = "";
    private String url2 = "";
    private String url3 = "";
    /**
     * 0 after the capture choice and 1 after the pick choice. In onActivityResult it decides
     * whether a selected picture is shown at once or first sent to ImageCropActivity.
     */
    private int biaoji = 0;
    public static final int IMAGE_ITEM_ADD = -1;
    public static final int REQUEST_CODE_SELECT = 100;//调用相册
    public static final int REQUEST_CODE_PREVIEW = 101;//预览照片
    /**
     * Also the request code for the name editing screen. onActivityResult tells the two apart by
     * the result code, because it checks ImagePicker.RESULT_CODE_ITEMS before it checks this code.
     */
    public static final int REQUEST_CODE_CROP = 1002;//裁剪照片
    private ArrayList<ImageItem> images = null;//拍照返回照片
    private ArrayList<ImageItem> selImageList; //当前选择的所有图片
    private ImagePickerAdapter adapter; //数据的适配器
    @Override
    protected void init() {
        super.init();

        // Kept in rootView because selectAvatar anchors the popup to it.
        rootView = View.inflate(context, R.layout.shanghuziliao_activity,null);
        setContentView(rootView);
        ButterKnife.bind(this);
        userBusiness=new UserBusiness(context,businessHandler);
        // This user supplies the uid and sessionid for every request made from this screen, until
        // a 14027 reply replaces it.
        user=userBusiness.getLoginUser();
        tempFile = new File(FileUtils.APP_TEMP_PATH, "avatar.jpg");
        avatarPopwindow = new AvatarPopwindow(context, tempFile);
        initImagePicker();
        selImageList = new ArrayList<>();

    }
    @Override
    protected void findView() {
        super.findView();
        back = (RelativeLayout) findViewById(R.id.rl_toolbar_back);
        tv_title = (TextView) findViewById(R.id.tv_toolbar_title);
        // avatarPopwindow is created in init, so init has to run before this line.
        avatarPopwindow.setOnItemSelectListener(onItemSelectListener);

    }
    /**图片选择框初始化*/
    private void initImagePicker() {
        // getInstance hands out one shared picker, so these settings carry over to the picker
        // screens opened later. The limit comes from maxImgCount, which is 1. The circular crop
        // frame is 800 px wide and the saved file is 1000 x 1000 px.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(true);                           //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
        imagePicker.setSelectLimit(maxImgCount);              //选中数量限制
        imagePicker.setStyle(CropImageView.Style.CIRCLE);      //裁剪框的形状
        imagePicker.setFocusWidth(800);                       //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);                      //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);                         //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);                         //保存文件的高度。单位像素
    }
    @Override
    protected void setListener() {
        super.setListener();
        rl_xiaoqu.setOnClickListener(this);
        civ_user_avatar.setOnClickListener(this);
        rl_dizhi.setOnClickListener(this);
        et_wenti.setOnClickListener(this);
        shm.setOnClickListener(this);
        iv_adress.setOnClickListener(this);
        name.setOnClickListener(this);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        cx_queren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });
    }
    /**
     * Runs a one-shot location request, because every callback stops it after handling. A fix
     * counts only with error code "0" and non-empty province, city and district; the address then
     * goes into et_wenti. Code "12" opens the permission dialog, and other failures are silent.
     */
    public  void getLocation(){
    mLocationUtil=new LocationUtil();
        mLocationUtil.initLoc(context, new LocationListener() {
            @Override
            public void onLocationChanged(LocationBean locationbean) {
                String s= locationbean.getProvince()+" "+locationbean.getCity()+" "+locationbean.getDistrict();
                if("0".equals(locationbean.getErrorCode())&&!TextUtils.isEmpty(locationbean.getProvince())
                        &&!TextUtils.isEmpty(locationbean.getCity())
                        &&!TextUtils.isEmpty(locationbean.getDistrict())){
                    et_wenti.setText(locationbean.getGetAddress());
                    cx_queren.setVisibility(View.VISIBLE);
                }else {
                    if("12".equals(locationbean.getErrorCode())){//权限问题
                        showMissingPermissionDialog();
                    }
                }
                mLocationUtil.stopLocation();

            }
        });
        mLocationUtil.startLocation();

    }
    /**
     * The dialog can't be cancelled, so the user has to press a button. The positive one opens app
     * settings, and the return from there retries location.
     */
    private void showMissingPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.title_dialog);
        builder.setMessage(R.string.message_permission_ding);
        builder.setNegativeButton(R.string.btn_dialog_no_permission, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setPositiveButton(R.string.btn_dialog_yes_permission, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startAppSettings();
            }
        });
        builder.setCancelable(false);
        builder.show();
    }
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        startActivityForResult(intent, SETTING_REQUESTCODE);
    }
    private void selectAvatar() {
        avatarPopwindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }
    /**
     * Shows the chosen file in the avatar view, using the default avatar both as placeholder and
     * on error. The confirm button appears only once bc is set.
     */
    private void setimage(String path) {
        avatarPath = path;
        photo=1;
        if (bc){
        cx_queren.setVisibility(View.VISIBLE);}
        Glide.with(context)
                .load(path)
                .placeholder(R.drawable.user_default_avatar)
                .error(R.drawable.user_default_avatar)
                .dontAnimate()
                .into(civ_user_avatar);

    }

    private void submit() {
        if (photo==1) {
            showLoadingDialog(true);
            showLoadingDialog(true);
            // UploadUtil reports through the handler field, whose message 1 carries the uploaded
            // ImageUrl on to getphoto. The upload itself runs on a new thread, off the main
            // thread.
            UploadUtil uploadUtil = new UploadUtil(this, avatarPath, handler);

            new Thread(new Runnable()
            {
                public void run()
                {
                    uploadUtil.uploadFile();
                }
            }).start();
        }else {
            showLoadingDialog(true);
            // With no new picture, the save sends an empty image url. Every other argument is the
            // same as in the call in getphoto.
            userBusiness.getshanghuuser(user.getUid(),xiaoqus,shm.getText().toString(),"企业","一级",et_wenti.getText().toString(),"",name.getText().toString(),user.getSessionid());
        }

    }
    @Override
    protected void fillView() {
        super.fillView();
        tv_title.setText("我的资料");
    }
    @Override
    protected void loadData() {
        super.loadData();
        // Starts the load chain: reply 14027 stores the returned user and asks for the points
        // total.
        userBusiness.getuser(user.getUid());

    }
    @Override
    public void handleBusinessMessage(Message msg) {
        super.handleBusinessMessage(msg);
        // Closes the loading dialog for every reply, before the code is examined.
        closeLoadingDialog();
        switch (msg.what) {
            case 14011:
                String jf=msg.getData().getString("data");
                // The points string from the reply becomes the text after "积分:".
                settext(user,jf);
                break;
            case 14028:
                getDataFinish(false, "");
                // Keeps the local user in step with the saved name, so the name screen opens with
                // it next time.
                user.setUsername(name.getText().toString());
                break;
            case 14029://图片上传
                ImageUrl photo=msg.getData().getParcelable("data");
                getphoto(photo,false);
                break;
            case 14027://读取
                user=msg.getData().getParcelable("data");
                setjf();
                break;
            case 14080://小区列表
                ArrayList<Shequ> shequ=msg.getData().getParcelableArrayList("data");
                getDataFinishs(shequ,false);
                break;


        }
    }

    /**
     * Replaces the community name in xiaoqus with the id of the entry that has that name. For
     * example, "A" with entry {id "7", name "A"} becomes "7". After a match, later entries are
     * compared with the id, and an empty xiaoqus skips the loop.
     */
    private void getDataFinishs(ArrayList<Shequ> shequ, boolean isError) {
        if(!TextUtils.isEmpty(xiaoqus)){
            for (int i=0;i<shequ.size();i++){
                if(xiaoqus.equals(shequ.get(i).getName())){
                    xiaoqus=shequ.get(i).getId();
                }
            }
        }
    }

    private  void setjf(){
        userBusiness.getJfzonge(user.getUid());

    }
    private void settext(User user, String jf) {
        // Falls back to getUser when the username is empty, both here and for name below.
        shm.setText(TextUtils.isEmpty(user.getUsername())?user.getUser(): user.getUsername());
        name.setText(TextUtils.isEmpty(user.getUsername())?user.getUser(): user.getUsername());
        jifen.setText("积分:"+jf);
        // The avatar URL is the image service base string followed by the user's head path.
        String url = context.getString(R.string.url_service_image) + user.getHead();
        Glide.with(context)
                .load(url)
                .placeholder(R.drawable.user_default_avatar)
                .error(R.drawable.user_default_avatar)
                .dontAnimate()
                .into(civ_user_avatar);
        xiaoqu.setText(user.getUserxiaoqu());
        et_wenti.setText(user.getUseraddress());
        // xiaoqus is set to the stored name here, so that the 14080 reply to this request can map
        // it to an id.
        userBusiness.getxiaoqvselect("");
        xiaoqus=user.getUserxiaoqu();
    }
    /**
     * Sends the save with the uploaded image url. It is reached from upload handler message 1 or
     * from a 14029 reply.
     */
    private void getphoto(ImageUrl photo,boolean isError) {
        // When isError is true (a failed upload) nothing happens, so photo may be null in that case.
        if (!isError){
            showLoadingDialog(true);
            imageurl=photo.getImgurl();
            userBusiness.getshanghuuser(user.getUid(),xiaoqus,shm.getText().toString(),"企业","一级",et_wenti.getText().toString(),imageurl,name.getText().toString(),user.getSessionid());
        }
    }
    /**
     * On error, shows the server message. On success, shows a toast and hides cx_queren, so the
     * next edit has to reveal it again.
     */
    private void getDataFinish(boolean isError, String message) {
        if (isError){
            T.showShort(context, message);
        }else{
            T.showShort(context, "保存成功");
            cx_queren.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void handleRequestError(Message msg, RequestError error) {
        super.handleRequestError(msg, error);
        closeLoadingDialog();
        switch (msg.what) {
            case 14011:
                // Only error type 5 leads to any handling: for a save (14028) it shows the
                // message, and for an upload (14029) it calls getphoto with isError set.
                if (error.type == 5) {
                }
                break;
            case 14028:
                if (error.type == 5) {
                    getDataFinish(true, error.msg);
                }
                break;
            case 14027:
                if (error.type == 5) {
                }
                break;
            case 14029:
                if(error.type==5) {
                    getphoto(null,true);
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
            case R.id.rl_xiaoqu://小区
                bc=true;
                Intent xiaoquIntent = new Intent(this, XiaoquNewActivity.class);//跳转到添加小区
                // The result comes back in the 1001 branch of onActivityResult.
                startActivityForResult(xiaoquIntent, 1001);
                break;
            case R.id.civ_user_avatar: //头像
                selectAvatar();
                bc=true;
                break;
            case R.id.et_wenti: //地址
                cx_queren.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_adress:
                getLocation();
                break;
            case R.id.name:
                Intent intent = new Intent(context,UpdateNmaeActivity.class);
                intent.putExtra("name",TextUtils.isEmpty(user.getUsername())?user.getUser(): user.getUsername());
                // The name screen shares REQUEST_CODE_CROP; its result is told apart by the result
                // code.
                startActivityForResult(intent,REQUEST_CODE_CROP);
                bc=true;
                break;

        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // mLocationUtil is set only once getLocation has run.
        if (mLocationUtil != null){
            mLocationUtil.onDestroy();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker results are recognised by the result code before the request code is checked.
        if(resultCode==ImagePicker.RESULT_CODE_ITEMS)//调用相机上传照片
        {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null) {
                    // A captured photo (biaoji 0) is shown directly, while a picked one goes
                    // through ImageCropActivity first.
                    if (biaoji==0){
                        setimage(images.get(0).path);
                    }else {
                        Intent intent = new Intent(context, ImageCropActivity.class);
                        startActivityForResult(intent,REQUEST_CODE_CROP);
                    }

                }
            } else if (requestCode == REQUEST_CODE_CROP) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                // The first item of the crop result becomes the avatar and sets photo to 1.
                setimage(images.get(0).path);
            }

        }else if(requestCode == 1){
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (images != null) {
                    selImageList.clear();
                    selImageList.addAll(images);
                }
            }
        }else if (requestCode==REQUESTCODE)   {//小区名称得到活动
            // An empty name or id extra leaves the current value as it is.
            String xiaoname=data.getStringExtra("xqname");
            if (!TextUtils.isEmpty(xiaoname)){
                xiaoqu.setText(xiaoname);
            }
            if (!TextUtils.isEmpty(data.getStringExtra("xq"))){
                xiaoqus = data.getStringExtra("xq");
            }
            if (bc){
            cx_queren.setVisibility(View.VISIBLE);}
        }  else if (requestCode==REQUESTCODEDZ)   {//地址得到活动
            this.addres = data.getStringExtra("dizhi");
            String addresname=data.getStringExtra("dizhiname");
            et_wenti.setText(addresname);
            if (bc){
            cx_queren.setVisibility(View.VISIBLE);}

        }else if (requestCode == 1001) {
            if (data != null && requestCode == 1001) {
                String xiaoquName = data.getStringExtra("name");
                if(!TextUtils.isEmpty(xiaoquName)){
                    xiaoqu.setText(xiaoquName);
                    // The id is taken only when a name came back, so the label and xiaoqus change
                    // together.
                    xiaoqus = data.getStringExtra("id");
                    if (bc){
                    cx_queren.setVisibility(View.VISIBLE);}
                }
            }
        } else if(requestCode == REQUEST_CODE_CROP){
            if (data != null && requestCode == REQUEST_CODE_CROP) {
                // The name screen returns the new name as "name". An empty one keeps the current
                // text.
                String     newName = data.getStringExtra("name");
                if(!TextUtils.isEmpty(newName)){
                    name.setText(newName);
                }
                if (bc){
                    cx_queren.setVisibility(View.VISIBLE);}

            }
        }else if(requestCode == SETTING_REQUESTCODE){

                getLocation();
        }
    }
    /**
     * Both choices open ImageGridActivity with a select limit of 1 under REQUEST_CODE_SELECT. Only
     * the capture choice adds the "TAKE" extra.
     */
    private AvatarPopwindow.OnItemSelectListener onItemSelectListener = new AvatarPopwindow.OnItemSelectListener() {
        @Override
        public void onItemSelect(int item) {
            if (item == AvatarPopwindow.ITEM_CAPTURE) {
                biaoji=0;
                ImagePicker.getInstance().setSelectLimit(1);
                Intent intents = new Intent(context, ImageGridActivity.class);
                intents.putExtra("TAKE", true);
                startActivityForResult(intents, REQUEST_CODE_SELECT);


            } else if (item == AvatarPopwindow.ITEM_PICK) {
                biaoji=1;
                ImagePicker.getInstance().setSelectLimit(1);
                Intent intent = new Intent(context, ImageGridActivity.class);
                startActivityForResult(intent,REQUEST_CODE_SELECT);
            }
        }
    };

    /**
     * Created along with the activity on the main thread, so handleMessage runs there even though
     * the upload thread sends the message.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    ImageUrl photo=msg.getData().getParcelable("data");
                    getphoto(photo,false);
                    break;
            }
        }
    };
}
