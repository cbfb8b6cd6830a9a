package app.course.overview

import co.classplus.app.data.model.videostore.overview.faculty.FacultiesInfoModel

/** The course's faculty list; its listener adds a faculty. */
class FacultyAdapter {
    interface FacultyListener {
        fun onAddFacultyClicked(facultiesInfoModel: FacultiesInfoModel)
    }
}
