/*
 * Crops an image file whose path comes in the "path" extra. The image is loaded into a
 * ClipViewLayout, and on confirm the clipped bitmap overwrites that same file as a JPEG. The path
 * is then sent back with RESULT_OK. Cancel just finishes, so the caller gets the default canceled
 * result.
 */
package com.dortatra.community.component.user.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.dortatra.community.R;
import com.dortatra.community.base.BaseActivity;
import com.dortatra.community.common.utils.L;
import com.dortatra.community.common.view.clipview.ClipViewLayout;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 图片裁剪
 */
public class ClipImageActivity extends BaseActivity implements View.OnClickListener {
  /**
   * The file is both the source of the image and the target the crop is written to.
   */
  private String path = "";
  private ClipViewLayout cvl_avatar;
  private TextView tv_cancel, tv_ok;

  @Override
  protected void init() {
    super.init();
    rootView = View.inflate(context, R.layout.activity_clip_image, null);
    setContentView(rootView);
    path = getIntent().getStringExtra("path");
  }

  @Override
  protected void findView() {
    super.findView();
    cvl_avatar = (ClipViewLayout) findViewById(R.id.cvl_avatar);
    tv_cancel = (TextView) findViewById(R.id.tv_cancel);
    tv_ok = (TextView) findViewById(R.id.tv_ok);
  }

  @Override
  protected void setListener() {
    super.setListener();
    tv_cancel.setOnClickListener(this);
    tv_ok.setOnClickListener(this);
  }

  @Override
  protected void fillView() {
    super.fillView();
    // Loads the image from the file itself.
    cvl_avatar.setImageSrc(Uri.fromFile(new File(path)));
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tv_cancel:
        finish();
        break;

      case R.id.tv_ok:
        // The save target is the source file, so the original image is replaced by the crop.
        Uri saveUri = Uri.fromFile(new File(path));
        generateUriAndReturn(saveUri);
        break;

      default:
        break;
    }
  }


  private void generateUriAndReturn(Uri saveUri) {
    // If clip() returns null, only an error is logged and the screen stays open with no result
    // set.
    Bitmap zoomedCropBitmap = cvl_avatar.clip();
    if (zoomedCropBitmap == null) {
      L.e("zoomedCropBitmap == null");
      return;
    }

    if (saveUri != null) {
      OutputStream outputStream = null;
      try {
        // Writes through the content resolver with the file Uri; the stream is closed in finally
        // even if compressing fails.
        outputStream = getContentResolver().openOutputStream(saveUri);
        if (outputStream != null) {
          // JPEG at quality 90, whatever format the source file had.
          zoomedCropBitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
        }
      } catch (IOException ex) {
        L.e("Cannot open file: " + saveUri);
      } finally {
        if (outputStream != null) {
          try {
            outputStream.close();
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
      }

      saveUri.getPath();
      Intent intent=new Intent();
      // The result carries the path, not the bitmap; callers reload the cropped image from the
      // file.
      intent.putExtra("path",path);
      setResult(RESULT_OK,intent);
      finish();
    }
  }
}
