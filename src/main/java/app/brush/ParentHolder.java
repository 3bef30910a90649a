package app.brush;

import app.picker.IconListAdapter;

/**
 * Only stores the fragment. All behaviour comes from IconListAdapter.Defaults.
 */
public final class ParentHolder extends IconListAdapter.Defaults
{

    public final TextEditFragment host;

    public ParentHolder( TextEditFragment textEditFragment )
    {
        host = textEditFragment;
    }
}
