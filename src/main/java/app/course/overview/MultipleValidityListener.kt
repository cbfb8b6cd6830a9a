package app.course.overview

import co.classplus.app.data.model.videostore.course.MultipleValidityModel

/** The owner's actions on a validity plan of a course. */
interface MultipleValidityListener {
    /**
     * Implemented by the screen and handed to each plan row's view holder.
     */
    fun onDelete(model: MultipleValidityModel)
    fun onEdit(model: MultipleValidityModel)
}
