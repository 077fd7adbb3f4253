/*
 * Hosts the app's main tabs: a ViewPager whose pages come from mFragments, and a row of tab
 * layouts that switch pages and mark the selected tab. initData requests any missing runtime
 * permissions and fills mFragments with home, optionally service, and me. The service page and its
 * tab exist only when the user's step switch is 1. MyAdapter reads that list whenever the pager
 * asks for a page, so the list must be filled before the adapter is queried.
 */
package com.calnozo.mobile.module;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import com.calnozo.mobile.MyApplication;
import com.calnozo.mobile.R;
import com.calnozo.mobile.base.BaseActivity;
import com.calnozo.mobile.module.main.HomeFragment;
import com.calnozo.mobile.module.me.MeFragment;
import com.calnozo.mobile.module.task.ServiceFragment;
import com.calnozo.mobile.view.ViewPagerSlide;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {

    @BindView(R.id.viewPagerSlide)
    ViewPagerSlide viewPager;

    @BindView(R.id.ll_home)
    LinearLayout llHome;

    @BindView(R.id.ll_category)
    LinearLayout llCategory;

    @BindView(R.id.ll_mine)
    LinearLayout llMine;

    @BindView(R.id.audit_iv)
    ImageView audit_iv;
    @BindView(R.id.audit_tv)
    TextView audit_tv;



    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    List<Fragment> mFragments;

    @Override
    protected void initData() {
        // The permission request is asynchronous; fragment setup continues without waiting for the
        // user's answer.
        initPermission();

        HomeFragment homeFragment = new HomeFragment();
        ServiceFragment serviceFragment = new ServiceFragment();
        MeFragment meFragment = new MeFragment();

        mFragments = new ArrayList<>();

        mFragments.add(homeFragment);
        // With the switch at 1, the list is home, service, me (3 pages); otherwise it is home, me
        // (2 pages) and the category tab is hidden.
        if (MyApplication.userBean.getStepSwitch()==1){
            mFragments.add(serviceFragment);
        }else {
            llCategory.setVisibility(View.GONE);
        }

        mFragments.add(meFragment);



    }

    @Override
    protected void initView() {
        viewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));

        // The home tab starts selected to match page 0, which the pager shows first. An offscreen
        // limit of 3 keeps every page, at most three, alive once it is created.
        llHome.setSelected(true);
        //预加载
        viewPager.setOffscreenPageLimit(3);
    }

    /**
     * Each tab moves the pager to a fixed index and then updates the selected state: home 0,
     * category 1, mine 2.
     */
    @OnClick({R.id.ll_home, R.id.ll_category, R.id.ll_mine})
    void OnClick(View view) {
        switch (view.getId()) {

            case R.id.ll_home:
                viewPager.setCurrentItem(0);
                tabSelected(llHome);
                break;
            case R.id.ll_category:
                viewPager.setCurrentItem(1);
                tabSelected(llCategory);
                break;
            case R.id.ll_mine:
                viewPager.setCurrentItem(2);
                tabSelected(llMine);
                break;
        }
    }


    /**
     * Clears all three tabs before marking the given one, so exactly one tab is selected
     * afterwards.
     */
    private void tabSelected(LinearLayout tabView) {
        llHome.setSelected(false);
        llCategory.setSelected(false);
        llMine.setSelected(false);

        tabView.setSelected(true);

    }


    /**
     * Pages are the pre-built instances in mFragments, and the count follows the list size, 2 or
     * 3.
     */
    private class MyAdapter extends FragmentPagerAdapter {

        MyAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }
    }



    /**
     * Collects the listed permissions that are not yet granted and requests only those, under
     * request code 123. When all are already granted, nothing is requested. The array sized to the
     * list lets toArray fill it in place.
     */
    private void initPermission() {

        String permissions[] = {
                Manifest.permission.INTERNET,
                Manifest.permission.DELETE_CACHE_FILES,
                Manifest.permission.CLEAR_APP_CACHE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.REQUEST_DELETE_PACKAGES,
                Manifest.permission.PACKAGE_USAGE_STATS,
                Manifest.permission.KILL_BACKGROUND_PROCESSES,
                Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION};

        //创建一个mPermissionList，逐个判断哪些权限未授予，未授予的权限存储到mPerrrmissionList中
        ArrayList<String> mPermissionList = new ArrayList<>();

        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permission);
            }
        }

        String[] permissionArray = new String[mPermissionList.size()];

        if (!mPermissionList.isEmpty()) {
            //将List转为数组
            ActivityCompat.requestPermissions(this, mPermissionList.toArray(permissionArray), 123);
        }
    }

    /**
     * Results arrive here but are not acted on; initPermission does not wait for them.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
