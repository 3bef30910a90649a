package app.brush;

import app.picker.IconListAdapter;

/**
 * Only stores the fragment. All behaviour comes from IconListAdapter.Defaults.
 */
public final class ParentHolder extends IconListAdapter.Defaults
{

    public final TextEditFragment host;

    /** The fragment under the tool bar handler's name. */
    public final TextEditFragment fragment;

    public ParentHolder( TextEditFragment textEditFragment )
    {
        host = textEditFragment;
        fragment = textEditFragment;
    }
}
