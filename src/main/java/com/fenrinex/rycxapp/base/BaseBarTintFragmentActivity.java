/*
 * Adds status-bar styling and window-flag control to BaseFragmentActivity and redefines its
 * fragment navigation so that every transaction starts from the protected fragmentManager field.
 * Neither fragmentManager nor tintManager is assigned in this class, so a subclass must set both
 * before onResume or any navigation call. The add and replace helpers funnel into
 * navigateToAnimWithIdAndTag and the six-argument replaceToAnimWithIdAndTag, which add a
 * back-stack entry and commit either normally or allowing state loss; swatchToAnimWithIdAndTag
 * hides and shows fragments without touching the back stack.
 */
package com.fenrinex.rycxapp.base;

import android.annotation.TargetApi;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;
import android.view.WindowManager;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.fenrinex.rycxapp.R;

public class BaseBarTintFragmentActivity extends BaseFragmentActivity {
  
  /**
   * Every transaction in this class begins here, so it must be assigned before any navigation
   * method runs.
   */
  protected FragmentManager fragmentManager;
  protected FragmentTransaction ft;
  protected SystemBarTintManager tintManager;
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //強制豎屏
    super.onCreate(savedInstanceState);
  }
  
  @Override
  protected void onResume() {
    super.onResume();
    // Black at full opacity is applied again on every resume; tintManager has to exist before the
    // first onResume.
    tintManager.setTintColor(Color.BLACK);
    tintManager.setTintAlpha(1.0f);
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
   * Builds one flag set and either adds it or clears it. Example: on=false, floated=true,
   * hidden=false clears translucent status and translucent navigation but leaves FLAG_FULLSCREEN
   * as it was.
   */
  @TargetApi(Build.VERSION_CODES.KITKAT)
  protected void setTranslucentStatus(boolean on, boolean floated, boolean hidden) {
    Window win = getWindow();
    WindowManager.LayoutParams winParams = win.getAttributes();
    // 設置狀態透明
    int bits_tmp = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
    if(hidden) { //是否隱藏狀態
      bits_tmp |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
    }
    if(floated) { //是否漂浮
      bits_tmp |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
    }
    final int bits = bits_tmp;
    if(on) {
      winParams.flags |= bits;
    } else {
      winParams.flags &= ~bits;
    }
    // The edited flags take effect only once the params are written back here.
    win.setAttributes(winParams);
  }
  
  
  /** Fragment跳轉到另外Fragment，參數container_id指fragment加載到對應窗口id編號 (屬動畫跳轉的入口<br/>) */
  public void navigateToAnimWithIdAndTag(Fragment fragment, int container_id, String container_tag, boolean isSaveState, boolean isAnim) {
    
    FragmentTransaction ft = fragmentManager.beginTransaction();
    if(isAnim) {
      // The four ids are, in order, the enter, exit, pop-enter and pop-exit animations.
      ft.setCustomAnimations(
          R.anim.fragment_slide_right_enter, R.anim.fragment_slide_left_exit, //创建Fragment时的动画
          R.anim.fragment_slide_left_enter, R.anim.fragment_slide_right_exit
          );
    }
    // A non-empty tag names both the fragment and its back-stack entry; null or an empty string
    // adds it untagged with an unnamed entry.
    if(container_tag != null && container_tag.length() > 0) {
      ft.add(container_id, fragment, container_tag);
      ft.addToBackStack(container_tag);
    } else {
      ft.add(container_id, fragment);
      ft.addToBackStack(null);
    }
    // commit() throws IllegalStateException if the activity's state is already saved;
    // commitAllowingStateLoss avoids that, but the change can be lost on restore.
    if(isSaveState) {
      ft.commit();
    } else {
      ft.commitAllowingStateLoss();
    }
  }
  
  
  /**
   * Same as the full method with no tag, a plain commit and no animation.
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
    // isFromLeft is passed as true but has no effect, because animation is off.
    replaceToAnimWithIdAndTag(fragment, container_id, container_tag, isSaveState, false, true);
  }
  
  /** Fragment Replace, 参数: container_id---fragment添加到对应布局窗口id編號 ,container_tag---指定tag的字符串
   * isSaveState---是否保存状态, isAnim---是否有动画, isFromLeft---是否左确动画*/
  public void replaceToAnimWithIdAndTag(Fragment fragment, int container_id, String container_tag, boolean isSaveState, boolean isAnim, boolean isFromLeft) {
    
    FragmentTransaction ft = fragmentManager.beginTransaction();
    if(isAnim) { // 设置自定义动画
      // With isFromLeft true the order matches navigation; false swaps the enter/exit pair with
      // the pop pair.
      if(isFromLeft) {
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
    if(container_tag != null && container_tag.length() > 0) {
      // replace removes every fragment currently in the container before adding this one; the
      // back-stack entry lets Back bring them back.
      ft.replace(container_id, fragment, container_tag);
      ft.addToBackStack(container_tag);
    } else {
      ft.replace(container_id, fragment);
      ft.addToBackStack(null);
    }
    if(isSaveState) {
      ft.commit();
    } else {
      ft.commitAllowingStateLoss();
    }
  }
  
  
  /** 實現fragment切換 */
  public void swatchToAnimWithIdAndTag(Fragment fromfragment, Fragment tofragment, int container_id, boolean isAnim) {
    
    FragmentTransaction ft = fragmentManager.beginTransaction();
    // A fragment added earlier is only shown again, so it keeps its state, while a new one is
    // added. Neither branch adds to the back stack, so Back does not undo the switch, and
    // fromfragment may be null.
    if(!tofragment.isAdded()) { // 先判断是否被add过
      if(isAnim) {
        ft.setCustomAnimations(
            R.anim.fragment_slide_right_enter, R.anim.fragment_slide_left_exit, //创建Fragment时的动画
            R.anim.fragment_slide_left_enter, R.anim.fragment_slide_right_exit
            );
      }
      if(fromfragment != null) {
        ft.hide(fromfragment);  //由於後面調用add(),add()不會判斷有否存在重回Fragment，因此在前面會先判斷有否存在這個fragment
      }
      ft.add(container_id, tofragment);
      ft.commit();
    } else {
      if(isAnim) {
        ft.setCustomAnimations(
            R.anim.fragment_slide_left_enter, R.anim.fragment_slide_right_exit,
            R.anim.fragment_slide_right_enter, R.anim.fragment_slide_left_exit
            );
      }
      if(fromfragment != null) {
        ft.hide(fromfragment);
      }
      ft.show(tofragment);
      ft.commit();
    }
  }
  
  
  /**
   * Equivalent to navigateToAnimWithIdAndTag with no tag, a plain commit and animation on.
   */
  public void navigateToWithAnim(Fragment fragment, int container_id) {
    
    FragmentTransaction ft = fragmentManager.beginTransaction();
    ft.setCustomAnimations(
        R.anim.fragment_slide_right_enter, R.anim.fragment_slide_left_exit,
        R.anim.fragment_slide_left_enter, R.anim.fragment_slide_right_exit);
    ft.add(container_id, fragment);
    ft.addToBackStack(null);
    ft.commit();
  }
  
}
