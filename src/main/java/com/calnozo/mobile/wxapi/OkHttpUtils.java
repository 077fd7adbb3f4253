package com.calnozo.mobile.wxapi;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnozo.mobile.constant.ChatApi;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * GET requests to the WeChat API for the OAuth login. URLs on the WeChat API host go to the
 * setting ChatApi.WX_API_HOST instead. Results arrive on the main thread: the body as a String,
 * or parsed into the callback's type (a reply carrying a WeChat errcode is a failure then).
 */
public class OkHttpUtils {
    private static final String WX_HOST = "https://api.weixin.qq.com";
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public interface ResultCallback<T> {
        void onSuccess(T response);

        void onFailure(Exception e);
    }

    public static <T> void get(String url, final ResultCallback<T> callback) {
        if (url.startsWith(WX_HOST)) {
            url = ChatApi.WX_API_HOST + url.substring(WX_HOST.length());
        }
        final Handler main = new Handler(Looper.getMainLooper());
        CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                main.post(() -> callback.onFailure(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String body = response.body().string();
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    final T result = parse(body, callback);
                    main.post(() -> callback.onSuccess(result));
                } catch (final Exception e) {
                    main.post(() -> callback.onFailure(e));
                } finally {
                    response.close();
                }
            }
        });
    }

    /** The body as the type the callback was declared with. */
    @SuppressWarnings("unchecked")
    private static <T> T parse(String body, ResultCallback<T> callback) throws IOException {
        Type type = resultType(callback);
        if (type == String.class) {
            return (T) body;
        }
        JSONObject json = JSON.parseObject(body);
        if (json.getIntValue("errcode") != 0) {
            throw new IOException(json.getString("errmsg"));
        }
        return new Gson().fromJson(body, type);
    }

    private static Type resultType(ResultCallback<?> callback) {
        for (Type t : callback.getClass().getGenericInterfaces()) {
            if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == ResultCallback.class) {
                return ((ParameterizedType) t).getActualTypeArguments()[0];
            }
        }
        return String.class;
    }
}
