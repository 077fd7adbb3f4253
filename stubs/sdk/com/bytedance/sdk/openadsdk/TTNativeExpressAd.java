/*
 * Stand-in for the Pangle ad SDK: an express (template) ad whose view is a grey "AD" placeholder.
 * render() reports success, then the show, on the main thread. Nobody dislikes or downloads.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class TTNativeExpressAd {
    private final View view;
    private final float width;
    private final float height;
    private ExpressAdInteractionListener listener;

    TTNativeExpressAd(View view, float width, float height) {
        this.view = view;
        this.width = width;
        this.height = height;
    }

    public View getExpressAdView() {
        return view;
    }

    /** 2 = opens a page in the browser (4 would be an app download). */
    public int getInteractionType() {
        return 2;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
        view.setOnClickListener(v -> {
            if (this.listener != null) {
                this.listener.onAdClicked(v, getInteractionType());
            }
        });
    }

    public void render() {
        StandIn.post(() -> {
            if (listener != null) {
                listener.onRenderSuccess(view, width, height);
                listener.onAdShow(view, getInteractionType());
            }
        });
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void destroy() {
        listener = null;
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
