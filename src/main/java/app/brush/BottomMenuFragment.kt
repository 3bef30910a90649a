/*
 * Shows the editor's bottom menu. It builds its binding by hand from an inflated layout and binds
 * each button to a BottomMenuCallback carrying a fixed action id. It keeps the host activity as an
 * EditorHost from attach until detach. It resolves its view model lazily through ViewModelLazyInit
 * with the activity as store owner, so the instance lives in the activity's store. The callbacks
 * read editorHost and viewModelLazy only when a click happens, so both are looked up at that time
 * rather than when the listeners are set.
 */
package app.brush

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import base.BaseFragment
import app.editor.EditorHost
import app.ui.binding.BottomMenuBinding
import utils.ViewUtils.findChildViewById
import utils.setOnClick

class BottomMenuFragment : BaseFragment<BottomMenuBinding>() {

    /**
     * This is non-null only between onAttach and onDetach, and only if the context implements
     * EditorHost. The callbacks skip their image actions while it is null.
     */
    var editorHost: EditorHost? = null

    /**
     * NONE mode adds no locking, so the first read must come from one thread. With no qualifier,
     * extras or parameters, the view model comes from the activity's store under its default key.
     */
    val viewModelLazy: Lazy<Any?> = lazy(
        LazyThreadSafetyMode.NONE,
        ViewModelLazyInit(this, null, FragmentActivityProvider(this), null, null)
    )


    override fun onAttach(context: Context) {
        super.onAttach(context)

        // A context that is not an EditorHost leaves the field null, so the image buttons then do
        // nothing.
        if (context is EditorHost) {
            editorHost = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Clearing the host here means a click that arrives after detach does nothing instead of
        // reaching the old activity.
        editorHost = null
    }

    /**
     * Ids 0 to 4 match BottomMenuCallback's branches; the close button's id 4 falls into its else
     * branch.
     */
    override fun initListeners() {
        binding.layoutGallery.setOnClick(BottomMenuCallback(this, 0))
        binding.layoutRotate.setOnClick(BottomMenuCallback(this, 1))
        binding.layoutFlipVertical.setOnClick(BottomMenuCallback(this, 2))
        binding.layoutFlipHorizontal.setOnClick(BottomMenuCallback(this, 3))
        binding.ivClose.setOnClick(BottomMenuCallback(this, 4))

    }

    override fun inflateBinding(): BottomMenuBinding {
        // The layout is inflated with no parent and is not attached, and its root is later cast to
        // FrameLayout.
        val view = layoutInflater.inflate(2131493036, null, false)
        // id always holds the resource id being looked up, so when a lookup returns null the error
        // below names that view.
        var id = 2131296425
        // Each child is looked up in a fixed order. Several of them are checked only for presence
        // and are not kept.
        if (findChildViewById(2131296425, view) as LinearLayout? != null) {
            id = 2131296796
            val ivClose = findChildViewById(2131296796, view) as AppCompatImageView?
            if (ivClose != null) {
                id = 2131296822
                if (findChildViewById(2131296822, view) as AppCompatImageView? != null) {
                    id = 2131296839
                    if (findChildViewById(2131296839, view) as AppCompatImageView? != null) {
                        id = 2131296842
                        if (findChildViewById(2131296842, view) as AppCompatImageView? != null) {
                            id = 2131296864
                            if (findChildViewById(2131296864, view) as AppCompatImageView? != null) {
                                id = 2131296916
                                val lineView: View? = findChildViewById(2131296916, view)
                                if (lineView != null) {
                                    id = 2131296937
                                    val layoutFlipHorizontal = findChildViewById(2131296937, view) as LinearLayout?
                                    if (layoutFlipHorizontal != null) {
                                        id = 2131296939
                                        val layoutGallery = findChildViewById(2131296939, view) as LinearLayout?
                                        if (layoutGallery != null) {
                                            id = 2131296940
                                            val layoutRotate = findChildViewById(2131296940, view) as LinearLayout?
                                            if (layoutRotate != null) {
                                                id = 2131296942
                                                val layoutFlipVertical = findChildViewById(2131296942, view) as LinearLayout?
                                                if (layoutFlipVertical != null) {
                                                    id = 2131297397
                                                    if (findChildViewById(2131297397, view) as TextView? != null) {
                                                        id = 2131297441
                                                        if (findChildViewById(2131297441, view) as TextView? != null) {
                                                            id = 2131297449
                                                            if (findChildViewById(2131297449, view) as TextView? != null) {
                                                                id = 2131297484
                                                                if (findChildViewById(2131297484, view) as TextView? != null) {
                                                                    // Only seven views are passed to the binding; the
                                                                    // other lookups only stop construction when a view
                                                                    // is absent.
                                                                    return BottomMenuBinding(
                                                                        view as FrameLayout, ivClose, lineView,
                                                                        layoutFlipHorizontal, layoutGallery,
                                                                        layoutRotate, layoutFlipVertical
                                                                    )
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when a lookup returned null. The id is turned into its resource
        // name, and the method throws NullPointerException.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
