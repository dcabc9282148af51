/*
 * Shows a five-page introduction in a ViewPager. The pages are inflated from separate layouts into
 * a list that is handed to ViewPagerAdapter. Pages one to four each have a skip text with its own
 * listener class, and page five has a pulsing start text. Page changes go to
 * GuidePageChangeListener, which receives this activity.
 */
package com.obnolia.ibeacon.activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import com.obnolia.ibeacon.R;
import com.obnolia.ibeacon.adapter.ViewPagerAdapter;

import java.util.ArrayList;

public class GuideActivity extends BaseActivity {

    private ViewPager viewPager;
    private ArrayList<View> pages;
    private View pageOne, pageTwo, pageThree, pageFour, pageFive;

    private TextView startButton;
    private TextView skipText1, skipText2, skipText3, skipText4, lastPageText;
    /**
     * Starts at 0, the first page, and is not changed in this class.
     */
    int pageIndex = 0;

    private ViewPagerAdapter pagerAdapter;

    @Override
    protected View initView() {

        // Inflates the layout, installs it as content and finds the pager; viewPager stays null
        // until this runs.
        View view = View.inflate(this, R.layout.activity_guide_layout, null);
        setContentView(view);
        viewPager = (ViewPager) findViewById(R.id.vp_page);

        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Has to run before viewPager is used below; the returned view is not needed here.
        this.initView();
        pageOne = this.getLayoutInflater().inflate(R.layout.guide_one, null);
        pageTwo = this.getLayoutInflater().inflate(R.layout.guide_two, null);
        pageThree = this.getLayoutInflater().inflate(R.layout.guide_three, null);
        pageFour = this.getLayoutInflater().inflate(R.layout.guide_four, null);
        pageFive = this.getLayoutInflater().inflate(R.layout.guide_five, null);

        pages = new ArrayList<View>();
        pages.add(pageOne);
        pages.add(pageTwo);
        pages.add(pageThree);
        pages.add(pageFour);
        pages.add(pageFive);
        pagerAdapter = new ViewPagerAdapter(pages);

        // 初始化引导页的布局控件
        this.skipText1 = (TextView) pageOne.findViewById(R.id.guide_skip_text1);
        this.skipText2 = (TextView) pageTwo.findViewById(R.id.guide_skip_text2);
        this.skipText3 = (TextView) pageThree.findViewById(R.id.guide_skip_text3);
        this.skipText4 = (TextView) pageFour.findViewById(R.id.guide_skip_text4);
        // lastPageText is looked up but gets no listener here.
        this.lastPageText = (TextView) pageFive.findViewById(R.id.lastpage_text);
        this.startButton = (TextView)pageFive.findViewById(R.id.start_text);
        // The page-change listener is registered before the adapter is set.
        this.viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
        this.viewPager.setAdapter(pagerAdapter);

        this.startButton.setOnClickListener(new GuideStartListener(this));
        this.skipText1.setOnClickListener(new GuideEnterListener(this));
        this.skipText2.setOnClickListener(new GuideProceedListener(this));
        this.skipText3.setOnClickListener(new GuideContinueListener(this));
        this.skipText4.setOnClickListener(new GuideNextListener(this));
        // Alpha runs from 0.3 to 1 over 1000 ms, then reverses, forever, so one full pulse lasts
        // 2000 ms.
        AlphaAnimation noticeAnimation = new AlphaAnimation(0.3f, 1);
        noticeAnimation.setDuration(1000);
        noticeAnimation.setRepeatCount(Animation.INFINITE);
        noticeAnimation.setRepeatMode(Animation.REVERSE);
        this.startButton.setAnimation(noticeAnimation);
        this.startButton.startAnimation(noticeAnimation);
    }
}
