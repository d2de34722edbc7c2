/*
 * Sets up fragment-hosting screens: before handing off to the framework it drops the title bar,
 * locks portrait and registers the activity with ExitApplication. It also adds a login shortcut, a
 * foreground check, a keyboard hider and fragment navigation helpers. goLoginOrRegister opens
 * LoginActivity at most once per second by clearing isrepeat and letting a Timer post message 0x21
 * to counterHandler, which sets it back. Each navigation helper builds one transaction from the
 * support FragmentManager and commits it.
 */
package com.fenrinex.rycxapp.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import com.fenrinex.rycxapp.R;
import com.fenrinex.rycxapp.fuctions.activity.LoginActivity;
import com.fenrinex.rycxapp.utils.UtilsDebug;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BaseFragmentActivity extends FragmentActivity {


    /**
     * Set to this in onCreate and null before that; used as the Context for the login intent.
     */
    protected Activity context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both window requests come before super.onCreate, since a window feature must be
        // requested before any content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //強制豎屏
        context = this;
        ExitApplication.getInstance().pushActivity(context);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Does nothing here; a subclass that wants a screenshot has to override it.
     */
    public void doScreenShot(View v) {
    }

    /**
     * Guard for goLoginOrRegister: false for about a second after each accepted call.
     */
    boolean isrepeat = true;

    /**
     * Example: taps at 0 ms and 400 ms open one LoginActivity, while a tap after the reset near
     * 1000 ms opens another. The intent carries no extras.
     */
    public void goLoginOrRegister(View v, int type, int from) {

        if (isrepeat) {
            isrepeat = false;
            Timer timer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer thread, so the flag reset is handed to counterHandler
                    // instead of being written here.
                    Message msg = new Message();
                    msg.what = 0x21;
                    counterHandler.sendMessage(msg);
                }
            };
            timer.schedule(task, 1000);
            Intent intent = new Intent();
            intent.setClass(context, LoginActivity.class);
            startActivity(intent);
        }
    }


    /**
     * Built with the no-argument Handler constructor, so messages run on the looper of the thread
     * that created the activity; only 0x21 does anything.
     */
    private Handler counterHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0x21: {
                    isrepeat = true;
                    break;
                }
                default:
                    break;
            }
        }

    };


    /**
     * 判斷activity是否新增到foreground
     */
    public boolean isActivityForeground() {
        // Looks at the app process, not this activity: true only if some running process has this
        // package name with foreground importance; a null list gives false.
        boolean isForeground = false;
        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        List<RunningAppProcessInfo> runningAppProcessInfos = activityManager.getRunningAppProcesses();
        if (runningAppProcessInfos != null) {
            for (RunningAppProcessInfo runningAppProcess : runningAppProcessInfos) {
                if (runningAppProcess.processName.equals(packageName) && runningAppProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    isForeground = true;
                    break;
                }
            }
        }
        return isForeground;
    }


    /**
     * 強制關閉輸入法
     */
    protected void closeWindowSoftInput(View contentView) {
        InputMethodManager inputMethodManager = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // isActive() is asked without a view, and the hide uses contentView's application window
        // token, so contentView must not be null.
        boolean isSoftActive = inputMethodManager.isActive();
        UtilsDebug.showLog_D("-Activity-", "isSoftActive：" + isSoftActive);
        // 如果此时windowSoftInput开启，那么关闭它。
        if (isSoftActive) {
            inputMethodManager.hideSoftInputFromWindow(contentView.getApplicationWindowToken(), 0);
            UtilsDebug.showLog_D("-Activity-", "强制隐藏键盘");
        }
    }


    /** Fragment跳轉到另外Fragment，參數container_id指fragment加載到對應窗口id編號 (屬動畫跳轉的入口<br/>) */
    public void navigateToAnimWithIdAndTag(Fragment fragment, int container_id, String container_tag, boolean isSaveState, boolean isAnim) {

        // Fetched on every call rather than cached in a field.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (isAnim) {
            // The four ids are the enter, exit, pop-enter and pop-exit animations, in that order.
            ft.setCustomAnimations(
                    R.anim.fragment_slide_right_enter, R.anim.fragment_slide_left_exit, //创建Fragment时的动画
                    R.anim.fragment_slide_left_enter, R.anim.fragment_slide_right_exit
            );
        }
        // A non-empty tag names both the fragment and its back-stack entry; null or an empty
        // string adds it untagged with an unnamed entry.
        if (container_tag != null && container_tag.length() > 0) {
            ft.add(container_id, fragment, container_tag);
            ft.addToBackStack(container_tag);
        } else {
            ft.add(container_id, fragment);
            ft.addToBackStack(null);
        }
        // commit() throws IllegalStateException once the activity's state is saved;
        // commitAllowingStateLoss avoids that, but the change can be lost on restore.
        if (isSaveState) {
            ft.commit();
        } else {
            ft.commitAllowingStateLoss();
        }
    }


    /**
     * Each overload fills the missing arguments with no tag, a plain commit and no animation.
     */
    public void navigateTo(Fragment fragment, int container_id) {
        navigateToAnimWithIdAndTag(fragment, container_id, null, true, false);
    }

    public void navigateTo(Fragment fragment, int container_id, String container_tag) {
        navigateToAnimWithIdAndTag(fragment, container_id, container_tag, true, false);
    }

    public void navigateTo(Fragment fragment, int container_id, String container_tag, boolean isSaveState) {
        navigateToAnimWithIdAndTag(fragment, container_id, container_tag, isSaveState, false);
    }


    /** Fragment Replace, 参数: container_id----fragment添加到对应布局窗口id編號 */
    public void replaceTo(Fragment fragment, int container_id) {
        // The replace overloads likewise default to no tag and a plain commit, and never animate.
        replaceToAnimWithIdAndTag(fragment, container_id, null, true, false);
    }

    /** Fragment Replace, 参数: container_id----fragment添加到对应布局窗口id編號 */
    public void replaceTo(Fragment fragment, int container_id, String container_tag) {
        replaceToAnimWithIdAndTag(fragment, container_id, container_tag, true, false);
    }

    /** Fragment Replace, 参数: container_id----fragment添加到对应布局窗口id編號 */
    public void replaceTo(Fragment fragment, int container_id, String container_tag, boolean isSaveState) {
        replaceToAnimWithIdAndTag(fragment, container_id, container_tag, isSaveState, false);
    }


    /** Fragment Replace, 参数: container_id----fragment添加到对应布局窗口id編號 ,container_tag---指定tag的字符串
     * isSaveState---是否保存状态, isAnim---未使用, 始终无动画*/
    public void replaceToAnimWithIdAndTag(Fragment fragment, int container_id, String container_tag, boolean isSaveState, boolean isAnim) {
        // isFromLeft is fixed at true but is ignored because animation is turned off.
        replaceToAnimWithIdAndTag(fragment, container_id, container_tag, isSaveState, false, true);
    }

    /** Fragment Replace, 参数: container_id---fragment添加到对应布局窗口id編號 ,container_tag---指定tag的字符串
     * isSaveState---是否保存状态, isAnim---是否有动画, isFromLeft---是否左确动画*/
    public void replaceToAnimWithIdAndTag(Fragment fragment, int container_id, String container_tag, boolean isSaveState, boolean isAnim, boolean isFromLeft) {

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (isAnim) { // 设置自定义动画
            // With isFromLeft true the order matches navigation; false swaps the enter/exit pair
            // with the pop pair.
            if (isFromLeft) {
                ft.setCustomAnimations(
                        R.anim.fragment_slide_right_enter, R.anim.fragment_slide_left_exit,
                        R.anim.fragment_slide_left_enter, R.anim.fragment_slide_right_exit
                );
            } else {
                ft.setCustomAnimations(
                        R.anim.fragment_slide_left_enter, R.anim.fragment_slide_right_exit,
                        R.anim.fragment_slide_right_enter, R.anim.fragment_slide_left_exit
                );
            }
        }
        if (container_tag != null && container_tag.length() > 0) {
            // replace removes every fragment currently in the container before adding this one;
            // the back-stack entry lets Back bring them back.
            ft.replace(container_id, fragment, container_tag);
            ft.addToBackStack(container_tag);
        } else {
            ft.replace(container_id, fragment);
            ft.addToBackStack(null);
        }
        if (isSaveState) {
            ft.commit();
        } else {
            ft.commitAllowingStateLoss();
        }
    }


    /**
     * Like navigateTo with animation forced on: no tag, an unnamed back-stack entry and a plain
     * commit.
     */
    public void navigateToWithAnim(Fragment fragment, int container_id) {

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.setCustomAnimations(
                R.anim.fragment_slide_right_enter, R.anim.fragment_slide_left_exit,
                R.anim.fragment_slide_left_enter, R.anim.fragment_slide_right_exit);
        ft.add(container_id, fragment);
        ft.addToBackStack(null);
        ft.commit();
    }


}
