package meltedor.session.viewmodel

import androidx.lifecycle.ViewModel

/** The live chat panel's own view model, shared through the host activity; the panel keeps its state in the session. */
class ChatViewModel : ViewModel()
