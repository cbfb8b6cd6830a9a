package co.classplus.app.ui.meltedor.ui.session.views

import android.content.Context
import android.util.AttributeSet
import android.view.View

/** The stepped bar the session preview shows for the microphone's voice strength. */
class StepProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs)
