/*
 * Keeps one lazily built OkHttpClient for the whole app and builds Retrofit on demand. The
 * Retrofit instance is cached and rebuilt whenever the configured server URL changes, always
 * reusing the same client. Body conversion is decided per return type by the order of converter
 * factories.
 */
package com.okhttp;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.google.gson.JsonElement;
import com.solraren.util.ServerConfig;

import java.lang.annotation.Annotation;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 管理：以 ServerConfig.OA_SERVER_URL 为根地址，RxJava2 适配；
 * 含 Gson JsonObject 的返回类型用 Gson 解析，其它(fastjson JSONObject、Response&lt;T&gt;、实体类)用 fastjson 解析
 */
public class RetrofitManager {
    /**
     * volatile is needed for the double-checked locking in getInstance, so another thread never
     * sees a reference to a partly built object.
     */
    private static volatile RetrofitManager instance;
    /**
     * Created once in the constructor and shared by every rebuilt Retrofit, so timeouts and the
     * connection pool survive a server URL change.
     */
    private final OkHttpClient okHttpClient;
    private Retrofit retrofit;
    private String baseUrl;

    private RetrofitManager() {
        // Connect, read and write timeouts are 15, 30 and 60 seconds. retryOnConnectionFailure
        // lets OkHttp retry silently on certain connection failures.
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();
    }

    public static RetrofitManager getInstance() {
        if (instance == null) {
            synchronized (RetrofitManager.class) {
                if (instance == null) {
                    instance = new RetrofitManager();
                }
            }
        }
        return instance;
    }

    /**
     * 服务器地址(设置)变更后重新创建
     */
    public synchronized Retrofit getRetrofit() {
        // Compares against the URL the cached instance was built with. After the setting changes,
        // the next call sees a mismatch and builds a new Retrofit, while service objects already
        // made from the old instance keep the old base URL.
        if (retrofit == null || !ServerConfig.OA_SERVER_URL.equals(baseUrl)) {
            baseUrl = ServerConfig.OA_SERVER_URL;
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(okHttpClient)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(new GsonElementConverterFactory())
                    .addConverterFactory(Retrofit2ConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

    /**
     * 只接管含 Gson JsonElement 的类型，其余交给后面的 fastjson
     */
    private static class GsonElementConverterFactory extends Converter.Factory {
        private final GsonConverterFactory gson = GsonConverterFactory.create();

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            // Returning null is Retrofit's way of saying this factory cannot convert the type,
            // which hands it to the next factory.
            return hasJsonElement(type) ? gson.responseBodyConverter(type, annotations, retrofit) : null;
        }

        /**
         * Walks the type recursively. For example, Response<List<JsonObject>> is parameterized,
         * its argument List<JsonObject> is parameterized too, and JsonObject is a Class assignable
         * to JsonElement, so the result is true. Type variables and lower wildcard bounds always
         * yield false.
         */
        private static boolean hasJsonElement(Type type) {
            if (type instanceof Class) {
                return JsonElement.class.isAssignableFrom((Class<?>) type);
            }
            if (type instanceof ParameterizedType) {
                for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                    if (hasJsonElement(arg)) {
                        return true;
                    }
                }
                return false;
            }
            if (type instanceof GenericArrayType) {
                return hasJsonElement(((GenericArrayType) type).getGenericComponentType());
            }
            if (type instanceof WildcardType) {
                for (Type bound : ((WildcardType) type).getUpperBounds()) {
                    if (hasJsonElement(bound)) {
                        return true;
                    }
                }
            }
            return false;
        }
    }
}
