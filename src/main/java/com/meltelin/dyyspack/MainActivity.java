/*
 * Hosts a bar of four clickable tabs that swap one of four fragment instances into the frame
 * container and pass the back key to the tab in view. initView loads each tab icon through Glide,
 * shows the first fragment, and wires each tab's click to a replace transaction that also records
 * the tab's position in index. onKeyDown reads index to pick which fragment's back method to call.
 * The four fragments are created once and reused on every switch.
 */
package com.meltelin.dyyspack;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class MainActivity extends AppCompatActivity {

    private LinearLayout oneLinear, twoLinear, threeLinear, fourLinear;
    private ImageView oneImg, twoImg, threeImg, fourImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        initView();
    }

    private OneFragment oneFragment;
    private TwoFragment twoFragment;
    private ThreeFragment threeFragment;
    private FourFragment fourFragment;
    private FragmentManager fragmentManager;
    /**
     * Reassigned on every switch, because a committed transaction cannot be committed again, so
     * each click begins a new one.
     */
    private FragmentTransaction beginTransaction;
    /**
     * Position of the tab in view, 0 to 3 in bar order; it starts at 0 to match the fragment shown
     * by initView.
     */
    private int index = 0;

    private void initView() {
        oneImg = findViewById(R.id.one_img);
        twoImg = findViewById(R.id.two_img);
        threeImg = findViewById(R.id.three_img);
        fourImg = findViewById(R.id.four_img);
        oneLinear = findViewById(R.id.one_linear);
        twoLinear = findViewById(R.id.two_linear);
        threeLinear = findViewById(R.id.three_linear);
        fourLinear = findViewById(R.id.four_linear);
        oneFragment = new OneFragment();
        twoFragment = new TwoFragment();
        threeFragment = new ThreeFragment();
        fourFragment = new FourFragment();
        // Each call sets this manager's default options before loading: a video frame time of
        // 1,000,000 microseconds, disk caching of both source and transformed data, and center
        // cropping into the image view.
        Glide.with(this)
                .setDefaultRequestOptions(new RequestOptions().frame(1000000).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop())
                .load("http://img.imagehost.example/shouye.png")
                .into(oneImg);
        Glide.with(this)
                .setDefaultRequestOptions(new RequestOptions().frame(1000000).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop())
                .load("http://img.imagehost.example/yidong.png")
                .into(twoImg);
        Glide.with(this)
                .setDefaultRequestOptions(new RequestOptions().frame(1000000).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop())
                .load("http://img.imagehost.example/beiyong.png")
                .into(threeImg);
        Glide.with(this)
                .setDefaultRequestOptions(new RequestOptions().frame(1000000).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop())
                .load("http://img.imagehost.example/liuyan.png")
                .into(fourImg);
        fragmentManager = getSupportFragmentManager();
        // Shows the first tab's fragment at startup; replace removes whatever fragment already
        // sits in the frame.
        beginTransaction = fragmentManager.beginTransaction();
        beginTransaction.replace(R.id.frame, oneFragment);
        beginTransaction.commit();
        oneLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                beginTransaction = fragmentManager.beginTransaction();
                beginTransaction.replace(R.id.frame, oneFragment);
                beginTransaction.commit();
                // Recorded so that onKeyDown routes the back key to this tab's fragment.
                index = 0;
            }
        });
        twoLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                beginTransaction = fragmentManager.beginTransaction();
                beginTransaction.replace(R.id.frame, twoFragment);
                beginTransaction.commit();
                index = 1;
            }
        });
        threeLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                beginTransaction = fragmentManager.beginTransaction();
                beginTransaction.replace(R.id.frame, threeFragment);
                beginTransaction.commit();
                index = 2;
            }
        });
        fourLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                beginTransaction = fragmentManager.beginTransaction();
                beginTransaction.replace(R.id.frame, fourFragment);
                beginTransaction.commit();
                index = 3;
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // An index outside 0 to 3 calls no fragment, but the key is still consumed below.
            if (index == 0) {
                oneFragment.back();
            } else if (index == 1) {
                twoFragment.back();
            } else if (index == 2) {
                threeFragment.back();
            } else if (index == 3) {
                fourFragment.back();
            }
            // Returning true for every back press keeps the default back handling in super from
            // running.
            return true;
        }
        // Keys other than back keep the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
