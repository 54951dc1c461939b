/*
 * Shows and edits the signed-in user's profile: avatar, nickname, community, gender, birthday,
 * interests and address. init loads the cached user from UserBusiness, fillView asks for a fresh
 * copy, and handleBusinessMessage routes each reply by message code, either filling the views or
 * reporting the save. Edits come back from pickers, the location lookup and child screens through
 * onActivityResult, and the confirm button calls submit. Submit sends the profile at once, or
 * first uploads the chosen avatar on a worker thread and then sends the profile with the returned
 * image URL. Fields such as xiaoqus, xingbie, avatarPath, image and bc carry state between these
 * steps.
 */
package com.dortatra.community.component.user.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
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
import com.dortatra.community.base.result.ResultActivityListener;
import com.dortatra.community.base.business.RequestError;
import com.dortatra.community.business.UserBusiness;
import com.dortatra.community.common.utils.DateUtils;
import com.dortatra.community.common.utils.FileUtils;
import com.dortatra.community.common.utils.T;
import com.dortatra.community.common.utils.UploadUtil;
import com.dortatra.community.common.view.CircleImageView;
import com.dortatra.community.common.view.XCDropDownListViewxb;
import com.dortatra.community.component.user.adapter.ImagePickerAdapter;
import com.dortatra.community.component.user.entity.ImageUrl;
import com.dortatra.community.component.user.entity.Shequ;
import com.dortatra.community.component.user.entity.User;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Taps on the profile rows are handled by onClick in this class, while the back row has its own
 * listener that only finishes the screen.
 */
