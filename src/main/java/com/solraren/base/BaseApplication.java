/*
 * Application entry point that keeps process-wide state in static fields. attachBaseContext stores
 * the base context and installs MultiDex and Tinker; onCreate then builds the Dagger component,
 * injects the activity injector, and starts the AIUI player and the crash handler. Two
 * weak-reference registries track activities: a newest-first list that BaseActivity adds to in
 * onCreate, and a name-keyed map for finishing specific screens. Location, X5 web core, statistics
 * and hot-patch setup are static methods that take the Application as an argument.
 */
package com.solraren.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mobstat.StatService;
import com.solraren.app.AppRuntime;
import com.solraren.app.SpUtil;
import com.solraren.di.AppComponent;
import com.solraren.di.DaggerAppComponent;
import com.solraren.util.LocationService;
import com.solraren.util.Utils;
import com.iflytek.aiui.player.core.AIUIPlayer;
import com.lib.saitronlib.AppUtil;
import com.lib.saitronlib.log.Logger;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.interfaces.BetaPatchListener;
import com.tencent.smtt.sdk.QbSdk;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasActivityInjector;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

public class BaseApplication extends MultiDexApplication implements HasActivityInjector {
  /**
   * Weak references with the newest at index 0; cleared references remain until removeActivity
   * walks the list.
   */
  private static final List<WeakReference<Activity>> ACTIVITYS = new ArrayList<>();
  /**
   * Holds weak references keyed by name, so a destroyed activity is not kept alive. Adding the same
   * name replaces the earlier activity, and finishing an activity does not remove its entry.
   */
  private static final Map<String, WeakReference<Activity>> DESTROY_MAP = new HashMap<>();

  /**
   * Set in attachBaseContext, so it holds the base context rather than the Application object, and
   * it is null before that call.
   */
  public static Context context;
  public static AppRuntime appRuntime = AppRuntime.getInstance();
  public static LocationService locationService;
  public static AIUIPlayer mPlayer;
  AppComponent mAppComponent;
  @Inject
  DispatchingAndroidInjector<Activity> dispatchingAndroidInjector;

  public static Context getContext() {
    return context;
  }

  public static boolean isLogin() {
    return appRuntime.isLogin();
  }

  public static void setLogin() {
    appRuntime.setLogined();
  }

  public static void setLogout() {
    appRuntime.setLogout();
  }

  /**
   * Finishes every live, unfinished activity but leaves the list entries in place.
   */
  public static void closeAllActivitys() {
    for (WeakReference<Activity> reference : ACTIVITYS) {
      Activity activity = reference.get();
      if (null != activity && !activity.isFinishing()) {
        activity.finish();
      }
    }
  }

  public static void addActivity(Activity activity) {
    ACTIVITYS.add(0, new WeakReference<>(activity));
  }

  public static void removeActivity(Activity activity) {
    // Walks backwards so that removing index i does not shift entries still to be visited. Every
    // cleared reference is dropped too, and so is every entry for an activity that was added
    // twice.
    for (int i = ACTIVITYS.size() - 1; i >= 0; i--) {
      Activity a = ACTIVITYS.get(i).get();
      if (a == null || a == activity) ACTIVITYS.remove(i);
    }
  }

  @Override
  public void onCreate() {
    super.onCreate();

    // Injection must finish before any activity asks for activityInjector, or the injector field
    // is still null.
    mAppComponent = DaggerAppComponent.builder().application(this).build();
    mAppComponent.inject(this);

    // Player errors are printed and swallowed, so afterwards mPlayer may be null (the constructor
    // threw) or uninitialized (initialize threw).
    try {
      mPlayer = new AIUIPlayer(context);
      mPlayer.initialize();
    } catch (Exception e) {
      e.printStackTrace();
    }

    CrashHandler.getInstence().init(this);
  }

  public static void initBaiduLocation(Application application) {
    // -----------location config ------------
    locationService = new LocationService(application);
    Vibrator mVibrator = (Vibrator) application.getSystemService(Context.VIBRATOR_SERVICE);
    //初始化地图SDK
    SDKInitializer.initialize(application);
  }

  public static void initX5(Application application) {
    QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
      @Override
      public void onCoreInitFinished() {
      }

      @Override
      public void onViewInitFinished(boolean b) {
      }
    };
    // preInit runs only when the core is not yet loaded; initX5Environment runs in both cases,
    // after the settings map is applied.
    if (!QbSdk.isTbsCoreInited()) {
      QbSdk.preInit(application, cb);
    }
    Map<String, Object> map = new HashMap<>();
    //内核提速
    map.put("use_speedy_classloader", Boolean.TRUE);

