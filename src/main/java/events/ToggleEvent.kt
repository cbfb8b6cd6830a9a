package events

/** A switch was toggled; [isChecked] is its new state, null when unknown. */
class ToggleEvent(val isChecked: Boolean?)
