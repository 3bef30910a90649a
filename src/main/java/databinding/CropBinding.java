/*
 * Binds the crop screen's views by finding each id in the inflated root. The constructor fills
 * eleven fields with findViewById, then points seven alias fields at the first seven tabs: ivCrop
 * is firstTab, tvRatio11 is secondTab, and so on up to tvRatio169, which is seventhTab. Either
 * name reaches the same view object.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.brilavo.superzoomcamera.R;

/**
 * The crop screen (activity_crop_image): back, the picture and its nine tabs (crop, the six ratios,
 * rotate, flip). The ratio handlers read the tabs under their ratio names.
 */
public final class CropBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;
  @NonNull public final ImageView backButton;
  @NonNull public final ImageView cropImageView;
  @NonNull public final ImageView firstTab;
  @NonNull public final TextView secondTab;
  @NonNull public final TextView thirdTab;
  @NonNull public final TextView fourthTab;
  @NonNull public final TextView fifthTab;
  @NonNull public final TextView sixthTab;
  @NonNull public final TextView seventhTab;
  @NonNull public final ImageView eighthTab;
  @NonNull public final ImageView ninthTab;

  @NonNull public final ImageView ivCrop;
  @NonNull public final TextView tvRatio11;
  @NonNull public final TextView tvRatio23;
  @NonNull public final TextView tvRatio34;
  @NonNull public final TextView tvRatio43;
  @NonNull public final TextView tvRatio916;
  @NonNull public final TextView tvRatio169;

  /**
   * Each field's declared type sets the view class findViewById returns for that id, so the layout
   * must use that class for each id.
   */
  public CropBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
    this.backButton = rootView.findViewById(R.id.backButton);
    this.cropImageView = rootView.findViewById(R.id.cropImageView);
    this.firstTab = rootView.findViewById(R.id.firstTab);
    this.secondTab = rootView.findViewById(R.id.secondTab);
    this.thirdTab = rootView.findViewById(R.id.thirdTab);
    this.fourthTab = rootView.findViewById(R.id.fourthTab);
    this.fifthTab = rootView.findViewById(R.id.fifthTab);
    this.sixthTab = rootView.findViewById(R.id.sixthTab);
    this.seventhTab = rootView.findViewById(R.id.seventhTab);
    this.eighthTab = rootView.findViewById(R.id.eighthTab);
    this.ninthTab = rootView.findViewById(R.id.ninthTab);
    // These copy the tab fields, so they must follow them; Java rejects reading a final field by
    // its simple name before it is assigned.
    this.ivCrop = firstTab;
    this.tvRatio11 = secondTab;
    this.tvRatio23 = thirdTab;
    this.tvRatio34 = fourthTab;
    this.tvRatio43 = fifthTab;
    this.tvRatio916 = sixthTab;
    this.tvRatio169 = seventhTab;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CropBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated detached and cast to ConstraintLayout, so the layout's top element must
    // be one, or the cast throws ClassCastException.
    View root = inflater.inflate(R.layout.activity_crop_image, null, false);
    return new CropBinding((ConstraintLayout) root);
  }
}
