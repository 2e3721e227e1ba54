/*
 * Shows three guide pages in a ViewPager; tapping any of them stores true through
 * Utils.saveIsFirst, opens SimpleActivity and closes this screen. The pages are inflated and given
 * to the adapter in onCreate, after ButterKnife has bound the pager field that the adapter is set
 * on.
 */
package com.ixsario.weishiren.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixsario.weishiren.R;
import com.ixsario.weishiren.adapter.ViewPagerAdatper;
import com.ixsario.weishiren.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends Activity {
    @BindView(R.id.in_viewpager)
    ViewPager inViewpager;

    private ViewPagerAdatper adatper;

    private List<View> mViewList = new ArrayList<>();// 引导页视图集合

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // Binding has to follow setContentView, because the ViewPager is looked up in that layout,
        // and it has to come before inintView, which sets the adapter on the bound field.
        ButterKnife.bind(this);
        inintView();
    }

    private void inintView() {
        getLayoutInflater();
        LayoutInflater lf=LayoutInflater.from(this);
        // With a null root, the layout_* attributes on each page's root element are not applied
        // when the page is inflated.
        View view1=lf.inflate(R.layout.we_indicator1,null);
        View view2=lf.inflate(R.layout.we_indicator2,null);
        View view3=lf.inflate(R.layout.we_indicator3,null);
        mViewList.add(view1);
        mViewList.add(view2);
        mViewList.add(view3);
        // The adapter is given the list in the order view1, view2, view3.
        adatper=new ViewPagerAdatper(mViewList);
        inViewpager.setAdapter(adatper);
        // All three listeners do the same thing, so tapping any page ends the guide: the flag is
        // saved before SimpleActivity starts, and finish removes this screen so Back does not
        // return to it.
        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.saveIsFirst(WelcomeActivity.this, true);
                startActivity(new Intent(WelcomeActivity.this, SimpleActivity.class));
                finish();
            }
        });
        view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.saveIsFirst(WelcomeActivity.this, true);
                startActivity(new Intent(WelcomeActivity.this, SimpleActivity.class));
                finish();
            }
        });
        view3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.saveIsFirst(WelcomeActivity.this, true);
                startActivity(new Intent(WelcomeActivity.this, SimpleActivity.class));
                finish();
            }
        });
    }
}
