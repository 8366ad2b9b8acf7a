/*
 * Data binding adapters that map layout attributes onto view setters. The image adapter builds a
 * Glide request with a crop that depends on the shape, and the two visibility adapters treat a
 * null flag the same way as false.
 */
package app.ui2

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.databinding.BindingAdapter
import com.ixnevel.torvenor.ui.custom_view.TorveNorToolbar
import com.ixnevel.torvenor.ui.custom_view.actions.stripe.StripeView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory

// Data binding adapters for views.

@BindingAdapter("initialFocusedItemId")
fun StripeView.setStripeInitialFocus(@IdRes itemId: Int?) {
    initialFocusedItemId = itemId
}

/**
 * With requireAll set to false, any subset of these attributes triggers the adapter, and each
 * attribute that is absent arrives as null.
 */
@BindingAdapter(
        value = ["imageUrl", "imagePlaceholder", "imageShape", "imageErrorDrawable"],
        requireAll = false
)
fun ImageView.loadImage(
        imageUrl: String?,
        @DrawableRes imagePlaceholder: Int?,
        imageShape: ImageShape?,
        imageErrorDrawable: Drawable?) {

    var requestOptions = RequestOptions()

    // circle shape gets the circular crop, any other shape a center crop
    requestOptions = when (imageShape) {
        ImageShape.CIRCLE -> requestOptions.circleCrop()
        else -> requestOptions.centerCrop()
    }

    // Glide.with(this) ties the request to this view, and enabling the cross-fade makes the
    // placeholder fade out while the loaded image fades in.
    Glide
            .with(this)
            .load(imageUrl)
                .transition(DrawableTransitionOptions.with(
                        DrawableCrossFadeFactory.Builder()
                                .setCrossFadeEnabled(true)
                                .build()
                ))
            .apply(requestOptions)
            .placeholder(imagePlaceholder ?: 0)
            .error(imageErrorDrawable)
            .into(this)
}

@BindingAdapter("toolbarTitle")
fun TorveNorToolbar.setToolbarTitle(title: String?) {
    setTitle(title)
}

@BindingAdapter("app:visibleOrInvisible")
fun View.setVisibleOrInvisible(visible: Boolean?) {
    // Both false and null give INVISIBLE, so the view keeps its space in the layout.
    visibility = when (visible) {
        true -> View.VISIBLE
        else -> View.INVISIBLE
    }
}

@BindingAdapter("app:visibleOrGone")
fun View.setVisibleOrGone(visible: Boolean?) {
    // Both false and null give GONE, which also removes the view's space from the layout.
    visibility = when (visible) {
        true -> View.VISIBLE
        else -> View.GONE
    }
}
