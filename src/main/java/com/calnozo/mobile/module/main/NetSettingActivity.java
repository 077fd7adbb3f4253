/*
 * Shows one of two screens in the same layout: the main summary (NetSetting_layout), or a
 * container (operator_information_layout2) that holds two edit panels, of which showPanel makes
 * exactly one visible. Every click goes through OnClick, which opens a panel filled from
 * SharedPreferenceHelper, fills a field through a pick or text dialog, or saves. The dialogs only
 * change the text on screen, and nothing is stored until save. Save checks which panel is visible
 * to decide what to validate and write, then returns to the main screen, whose summary and
 * current-month mobile usage are read again on each showMain.
 */
package com.calnozo.mobile.module.main;

import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.os.Build;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.calnozo.mobile.R;
import com.calnozo.mobile.base.BaseActivity;
import com.calnozo.mobile.constant.NetworkStatsHelper;
import com.calnozo.mobile.constant.SharedPreferenceHelper;
import com.calnozo.mobile.util.ToastUtil;

/**
 * 流量设置: the operator information (province, city, operator, brand, account day) and the size of
 * the monthly data plan in MB, which NetManagerActivity measures the month's usage against. Each
 * row of the main page opens its edit panel; save writes the panel through SharedPreferenceHelper.
 */
public class NetSettingActivity extends BaseActivity {
    /**
     * Choices for the province row; the picked string itself is shown and later saved, not its
     * index.
     */
    private static final String[] PROVINCES = {"北京", "天津", "上海", "重庆", "河北", "山西", "辽宁", "吉林",
            "黑龙江", "江苏", "浙江", "安徽", "福建", "江西", "山东", "河南", "湖北", "湖南", "广东", "海南", "四川",
            "贵州", "云南", "陕西", "甘肃", "青海", "台湾", "内蒙古", "广西", "西藏", "宁夏", "新疆", "香港", "澳门"};
    /**
     * Choices for the operator row, used the same way as PROVINCES.
     */
    private static final String[] OPERATORS = {"中国移动", "中国联通", "中国电信"};

