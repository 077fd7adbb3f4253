/*
 * Builds a two-button prompt from four strings kept in the fragment arguments and reports which
 * button was pressed. newInstance packs the strings into a bundle, and init reads them back
 * through initData to fill or hide the text views and relabel the buttons. The setters use the
 * bound views, so they work only once binding has run. Both buttons lead to onClick, which tells
 * the listener true or false and then dismisses. While the dialog is resumed, its root view
 * consumes the back key.
 */
package com.calnozo.mobile.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calnozo.mobile.R;
import com.calnozo.mobile.base.BaseDialog;

public class DeleteDialog extends BaseDialog {
    /**
     * Gets true for the positive button and false for the negative one.
     */
    public interface OnPromptListener {
        void onPrompt(boolean isPositive);
    }

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.btn_positive)
    Button btnPositive;
    @BindView(R.id.btn_negative)
    Button btnNegative;

    /**
     * Optional; when it is null, a button press only dismisses the dialog.
     */
    private OnPromptListener mOnPromptListener;

    /**
     * A null or empty title or content hides that view, and an empty label keeps the layout's own
     * button text.
     */
    public static DeleteDialog newInstance(String title, String content, String negative, String positive) {
        DeleteDialog dialog = new DeleteDialog();
        Bundle data = new Bundle();
        data.putString("title", title);
        data.putString("content", content);
        data.putString("negative", negative);
        data.putString("positive", positive);

        dialog.setArguments(data);
        return dialog;
    }

    @Override
    protected void init() {
        initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_tip_layout;
    }

    private void initData() {
        // Expects the bundle set by newInstance; a dialog made with the bare constructor has no
        // arguments, and this is null.
        Bundle bundle = getArguments();
        setTitle(bundle.getString("title"));
        setNegativeStr(bundle.getString("negative"));
        setPositiveStr(bundle.getString("positive"));
        setContent(bundle.getString("content"));
    }

    /**
     * Public, so the title can change while the dialog is shown; an empty string hides the view
     * just as null does.
     */
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
    }

    public void setContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(content);
        } else {
            tvContent.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.btn_negative, R.id.btn_positive})
    public void onClick(View v) {
        // Any id other than the positive button, the negative one included, counts as a negative
        // answer.
        if (v.getId() == R.id.btn_positive) {
            if (mOnPromptListener != null) {
                mOnPromptListener.onPrompt(true);
            }
        } else {
            if (mOnPromptListener != null) {
                mOnPromptListener.onPrompt(false);
            }
        }
        // Runs after the listener whether or not one is set; the state-loss variant does not throw
        // if the host's state is already saved.
        dismissAllowingStateLoss();
    }

    public void setOnPromptListener(OnPromptListener listener) {
        this.mOnPromptListener = listener;
    }

    private void setPositiveStr(String data) {
        if (!TextUtils.isEmpty(data)) {
            btnPositive.setText(data);
        }
    }

    private void setNegativeStr(String data) {
        if (!TextUtils.isEmpty(data)) {
            btnNegative.setText(data);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable and focused to get key events through the listener set
        // below.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        // Swallow the back key so the dialog can only be closed by its buttons
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // True only for the back key's down event, so the up event and all other keys pass
                // on unhandled.
                return event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
    }
}
