// Stand-in part of RxPermissions (see RxPermissions): the headless platform fragment that asks the
// platform for permissions and hands the user's answers back.
package com.tbruyelle.rxpermissions2;

import android.app.Fragment;
import android.util.SparseArray;

@SuppressWarnings("deprecation")
public class RxPermissionsFragment extends Fragment {
  interface ResultCallback {
    void onResult(String[] permissions, int[] grantResults);
  }

  private final SparseArray<ResultCallback> pending = new SparseArray<>();
  private int nextRequestCode = 42;

  public RxPermissionsFragment() {
    setRetainInstance(true);
  }

  void request(String[] permissions, ResultCallback callback) {
    int requestCode = nextRequestCode++;
    pending.put(requestCode, callback);
    requestPermissions(permissions, requestCode);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions,
      int[] grantResults) {
    ResultCallback callback = pending.get(requestCode);
    if (callback != null) {
      pending.remove(requestCode);
      callback.onResult(permissions, grantResults);
    }
  }
}
