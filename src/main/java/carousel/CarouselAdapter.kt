/*
 * Pager adapter for a looping poster carousel. Items are stored once, and every pager position
 * maps onto them by modulo, so scrolling never reaches an end. Each page inflates a poster, loads
 * its image with Glide at the layout's size, scales it up on focus and reports the item's
 * franchise id on click. setItems replaces the list, attaches the listener that keeps
 * currentPosition in step and jumps to a start page. advance moves one page forward, and refresh
 * detaches that listener.
 */
package carousel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.carousel.MediaSelectListener
import app.image.ImageUrlBuilder
import model.Carousel
import com.torvenor.androidtv.R
import com.bumptech.glide.Glide

class CarouselAdapter(
    val viewPager: ViewPager,
    private val onGridPosterClickListener: MediaSelectListener,
    private val onPageChanged: ((Int) -> Unit)? = null
) : PagerAdapter() {

    private val items = mutableListOf<Carousel.Item>()
    private var inflater: LayoutInflater? = null
    /**
     * Last selected pager position, not an item index; setItems reuses it when no position is
     * given.
     */
    private var currentPosition = 0

    private val pageChangeListener: ViewPager.OnPageChangeListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            currentPosition = position
            onPageChanged?.invoke(position)
        }
    }

    // Effectively endless so the carousel can keep wrapping around its items; no pages while it
    // has none.
    override fun getCount(): Int = if (items.isEmpty()) 0 else Int.MAX_VALUE

    /**
     * instantiateItem returns the page view itself as the key, so the check is identity.
     */
    override fun isViewFromObject(view: View, o: Any): Boolean = view === o

    override fun instantiateItem(collection: ViewGroup, position: Int): Any {
        // Pages are only requested below getCount, which is 0 while items is empty; for example,
        // position 12 with 5 items shows item 2.
        val index = position % items.size
        if (inflater == null) {
            inflater = LayoutInflater.from(collection.context)
        }
        val inflatedView = inflater!!.inflate(R.layout.home_carousel_poster, collection, false)
        val imageView = inflatedView.findViewById<AppCompatImageView>(R.id.carousel_poster_image_view)
        imageView.setOnFocusChangeListener { view, hasFocus ->
            applyFocusScale(imageView, view, hasFocus)
        }
        imageView.setOnClickListener { view ->
            onPosterClick(index, view)
        }
        val width = imageView.layoutParams.width
        val height = imageView.layoutParams.height
        val url = items[index].imageUrl
        Glide.with(collection)
            .load(ImageUrlBuilder.buildUrl(url, width, height))
            .into(imageView)
        collection.addView(inflatedView)
        return inflatedView
    }

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        container.removeView(view as android.view.View)
    }

    fun advance() {
        viewPager.currentItem = viewPager.currentItem + 1
        currentPosition = viewPager.currentItem
        viewPager.currentItem = currentPosition
    }

    fun refresh() {
        viewPager.removeOnPageChangeListener(pageChangeListener)
    }

    fun setItems(carouselMediaList: List<Carousel.Item>, position: Int) {
        items.clear()
        items.addAll(carouselMediaList)
        // The count may have changed, and the pager checks it when the current item is set.
        notifyDataSetChanged()
        viewPager.removeOnPageChangeListener(pageChangeListener)
        viewPager.addOnPageChangeListener(pageChangeListener)
        // With 5 items and no saved position, count / 2 is 1073741823, which shows item 3 and
        // leaves room to scroll backwards.
        val targetPosition = when {
            position > 0 -> position
            currentPosition > 0 -> currentPosition
            else -> count / 2
        }
        currentPosition = targetPosition
        viewPager.setCurrentItem(targetPosition, false)
        notifyDataSetChanged()
    }

    private fun applyFocusScale(imageView: AppCompatImageView, view: android.view.View, hasFocus: Boolean) {
        // Cancelling first makes a quick focus change start from the current scale instead of
        // competing with the old animation.
        imageView.animate().cancel()
        val scale = if (hasFocus) 1.1f else 1.0f
        imageView.animate().setDuration(150L).scaleX(scale).scaleY(scale)
    }

    private fun onPosterClick(index: Int, view: android.view.View) {
        // index was captured when the page was built, so after setItems shrinks the list it may be
        // out of range, and the click is then ignored.
        items.getOrNull(index)?.let {
            onGridPosterClickListener.onMediaSelected(it.franchiseId)
        }
    }
}
