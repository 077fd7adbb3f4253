/*
 * Fetches the weather for the city in the edit box and fills five text views from the reply.
 * initData prefills the box with the saved city, or 北京 when none is saved, and queries once. The
 * query button repeats the request with the box's current text. Each request shows the loading
 * dialog, and whichever callback arrives, onNext or onError, dismisses it.
 */
package com.calnozo.mobile.module.main;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.calnozo.mobile.R;
import com.calnozo.mobile.base.BaseActivity;
import com.calnozo.mobile.bean.WindpowerBean;
import com.calnozo.mobile.constant.ParamUtil;
import com.calnozo.mobile.constant.SharedPreferenceHelper;
import com.calnozo.mobile.netdata.httpdata.HttpData;
import com.calnozo.mobile.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import rx.Observer;

/**
 * 天气风力: asks the server (getWeather) for the weather of a city and shows it. The city starts as
 * the one saved in the traffic settings, else 北京; another can be typed and queried.
 */
public class WindpowerActivity extends BaseActivity {
    private EditText mCityEt;
    private TextView mCityTv;
    private TextView mWeatherTv;
    private TextView mTemperatureTv;
    private TextView mWindTv;
    private TextView mHumidityTv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_windpower;
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.title_tv_title)).setText("天气风力");
        findViewById(R.id.title_layout_back).setOnClickListener(v -> finish());
        mCityEt = findViewById(R.id.windpower_city_et);
        mCityTv = findViewById(R.id.windpower_city_tv);
        mWeatherTv = findViewById(R.id.windpower_weather_tv);
        mTemperatureTv = findViewById(R.id.windpower_temperature_tv);
        mWindTv = findViewById(R.id.windpower_wind_tv);
        mHumidityTv = findViewById(R.id.windpower_humidity_tv);
        findViewById(R.id.windpower_query_tv).setOnClickListener(v -> getWeather());
        String city = SharedPreferenceHelper.getCITY(this);
        // TextUtils.isEmpty treats null and "" alike, so the first query always has a city.
        mCityEt.setText(TextUtils.isEmpty(city) ? "北京" : city);
        getWeather();
    }

    private void getWeather() {
        // Trimmed, so input made only of spaces counts as empty.
        String city = mCityEt.getText().toString().trim();
        // Blank input is refused locally with a toast, and no request is sent.
        if (TextUtils.isEmpty(city)) {
            ToastUtil.showTip("请输入城市");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("userId", SharedPreferenceHelper.getUerID(this));
        map.put("city", city);
        // Shown before the request; dismissed in onError or onNext.
        showLoadingDialog();
        HttpData.getInstance().getWeather(ParamUtil.getParam(map), new Observer<WindpowerBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // The reply may arrive after the screen was destroyed; in that case no view or
                // dialog is touched.
                if (isDestroyed()) {
                    return;
                }
                dismissLoadingDialog();
                // The error's own message is shown as is.
                ToastUtil.showTip(e.getMessage());
            }

            @Override
            public void onNext(WindpowerBean bean) {
                if (isDestroyed()) {
                    return;
                }
                dismissLoadingDialog();
                mCityTv.setText(bean.getCity());
                mWeatherTv.setText(bean.getWeather());
                // Example: temperature 25, wind direction 东南 with power 3, and humidity 60 show as
                // "25℃", "东南 3级" and "湿度 60%".
                mTemperatureTv.setText(bean.getTemperature() + "℃");
                mWindTv.setText(bean.getWindDirection() + " " + bean.getWindPower() + "级");
                mHumidityTv.setText("湿度 " + bean.getHumidity() + "%");
            }
        });
    }
}