    @BindView(R.id.re_title)
    RelativeLayout relativeLayout;
    @BindView(R.id.title_tv_title)
    TextView title_tv_title;
    @BindView(R.id.title_iv_back)
    ImageView title_iv_back;
    @BindView(R.id.used_traffic_tv)
    TextView used_traffic_tv;
    @BindView(R.id.operator_information_layout)
    LinearLayout operator_information_layout;
    @BindView(R.id.operator_information_layout2)
    ScrollView operator_information_layout2;
    @BindView(R.id.NetSetting_layout)
    LinearLayout NetSetting_layout;
    @BindView(R.id.cache_number_tv)
    TextView cache_number_tv;
    @BindView(R.id.city_name_tv)
    TextView city_name_tv;
    @BindView(R.id.operator_name_tv)
    TextView operator_name_tv;
    @BindView(R.id.brand_name_tv)
    TextView brand_name_tv;
    /**
     * The account day is typed straight into this field rather than chosen through a dialog, and
     * save parses it with toInt.
     */
    @BindView(R.id.account_day_name_tv)
    EditText account_day_name_tv;
    @BindView(R.id.operator_information_tv)
    TextView operator_information_tv;
    @BindView(R.id.net_gross_layout_layout)
    LinearLayout net_gross_layout_layout;
    @BindView(R.id.net_gross_number_tv)
    TextView net_gross_number_tv;
    @BindView(R.id.save)
    TextView save;
    @BindView(R.id.data_plan_tv)
    TextView data_plan_tv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_net_setting;
    }

    /**
     * The screen always opens on the main summary.
     */
    @Override
    protected void initView() {
        showMain();
    }

    @OnClick({R.id.save, R.id.operator_information, R.id.title_layout_back, R.id.province_layout, R.id.city_layout,
            R.id.cancel, R.id.operator_layout, R.id.brand_layout, R.id.data_plan_layout})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.title_layout_back:
                // The container's visibility tells whether an edit panel is open: back then closes
                // the panel without saving, and only on the main screen does back finish the
                // activity.
                if (operator_information_layout2.getVisibility() == View.VISIBLE) {
                    showMain();
                } else {
                    finish();
                }
                break;
            case R.id.operator_information:
                // Each opening reloads the saved values, so text changed in an earlier, unsaved
                // visit to this panel is discarded.
                cache_number_tv.setText(SharedPreferenceHelper.getPROVINCE(this));
                city_name_tv.setText(SharedPreferenceHelper.getCITY(this));
                operator_name_tv.setText(SharedPreferenceHelper.getOperator(this));
                brand_name_tv.setText(SharedPreferenceHelper.getBrand(this));
                account_day_name_tv.setText(String.valueOf(SharedPreferenceHelper.getAccountDay(this)));
                showPanel(operator_information_layout, "运营商信息");
                break;
            case R.id.data_plan_layout:
                int gross = SharedPreferenceHelper.getGROSS_NUMBER(this);
                // A stored size of 0 or less is shown as an empty field instead of "0".
                net_gross_number_tv.setText(gross > 0 ? String.valueOf(gross) : "");
                showPanel(net_gross_layout_layout, "套餐流量");
                break;
            case R.id.province_layout:
                choose("选择省份", PROVINCES, cache_number_tv);
                break;
            case R.id.city_layout:
                input("输入城市", city_name_tv);
                break;
            case R.id.operator_layout:
                choose("选择运营商", OPERATORS, operator_name_tv);
                break;
            case R.id.brand_layout:
                input("输入套餐品牌", brand_name_tv);
                break;
            case R.id.cancel:
                showMain();
                break;
            case R.id.save:
                // Only the visible panel is validated and saved; the other panel's values are left
                // as stored.
                if (operator_information_layout.getVisibility() == View.VISIBLE) {
                    // toInt turns blank or non-numeric text into 0, which fails the range check:
                    // "15" is saved as 15, while "", "abc" or "32" leave the panel open and show a
                    // hint.
                    int day = toInt(account_day_name_tv.getText().toString());
                    if (day < 1 || day > 31) {
                        ToastUtil.showTip("结算日请填写1-31");
                        return;
                    }
                    SharedPreferenceHelper.savePROVINCE(this, cache_number_tv.getText().toString());
                    SharedPreferenceHelper.saveCITY(this, city_name_tv.getText().toString());
                    SharedPreferenceHelper.saveOperator(this, operator_name_tv.getText().toString());
                    SharedPreferenceHelper.saveBrand(this, brand_name_tv.getText().toString());
                    SharedPreferenceHelper.saveAccountDay(this, day);
                } else {
                    int number = toInt(net_gross_number_tv.getText().toString());
                    // The same rule applies to the plan size: "2048" stores 2048 MB, while blank,
                    // zero, negative or unparsable text is refused.
                    if (number <= 0) {
                        ToastUtil.showTip("请输入套餐流量");
                        return;
                    }
                    SharedPreferenceHelper.saveGROSS_NUMBER(this, number);
                }
                ToastUtil.showTip("保存成功");
                // Returning to the main screen re-reads the preferences, so the summary shows what
                // was just saved.
                showMain();
                break;
        }
    }

    /** The main page: a summary of the saved settings and this month's usage. */
    private void showMain() {
        title_tv_title.setText("流量设置");
        operator_information_layout2.setVisibility(View.GONE);
        NetSetting_layout.setVisibility(View.VISIBLE);
        // Joins the non-empty parts with single spaces: province 广东, an empty city, operator 中国移动
        // and an empty brand give "广东 中国移动"; when all four are empty the row reads 未设置.
        StringBuilder operator = new StringBuilder();
        for (String part : new String[]{SharedPreferenceHelper.getPROVINCE(this), SharedPreferenceHelper.getCITY(this),
                SharedPreferenceHelper.getOperator(this), SharedPreferenceHelper.getBrand(this)}) {
            if (!TextUtils.isEmpty(part)) {
                operator.append(operator.length() > 0 ? " " : "").append(part);
            }
        }
        operator_information_tv.setText(operator.length() == 0 ? "未设置" : operator);
        int gross = SharedPreferenceHelper.getGROSS_NUMBER(this);
        data_plan_tv.setText(gross > 0 ? gross + "MB" : "未设置");
        // The stats service is requested only on API 23 and later, where NETWORK_STATS_SERVICE
        // exists; on older releases the helper is built with null.
        NetworkStatsManager manager = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            manager = (NetworkStatsManager) getApplicationContext().getSystemService(Context.NETWORK_STATS_SERVICE);
        }
        // The month's mobile usage is queried each time the main screen is shown, then formatted
        // with NetManagerActivity.byteToMB.
        long used = new NetworkStatsHelper(manager).getAllMonthMobile(this);
        used_traffic_tv.setText("本月已用 " + NetManagerActivity.byteToMB(used) + "，每月" + SharedPreferenceHelper.getAccountDay(this) + "日结算");
    }

    /**
     * panel must be one of the two panel layouts; it becomes the only visible panel and the
     * summary is hidden.
     */
    private void showPanel(View panel, String title) {
        title_tv_title.setText(title);
        operator_information_layout.setVisibility(panel == operator_information_layout ? View.VISIBLE : View.GONE);
        net_gross_layout_layout.setVisibility(panel == net_gross_layout_layout ? View.VISIBLE : View.GONE);
        NetSetting_layout.setVisibility(View.GONE);
        operator_information_layout2.setVisibility(View.VISIBLE);
    }

    /**
     * Tapping an item copies that string into target; dismissing the dialog leaves target
     * unchanged.
     */
    private void choose(String title, final String[] items, final TextView target) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setItems(items, (dialog, which) -> target.setText(items[which]))
                .show();
    }

    /**
     * The text box starts with target's current text; 确定 writes it back trimmed, while 取消 leaves
     * target as it was.
     */
    private void input(String title, final TextView target) {
        final EditText editText = new EditText(this);
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        editText.setText(target.getText());
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setView(editText)
                .setPositiveButton("确定", (dialog, which) -> target.setText(editText.getText().toString().trim()))
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Trims the text and parses it in base 10, mapping any NumberFormatException to 0: " 12 "
     * gives 12, while "", "1.5" or a value beyond int range such as "3000000000" give 0, which
     * every caller treats as invalid.
     */
    private static int toInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
