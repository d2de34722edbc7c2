/*
 * Runs a three-page swipeable introduction in which a ViewPager shows guide images and a row of
 * dot ImageViews marks the current page. onCreate builds the dots first (init) and then attaches
 * the adapter and page listener (initData), because the listener indexes the dot array. Reaching
 * the last page reveals the start button. Its click opens MainActivity, writes isFirst=false to
 * preferences and closes this screen. A back press has to be repeated within two seconds to exit
 * the app.
 */
package com.fenrinex.rycxapp.fuctions.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fenrinex.rycxapp.R;
import com.fenrinex.rycxapp.base.BaseBarTintActivity;
import com.fenrinex.rycxapp.base.ExitApplication;
import com.fenrinex.rycxapp.utils.UtilMedthod;

public class GuideActivity extends BaseBarTintActivity {

    private final String TAG = GuideActivity.class.getSimpleName();

    private ViewPager viewPager;
    private ViewGroup group;
    private Button btn_start;
    private ImageView iv_guide;
    /**
     * Drawable ids used only to count the dots; the pages themselves come from imgList.
     */
    private int[] pic_ids;

    private ImageView[] iv_dots;

    /**
     * Images paged by the adapter. onPageSelected indexes iv_dots by page position, so this array
     * must not be longer than pic_ids. Its last index decides when the start button appears.
     */
    private int[] imgList = {
            R.mipmap.guide_01,
            R.mipmap.guide_02,
            R.mipmap.guide_03};


    /**
     * Time of the last back press that showed the exit hint. Starting at 0 makes the first press
     * always show the hint.
     */
    long mExitTime = 0;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void init() {
        group = (ViewGroup) findViewById(R.id.viewGroup);
        viewPager = (ViewPager) findViewById(R.id.guidePages);
        btn_start = (Button) findViewById(R.id.btn_guide_enter);

        viewPager.setVisibility(View.VISIBLE);
        group.setVisibility(View.VISIBLE);


        pic_ids = new int[]{R.drawable.pic_guide1, R.drawable.pic_guide2, R.drawable.pic_guide3};

        iv_dots = new ImageView[pic_ids.length];
        iv_guide = new ImageView(GuideActivity.this);
        for (int i = 0; i < pic_ids.length; i++) {
            iv_guide = new ImageView(GuideActivity.this);
            // The first dot starts highlighted because the pager opens on page 0.
            if (i == 0) {
                iv_guide.setBackgroundResource(R.drawable.state_indicate_pressed_spot);
            } else {
                iv_guide.setBackgroundResource(R.drawable.state_indicate_nopressed_spot);
            }
            iv_dots[i] = iv_guide;
            // LayoutParams takes raw pixel values, so each dot is 20x20 px with a 15 px left gap.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(20, 20);
            layoutParams.leftMargin = 15;
            group.addView(iv_dots[i], layoutParams);
        }

    }


    private void initData() {

        GuidePagerAdapter guidePagerAdapter = new GuidePagerAdapter(this, imgList);
        viewPager.setAdapter(guidePagerAdapter);
        viewPager.setOnPageChangeListener(new GuidePageChangeListener());

    }

    class GuidePagerAdapter extends PagerAdapter {
        private LayoutInflater inflater;
        private int[] pic_arr;
        private Context context;

        public GuidePagerAdapter(Context context, int[] pic_arr) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            this.pic_arr = pic_arr;
        }

        @Override
        public int getCount() {
            return pic_arr.length;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself as the key object, so an identity
            // comparison is enough.
            return arg0 == arg1;
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public Object instantiateItem(View arg0, int arg1) {
            // Inflated with no parent; the view is added to the pager by hand below and removed
            // again in destroyItem.
            View view = inflater.inflate(R.layout.layout_wel_item, null);
            ImageView iv_guide = (ImageView) view.findViewById(R.id.iv_guide);
            iv_guide.setImageBitmap(UtilMedthod.decodeDrawable(context, pic_arr[arg1]));
            // Every page creation hides the start button; only onPageSelected shows it again.
            btn_start.setVisibility(View.GONE);
            ((ViewPager) arg0).addView(view);
            return view;
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        @Override
        public Parcelable saveState() {
            // Returning null keeps no adapter state across recreation, and restoreState ignores
            // whatever it is given.
            return null;
        }

        @Override
        public void startUpdate(View arg0) {
        }

        @Override
        public void finishUpdate(View arg0) {
        }
    }


    class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            // The loop ends with only the dot at position highlighted. For example, position 1 of
            // 3 leaves dots 0 and 2 unpressed.
            for (int i = 0; i < iv_dots.length; i++) {
                iv_dots[position].setBackgroundResource(R.drawable.state_indicate_pressed_spot);
                if (position != i) {
                    iv_dots[i].setBackgroundResource(R.drawable.state_indicate_nopressed_spot);
                }
            }

            btn_start.setVisibility(View.GONE);
            // With three images the button appears only at index 2. A new click listener is set
            // each time that page is selected, replacing the previous one.
            if (position == imgList.length - 1) {
                btn_start.setVisibility(View.VISIBLE);

                btn_start.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 跳转并关闭当前页面
                        startActivity(new Intent(GuideActivity.this, MainActivity.class));
                        // The flag is written before finish so it is stored even though this
                        // activity goes away right after.
                        SaveFristStatusData();
                        GuideActivity.this.finish();
                    }
                });
            }
        }
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean flag = true;
        // Only the first down event of a back press is handled here; repeats, key-up and other
        // keys go to the default dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {


            // The first press, or one more than 2000 ms after the last hint, shows the hint and
            // restarts the window. A second press within 2000 ms closes every activity through
            // ExitApplication. The back event is consumed either way, so the default back action
            // never runs.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {

                Toast.makeText(this, "再次点击返回退出", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();

            } else {
                ExitApplication.getInstance().exitAndFinishAllActivity();
            }

        } else {
            flag = super.dispatchKeyEvent(event);
        }
        return flag;
    }

    /**
     * 当第一次登陆后标志位isFirst变成了false。在判断的话会直接跳转到首页面
     */
    public void SaveFristStatusData() {
        // Mode 0 is private mode; commit writes synchronously and its boolean result is ignored.
        SharedPreferences spf = getSharedPreferences("isFirstLogin", 0);
        spf.edit().putBoolean("isFirst", false).commit();
    }

}
