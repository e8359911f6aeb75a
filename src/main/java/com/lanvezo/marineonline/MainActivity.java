/*
 * A full-screen, non-cancelable dialog shows the animated launch image over the React view until a
 * HideLauncherDialogEvent arrives on the main thread; the dialog is then dismissed and
 * OnHideLauncherDialogEvent is posted onward. A layout listener on the decor view measures the gap
 * between the window's bottom and the visible frame, posting SoftKeyboardHeightEvent on change.
 * onCreate attaches the bus subscription and the listener; onDestroy detaches both.
 */
package com.lanvezo.marineonline;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.facebook.react.ReactActivity;
import com.im.easemob.event.OnHideLauncherDialogEvent;
import com.lanvezo.marineonline.event.HideLauncherDialogEvent;
import com.lanvezo.marineonline.event.SoftKeyboardHeightEvent;
import com.lanvezo.marineonline.utils.GlideUtils;
import com.marineonline.app.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The React activity. It shows the launcher dialog until JS hides it, and reports the soft
 * keyboard's height whenever it changes.
 */
public class MainActivity extends ReactActivity {
    private Dialog launcherDialog;
    /**
     * Last height posted; it starts at 0, so nothing is posted until the keyboard first takes
     * room.
     */
    private int softKeyboardHeight;

    private final ViewTreeObserver.OnGlobalLayoutListener keyboardListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            View rootView = getWindow().getDecorView();
            Rect visible = new Rect();
            rootView.getWindowVisibleDisplayFrame(visible);
            // Example: a 2000 px root whose visible frame ends at 1400 gives 600; max turns a
            // negative gap into 0.
            int height = Math.max(0, rootView.getHeight() - visible.bottom);
            // Layout passes that leave the height unchanged post nothing, so subscribers see each
            // height once.
            if (height != softKeyboardHeight) {
                softKeyboardHeight = height;
                EventBus.getDefault().post(new SoftKeyboardHeightEvent(height));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this registration the MAIN-thread subscriber below never gets the hide event.
        EventBus.getDefault().register(this);
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);

        ImageView launcherImage = new ImageView(this);
        launcherDialog = new Dialog(this, android.R.style.Theme_NoTitleBar_Fullscreen);
        launcherDialog.setContentView(launcherImage);
        launcherDialog.setCancelable(false);
        launcherDialog.show();
        GlideUtils.loadGifImg(this, R.drawable.launch_screen, launcherImage);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHideLauncherDialogEvent(HideLauncherDialogEvent event) {
        // A null or already dismissed dialog is skipped, so a repeated hide event just re-posts
        // the follow-up.
        if (launcherDialog != null && launcherDialog.isShowing()) {
            launcherDialog.dismiss();
        }
        // Posted even when nothing was dismissed.
        EventBus.getDefault().post(new OnHideLauncherDialogEvent());
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
        // Dismissed here so the dialog's window does not outlive the activity.
        if (launcherDialog != null) {
            launcherDialog.dismiss();
        }
        super.onDestroy();
    }
}
