/*
 * First-launch guide that turns three inflated layouts into pages of a ViewPager. A tap on any
 * page stores true through Utils.saveIsFirst, opens IndexActivity and closes this screen.
 */
package com.ixsario.firecontrol.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixsario.firecontrol.R;
import com.ixsario.firecontrol.adapter.ViewPagerAdatper;
import com.ixsario.firecontrol.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends Activity {
    /**
     * Filled by ButterKnife.bind in onCreate, which must follow setContentView so that the view
     * exists.
     */
    @BindView(R.id.in_viewpager)
    ViewPager inViewpager;
    private List<View> mViewList = new ArrayList<>();
    private ViewPagerAdatper adatper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        ButterKnife.bind(this);
        inintView();
    }

    private void inintView() {
        LayoutInflater lf = LayoutInflater.from(this);
        // Inflated without a parent view, because the adapter receives them as ready-made pages.
        View view1 = lf.inflate(R.layout.we_indicator1, null);
        View view2 = lf.inflate(R.layout.we_indicator2, null);
        View view3 = lf.inflate(R.layout.we_indicator3, null);
        mViewList.add(view1);
        mViewList.add(view2);
        mViewList.add(view3);
        // The adapter is built from mViewList in the order the views were added, so view1, view2
        // and view3 appear as the first, second and third pages.
        adatper = new ViewPagerAdatper(mViewList);
        inViewpager.setAdapter(adatper);


        // All three listeners do the same thing, so the user can leave the guide from any page
        // without reaching the last one. The finish call removes this screen, so Back from
        // IndexActivity does not return here.
        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.saveIsFirst(WelcomeActivity.this, true);
                startActivity(new Intent(WelcomeActivity.this, IndexActivity.class));
                WelcomeActivity.this.finish();
            }
        });
        view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.saveIsFirst(WelcomeActivity.this, true);
                startActivity(new Intent(WelcomeActivity.this, IndexActivity.class));
                WelcomeActivity.this.finish();
            }
        });
        view3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.saveIsFirst(WelcomeActivity.this, true);
                startActivity(new Intent(WelcomeActivity.this, IndexActivity.class));
                WelcomeActivity.this.finish();
            }
        });
    }
}
