/*
 * Inflates one tool row and wraps its icon and label. inflate always passes attachToRoot false to
 * the inflater, so the parent only supplies layout params. It then adds the row itself when asked
 * and a parent exists, and the root must be a LinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brilavo.superzoomcamera.R;

/**
 * A background editor tool row (item_tool): its icon and label.
 */
public final class EffectBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  public EffectBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon, @NonNull TextView label) {
    this.rootView = rootView;
    this.icon = icon;
    this.label = label;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EffectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the row's XML layout params resolve against it even though the row is
    // not attached yet.
    View root = inflater.inflate(R.layout.item_tool, parent, false);
    if (attachToParent && parent != null) parent.addView(root);
    // Looks up image and label directly, without the missing-view check that the other bindings
    // use.
    return new EffectBinding((LinearLayout) root, root.findViewById(R.id.image), root.findViewById(R.id.label));
  }
}
