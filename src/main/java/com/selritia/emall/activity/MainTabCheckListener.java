/*
 * Switches the main screen's tab content when a radio button is checked. It hides all four
 * fragments in one transaction and then shows the one that matches the checked button.
 */
package com.selritia.emall.activity;

import android.widget.RadioGroup;

import com.selritia.emall.R;

//主页切换

class MainTabCheckListener implements  RadioGroup.OnCheckedChangeListener{

    final MainActivity activity;
    MainTabCheckListener(MainActivity activity){
        this.activity=activity;

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Hiding all four first ensures only the selected fragment is visible after the commit.
        activity.fragmentTransaction=activity.fragmentManager.beginTransaction().hide(activity.fragments[0]).hide(activity.fragments[1])
                .hide(activity.fragments[2]).hide(activity.fragments[3]);
        switch (checkedId) {
            case R.id.rbOne:
                activity.fragmentTransaction.show(activity.fragments[0]).commit();
                break;
            case R.id.rbTwo:
                activity.fragmentTransaction.show(activity.fragments[1]).commit();
                break;
            case R.id.rbThree:
                activity.fragmentTransaction.show(activity.fragments[2]).commit();
                break;
            case R.id.rbFour:
                activity.fragmentTransaction.show(activity.fragments[3]).commit();
                break;
            // An unknown id leaves the transaction uncommitted, so the visible fragment does not
            // change.
            default:
                break;
        }

    }
}
