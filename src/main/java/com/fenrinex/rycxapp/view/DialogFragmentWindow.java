/*
 * Shows a list of campaign entries as swipeable cards inside a titleless dialog with a transparent
 * background. onCreateView reads a serialized campaign list from the fragment arguments and builds
 * one card per entry from an image address and the entry's campaign link. It then attaches the
 * cards to a pager that uses a shadow page transformer. When there is more than one entry, it adds
 * a row of dot indicators, and a page change listener keeps the highlighted dot matched to the
 * selected page. A static reference to the dialog is set while its view is built and cleared in
 * onDestroy. onStart then sizes the window.
 */
package com.fenrinex.rycxapp.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenrinex.rycxapp.R;
import com.fenrinex.rycxapp.adapter.CardFragmentPagerAdapter;
import com.fenrinex.rycxapp.adapter.CardPagerAdapters;
import com.fenrinex.rycxapp.adapter.ShadowTransformer;
import com.fenrinex.rycxapp.adapter.item.CardItem;
import com.fenrinex.rycxapp.http.bean.campaignListBean;

import java.util.List;

import rx.Subscription;

public class DialogFragmentWindow extends DialogFragment {
    private static final String TAG = "DialogFragmentWindow";
    private ImageView iv_guide;
    private Subscription subscription;
    private ViewGroup group;
    private ImageView image_button;

    private campaignListBean travelistBean ;
    private List<campaignListBean.ObjBean> travelistBeanObj;
    private ImageView[] iv_dots;
    private CardPagerAdapters mCardAdapter;
    private CardFragmentPagerAdapter mFragmentCardAdapter;
    private ShadowTransformer mCardShadowTransformer;
    private ShadowTransformer mFragmentCardShadowTransformer;
    private String backUrl;
    private String campaignLink;
    /**
     * Set in onCreateView and handed to the card adapter; it is null again after onDestroy, so any
     * reader must check for null.
     */
    public static DialogFragmentWindow instance;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        instance = null;
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature has to be removed before the dialog gets its content, which is why
        // this runs first.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setWindowAnimations(R.style.myDialogStyle);
        // Color 0 is fully transparent, so only the inflated layout is visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View view = inflater.inflate(R.layout.dialogfragment_window, container);
        instance = this;
        // The dialog must be created with arguments holding a campaignListBean under this key;
        // without them getArguments returns null and this line throws.
        travelistBean = (campaignListBean) getArguments().getSerializable("travelistBean");
        travelistBeanObj = travelistBean.getObj();
        group = (ViewGroup) view.findViewById(R.id.viewGroup);
        image_button = (ImageView) view.findViewById(R.id.image_button);
       ViewPager  viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        mCardAdapter = new CardPagerAdapters(getActivity(), travelistBeanObj, instance);
        for (int i =0 ;i< travelistBeanObj.size() ;i++){
             travelistBeanObj.get(i).getCampaignLink();

             // Each pass overwrites the field, so after the loop it holds the address of the last
             // entry only.
             backUrl = "https://m.travel.example/app/photo/readImage.htm?uploadPath=" + travelistBeanObj.get(i).getBackUrl();
            mCardAdapter.addCardItem(new CardItem(backUrl,travelistBeanObj.get(i).getCampaignLink()));


        }
        mFragmentCardAdapter = new CardFragmentPagerAdapter(getActivity().getSupportFragmentManager(),
                dpToPixels(2, getContext()),getActivity());

        mCardShadowTransformer = new ShadowTransformer(viewPager, mCardAdapter);
        mFragmentCardShadowTransformer = new ShadowTransformer(viewPager, mFragmentCardAdapter);
        // The array is sized even for a single entry, but it is filled only in the multi-entry
        // branch below.
        iv_dots = new ImageView[travelistBeanObj.size()];
        iv_guide = new ImageView(getActivity());

        // One entry gets no indicator; an empty list adds none either, because the loop body never
        // runs.
        if (travelistBeanObj.size()==1){}else {

            for (int i = 0; i < travelistBeanObj.size(); i++) {

                iv_guide = new ImageView(getActivity());
                if (i == 0) {
                    iv_guide.setBackgroundResource(R.drawable.state_indicate_pressed_spot);
                } else {
                    iv_guide.setBackgroundResource(R.drawable.state_indicate_nopressed_spot);
                }
                iv_dots[i] = iv_guide;
                // The 20 by 20 size and 15 margin are raw pixels, so dots look smaller on denser
                // screens.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(20, 20);//设置小圆点宽高
                layoutParams.leftMargin = 15;
                group.addView(iv_dots[i], layoutParams);
            }
        }

        viewPager.setAdapter(mCardAdapter);
        viewPager.setPageTransformer(false, mCardShadowTransformer);
        // Keeps up to three pages on each side of the current one alive, so they are not rebuilt
        // while swiping.
        viewPager.setOffscreenPageLimit(3);
        // The listener is only added when the dots exist, since onPageSelected reads iv_dots
        // entries that are never filled for a single entry.
        if (travelistBeanObj.size()==1){}else {
            viewPager.setOnPageChangeListener(new GuidePageChangeListener());
        }




        image_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // For a 1080 by 1920 screen this gives a 900 by 1280 window; the cast truncates any
        // fraction.
        getDialog().getWindow().setLayout((int) (dm.widthPixels / 1.2), (int) (dm.heightPixels / 1.5));//宽度为屏幕宽度除以1.2，高度为屏幕高度除以1.5

    }

    public static float dpToPixels(int dp, Context context) {
        // Multiplies by the display density, for example 2 dp at density 3.0 gives 6.0 pixels.
        return dp * (context.getResources().getDisplayMetrics().density);
    }


    class GuidePageChangeListener implements ViewPager.OnPageChangeListener{

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

            //1.当前点设为选中背景
            for(int i=0;i<iv_dots.length;i++){
                // With three dots and position 1, each pass marks dot 1 as selected and the check
                // below resets dots 0 and 2; position must be below iv_dots.length.
                iv_dots[position].setBackgroundResource(R.drawable.state_indicate_pressed_spot);
                //2.其他点设为未选中背景
                if(position!=i){
                    iv_dots[i].setBackgroundResource(R.drawable.state_indicate_nopressed_spot);
                }
            }



        }

    }
    ;


}
