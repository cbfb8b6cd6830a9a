package app.ui.permission

/** The state a [co.classplus.app.ui.base.Resource] is in. */
enum class ResourceStatus { SUCCESS, ERROR, LOADING }