public class MyzlActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.rl_shengri)
    RelativeLayout rl_shengri;
    @BindView(R.id.rl_shm)
    RelativeLayout rl_shm;
    @BindView(R.id.rl_address)
    RelativeLayout rl_address;
    @BindView(R.id.rl_toolbar_back)
    RelativeLayout rl_toolbar_back;
    @BindView(R.id.shengri)
    TextView shengri;
    @BindView(R.id.imageView3)
    CircleImageView imageView3;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.shm)
    TextView shm;
    @BindView(R.id.drop_down_list_view)
    XCDropDownListViewxb drop_down_list_view;
    @BindView(R.id.xinquaihao)
    EditText xinquaihao;
    @BindView(R.id.address)
    EditText address;
    @BindView(R.id.cx_queren)
    TextView cx_queren;
    private TimePickerView pvTimeBegin;
    private TimePickerView.Builder build ;
    /**
     * Set once the avatar or nickname is tapped; later results from the community, address and
     * name screens show the confirm button only when it is true.
     */
    private boolean bc=false;
    private LocationUtil mLocationUtil;
    @BindView(R.id.iv_adress)
    ImageView iv_adress;
    private boolean isTimeBegin = false;private OptionsPickerView pvOptionsAirType;
    @BindView(R.id.tv_toolbar_title)
    TextView tv_toolbar_title;
    /**
     * xingbie stays empty until the drop-down picks an entry. xiaoqus first holds the community
     * name from the profile and is replaced by its id once the community list arrives or a
     * community is picked.
     */
    private String beginTime; private String endTime; private String xingbie="";private String xiaoqus="";private String addres="";
    //文件路径
    private String avatarPath;
    /**
     * Starts as avatar.jpg in the app temp folder and is handed to the popup window; a picked
     * image later replaces it with that image's file.
     */
    private File tempFile;
    private static final int REQUESTCODE = 2;
    /**
     * Results for this code are read as an address key under "dizhi" and its label under
     * "dizhiname".
     */
    private static final int REQUESTCODEDZ = 3;

    /**
     * Request code for the system settings screen; returning from it retries the location lookup.
     */
    private static final int SETTING_REQUESTCODE = 183925;
    //头像选择弹出窗口
    private AvatarPopwindow avatarPopwindow;
    /**
     * Set to 1 when the avatar is tapped; submit uploads an avatar only when this is nonzero and
     * avatarPath is set.
     */
    private int image=0;
    private int maxImgCount = 1;
    private int list=0;
    private ImagePickerAdapter adapter;private ArrayList<ImageItem> selImageList;
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    private User user;
    UserBusiness userBusiness;
    private String url1="";private String url2="";private String url3="";
    /**
     * 0 for the capture item, 1 for the gallery item; on the picker result 0 shows the photo
     * directly and 1 sends it through ImageCropActivity first.
     */
    private  int biaoji =0;
    /**
     * Created with the activity, so messages posted by the upload thread are handled here on the
     * UI thread; a what of 1 carries the uploaded ImageUrl under "data" and starts the profile
     * save with that URL.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    ImageUrl imageUrl=msg.getData().getParcelable("data");
                    getphoto(imageUrl,false);
                    break;
            }
        }
    };
    @Override
    protected void init() {
        super.init();
        // rootView is kept because the avatar popup is shown anchored to it.
        rootView = View.inflate(context, R.layout.activity_myziliao,null);
        setContentView(rootView);

        ButterKnife.bind(this);
        userBusiness=new UserBusiness(context,businessHandler);
        // user must be non-null from here on: fillView, submit and the name row all read its uid,
        // session id or names.
        user=userBusiness.getLoginUser();
        //申请文件读写权限
        requestWritePermission();
        tempFile=new File(FileUtils.APP_TEMP_PATH,"avatar.jpg");
        initImagePicker();
        selImageList = new ArrayList<>();

    }
    /**
     * Requests external storage write access under request code 1.
     */
    private void requestWritePermission() {
        //检查文件写入权限
        if (ActivityCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

        }
        //申请权限
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                1);
    }
    /**
     * The settings live on the shared ImagePicker singleton, so the select limit reset to 1 in the
     * popup listener changes this same instance.
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);//设置是否显示拍照按钮
        imagePicker.setCrop(true);//设置是否可以裁剪
        imagePicker.setSaveRectangle(true);//设置是否按矩形区域保存图片
        imagePicker.setSelectLimit(maxImgCount);
        imagePicker.setStyle(CropImageView.Style.CIRCLE);//裁剪框的形状
        imagePicker.setFocusWidth(800);   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);//保存文件的高度。单位像素
    }

    //提交资料，选了新头像时先上传头像
    private void submit() {
        // With no avatar tapped (image 0) or no picked path, the profile is sent at once with an
        // empty image URL; otherwise the avatar goes up first and the save follows from the upload
        // reply.
        if(image==0||TextUtils.isEmpty(avatarPath)){
            showLoadingDialog(true);
            userBusiness.getjmziliao(user.getUid(),xiaoqus,xingbie,shengri.getText().toString(),
                    xinquaihao.getText().toString(),address.getText().toString(),"",
                    name.getText().toString(),user.getSessionid());
        }else {
            showLoadingDialog(true);
            // The upload runs on a new thread so it does not block the UI; its result returns
            // through handler, which calls getphoto.
            UploadUtil uploadUtil = new UploadUtil(this, avatarPath,handler);
            Runnable sendImg = new Runnable() {
                public void run() {
                    uploadUtil.uploadFile();
                }
            };
            new Thread(sendImg).start();
        }

    }

    @Override
    protected void findView() {
        super.findView();
        initTimePicker();
        // Items are plain strings; the listener stores the chosen string in xingbie and shows the
        // confirm button.
        ArrayList<String> list=new ArrayList<>();
        list.add("男");list.add("女");
        drop_down_list_view.setItemsData(list);
        drop_down_list_view.setOnDropItemSelectListener(new XCDropDownListViewxb.OnDropItemSelectListener() {
            @Override
            public void onDropItemSelect(String pos) {
                cx_queren.setVisibility(View.VISIBLE);
                xingbie=pos;
            }
        });
        //初始化头像选择框
        avatarPopwindow=new AvatarPopwindow(context,tempFile);
        avatarPopwindow.setOnItemSelectListener(onItemSelectListener);
    }
    /**
     * A new LocationUtil is created on each call and stopped after its first callback, so each tap
     * yields one result.
     */
    public void getLocation() {
        mLocationUtil = new LocationUtil();
        mLocationUtil.initLoc(context, new LocationListener() {
            @Override
            public void onLocationChanged(LocationBean locationbean) {
                String name=locationbean.getProvince()+" "+locationbean.getCity()+" "+locationbean.getDistrict();
                // The address is filled only when the error code is "0" and province, city and
                // district are all non-empty; code "12" opens the permission dialog, and any other
                // code changes nothing.
                if("0".equals(locationbean.getErrorCode())&&!TextUtils.isEmpty(locationbean.getProvince())&&
                        !TextUtils.isEmpty(locationbean.getCity())&&!TextUtils.isEmpty(locationbean.getDistrict())){
                    address.setText(locationbean.getGetAddress());
                }else if("12".equals(locationbean.getErrorCode())){
                    showMissingPermissionDialog();
                }
                mLocationUtil.stopLocation();
            }
        });
        mLocationUtil.startLocation();
    }
    /**
     * The dialog cannot be cancelled, so the user must pick a button; the positive one opens this
     * app's settings page, and coming back from it runs getLocation again.
     */
    private void showMissingPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.title_dialog);
        builder.setMessage(R.string.message_permission_ding);
        builder.setNegativeButton(R.string.btn_dialog_no_permission, new DialogInterface.OnClickListener() {//点击取消时不做操作
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        builder.setPositiveButton(R.string.btn_dialog_yes_permission, new DialogInterface.OnClickListener() {//点击设置时进入系统设置界面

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
        // The package: URI points the settings screen at this app's own entry.
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        startActivityForResult(intent, SETTING_REQUESTCODE);
    }



    /**
     * Shown at the bottom of rootView; the choice arrives in onItemSelectListener.
     */
    private void selectAvatar(){
        avatarPopwindow.showAtLocation(rootView, Gravity.BOTTOM,0,0);

    }

    //头像选择框的监听
    private AvatarPopwindow.OnItemSelectListener onItemSelectListener = new AvatarPopwindow.OnItemSelectListener() {
        @Override
        public void onItemSelect(int item) {
            // Both items open ImageGridActivity with REQUEST_CODE_SELECT; capture adds the TAKE
            // extra and sets biaoji to 0 so the photo skips the crop step.
            if(item==AvatarPopwindow.ITEM_CAPTURE){
                biaoji=0;
                ImagePicker.getInstance().setSelectLimit(1);
                Intent intent = new Intent(context, ImageGridActivity.class);
                intent.putExtra("TAKE", true);

                startActivityForResult(intent, REQUEST_CODE_SELECT);
            }else if(item==AvatarPopwindow.ITEM_PICK) {
                biaoji=1;
                ImagePicker.getInstance().setSelectLimit(1);
                Intent intent = new Intent(context, ImageGridActivity.class);
                startActivityForResult(intent, REQUEST_CODE_SELECT);
            }
        }
    };
    /**
     * Last list returned by the picker screens, reused by each branch of onActivityResult.
     */
    ArrayList<ImageItem> images = null;

    /**
     * Only the first item is used, so the list must not be empty.
     */
    public void captureSelectFinish(List<ImageItem> images){
        tempFile=new File(images.get(0).path);
        setimage(images.get(0).path);
    }
    public void photosSelectFinish(List<ImageItem> images){
        tempFile=new File(images.get(0).path);
        Uri.fromFile(tempFile);
        setimage(images.get(0).path);
    }

    //跳转到图片裁切页面
    public void gotoClipActivity(String Path){
        Intent intent=new Intent();
        intent.setClass(this,ClipImageActivity.class);
        intent.putExtra("path",Path);
        // The result is handled by this listener; only RESULT_OK with a "path" extra updates the
        // avatar.
        startActivityWithCallback(intent, new ResultActivityListener() {
            @Override
            public void onResult(int requestCode, int resultCode, Intent data) {
                if(resultCode==RESULT_OK){
                    String path=data.getStringExtra("path");
                    setimage(path);
                }
            }
        });
    }
    /**
     * Stores the file path resolved from a content URI; a null URI returns before avatarPath
     * changes.
     */
    private void clipSelectFinish(Uri uri){
        if(uri==null){
            return;
        }
        avatarPath=FileUtils.getRealFilePathFromUri(getApplicationContext(),uri);

        try {
            BitmapFactory.decodeStream(getContentResolver()
                    .openInputStream(uri));

        }catch (FileNotFoundException e){
            return;
        }

    }
   //设置图片路径
    private void setimage(String path){
        // avatarPath set here is what submit uploads; the confirm button appears only once bc is
        // set.
        avatarPath=path;
        if(bc){
            cx_queren.setVisibility(View.VISIBLE);
        }

        // The default avatar is shown while loading and on failure.
        Glide.with(context)
                .load(path)
                .placeholder(R.drawable.user_default_avatar).error(R.drawable.user_default_avatar)
                .dontAnimate()
                .into(imageView3);
    }
    @Override
    protected void setListener() {
        super.setListener();
        imageView3.setOnClickListener(this);rl_address.setOnClickListener(this);rl_shengri.setOnClickListener(this);
        cx_queren.setOnClickListener(this);xinquaihao.setOnClickListener(this);address.setOnClickListener(this);
        iv_adress.setOnClickListener(this);name.setOnClickListener(this);rl_shm.setOnClickListener(this);
        rl_toolbar_back.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
               finish();
            }
        });
    }

    @Override
    protected void fillView() {
        super.fillView();
        tv_toolbar_title.setText("我的资料");
        // Asks for fresh profile data; the reply arrives as message 14027 and fills the views
        // through settext.
        userBusiness.getuser(user.getUid());
    }

    @Override
    protected void loadData() {
        super.loadData();
    }

    @Override
    public void handleBusinessMessage(Message msg) {
        // The loading dialog is closed for every message, including codes not handled below.
        super.handleBusinessMessage(msg);
        closeLoadingDialog();
        switch (msg.what) {
            // Carries a User under "data", which replaces the cached user.
            case 14027:
                user=msg.getData().getParcelable("data");

                settext(user);
                break;
            // Save succeeded: the cached username is kept in step with the field, since the name
            // row starts from it.
            case 14028:
                getDataFinish(false,"");
                user.setUsername(name.getText().toString());

                break;
            // Same path as handler's what 1: the uploaded image URL is sent with the profile.
            case 14029:
                ImageUrl imageUrl=msg.getData().getParcelable("data");
                getphoto(imageUrl,false);
                break;
            // Community list, used to turn the stored community name into its id.
            case 14080:
                ArrayList<Shequ> xiaoqu= msg.getData().getParcelableArrayList("data");
                getDataFinishs(xiaoqu,false);
                break;
            default:
                break;
        }

    }

    /**
     * Replaces xiaoqus, the community name from the profile, with the id of the entry whose name
     * matches; with no match it stays the name. Example: xiaoqus "Park" and an entry named "Park"
     * with id "42" gives xiaoqus "42".
     */
    private void getDataFinishs(ArrayList<Shequ> xiaoqu,boolean isError) {

        for(int i=0;i<xiaoqu.size();i++){
            if(xiaoqus.equals(xiaoqu.get(i).getName())){
                 xiaoqus=xiaoqu.get(i).getId();
            }

        }

    }

    private void settext(User user) {

        // The avatar URL is the image service base from resources followed by the user's head
        // path.
        String url=context.getString(R.string.url_service_image)+user.getHead();
        Glide.with(context)
                .load(url)
                .placeholder(R.drawable.user_default_avatar).error(R.drawable.user_default_avatar)
                .dontAnimate()
                .into(imageView3);
        // Falls back to the account name when no nickname is set.
        name.setText(TextUtils.isEmpty(user.getUsername()) ? user.getUser():user.getUsername());
        // A community of "0" or empty counts as none. Otherwise the name is shown, kept in
        // xiaoqus, and the community list is requested so getDataFinishs can swap it for the id.
        if(!TextUtils.isEmpty(user.getUserxiaoqu())&&!user.getUserxiaoqu().equals("0")){
            shm.setText(user.getUserxiaoqu());
            userBusiness.getxiaoqvselect("");
            xiaoqus=user.getUserxiaoqu();
        }else {
            shm.setText("");
        }

        shengri.setText(user.getBirthday());
        xinquaihao.setText(user.getUserinterest());
        address.setText(user.getUseraddress());
        // Sex is stored from 1 and the drop-down index is one less, so "2" selects index "1"; an
        // empty sex passes an empty string.
        drop_down_list_view.setitem(TextUtils.isEmpty(user.getSex())?"":(Integer.valueOf(user.getSex())-1)+"");

    }

    private void getDataFinish(boolean isError, String msg) {
        if(isError){

            T.showShort(context,msg);
        }else {
            T.showShort(context,"修改成功");
        }

    }

    /**
     * With isError true, imageUrl is null and only a toast is shown; otherwise the whole profile
     * is sent with the uploaded URL, reading the fields as they stand now.
     */
    private void getphoto(ImageUrl imageUrl,boolean isError) {
        if(isError){

            T.showShort(context,"上传失败,请稍后再试");
        }else {
            userBusiness.getjmziliao(user.getUid(),xiaoqus,xingbie,shengri.getText().toString(),
                    xinquaihao.getText().toString(),address.getText().toString(),imageUrl.getImgurl(),
                    name.getText().toString(),user.getSessionid());
        }
    }

    @Override
    public void handleRequestError(Message msg, RequestError error) {
        super.handleRequestError(msg, error);
        // Closed for every error, so the dialog does not stay up after a failed call.
        closeLoadingDialog();
        switch (msg.what) {

                case 14027:
                    if (error.type == 5) {
                    }
                    break;
            case 14028:
                // Only errors of type 5 are reported to the user for the save and upload calls.
                if (error.type == 5) {
                    getDataFinish(true,error.msg);
                }
                break;
            case 14029:
                if (error.type == 5) {
                    getphoto(null,true);
                }
                break;
            default:
                super.handleRequestError(msg, error);
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imageView3:
               selectAvatar();
                // Marks that an avatar is being chosen so submit uploads it; bc lets later results
                // show the confirm button.
                image=1;
                bc=true;
                break;
            case R.id.name:
                Intent nameIntent = new Intent(context, UpdateNmaeActivity.class);
                nameIntent.putExtra("name",TextUtils.isEmpty(user.getUsername())?user.getUser(): user.getUsername());
                // Request code 1002 is shared with the crop screen; onActivityResult matches crop
                // results first, under ImagePicker.RESULT_CODE_ITEMS, before the name branch.
                startActivityForResult(nameIntent,1002);
                bc=true;
                break;
            case R.id.rl_shm:
             // The result carries the community's display name under "xqname" and its id under "xq".
             Intent intent=new Intent(this,XiaoquActivity.class);startActivityForResult(intent, REQUESTCODE);
                break;
            case R.id.rl_shengri:
                // Date picker built in initTimePicker; a pick is written into shengri.
                pvTimeBegin.show();
                break;
            case R.id.xinquaihao:
                cx_queren.setVisibility(View.VISIBLE);
                break;
            case R.id.address:
                cx_queren.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_adress:
                getLocation();
                break;
            case R.id.cx_queren:
                // Sends whatever the fields hold at this moment; see submit.
                submit();
                break;


        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mLocationUtil exists only after a location lookup has been started.
        if (mLocationUtil != null) {
            mLocationUtil.onDestroy();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is checked before the request code, so picker and crop results are
        // handled ahead of the request-code branches below.
        if(resultCode == ImagePicker.RESULT_CODE_ITEMS){
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if(images!=null){
                    // biaoji 0 (camera) shows the image at once; 1 (gallery) opens the crop
                    // screen, whose result returns to the 1002 branch below.
                    if(biaoji==0){
                        setimage(images.get(0).path);
                    }else {
                        Intent intent = new Intent(context, ImageCropActivity.class);
                        startActivityForResult(intent, 1002);
                    }



                }

            }else if(requestCode == 1002){
                // The first returned item becomes the avatar.
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                setimage(images.get(0).path);
            }
        }else if(resultCode == ImagePicker.RESULT_CODE_BACK){
            //预览图片返回

            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (images != null) {
                    selImageList.clear();
                    selImageList.addAll(images);
                     gotoClipActivity(selImageList.get(0).path);
                }
            }
        }else if(requestCode==1){

            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (images != null) {
                    selImageList.clear();
                    selImageList.addAll(images);
                }
            }
        }else if(requestCode==REQUESTCODE){
            // Community picker result; the confirm button shows only if bc was set.
            String xiaoname=data.getStringExtra("xqname");
            if(!TextUtils.isEmpty(xiaoname)){
                shm.setText(xiaoname);
            }
            if(!TextUtils.isEmpty(data.getStringExtra("xq"))){
                xiaoqus=data.getStringExtra("xq");
            }
            if(bc){
                cx_queren.setVisibility(View.VISIBLE);
            }
        }else if(requestCode == REQUESTCODEDZ){
             // Address result: the key is kept in addres, and the label is shown in the address
             // field.
             addres=data.getStringExtra("dizhi");
            String addresname=data.getStringExtra("dizhiname");
            address.setText(addresname);
            if(bc){
                cx_queren.setVisibility(View.VISIBLE);
            }
        }else if(requestCode== 1001){
            if (data != null && requestCode == 1001) {
                // The id is taken only when the community name is non-empty.
                String xiaoquName=data.getStringExtra("name");
                if(!TextUtils.isEmpty(xiaoquName)){
                    shm.setText(xiaoquName);
                    xiaoqus=data.getStringExtra("id");
                }
            }
        }else if(requestCode== 1002){
            if (data != null && requestCode == 1002) {
                // Nickname editor result; an empty name leaves the field unchanged.
                String newName=data.getStringExtra("name");
                if(!TextUtils.isEmpty(newName)){

                    name.setText(newName);
                }
                if(bc){
                    cx_queren.setVisibility(View.VISIBLE);
                }
            }
        }
        else if(requestCode== SETTING_REQUESTCODE){
            // Back from system settings: retry the location lookup now that permission may have
            // been granted.
            getLocation();
        }

    }

    /**
     * Date-only picker: the type array turns on year, month and day and hides hours, minutes and
     * seconds; a pick is formatted as yyyy-MM-dd and written to shengri, so 5 March 1990 becomes
     * 1990-03-05.
     */
    private void initTimePicker() {
        cx_queren.setVisibility(View.VISIBLE);
       build =new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                beginTime = DateUtils.date2str("yyyy-MM-dd", date);
                isTimeBegin = true;
                shengri.setText(beginTime);
            }
        }).setLabel("年","月","日","时","分","秒");
        pvTimeBegin = build.setType(new boolean[]{true, true, true, false, false, false})
                .build();
    }
}
