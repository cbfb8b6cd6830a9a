package live

/** Hand-raise state of a student in a live class: requested, accepted by the tutor, or none (idle). */
enum class HandRaiseEvent {
    /**
     * HR_REQ and HR_ACC share their names with the hand-raise status strings in peer metadata.
     */
    HR_REQ,
    HR_ACC,
    HR_NONE
}
