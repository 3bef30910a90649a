/*
 * Shows the language choice screen: it checks the layout, puts a lazily created adapter on the
 * RecyclerView, and asks LanguageViewModel to build the list from a remote screen config and the
 * language and region saved in the "data" preferences. The view model's result list is observed
 * with an ErrorListener. The two header icons and taps on list rows go to ClickListener and
 * ErrorListener objects created with different mode numbers. The adapter is the state shared
 * between initView, which attaches it, and bindListeners, which gives it its row handler.
 */
package com.obvero.ui.language;

import remoteconfig.LanguageConfig;

import kotlin.Lazy;
import kotlin.LazyKt;

import languagelistener.ClickListener;
import languagelistener.ErrorListener;

import adapters.LanguageAdapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import model.ItemKey;

import app.config.LanguageKey;
import app.config.RemoteAdConfig;

import app.language.LanguageViewModel;

import base.BaseActivity;

import app.config.RemoteConfigKeys;

import bindings.LanguageSettingBinding;

import kotlin.text.StringsKt;

import binding.ScreenBinding;

import utils.ViewUtils;

public final class LanguageSettingActivity extends BaseActivity {

  public static final int STABILITY = 0;

  public LanguageConfig viewModel;
  /**
   * Created on the first getValue call and reused afterwards, so the RecyclerView and
   * bindListeners work on the same adapter whichever of the two runs first.
   */
  public final Lazy<LanguageAdapter> adapter = LazyKt.lazy(LanguageAdapter::new);

  @Override
  public final ScreenBinding createBinding() {
    // Inflated with no parent, then each required child is looked up in turn, and the first one
    // not found ends the chain. The ConstraintLayout child is only checked, not kept in the
    // binding.
    View view = getLayoutInflater().inflate(2131492901, null, false);
    // Id of the view looked up last, reported if it is missing
    int missingId = 2131296479;
    if ((ConstraintLayout) ViewUtils.findChildViewById(2131296479, view) != null) {
      missingId = 2131296694;
      FrameLayout firstFrame = (FrameLayout) ViewUtils.findChildViewById(2131296694, view);
      if (firstFrame != null) {
        missingId = 2131296695;
        FrameLayout secondFrame = (FrameLayout) ViewUtils.findChildViewById(2131296695, view);
        if (secondFrame != null) {
          missingId = 2131296868;
          ImageView startIcon = (ImageView) ViewUtils.findChildViewById(2131296868, view);
          if (startIcon != null) {
            missingId = 2131296871;
            ImageView endIcon = (ImageView) ViewUtils.findChildViewById(2131296871, view);
            if (endIcon != null) {
              ConstraintLayout root = (ConstraintLayout) view;
              missingId = 2131297191;
              RecyclerView recyclerView = (RecyclerView) ViewUtils.findChildViewById(2131297191, view);
              if (recyclerView != null) {
                return new LanguageSettingBinding(root, firstFrame, secondFrame, startIcon, endIcon, recyclerView);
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
    return new LanguageViewModel();
  }

  private static final int DEFAULT_INDEX = 0;

  @Override
  public final void initView() {
    RemoteAdConfig remoteAdConfig = RemoteConfigKeys.keys;
    String language = null;
    if (remoteAdConfig != null) {

      LanguageKey languageConfig = remoteAdConfig.getLanguageKeys();

      if (languageConfig != null) {
        language = languageConfig.getKeyScreenLanguageStart();
      }

    }
    // A missing remote config, a null language key or a blank one such as "  " all fall back to
    // the built-in screen key.
    if (language == null || StringsKt.isBlank(language)) {
      language = "screen_language_start";
    }
    viewModel = (LanguageConfig) ViewUtils.findConfig(this, LanguageConfig.class, language);

    ((LanguageSettingBinding) getBinding()).recyclerView.setAdapter((LanguageAdapter) adapter.getValue());

    LiveData<List<ItemKey>> resultList = ((LanguageViewModel) getViewModel()).getResultList();

    // Registered with this activity as lifecycle owner, so results arrive only while the screen is
    // at least started.
    resultList.observe(this, new ErrorListener(this, 0)::invoke);

    // String.valueOf turns a null read into the text "null", while the region value is passed on
    // as read.
    String currentLanguageCode = String.valueOf(getSharedPreferences("data", MODE_PRIVATE).getString("KEY_LANGUAGE", ""));
    String currentRegionName = getSharedPreferences("data", MODE_PRIVATE).getString("KEY_REGION_NAME", "");

    // Called statically with this screen's view model as its first argument, along with the
    // resolved config, index 0 and the two saved values.
    LanguageViewModel.buildLanguageList((LanguageViewModel) getViewModel(),
            viewModel,
            DEFAULT_INDEX, currentLanguageCode, currentRegionName);
  }

  @Override
  public final void bindListeners() {
    ((LanguageSettingBinding) getBinding()).endIcon.setOnClickListener(new ClickListener(this, 0));
    ((LanguageSettingBinding) getBinding()).startIcon.setOnClickListener(new ClickListener(this, 1));

    // This is the same lazy instance that initView set on the RecyclerView, so row taps reach the
    // ErrorListener in mode 1.
    LanguageAdapter languageAdapter = (LanguageAdapter) adapter.getValue();
    ErrorListener errorListener = new ErrorListener(this, 1);

    languageAdapter.clickListener = errorListener;
  }
}
