package nj

/** The settings panel's record of the session values it changes while open. */
class SessionStore
