package base;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * A list row over its binding; {@code currentItem} is the item it shows. The binding is a field, so a row may keep its
 * own typed binding under the same name.
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    protected final ViewBinding binding;
    public T currentItem;

    public BaseViewHolder(@NonNull ViewBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public abstract void bind(T item);
}
