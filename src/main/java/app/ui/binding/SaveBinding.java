/*
 * Holds direct references to the save screen's views so callers can reach them as typed fields.
 * The constructor takes a root that is already inflated and looks up each view by id once. The
 * toolbar's children are looked up inside the toolbar's own LinearLayout by the nested Toolbar
 * class. No lookup result is checked, so an id absent from the layout leaves that field null.
 * getRoot returns the root that was passed in.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.brilavo.superzoomcamera.R;

/**
 * The save screen (activity_save): its toolbar, the single result, the before/after compare, the
 * grid of several results, the buttons and the banner.
 */
public final class SaveBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;
  @NonNull public final Toolbar layoutToolbar;
  @NonNull public final ImageView imgResult;
  @NonNull public final ImageView imgBefore;
  @NonNull public final ImageView imgAfter;
  @NonNull public final FrameLayout layoutCompare;
  @NonNull public final RecyclerView rvImages;
  @NonNull public final TextView btnDone;
  @NonNull public final TextView btnEdit;
  @NonNull public final TextView btnShare;
  @NonNull public final TextView btnContinue;
  @NonNull public final TextView btnNext;
  @NonNull public final TextView btnFolder;
  @NonNull public final TextView btnHome;
  @NonNull public final FrameLayout frameBanner;

  /** The toolbar: back, title, the picture count and the folder button. */
  public static final class Toolbar {
    @NonNull public final LinearLayout root;
    @NonNull public final ImageView ivBack;
    @NonNull public final TextView tvTitle;
    @NonNull public final TextView cardCount;
    @NonNull public final ImageView ivFolder;

    /**
     * Searches only inside the given LinearLayout, so the four ids resolve within the toolbar and
     * not elsewhere on the screen.
     */
    public Toolbar(@NonNull LinearLayout root) {
      this.root = root;
      this.ivBack = root.findViewById(R.id.ivBack);
      this.tvTitle = root.findViewById(R.id.tvTitle);
      this.cardCount = root.findViewById(R.id.cardCount);
      this.ivFolder = root.findViewById(R.id.ivFolder);
    }
  }

  /**
   * Takes a root the caller has already inflated; nothing here inflates or attaches it.
   */
  public SaveBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
    // The toolbar is found and wrapped first, so Toolbar resolves its children. The generic lookup
    // is inferred as LinearLayout, so a toolbar of another view type throws ClassCastException
    // here.
    this.layoutToolbar = new Toolbar(rootView.findViewById(R.id.layoutToolbar));
    this.imgResult = rootView.findViewById(R.id.imgResult);
    this.imgBefore = rootView.findViewById(R.id.imgBefore);
    this.imgAfter = rootView.findViewById(R.id.imgAfter);
    this.layoutCompare = rootView.findViewById(R.id.layoutCompare);
    this.rvImages = rootView.findViewById(R.id.rvImages);
    this.btnDone = rootView.findViewById(R.id.btnDone);
    this.btnEdit = rootView.findViewById(R.id.btnEdit);
    this.btnShare = rootView.findViewById(R.id.btnShare);
    this.btnContinue = rootView.findViewById(R.id.btnContinue);
    this.btnNext = rootView.findViewById(R.id.btnNext);
    this.btnFolder = rootView.findViewById(R.id.btnFolder);
    this.btnHome = rootView.findViewById(R.id.btnHome);
    this.frameBanner = rootView.findViewById(R.id.frameBanner);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
