package app.events

/** Posted on the application's event bus when a screen changed the user's batches; lists reload on it. */
class AdapterCallback
