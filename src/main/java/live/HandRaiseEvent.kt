package live

/** Hand-raise state of a student in a live class: requested, or accepted by the tutor. */
enum class HandRaiseEvent {
    HR_REQ,
    HR_ACC
}
