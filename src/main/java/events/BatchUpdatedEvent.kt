package events

/** A batch was created or edited. */
class BatchUpdatedEvent
