/*
 * Shows the app update screen. It checks the layout for twelve child views and keeps five of them
 * along with the root. It then appends the update address from BitmapUtils to the info text and
 * wires the update button, the secondary text and an icon to UpdateDialogClickListener in modes 0,
 * 1 and 2. The screen key and the native ad key are read from the remote config, with built-in
 * fallbacks, and loadNativeAd hands the ad key, this screen's lifecycle and the ad container to
 * AdShowHelper.
 */
package com.obvero.ui.update;

import utils.ViewExtensionsKt;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModel;

import app.ads.manager.AdShowHelper;

import adconfig.AppUpdateItem;
import app.config.RemoteAdConfig;

import screenconfig.UpdateConfig;

import updatelistener.BackPressedCallback;
import ui.update.listener.UpdateDialogClickListener;

import app.config.RemoteConfigKeys;

import common.BitmapUtils;

import base.BaseActivity;
import base.BaseViewModel;

import bindings.AppUpdateBinding;

import kotlin.text.StringsKt;

import binding.ScreenBinding;

import utils.ViewUtils;

public final class AppUpdateActivity extends BaseActivity {

  public static final int STABILITY = 0;

  @Override
  public final ScreenBinding createBinding() {
    // Views checked only for presence, such as the two images and the scroll view, must still
    // exist, or building the screen fails.
    View view = getLayoutInflater().inflate(2131492893, null, false);
    // Id of the view looked up last, reported if it is missing
    int missingId = 2131296441;
    TextView secondaryText = (TextView) ViewUtils.findChildViewById(2131296441, view);
    if (secondaryText != null) {
      missingId = 2131296445;
      AppCompatButton updateButton = (AppCompatButton) ViewUtils.findChildViewById(2131296445, view);
      if (updateButton != null) {
        missingId = 2131296689;
        FrameLayout adContainer = (FrameLayout) ViewUtils.findChildViewById(2131296689, view);
        if (adContainer != null) {
          missingId = 2131296766;
          if ((ImageView) ViewUtils.findChildViewById(2131296766, view) != null) {
            missingId = 2131296887;
            if ((ImageView) ViewUtils.findChildViewById(2131296887, view) != null) {
              missingId = 2131296867;
              ImageView actionIcon = (ImageView) ViewUtils.findChildViewById(2131296867, view);
              if (actionIcon != null) {
                // The root is cast, so the layout's top view must be a ConstraintLayout.
                ConstraintLayout root = (ConstraintLayout) view;
                missingId = 2131297054;
                if ((NestedScrollView) ViewUtils.findChildViewById(2131297054, view) != null) {
                  missingId = 2131297492;
                  if ((TextView) ViewUtils.findChildViewById(2131297492, view) != null) {
                    missingId = 2131297497;
                    TextView infoText = (TextView) ViewUtils.findChildViewById(2131297497, view);
                    if (infoText != null) {
                      missingId = 2131297523;
                      if ((TextView) ViewUtils.findChildViewById(2131297523, view) != null) {
                        missingId = 2131297473;
                        if ((TextView) ViewUtils.findChildViewById(2131297473, view) != null) {
                          missingId = 2131297478;
                          if ((TextView) ViewUtils.findChildViewById(2131297478, view) != null) {
                            return new AppUpdateBinding(root, secondaryText, updateButton, adContainer, actionIcon, infoText);
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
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
  public final void initView() {
    // Registered with this activity as lifecycle owner, so androidx runs it only while the screen
    // is started and removes it when the screen is destroyed.
    getOnBackPressedDispatcher().addCallback(this, new BackPressedCallback(true));
    // The layout's own text is kept and the address is appended to it, so "Update at " becomes
    // "Update at " plus the address. The CharSequence becomes a plain String, so any styling is
    // dropped.
    String currentText = ((AppUpdateBinding) getBinding()).infoText.getText() + BitmapUtils.updateUrl;
    ((AppUpdateBinding) getBinding()).infoText.setText(currentText);
    ViewExtensionsKt.setOnClick(((AppUpdateBinding) getBinding()).updateButton, new UpdateDialogClickListener(this, 0));
    // Only in mode 1 (forced) is secondaryText hidden; 8 is View.GONE, so it takes no space. Its click
    // listener is still attached below.
    if (BitmapUtils.updateState == 1) {
      ((AppUpdateBinding) getBinding()).secondaryText.setVisibility(8);
    }
    RemoteAdConfig remoteAdConfig = RemoteConfigKeys.keys;
    String value = null;
    if (remoteAdConfig != null) {

      AppUpdateItem updateConfig = remoteAdConfig.getAppUpdateItem();

      if (updateConfig != null) {
        value = updateConfig.getScreenKey();
      }

    }
    // A missing remote config, a null key or a blank key all give the built-in screen key.
    if (value == null || StringsKt.isBlank(value)) {
      value = "screen_app_update";
    }
    UpdateConfig model = (UpdateConfig) ViewUtils.findConfig(this, UpdateConfig.class, value);

    ViewExtensionsKt.setOnClick(((AppUpdateBinding) getBinding()).secondaryText, new UpdateDialogClickListener(this, 1));
    ViewExtensionsKt.setOnClick(((AppUpdateBinding) getBinding()).actionIcon, new UpdateDialogClickListener(this, 2));
  }

  @Override
  public final void loadNativeAd() {
    int adContainerId = AdShowHelper.DEFAULT_VALUE;
    Lifecycle lifecycle = getLifecycle();
    RemoteAdConfig remoteAdConfig = RemoteConfigKeys.keys;

    String adUnitId = null;
    if (remoteAdConfig != null) {

      AppUpdateItem updateConfig = remoteAdConfig.getAppUpdateItem();

      if (updateConfig != null) {
        adUnitId = updateConfig.getNativeAdKey();
      }

    }
    // This follows the same fallback rule as the screen key: an absent or blank value gives the
    // built-in ad key.
    if (adUnitId == null || StringsKt.isBlank(adUnitId)) {
      adUnitId = "ad_native_app_update";
    }

    // The helper gets this screen's lifecycle and ad container, with null as the last argument.
    AdShowHelper.loadAndShowNativeAd(lifecycle, adUnitId, ((AppUpdateBinding) getBinding()).adContainer, null);
  }
}