    QbSdk.initTbsSettings(map);

    QbSdk.initX5Environment(application, cb);
  }

  public static void initBaiduMtj(Application application) {
    StatService.setDebugOn(false);
    String userName = SpUtil.getinstance(application).getUserName();
    String userId = SpUtil.getinstance(application).getUserId();
    // The user property is sent only when both the name and the id are non-empty.
    if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(userId)) {
      Map<String, String> map = new HashMap<>();
      map.put("username", userName);
      map.put("userid", userId);
      StatService.setUserProperty(application, map);
    }
    StatService.setAppVersionName(application, AppUtil.getVersionName(application));
    //开启自动埋点
    StatService.autoTrace(application, true, true);
  }

  private static final String STR_LOG = "BUGLY";

  @Override
  protected void attachBaseContext(Context base) {
    super.attachBaseContext(base);

    // Assigned before onCreate runs, so the player constructor there receives a non-null context.
    this.context = base;
    //you must install multiDex whatever tinker is installed!
    MultiDex.install(base);

    // 安装tinker
    Beta.installTinker();
  }

  public static final String TAG = "Tinker.SampleApplicationLike";

  public static void initTinkerPatch(Application application) {
    // True when the BUGLY log tag is enabled at DEBUG level on the device, for example through a
    // log.tag system property.
    boolean isDevelopmentDevice = Log.isLoggable(STR_LOG, Log.DEBUG);
    if (isDevelopmentDevice) {
      Logger.d(TAG, "current device is the development device");
    }

    Beta.enableHotfix = true;
    Beta.canAutoDownloadPatch = true;
    Beta.canAutoPatch = true;
    Beta.canNotifyUserRestart = false;
    // The toast listener is attached only on development devices; elsewhere patches download and
    // apply silently, and no restart prompt is shown on either.
    if (isDevelopmentDevice) {
      Beta.betaPatchListener = new BetaPatchListener() {
        @Override
        public void onPatchReceived(String patchFileUrl) {
          Utils.showToast(application, "补丁下载地址" + patchFileUrl);
        }

        @Override
        public void onDownloadReceived(long savedLength, long totalLength) {
          // Percentage uses long arithmetic before the int cast, e.g. 512 of 2048 bytes gives 25%;
          // a total of 0 yields 0 instead of dividing by zero.
          Utils.showToast(application, String.format(Locale.getDefault(),
                  "%s %d%%",
                  Beta.strNotificationDownloading,
                  (int) (totalLength == 0 ? 0 : savedLength * 100 / totalLength)));
        }

        @Override
        public void onDownloadSuccess(String msg) {
          Utils.showToast(application, "补丁下载成功");
        }

        @Override
        public void onDownloadFailure(String msg) {
          Utils.showToast(application, "补丁下载失败");
        }

        @Override
        public void onApplySuccess(String msg) {
          Utils.showToast(application, "补丁应用成功");
        }

        @Override
        public void onApplyFailure(String msg) {
          Utils.showToast(application, "补丁应用失败");
        }

        @Override
        public void onPatchRollback() {

        }
      };
    }
    // The user id and device flag are set before init.
    Bugly.setUserId(application, SpUtil.getinstance(application).getUserId());
    Bugly.setIsDevelopmentDevice(application, isDevelopmentDevice);
    Bugly.init(application, "YOUR_BUGLY_APP_ID", isDevelopmentDevice);
  }

  public static void addDestroyActivity(Activity activity, String activityName) {
    DESTROY_MAP.put(activityName, new WeakReference<>(activity));
  }

  public static void destroyActivity(String activityName) {
    WeakReference<Activity> reference = DESTROY_MAP.get(activityName);
    // An unknown name or a cleared reference does nothing.
    Activity activity = reference == null ? null : reference.get();
    if (activity != null) activity.finish();
  }

  public static void destroyAllActivity() {
    // Finishes every live activity in the map; keys whose references were cleared are skipped.
    for (String key : DESTROY_MAP.keySet()) {
      Activity activity = DESTROY_MAP.get(key).get();
      if (activity != null) activity.finish();
    }
  }

  @Override
  public AndroidInjector<Activity> activityInjector() {
    // Returns the injector assigned during onCreate's injection.
    return dispatchingAndroidInjector;
  }
}
