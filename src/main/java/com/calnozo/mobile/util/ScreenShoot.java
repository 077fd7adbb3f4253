package com.calnozo.mobile.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnozo.mobile.MyApplication;
import com.calnozo.mobile.R;
import com.calnozo.mobile.constant.Constant;
import com.calnozo.mobile.event.FileNameEvent;
import com.calnozo.mvplibrary.view.DensityUtil;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Draws the share image (the invite poster with the QR code) and writes it to
 * Constant.SHARE_PATH + "share.png", which the QQ and WeChat shares send.
 */
public class ScreenShoot {

    /**
     * Renders layout_share_poster with the given QR code and the user's invite code, shows it in
     * the screen's share_preview_iv if it has one, writes the file and posts FileNameEvent with
     * its path.
     */
    public void creatShareBitmap(Activity activity, Bitmap codeBitmap) {
        View poster = LayoutInflater.from(activity).inflate(R.layout.layout_share_poster, null);
        ((ImageView) poster.findViewById(R.id.poster_qr_iv)).setImageBitmap(codeBitmap);
        if (MyApplication.userBean != null) {
            ((TextView) poster.findViewById(R.id.poster_code_tv)).setText("邀请码：" + MyApplication.userBean.getInviteCode());
        }
        int width = DensityUtil.dip2px(activity, 270);
        int height = DensityUtil.dip2px(activity, 360);
        poster.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        poster.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        poster.draw(new Canvas(bitmap));

        ImageView preview = activity.findViewById(R.id.share_preview_iv);
        if (preview != null) {
            preview.setImageBitmap(bitmap);
        }
        File file = new File(Constant.SHARE_PATH + "share.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            LogUtil.i("share image: " + e.getMessage());
            return;
        }
        EventBus.getDefault().post(new FileNameEvent(file.getAbsolutePath()));
    }
}
