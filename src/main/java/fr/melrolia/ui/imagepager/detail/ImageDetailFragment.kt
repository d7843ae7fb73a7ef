/*
 * Shows one image from the QuoteImageStore snapshot, chosen by a position carried in the fragment
 * arguments. newInstance stores the position, onCreate reads it back, onCreateView inflates the
 * layout and keeps the ImageView, and onViewCreated sizes that view to the image's width-to-height
 * ratio before Picasso loads the image into it. The decoded bitmap is exposed once loading
 * succeeds. View lookups by id go through a per-fragment cache that onFragmentResume empties.
 */
package fr.melrolia.ui.imagepager.detail

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import fr.melrolia.R
import fr.melrolia.ViewIds
import fr.melrolia.base.BaseFragment
import fr.melrolia.binding.applyRatioToView
import fr.melrolia.datasource.QuoteImageStore
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import javax.inject.Inject

class ImageDetailFragment : BaseFragment() {

    companion object {

        fun newInstance(position: Int): ImageDetailFragment {
            val args = Bundle()
            // This key is read back in onCreate, so both places must use the same string.
            args.putInt("fr.melrolia.extra.image_position", position)
            val fragment = ImageDetailFragment()
            fragment.arguments = args
            return fragment
        }
    }

    @Inject
    lateinit var dataCache: QuoteImageStore

    private var position: Int = 0
    private lateinit var imageView: ImageView
    /**
     * Stays null until Picasso reports success; an error leaves it unchanged.
     */
    var bitmap: Bitmap? = null
        private set

    private var viewCache = HashMap<Int, View?>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to 0 when there are no arguments or the key is missing.
        position = arguments?.getInt("fr.melrolia.extra.image_position", 0) ?: 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With an empty store the view is left unsized and nothing is loaded.
        if (dataCache.snapshotImages().isEmpty()) {
            return
        }
        // position must be a valid index into the snapshot; for an 800×600 image the ratio string
        // below becomes "H,800:600".
        val image = dataCache.snapshotImages()[position]

        (findCachedView(ViewIds.rootLayout) as ConstraintLayout).applyRatioToView(
            imageView,
            "H,${image.width}:${image.height}"
        )

        Picasso.with(context)
            .load(image.image)
            .into(imageView, object : Callback {
                override fun onSuccess() {
                    bitmap = (imageView.drawable as BitmapDrawable?)?.bitmap
                }

                override fun onError() {}
            })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_image_detail, container, false)
        imageView = view.findViewById(R.id.image_view)
        return view
    }

    // BaseFragment calls this on every resume: the view cache empties, so lookups are redone
    // against the current root.
    override fun onFragmentResume() {
        viewCache.clear()
    }

    /**
     * A stored null counts as a miss, so an id that was not found is looked up again on the next
     * call.
     */
    fun findCachedView(@IdRes id: Int): View? {
        var cached = viewCache[id]
        if (cached == null) {
            // no root view yet: nothing to look up
            val root = view ?: return null
            cached = root.findViewById<View>(id)
            viewCache[id] = cached
        }
        return cached
    }

}
