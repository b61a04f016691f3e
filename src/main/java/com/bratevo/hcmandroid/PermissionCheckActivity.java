/*
 * Gatekeeper screen that asks for storage and location permissions at launch and opens the main
 * screen only when all of them are granted. On the first resume, Dexter requests the four
 * permissions. If all are granted, a background thread migrates storage and then posts a message
 * to a weak-referenced handler, which starts MainActivity and finishes this one. If any is denied,
 * an indefinite Snackbar offers the app's system settings page and re-arms the check for the next
 * resume. The mIsDestroy flag, set in onDestroy, stops the worker and the handler from starting
 * MainActivity after this activity is gone.
 */
package com.bratevo.hcmandroid;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.View;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.BaseMultiplePermissionsListener;
import com.karumi.dexter.listener.multi.CompositeMultiplePermissionsListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.bratevo.hcmandroid.common.BaseActivity;
import com.bratevo.hcmandroid.common.CustomEventHandler;
import com.bratevo.hcmandroid.customview.CustomActionBar;
import com.bratevo.hcmandroid.helper.StorageHelper;

import java.lang.ref.WeakReference;
import java.util.List;

public class PermissionCheckActivity extends BaseActivity implements CustomActionBar.OnClickButtonListener,
        CustomEventHandler {
    /**
     * The what value the migration thread sends and handleMessage matches in order to start
     * MainActivity.
     */
    private final int HANDLE_MESSAGE_START_ACTIVITY = 0;

    /**
     * onResume runs each time the activity returns to the foreground; this flag limits the
     * permission check to the first resume, unless the Settings action sets it again.
     */
    private boolean isFirst = true;

    /**
     * The handler is created while the activity is constructed on the main thread, so its messages
     * are handled on the main looper.
     */
    private final MyHandler mHandler = new MyHandler(this);

    private boolean mIsDestroy = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_layout);

        try {
            // The background is picked once in onCreate from the current orientation; any failure
            // is only printed.
            int orientation = getResources().getConfiguration().orientation;
            if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
                findViewById(R.id.id_view_root).setBackgroundResource(R.drawable.h_background_3_l);
            } else {
                findViewById(R.id.id_view_root).setBackgroundResource(R.drawable.h_background_3_p);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.w("devlog", "[devlog] onCreate");
    }

    @Override
    protected void onResume() {
        super.onResume();

        Log.w("devlog", "[devlog] onResume");

        if (isFirst) {
            checkPermission();
            isFirst = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The flag is set before the queue is cleared, so a worker that finishes later sends
        // nothing, and a message already queued is removed.
        mIsDestroy = true;
        mHandler.removeMessages(HANDLE_MESSAGE_START_ACTIVITY);
    }

    private Thread mThreadMigrationStorage;

    /**
     * synchronized together with the null check allows at most one migration thread per activity
     * instance. The field is never cleared, so later calls do nothing.
     */
    private synchronized void migrationStorage() {
        if (mThreadMigrationStorage == null) {
            mThreadMigrationStorage = new Thread(new Runnable() {
                @Override
                public void run() {
                    StorageHelper.migrationStorage(PermissionCheckActivity.this);

                    /* destroy가 되었다면 메시지 전송하지 않는다. */
                    if (!mIsDestroy) {
                        mHandler.sendEmptyMessage(HANDLE_MESSAGE_START_ACTIVITY);
                    }

                }
            }, "MigrationStorage");
            mThreadMigrationStorage.start();
        }
    }

    private void startMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK lets the main screen start as a new task; this activity finishes once
        // startActivity returns.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void checkPermission() {
        // The composite listener passes the result to a BaseMultiplePermissionsListener and to the
        // anonymous listener below; check() starts the request.
        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                ).withListener(new CompositeMultiplePermissionsListener(new BaseMultiplePermissionsListener(), new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                // Every granted and every denied permission is logged by name before the decision.
                for (PermissionGrantedResponse res : report.getGrantedPermissionResponses()) {
                    Log.w("devlog", "[devlog] [PermissionGrantedResponse] " + res.getPermissionName());
                }
                for (PermissionDeniedResponse res : report.getDeniedPermissionResponses()) {
                    Log.w("devlog", "[devlog] [PermissionDeniedResponse] " + res.getPermissionName());
                }

                // Storage migration starts only when all four permissions are granted; a single
                // denial shows the Snackbar.
                if (report.areAllPermissionsGranted()) {
                    /* main activity로 전환 */
                    migrationStorage();
                } else {
                    Snackbar.make(findViewById(R.id.id_view_root), "All those permissions are needed for doing TCMobile", Snackbar.LENGTH_INDEFINITE)
                            .setActionTextColor(Color.WHITE)
                            .setAction("SETTINGS", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    /* enable settings 화면이 back key를 누르면 다시 생성됨 */
                                    isFirst = true;

                                    Context context = v.getContext();
                                    // Opens this app's page in the system settings by using a
                                    // package: URI built from the context's package name.
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
                                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent);
                                }
                            })
                            .show();
                }

            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
            }
        })).check();
    }

    @Override
    public void onItemClick(int _buttonIndex, View _dummyView) {

    }

    @Override
    public void onButtonItemClicked(View _dummyView) {

    }

    @Override
    public void onListItemClick(View _dummyView, int _currentIndex, int _SelectedIndex) {

    }

    @Override
    public void onActionBarBackClicked() {

    }

    /**
     * Holds the activity weakly so queued messages do not keep a finished activity alive. A
     * message arriving after collection or destroy is dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<PermissionCheckActivity> mRef;

        MyHandler(PermissionCheckActivity ref) {
            mRef = new WeakReference<>(ref);
        }

        @Override
        public void handleMessage(Message msg) {
            // A message is dropped when the activity has been collected or when it has been
            // destroyed but is still reachable.
            PermissionCheckActivity ref = mRef.get();
            if (ref == null || ref.mIsDestroy) {
                return;
            }
            ref.handleMessage(msg);
        }
    }

    private void handleMessage(Message msg) {
        // Starting MainActivity and then calling finish leaves only the main screen; any other
        // what value is ignored.
        switch (msg.what) {
            case HANDLE_MESSAGE_START_ACTIVITY:
                startMainActivity();
                finish();
                break;
        }
    }
}
