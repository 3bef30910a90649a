package databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Row of a drawable list (item_image): the root is the image itself.
 */
public final class ItemImageBinding implements ViewBinding {
  @NonNull
  public final ImageView imageView;

  public ItemImageBinding(ImageView imageView) {
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return imageView;
  }
}
