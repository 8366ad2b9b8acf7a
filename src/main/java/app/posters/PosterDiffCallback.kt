/*
 * Lets DiffUtil match posters by id and treats a matched poster as changed only when its playback
 * progress differs. Because of that, other field changes on an item with the same id are not
 * rebound by updatePosters.
 */
package app.posters

import androidx.recyclerview.widget.DiffUtil

class PosterDiffCallback(private val oldList: List<PosterModel>,
                         private val newList: List<PosterModel>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return hasSameId(oldList[oldItemPosition], newList[newItemPosition])
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Only currentTime and watchedAt are compared; for example, a new imageUrl with the same
        // progress counts as unchanged.
        return !hasChangedProgress(oldList[oldItemPosition], newList[newItemPosition])
    }

    fun hasChangedProgress(oldItem: PosterModel, newItem: PosterModel): Boolean {
        return newItem.currentTime != oldItem.currentTime ||
                newItem.watchedAt != oldItem.watchedAt
    }

    fun hasSameId(oldItem: PosterModel, newItem: PosterModel): Boolean {
        return oldItem.id == newItem.id
    }
}
