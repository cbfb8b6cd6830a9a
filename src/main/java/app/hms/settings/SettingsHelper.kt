package app.hms.settings

import androidx.fragment.app.Fragment

/** The live class settings panel as its timer sees it: the fragment whose time on screen is counted. */
class SettingsHelper(val fragment: Fragment)
