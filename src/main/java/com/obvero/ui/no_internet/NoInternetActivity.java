/*
 * Shows a no-connection screen that moves on to the splash screen once the network is back.
 * createBinding checks two text views and keeps one, initView gives that one a SwitchClickListener
 * in mode 6, and onResume repeats the network check each time the screen comes back to the front.
 */
package com.obvero.ui.no_internet;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModel;

import app.editor.SwitchClickListener;

import com.obvero.ui.splash.SplashActivity;

import base.BaseActivity;
import base.BaseViewModel;

import network.ConnectivityUtils;

import bindings.NoInternetBinding;

import binding.ScreenBinding;

import utils.ViewUtils;

public final class NoInternetActivity extends BaseActivity {

  public static final int STABILITY = 0;

  @Override
  public final ScreenBinding createBinding() {
    View view = getLayoutInflater().inflate(2131492905, null, false);
    // The root is cast before any lookup, so the layout's top view must be a ConstraintLayout.
    ConstraintLayout root = (ConstraintLayout) view;
    // Id of the view looked up last, reported if it is missing
    int missingId = 2131297448;
    TextView actionText = (TextView) ViewUtils.findChildViewById(2131297448, view);
    if (actionText != null) {
      missingId = 2131297523;
      if ((TextView) ViewUtils.findChildViewById(2131297523, view) != null) {
        return new NoInternetBinding(root, actionText);
      }
    }
    String resourceName = view.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @Override
  public final ViewModel createViewModel() {
    return new BaseViewModel();
  }

  @Override
  public final void onResume() {
    super.onResume();
    boolean value = ConnectivityUtils.isNetworkAvailable(this);
    // finish removes this screen, so pressing back from the splash screen does not come back here.
    // With no network, nothing happens until the next resume.
    if (value) {
      Intent intent = new Intent(this, SplashActivity.class);
      startActivity(intent);
      finish();
    }
  }

  @Override
  public final void initView() {
    ((NoInternetBinding) getBinding()).actionText.setOnClickListener(new SwitchClickListener(this, 6));
  }

}
