/*
 * Main tabbed screen hosting four fragments declared in the layout, kept in a fixed order: 0 home,
 * 1 nearby, 2 attention, 3 user. Only home is visible at start, and the bottom radio group passes
 * tab changes to MainTabCheckListener. Through its two callback interfaces the activity forwards
 * work to fragments by array index: run refreshes the attention fragment, and onResult hands a
 * city and location list to the nearby fragment. onCreate also posts message 0 to its handler and
 * registers a connectivity receiver, which onDestroy unregisters. Back must be pressed twice
 * within two seconds to exit.
 */
package com.selritia.emall.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.selritia.emall.R;
import com.selritia.emall.fragment.ActionCallback;
import com.selritia.emall.fragment.FragmentHome;
import com.selritia.emall.fragment.FragmentMyAttention;
import com.selritia.emall.fragment.FragmentNewNearBy;
import com.selritia.emall.fragment.FragmentUser;
import com.selritia.emall.fragment.ResultCallback;
import com.selritia.emall.network.UpdateChecker;

import java.util.List;

/**
 * 主Activity
 */
public class MainActivity extends Activity implements ActionCallback,ResultCallback {

    /**
     * The radio group and four tab buttons are looked up together in initTabs.
     */
    private RadioGroup bottomRadioGroup;
    private RadioButton tabOne;//首页
    private RadioButton tabTwo;
    private RadioButton tabThree;
    private RadioButton tabFour;

    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;
    /**
     * The index order set in onCreate is relied on by refreshFragments, run and onResult, which
     * cast by position; reordering the entries breaks those casts.
     */
    Fragment[] fragments;
    /**
     * Starts at 0, so the first back press after launch always counts as a first press.
     */
    private long lastBackPressTime;

    private NetworkChangeReceiver networkReceiver;

    boolean firstLoad = true;
    /**
     * Receives the empty message 0 sent at the end of the setup in onCreate.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new MainMessageHandler(this);


    /**
     * The receiver is kept in a field so onDestroy can unregister the same instance; the filter
     * matches the system connectivity-change broadcast.
     */
    private void registerNetworkReceiver(){
        networkReceiver = new NetworkChangeReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(networkReceiver, filter);
    }

    final void checkAppUpdate() {
        (new UpdateChecker(this)).checkUpdate();
    }

    private void initTabs(){
        bottomRadioGroup = (RadioGroup) findViewById(R.id.bottomRg);
        tabOne = (RadioButton) findViewById(R.id.rbOne);
        tabTwo = (RadioButton) findViewById(R.id.rbTwo);
        tabThree = (RadioButton) findViewById(R.id.rbThree);
        tabFour = (RadioButton) findViewById(R.id.rbFour);
        bottomRadioGroup.setOnCheckedChangeListener(new MainTabCheckListener(this));
    }

    /**
     * Refreshes home, attention and user; the nearby fragment at index 1 is not touched here and
     * is only updated through onResult.
     */
    final void refreshFragments(){
        ((FragmentHome) fragments[0]).reloadHome();
        ((FragmentMyAttention) fragments[2]).refreshAttention();

        ((FragmentUser) fragments[3]).refreshUserData();
    }

    @Override
    public void run() {
        ((FragmentMyAttention) fragments[2]).refreshAttention();
    }

    /**
     * 收到定位成功的消息，刷新附近商家界面
     * @param city
     * @param locationList
     */
    @Override
    public void onResult(String city, List locationList) {
       //Notice : 定位成功后需要刷新附近商家界面，以便得到附近商家的数据
        ((FragmentNewNearBy) fragments[1]).updateCityData(city, locationList);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, since window features cannot be requested once content
        // has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.tabhost);

        fragments = new Fragment[4];
        // get the fragment manager
        fragmentManager = getFragmentManager();
        // All four fragments are found by id from the inflated layout, so they exist for the whole
        // life of the activity rather than being created on each tab switch.
        fragments[0] = fragmentManager.findFragmentById(R.id.fragement_home);
        fragments[1] = fragmentManager.findFragmentById(R.id.fragement_nearby);
        fragments[2] = fragmentManager.findFragmentById(R.id.fragement_attention);
        fragments[3] = fragmentManager.findFragmentById(R.id.fragement_user);

        // hide all 4 fragments, then show the home fragment
        fragmentTransaction = fragmentManager
                .beginTransaction()
                .hide(fragments[0])
                .hide(fragments[1])
                .hide(fragments[2])
                .hide(fragments[3]);
        // Hiding all four and then showing home in one transaction leaves exactly one fragment
        // visible; the commit is applied asynchronously.
        fragmentTransaction.show(fragments[0]).commit();

        initTabs();

        // Sent after the tabs are wired, so the handler's work starts with the UI in place.
        handler.sendEmptyMessage(0);

        registerNetworkReceiver();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so the receiver registered in onCreate does not
        // outlive the activity.
        unregisterReceiver(networkReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long nowDate = System.currentTimeMillis();
            // Example: last press 0, press at 10000 ms gives 10000 > 2000, so the toast shows and
            // the time is stored; a press at 11500 ms gives 1500, so the app exits. A gap of
            // exactly 2000 ms also exits.
            if (nowDate - lastBackPressTime > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finish();
                // After finish, the process itself is ended with status -1.
                System.exit(-1);
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

}
