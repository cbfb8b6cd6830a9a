package app.course.overview

/** One line of an alert list: its text and number (-1 a heading, 0 a bulleted line, above 0 a numbered one). */
data class AlertItem(val text: String?, val number: Int)
