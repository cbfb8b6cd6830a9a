package liveclass

/** The live class's event logger; the session holds one when the class logs its events. */
class ClickHouseLiveClassHandler
