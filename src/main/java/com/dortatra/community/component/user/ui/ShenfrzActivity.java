/*
 * Runs a verification screen with two forms, shrz and fdrz, and the zhaop and qiuzhi radio buttons
 * switch between them. loadData asks userBusiness for the user, and the 14027 reply fills the shrz
 * form, shows the server image in yyezhz and downloads a local copy of it. Submitting shrz
 * validates the form, uploads the file at avatarPath_fist on a worker thread, then sends the form
 * with the returned image URL through smt. Submitting fdrz sends its fields directly. The 14024
 * and 14025 replies close the screen after a toast.
 */
package com.dortatra.community.component.user.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dortatra.community.R;
import com.dortatra.community.base.BaseActivity;
import com.dortatra.community.base.result.ResultActivityListener;
import com.dortatra.community.base.business.RequestError;
import com.dortatra.community.business.UserBusiness;
import com.dortatra.community.common.utils.DownloadUtil;
import com.dortatra.community.common.utils.FileUtils;
import com.dortatra.community.common.utils.Phonelegal;
import com.dortatra.community.common.utils.T;
import com.dortatra.community.common.utils.UploadUtil;
import com.dortatra.community.component.user.entity.ImageUrl;
import com.dortatra.community.component.user.entity.User;

import java.io.File;
import java.io.FileNotFoundException;

