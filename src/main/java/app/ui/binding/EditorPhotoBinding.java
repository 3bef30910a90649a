/*
 * Data flows one way. inflate asks EditorPhotoBindingFactory.INSTANCE for a binding, the factory
 * supplies the 24 constructor views, and the constructor derives every other field before
 * returning. All fields are final and set once. Handlers share this single object, and because
 * each alias holds the same view as its primary field, a change made through any name shows on
 * screen through all of them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.editor.EditorPhotoBindingFactory;

import com.brilavo.superzoomcamera.R;

import com.brilavo.superzoomcamera.feature_custom.logo_view_tool.LogoImageView;

/**
 * The photo editor screen (activity_editor_photo). logoImageView is the canvas (id imgCanvas); the
 * screen's handlers also read it as editorView, logoView, imgCanvas, canvasView and canvas. The
 * fields after the factory's 24 are the screen's panels, looked up from the root by id; several
 * handlers name one panel differently, so those names are aliases of one view.
 */
public final class EditorPhotoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout adContainerView;

  @NonNull
  public final ConstraintLayout backgroundLayout;

  @NonNull
  public final FrameLayout drawLayout;

  @NonNull
  public final FrameLayout maskingLayout;

  @NonNull
  public final ImageView home;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final ImageView mockup1;

  @NonNull
  public final ImageView mockup2;

  @NonNull
  public final ImageView mockup3;

  @NonNull
  public final ImageView mockup4;

  @NonNull
  public final ImageView mockup5;

  @NonNull
  public final FragmentContainerView frmMenu;

  @NonNull
  public final LogoImageView logoImageView;

  @NonNull
  public final ProgressBar progressCircular;

  @NonNull
  public final ProgressBar progressCircular1;

  @NonNull
  public final RecyclerView rvAspectRatio;

  @NonNull
  public final RecyclerView rvBackground;

  @NonNull
  public final RecyclerView rvShape;

  @NonNull
  public final RecyclerView rvText;

  @NonNull
  public final RecyclerView rvTextStyle;

  @NonNull
  public final ConstraintLayout rvMenu;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvApplyEffetc;


  /** The canvas under the other names the handlers use. */
  @NonNull public final LogoImageView editorView;
  @NonNull public final LogoImageView logoView;
  @NonNull public final LogoImageView imgCanvas;
  @NonNull public final LogoImageView canvasView;
  @NonNull public final LogoImageView canvas;

  /**
   * Same object as rootView.
   */
  @NonNull public final ConstraintLayout rootLayout;
  /**
   * Found under the root by id in the constructor, not passed by the factory.
   */
  @NonNull public final FrameLayout bannerContainer;
  /** The top bar (back, title, apply). */
  @NonNull public final LinearLayout topMenu;
  /**
   * Same view as topMenu.
   */
  @NonNull public final LinearLayout headerView;
  @NonNull public final TextView titleText;
  @NonNull public final TextView tvTitle;
  /**
   * Found by the tvSubtitle id; the tvSubtitle field holds the same view.
   */
  @NonNull public final TextView subtitleText;
  @NonNull public final TextView tvSubtitle;
  /** The canvas area (the canvas, the draw layer and the progress). */
  @NonNull public final FrameLayout frameContainer;
  @NonNull public final FrameLayout drawContainer;
  /**
   * Same view as progressCircular; progressCircular1 has no alias here.
   */
  @NonNull public final ProgressBar progress;
  /** Panel containers. */
  @NonNull public final FrameLayout layoutContainer;
  @NonNull public final FrameLayout layoutFragment;
  /** The tool panels over the canvas's lower part: the panel fragments' hosts and the catalogue pickers. */
  @NonNull public final LinearLayout toolContainer;
  @NonNull public final FrameLayout fragmentContainer;
  /** The catalogue picker: small (one row) and full (a grid). */
  @NonNull public final LinearLayout cstSmallView;
  @NonNull public final LinearLayout frameOptions;
  @NonNull public final LinearLayout frameActions;
  @NonNull public final ImageView btnExpand;
  @NonNull public final ImageView btnCloseSmall;
  @NonNull public final ProgressBar progressSmall;
  @NonNull public final RecyclerView rcvCategory;
  @NonNull public final RecyclerView rcvItems;
  @NonNull public final LinearLayout rootPickImageFull;
  /** The pickers under the layer panels' names: controls (one row) and overlay (the grid). */
  @NonNull public final LinearLayout controlsPanel;
  @NonNull public final LinearLayout overlayPanel;
  @NonNull public final ImageView btnCollapse;
  @NonNull public final ImageView btnCloseFull;
  @NonNull public final ProgressBar progressFull;
  @NonNull public final RecyclerView rcvCategoryFull;
  @NonNull public final RecyclerView rcvItemsFull;
  /** The bottom menu: the tools and the action buttons. */
  @NonNull public final LinearLayout layoutOptions;
  @NonNull public final LinearLayout toolsLayout;
  @NonNull public final LinearLayout bottomBar;
  @NonNull public final LinearLayout bottomMenu;
  @NonNull public final LinearLayout footerView;
  @NonNull public final RecyclerView rcvMenuItem;
  @NonNull public final RecyclerView menuRecyclerView;
  @NonNull public final ImageView cropButton;
  @NonNull public final ImageView undoButton;
  @NonNull public final ImageView firstActionButton;
  @NonNull public final ImageView secondActionButton;
  @NonNull public final ImageView thirdActionButton;
  @NonNull public final ImageView fourthActionButton;
  @NonNull public final ImageView fifthActionButton;
  @NonNull public final ImageView sixthActionButton;

  /**
   * The factory's call must match this parameter order exactly. Many adjacent parameters share a
   * type (five mockup ImageViews, five RecyclerViews), so a swap would compile and bind the wrong
   * views.
   */
  public EditorPhotoBinding(ConstraintLayout rootView, ConstraintLayout adContainerView, ConstraintLayout backgroundLayout, FrameLayout drawLayout, FrameLayout maskingLayout, ImageView home, AppCompatImageView ivBack, ImageView mockup1, ImageView mockup2, ImageView mockup3, ImageView mockup4, ImageView mockup5, FragmentContainerView frmMenu, LogoImageView logoImageView, ProgressBar progressCircular, ProgressBar progressCircular1, RecyclerView rvAspectRatio, RecyclerView rvBackground, RecyclerView rvShape, RecyclerView rvText, RecyclerView rvTextStyle, ConstraintLayout rvMenu, TextView title, TextView tvApplyEffetc) {
    this.rootView = rootView;
    this.adContainerView = adContainerView;
    this.backgroundLayout = backgroundLayout;
    this.drawLayout = drawLayout;
    this.maskingLayout = maskingLayout;
    this.home = home;
    this.ivBack = ivBack;
    this.mockup1 = mockup1;
    this.mockup2 = mockup2;
    this.mockup3 = mockup3;
    this.mockup4 = mockup4;
    this.mockup5 = mockup5;
    this.frmMenu = frmMenu;
    this.logoImageView = logoImageView;
    this.progressCircular = progressCircular;
    this.progressCircular1 = progressCircular1;
    this.rvAspectRatio = rvAspectRatio;
    this.rvBackground = rvBackground;
    this.rvShape = rvShape;
    this.rvText = rvText;
    this.rvTextStyle = rvTextStyle;
    this.rvMenu = rvMenu;
    this.title = title;
    this.tvApplyEffetc = tvApplyEffetc;
    // These five fields hold the same LogoImageView reference as logoImageView; none is a copy.
    this.editorView = logoImageView;
    this.logoView = logoImageView;
    this.imgCanvas = logoImageView;
    this.canvasView = logoImageView;
    this.canvas = logoImageView;
    this.rootLayout = rootView;
    // Each findViewById below searches the whole root subtree at construction time. The generic
    // return type is inferred from the field, so a view of a different class throws
    // ClassCastException here.
    this.bannerContainer = rootView.findViewById(R.id.bannerContainer);
    this.topMenu = rootView.findViewById(R.id.topMenu);
    // Reads the topMenu field assigned just above. Moving this line above that assignment would
    // not compile, because a blank final field cannot be read before it is definitely assigned.
    this.headerView = topMenu;
    this.titleText = title;
    this.tvTitle = title;
    this.subtitleText = rootView.findViewById(R.id.tvSubtitle);
    // Same rule as headerView: it copies subtitleText, so it must follow that assignment.
    this.tvSubtitle = subtitleText;
    this.frameContainer = rootView.findViewById(R.id.frameContainer);
    this.drawContainer = drawLayout;
    this.progress = progressCircular;
    this.layoutContainer = rootView.findViewById(R.id.layout_container);
    this.layoutFragment = rootView.findViewById(R.id.layoutFragment);
    this.toolContainer = rootView.findViewById(R.id.toolContainer);
    this.fragmentContainer = rootView.findViewById(R.id.fragmentContainer);
    this.cstSmallView = rootView.findViewById(R.id.cstSmallView);
    this.frameOptions = rootView.findViewById(R.id.frameOptions);
    this.frameActions = rootView.findViewById(R.id.frameActions);
    this.btnExpand = rootView.findViewById(R.id.btnExpand);
    this.btnCloseSmall = rootView.findViewById(R.id.btnCloseSmall);
    this.progressSmall = rootView.findViewById(R.id.progressSmall);
    this.rcvCategory = rootView.findViewById(R.id.rcvCategory);
    this.rcvItems = rootView.findViewById(R.id.rcvItems);
    this.rootPickImageFull = rootView.findViewById(R.id.rootPickImageFull);
    // controlsPanel and overlayPanel reuse the small and full picker views found just above, so
    // they must come after those lookups.
    this.controlsPanel = cstSmallView;
    this.overlayPanel = rootPickImageFull;
    this.btnCollapse = rootView.findViewById(R.id.btnCollapse);
    this.btnCloseFull = rootView.findViewById(R.id.btnCloseFull);
    this.progressFull = rootView.findViewById(R.id.progressFull);
    this.rcvCategoryFull = rootView.findViewById(R.id.rcvCategoryFull);
    this.rcvItemsFull = rootView.findViewById(R.id.rcvItemsFull);
    this.layoutOptions = rootView.findViewById(R.id.layoutOptions);
    // Four more names for the layoutOptions view, each set after layoutOptions itself is assigned.
    this.toolsLayout = layoutOptions;
    this.bottomBar = layoutOptions;
    this.bottomMenu = layoutOptions;
    this.footerView = layoutOptions;
    this.rcvMenuItem = rootView.findViewById(R.id.rcvMenuItem);
    // Same view as rcvMenuItem.
    this.menuRecyclerView = rcvMenuItem;
    this.cropButton = rootView.findViewById(R.id.cropButton);
    this.undoButton = rootView.findViewById(R.id.undoButton);
    // The six action buttons are looked up individually by id; their numbering only follows the id
    // names.
    this.firstActionButton = rootView.findViewById(R.id.firstActionButton);
    this.secondActionButton = rootView.findViewById(R.id.secondActionButton);
    this.thirdActionButton = rootView.findViewById(R.id.thirdActionButton);
    this.fourthActionButton = rootView.findViewById(R.id.fourthActionButton);
    this.fifthActionButton = rootView.findViewById(R.id.fifthActionButton);
    this.sixthActionButton = rootView.findViewById(R.id.sixthActionButton);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates activity_editor_photo through EditorPhotoBindingFactory.
   */
  @NonNull
  public static EditorPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns whatever the factory builds; for this path, this class does no lookups or null
    // checks of its own.
    return EditorPhotoBindingFactory.INSTANCE.invoke(inflater);
  }
}
