/*
 * Recycler row that hosts one CarouselAdapter and advances it every three seconds. The timer does
 * not repeat itself. Each advance selects a new page, and the page listener restarts the delay,
 * which keeps the cycle going; manual swipes also push the next advance back. Attaching the row
 * restarts the timer. Detaching or release stops it and removes the adapter's own page listener
 * until the next bind.
 */
package carousel

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.carousel.MediaSelectListener
import model.Carousel
import com.torvenor.androidtv.R

class CarouselViewHolder(
    itemView: View,
    listener: MediaSelectListener,
    onPageChanged: ((Int) -> Unit)?
) : RecyclerView.ViewHolder(itemView) {

    companion object {
        private const val AUTO_SCROLL_DELAY = 3000L
    }

    val adapter: CarouselAdapter
    private val autoScrollRunnable: Runnable

    init {
        adapter = run {
            val pager = itemView.findViewById<ViewPager>(R.id.home_carousel_pager)
            // onPageChanged is not handed to the adapter; the holder's listener below forwards it
            // instead, alongside the timer reset.
            CarouselAdapter(pager, listener)
        }
        adapter.viewPager.adapter = adapter
        autoScrollRunnable = Runnable { advanceCarousel() }
        adapter.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                resetAutoScroll()
                onPageChanged?.invoke(position)
            }
        })
        itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                resetAutoScroll()
            }

            override fun onViewDetachedFromWindow(v: View) {
                adapter.refresh()
                pauseAutoScroll()
            }
        })
    }

    private fun advanceCarousel() {
        adapter.advance()
    }

    private fun resetAutoScroll() {
        startAutoScroll()
    }

    private fun pauseAutoScroll() {
        stopAutoScroll()
    }

    fun bind(
        carouselMediaList: List<Carousel.Item>,
        streamPositionId: Int
    ) {
        adapter.setItems(carouselMediaList, streamPositionId)
        startAutoScroll()
    }

    private fun startAutoScroll() {
        // Removing the pending callback first keeps at most one advance queued.
        stopAutoScroll()
        itemView.postDelayed(autoScrollRunnable, AUTO_SCROLL_DELAY)
    }

    private fun stopAutoScroll() {
        itemView.removeCallbacks(autoScrollRunnable)
    }

    fun release() {
        adapter.refresh()
        stopAutoScroll()
    }
}
