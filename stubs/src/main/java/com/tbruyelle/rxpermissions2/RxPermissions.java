// Stand-in for RxPermissions for RxJava 2 (com.tbruyelle.rxpermissions2, not served by Maven
// Central here). It does the real work over the platform's permission API: permissions already
// granted are reported at once; the others are asked for with the platform's permission dialog
// (through a headless fragment added to the activity), and the user's answers are emitted when
// the platform reports them.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

public class RxPermissions {
  static final String TAG = "RxPermissions";
  private final Activity activity;

  public RxPermissions(Activity activity) {
    this.activity = activity;
  }

  /** One Boolean: true if every permission is granted after asking. */
  public Observable<Boolean> request(final String... permissions) {
    return requestEach(permissions).toList().map(list -> {
      for (Permission p : list) {
        if (!p.granted) {
          return false;
        }
      }
      return true;
    }).toObservable();
  }

  /** One Permission for each permission asked for, in order. */
  public Observable<Permission> requestEach(final String... permissions) {
    return Observable.create(emitter -> {
      final List<String> toAsk = new ArrayList<>();
      for (String p : permissions) {
        if (!isGranted(p)) {
          toAsk.add(p);
        }
      }
      if (toAsk.isEmpty()) {
        for (String p : permissions) {
          emitter.onNext(new Permission(p, true, false));
        }
        emitter.onComplete();
        return;
      }
      getFragment().request(toAsk.toArray(new String[0]), (asked, results) -> {
        for (String p : permissions) {
          int i = toAsk.indexOf(p);
          boolean granted = i < 0
              || (i < results.length && results[i] == PackageManager.PERMISSION_GRANTED);
          emitter.onNext(new Permission(p, granted,
              !granted && activity.shouldShowRequestPermissionRationale(p)));
        }
        emitter.onComplete();
      });
    });
  }

  /** One Permission for all of them: granted if all are, rationale if any needs one. */
  public Observable<Permission> requestEachCombined(final String... permissions) {
    return requestEach(permissions).toList().map(list -> {
      StringBuilder names = new StringBuilder();
      boolean granted = true;
      boolean rationale = false;
      for (Permission p : list) {
        if (names.length() > 0) {
          names.append(", ");
        }
        names.append(p.name);
        granted &= p.granted;
        rationale |= p.shouldShowRequestPermissionRationale;
      }
      return new Permission(names.toString(), granted, rationale);
    }).toObservable();
  }

  private boolean isGranted(String permission) {
    return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
        || activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
  }

  @SuppressWarnings("deprecation")
  private RxPermissionsFragment getFragment() {
    FragmentManager fm = activity.getFragmentManager();
    RxPermissionsFragment fragment = (RxPermissionsFragment) fm.findFragmentByTag(TAG);
    if (fragment == null) {
      fragment = new RxPermissionsFragment();
      fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
      fm.executePendingTransactions();
    }
    return fragment;
  }
}
