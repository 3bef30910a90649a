/*
 * Lists one button per AdSlotEntry value in a scrolling LinearLayout, with an empty FrameLayout
 * after each button. A tap is handled by an AdSlotClickListener that holds the entry and its own
 * frame, so each ad slot is tried in its own space.
 */
package com.obvero.ui.test_native;

import base.BaseViewModel;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.lifecycle.ViewModel;

import app.ads.manager.AdSlotClickListener;
import app.ads.manager.AdSlotEntry;

import base.BaseActivity;

import bindings.TestNativeLayoutBinding;

import binding.ScreenBinding;

import utils.ViewUtils;

public final class TestNativeLayoutActivity extends BaseActivity {

  public final String adUnitId = "ca-app-pub-0000000000000000/0000000000";

  @Override
  public final ScreenBinding createBinding() {
    View view = getLayoutInflater().inflate(2131492912, null, false);
    LinearLayout container = (LinearLayout) ViewUtils.findChildViewById(2131296956, view);
    if (container == null) {
      String resourceName = view.getResources().getResourceName(2131296956);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    // Only the LinearLayout is looked up, and the root is cast to ScrollView, so the layout's top
    // view must be one.
    return new TestNativeLayoutBinding((ScrollView) view, container);
  }

  /**
   * Overridden with an empty body, which replaces any ad setup the base class defines.
   */
  @Override
  public final void setupAds() {
  }

  @Override
  public final ViewModel createViewModel() {
    return new BaseViewModel();
  }

  @Override
  public final void initView() {
    AdSlotEntry[] entries = AdSlotEntry.values();
    int index = 0;
    while (index < entries.length) {
      final AdSlotEntry config = entries[index];
      FrameLayout frameLayout = new FrameLayout(this);

      // A generated id keeps each frame distinct, so five entries give five frames with different
      // ids.
      frameLayout.setId(View.generateViewId());
      frameLayout.setLayoutParams(new LinearLayout.LayoutParams(
              ViewGroup.LayoutParams.MATCH_PARENT,
              ViewGroup.LayoutParams.WRAP_CONTENT));

      Button button = new Button(this);
      button.setText(config.label);
      // The listener gets the entry and the frame made in this same pass, so each button works
      // only on the frame added right after it.
      button.setOnClickListener(new AdSlotClickListener(this, config, frameLayout));

      ((TestNativeLayoutBinding) getBinding()).container.addView(button);
      ((TestNativeLayoutBinding) getBinding()).container.addView(frameLayout);

      // Buttons and frames are added in pairs, giving the vertical order button, frame, button,
      // frame and so on.
      index++;
    }

  }
}
