package live

/** A student's hand-raise state in a live class: requested, or accepted by the tutor. */
enum class HandRaiseEvent { HR_REQ, HR_ACC }