public class ShenfrzActivity extends BaseActivity implements View.OnClickListener {
    UserBusiness userBusiness;
    private RelativeLayout back;
    private TextView title;
    /**
     * Read from the "userid" intent extra in findView and sent with every request; it becomes null
     * if the extra is absent.
     */
    private String userid = "";

    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.number)
    EditText number;
    @BindView(R.id.sfznumber)
    EditText sfznumber;
    @BindView(R.id.sfznumber_address)
    EditText sfznumber_address;
    @BindView(R.id.yyezhz)
    ImageView yyezhz;
    @BindView(R.id.queren)
    TextView queren;
    @BindView(R.id.shrz)
    RelativeLayout shrz;
    @BindView(R.id.et_xiaoqu)
    EditText et_xiaoqu;
    @BindView(R.id.fd_number)
    EditText fd_number;
    @BindView(R.id.fd_sfnumber)
    EditText fd_sfnumber;
    @BindView(R.id.fd_dizhi)
    EditText fd_dizhi;
    @BindView(R.id.fd_queren)
    TextView fd_queren;
    @BindView(R.id.fdrz)
    RelativeLayout fdrz;
    @BindView(R.id.zhaop)
    RadioButton zhaop;
    @BindView(R.id.qiuzhi)
    RadioButton qiuzhi;
    @BindView(R.id.sh_iamge)
    ImageView sh_iamge;
    @BindView(R.id.fd_iamge)
    ImageView fd_iamge;


    private User user;
    private AvatarPopwindow avatarPopwindow;
    private File tempFile;
    /**
     * Stays 0 until yyezhz is tapped or a user is loaded, and istext refuses submission while it
     * is 0. Tapping sets it before any picture is actually chosen.
     */
    private int isimage = 0;
    /**
     * Local file that submit uploads. It is set from a picked picture's path or from the
     * downloaded copy of the server image; a download does not replace a picture picked while it
     * ran.
     */
    private String avatarPath_fist;
    /**
     * Built when the activity is constructed, so it runs on that thread's looper and receives
     * UploadUtil's result from the worker thread. Message 1 carries the uploaded ImageUrl under
     * "data", which smt turns into the shrz request.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    ImageUrl imgurl = msg.getData().getParcelable("data");
                    smt(imgurl);
                    break;
                default:
                    break;
            }
        }
    };
    private String paths = "";

    /**
     * tempFile is the fixed camera target APP_TEMP_PATH/renzheng.jpg, shared with the popup so a
     * capture always overwrites the previous one. setListener relies on avatarPopwindow being
     * created here.
     */
    protected void init() {
        super.init();
        rootView = View.inflate(context, R.layout.sfrz_activity, null);
        setContentView(rootView);
        ButterKnife.bind(this);
        userBusiness = new UserBusiness(context, businessHandler);
        tempFile = new File(FileUtils.APP_TEMP_PATH, "renzheng.jpg");
        avatarPopwindow = new AvatarPopwindow(context, tempFile);
    }

    @Override
    protected void findView() {
        super.findView();
        userid = getIntent().getStringExtra("userid");
        back = (RelativeLayout) findViewById(R.id.rl_toolbar_back);
        title = (TextView) findViewById(R.id.tv_toolbar_title);
    }

    @Override
    protected void setListener() {
        super.setListener();
        zhaop.setOnClickListener(this);
        qiuzhi.setOnClickListener(this);
        queren.setOnClickListener(this);
        avatarPopwindow.setOnItemSelectListener(onItemSelectListener);
        fd_queren.setOnClickListener(this);
        yyezhz.setOnClickListener(this);
        // The toolbar back button finishes the activity without saving anything.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * For a capture, EXTRA_OUTPUT makes the camera write into tempFile, so the result is read from
     * that file rather than from the returned intent. For a pick, the chosen image's content URI
     * comes back in the result intent.
     */
    private AvatarPopwindow.OnItemSelectListener onItemSelectListener = new AvatarPopwindow.OnItemSelectListener() {

        @Override
        public void onItemSelect(int item) {
            if (item == AvatarPopwindow.ITEM_CAPTURE) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
                startActivityWithCallback(intent, new ResultActivityListener() {
                    @Override
                    public void onResult(int requestCode, int resultCode, Intent data) {
                        captureSelectFinish(resultCode);
                    }
                });
            } else if (item == AvatarPopwindow.ITEM_PICK) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityWithCallback(intent, new ResultActivityListener() {
                    @Override
                    public void onResult(int requestCode, int resultCode, Intent data) {
                        photosSelectFinish(resultCode, data);
                    }
                });
            }
        }
    };

    /**
     * fillView：填充视图
     */
    protected void fillView() {
        super.fillView();
        title.setText("认证");
    }

    @Override
    protected void loadData() {
        super.loadData();
        userBusiness.getuser(userid);
    }


    /**
     * Shows the capture or pick popup anchored to the bottom of rootView.
     */
    private void selectAvatar() {
        avatarPopwindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * <p>
     * captureSelectFinish：捕捉选择完成
     * </p>
     */
    public void captureSelectFinish(int resultCode) {
        // Any other result code, such as a cancel, leaves the previous preview and avatarPath_fist
        // unchanged.
        if (resultCode == RESULT_OK) {
            gotoClipActivity(Uri.fromFile(tempFile));
        }
    }

    /**
     * <p>
     * photosSelectFinish：相册选择完成
     * </p>
     */
    public void photosSelectFinish(int resultCode, Intent intent) {
        if (resultCode == RESULT_OK) {
            Uri uri = intent.getData();
            gotoClipActivity(uri);
        }
    }


    /**
     * <p>
     * gotoClipActivity：读取所选图片并显示
     * </p>
     */
    public void gotoClipActivity(Uri uri) {
        // A pick result without data ends here and keeps the previous image.
        if (uri == null) {
            return;
        }
        try {
            // openInputStream throws before avatarPath_fist is assigned, so an unreadable URI
            // changes neither the path nor the preview. The bitmap is only shown, and the upload
            // reads the resolved file path instead.
            Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri));
            avatarPath_fist = FileUtils.getRealFilePathFromUri(getApplicationContext(), uri);
            setimage(bitmap);

        } catch (FileNotFoundException e) {
        }
    }

    private void setimage(Bitmap bitmap) {
        yyezhz.setImageBitmap(bitmap);
    }

    @Override
    public void onClick(View view) {
        // Routes clicks from both confirm buttons, both radio buttons and the image view.
        switch (view.getId()) {
            case R.id.queren://商户认证确定
                if (istext()) {
                    submit();
                }
                break;
            case R.id.zhaop://招聘
                shrz.setVisibility(View.VISIBLE);
                fdrz.setVisibility(View.GONE);
                sh_iamge.setVisibility(View.VISIBLE);
                fd_iamge.setVisibility(View.INVISIBLE);
                // Refills the shrz form from the last loaded user, which sets isimage to 1 again
                // and restarts the server image download. Before the user is loaded there is
                // nothing to fill in.
                if (user != null) {
                    settext(user);
                }
                break;
            case R.id.qiuzhi://求职
                fdrz.setVisibility(View.VISIBLE);
                shrz.setVisibility(View.GONE);
                sh_iamge.setVisibility(View.INVISIBLE);
                fd_iamge.setVisibility(View.VISIBLE);
                if (user != null) {
                    setfdtext();
                }
                break;
            case R.id.fd_queren://房东认证确定
                if (istexts()) {
                    submits();
                }
                break;
            case R.id.yyezhz://营业执照
                // Marks an image as present before the popup opens, so cancelling the picker still
                // lets istext pass.
                isimage = 1;
                selectAvatar();
                break;
        }
    }

    /**
     * Fills the fdrz form from the loaded user. et_xiaoqu gets the user's xiaoqu value only when
     * the address is non-empty and not "0", and is cleared otherwise.
     */
    private void setfdtext() {
        if(!TextUtils.isEmpty(user.getUseraddress())&&!user.getUseraddress().equals("0")){
            et_xiaoqu.setText(user.getUserxiaoqu());
        }else{
            et_xiaoqu.setText("");
        }
        fd_number.setText(user.getRzphone());
        fd_sfnumber.setText(user.getUseridentity());
        fd_dizhi.setText(user.getUseraddress());
    }

    /**
     * Sends the fdrz fields as typed, untrimmed, with no image upload. The loading dialog stays
     * until a business reply or an error closes it.
     */
    private void submits() {
        showLoadingDialog(true);
        userBusiness.getfangdongrenz(userid,et_xiaoqu.getText().toString(),fd_number.getText().toString(),
                fd_sfnumber.getText().toString(),fd_dizhi.getText().toString());
    }

    /**
     * The upload runs on a new thread so network work stays off the UI thread, and its result
     * returns through handler message 1. The path is captured when submit is called, so a later
     * pick does not affect this upload.
     */
    private void submit() {
        showLoadingDialog(true);
        final UploadUtil uploadUtil = new UploadUtil(ShenfrzActivity.this, avatarPath_fist, handler);
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                uploadUtil.uploadFile();
            }
        });

        t.start();
    }

    /**
     * Checks the fields in order, and the first failure shows a toast and returns false. Trimmed
     * text is checked, but smt later sends the untrimmed text, and sfznumber_address is not
     * validated.
     */
    private boolean istext() {
        if (et_name.getText().toString().trim().equals("")) {
            T.show(context, "姓名不能为空", Toast.LENGTH_LONG);
            return false;
        } else if (!Phonelegal.isLegalName(et_name.getText().toString().trim())) {
            T.show(context, "姓名格式不正确", Toast.LENGTH_LONG);
            return false;
        } else if (number.getText().toString().trim().equals("")) {
            T.show(context, "手机号不能为空", Toast.LENGTH_LONG);
            return false;
        } else if (!Phonelegal.isTelPhoneNumber(number.getText().toString().trim())) {
            T.show(context, "手机格式不正确", Toast.LENGTH_LONG);
            return false;
        } else if (sfznumber.getText().toString().trim().equals("")) {
            T.show(context, "身份证号不能为空", Toast.LENGTH_LONG);
            return false;
        } else if (!Phonelegal.isLegalId(sfznumber.getText().toString().trim())) {
            T.show(context, "身份证号格式不正确", Toast.LENGTH_LONG);
            return false;

        } else if (isimage == 0) {
            T.show(context, "请上传营业执照后再试", Toast.LENGTH_LONG);
            return false;
        }
        return true;
    }

    /**
     * Same first-failure pattern for the fdrz fields, all of which must be non-empty, with the
     * phone and ID formats also checked.
     */
    private boolean istexts() {
        if (et_xiaoqu.getText().toString().trim().equals("")) {
            T.show(context, "小区不能为空", Toast.LENGTH_LONG);
            return false;
        } else if (fd_number.getText().toString().trim().equals("")) {
            T.show(context, "手机号不能为空", Toast.LENGTH_LONG);
            return false;
        } else if (!Phonelegal.isTelPhoneNumber(fd_number.getText().toString().trim())) {
            T.show(context, "手机格式不正确", Toast.LENGTH_LONG);
            return false;
        } else if (fd_sfnumber.getText().toString().trim().equals("")) {
            T.show(context, "身份证号不能为空", Toast.LENGTH_LONG);
            return false;
        } else if (!Phonelegal.isLegalId(fd_sfnumber.getText().toString().trim())) {
            T.show(context, "身份证号格式不正确", Toast.LENGTH_LONG);
            return false;

        } else if (fd_dizhi.getText().toString().trim().equals("")) {
            T.show(context, "地址不能为空", Toast.LENGTH_LONG);
            return false;

        } else if (fd_dizhi.getText().toString().trim().equals("")) {
            T.show(context, "地址不能为空", Toast.LENGTH_LONG);
            return false;

        }
        return true;
    }

    /**
     * Every reply first closes the loading dialog, and smt reopens it. 14029 carries an ImageUrl
     * forwarded to smt, 14027 carries the User that fills the shrz form, and 14024 and 14025 are
     * treated as a successful submission.
     */
    @Override
    public void handleBusinessMessage(Message msg) {
        super.handleBusinessMessage(msg);
        closeLoadingDialog();
        switch (msg.what) {
            case 14029:
                ImageUrl url = msg.getData().getParcelable("data");
                smt(url);
                break;
            case 14027:
                User users = msg.getData().getParcelable("data");
                settext(users);
                break;
            case 14024:
                getDataFinish(false, "");
                break;
            case 14025:
                getDataFinish(false, "");
                break;
            default:
                break;
        }
    }

    /**
     * Reads the shrz fields at the moment the upload result arrives, so edits made during the
     * upload are what get sent.
     */
    private void smt(ImageUrl url) {
        showLoadingDialog(true);
        userBusiness.getshanghurenz(userid, et_name.getText().toString(), number.getText().toString(),
                sfznumber.getText().toString(), url.getImgurl(), sfznumber_address.getText().toString());

    }

    /**
     * Keeps the user for the later radio switches and builds the image URL from the
     * url_service_image resource plus user.getUrl(). Glide shows the drawable image while loading
     * and on failure, and the download gives submit a local file to upload. Setting isimage lets a
     * loaded user resubmit without picking again.
     */
    private void settext(User users) {
        user = users;
        et_name.setText(user.getUser());
        number.setText(user.getRzphone());
        sfznumber.setText(user.getUseridentity());
        sfznumber_address.setText(user.getUseraddress());
        String url = context.getString(R.string.url_service_image) + user.getUrl();
        Glide.with(context)
                .load(url)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .dontAnimate()
                .into(yyezhz);
        getDownLoding(url);
        isimage = 1;
    }

    /**
     * With isRequestError true only the message is shown and the screen stays open.
     */
    private void getDataFinish(boolean isRequestError, String msg) {
        if (isRequestError) {
            T.showShort(context, msg);
        } else {
            T.showShort(context, "您的身份认证已提交，待审核");
            // On success, the shrz address field is written back to a loaded user before closing,
            // for either submission type.
            if (user != null) {
                user.setUseraddress(sfznumber_address.getText().toString());
            }
            finish();
        }
    }

    /**
     * Asynchronous. A download that succeeds after a new pick leaves the picked path in place.
     */
    private void getDownLoding(String texturl) {
        // The path is snapshotted before starting the download. If it is still equal when the
        // download succeeds, the downloaded file becomes the upload source. For example, before is
        // null, the user then picks /a.jpg, and the download finishes: the values differ, so
        // /a.jpg is kept.
        final String before = avatarPath_fist;
        DownloadUtil.getInstance().download(texturl, FileUtils.APP_IMG_PATH, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(String path) {
                if (TextUtils.equals(avatarPath_fist, before)) {
                    avatarPath_fist = path;
                }
            }

            @Override
            public void onDownloading(int progress) {
            }

            @Override
            public void onDownloadFailed() {
            }
        });
    }

    /**
     * Only error type 5 on 14024 or 14025 shows the server message, through getDataFinish(true,
     * ...), which keeps the screen open. Errors on the other listed codes just close the dialog.
     */
    public void handleRequestError(Message msg, RequestError error) {
        super.handleRequestError(msg, error);
        closeLoadingDialog();
        switch (msg.what) {
            case 14029:
                if (error.type == 5) {
                }
                break;
            case 14027:
                if (error.type == 5) {
                }
                break;
            case 14024:
                if (error.type == 5) {
                    getDataFinish(true, error.msg);
                }
                break;
            case 14025:
                if (error.type == 5) {
                    getDataFinish(true,error.msg);
                }
                break;
            default:
                super.handleRequestError(msg, error);
                break;
        }
    }


}
