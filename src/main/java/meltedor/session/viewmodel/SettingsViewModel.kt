package meltedor.session.viewmodel

import androidx.lifecycle.ViewModel

/** The live class settings panel's view model, bound to its layout; the settings themselves live in the session's view model. */
class SettingsViewModel : ViewModel()
