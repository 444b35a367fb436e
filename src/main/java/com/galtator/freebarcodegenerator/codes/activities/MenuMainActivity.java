/*
 * Main menu screen that hosts a ViewPager with a single FragmentCreateBarcode page below a
 * toolbar. onCreate sets up the pager, calls AppUtils.onActivityCreate and wires the app wall
 * button to open AppListActivity. onResume calls AppUtils.onActivityResume. Both the toolbar up
 * button and the back key call InstertialUtils.showInsterstitialAd, and the activity finishes only
 * inside the onAdClosed callback that call is given.
 */
package com.galtator.freebarcodegenerator.codes.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.galtator.freebarcodegenerator.InstertialUtils;
import com.galtator.freebarcodegenerator.R;
import com.galtator.freebarcodegenerator.codes.adapters.ViewPagerAdapter;
import com.galtator.freebarcodegenerator.codes.historyscan.FragmentCreateBarcode;
import com.galtator.freebarcodegenerator.libs.AppListActivity;
import com.galtator.freebarcodegenerator.libs.AppUtils;

public class MenuMainActivity extends AppCompatActivity {
    public Fragment fragment1;
    public Fragment fragment2;
    public Fragment fragment3;
    public Fragment fragment4;
    public boolean isLoad3;
    public ViewPager viewPager;
    public MenuItem prevMenuItem;
    public Toolbar toolbar;

    public MenuMainActivity() {
        isLoad3 = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_main);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        viewPager = findViewById(R.id.viewpager);
        setupViewPager(viewPager);
        AppUtils.onActivityCreate(this);
        // Tapping the app wall button starts AppListActivity on top of this screen, which stays in
        // the back stack.
        findViewById(R.id.app_wall_icon_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MenuMainActivity.this, AppListActivity.class));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        AppUtils.onActivityResume(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up button does not finish the activity directly; finishing happens only when the
        // listener's onAdClosed runs.
        if (item.getItemId() == android.R.id.home) {
            InstertialUtils.getShareInstance().showInsterstitialAd(new InstertialUtils.AdCloseListener() {
                @Override
                public void onAdClosed() {
                    MenuMainActivity.this.finish();
                }
            }, this);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Only fragment1 is added, so the pager has exactly one page, and setCurrentItem(0) selects
     * it.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        fragment1 = new FragmentCreateBarcode();
        adapter.addFragment(fragment1);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so the default back handling is skipped, and the
        // screen closes only through onAdClosed.
        InstertialUtils.getShareInstance().showInsterstitialAd(new InstertialUtils.AdCloseListener() {
            @Override
            public void onAdClosed() {
                MenuMainActivity.this.finish();
            }
        }, this);
    }
}
