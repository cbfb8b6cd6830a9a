package app.filters

/** The sheet's name for a filter of the list: the one filter model. */
typealias FilterListAdapter = common.FilterModel
