package utils

import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator

/** Device feedback for the live class screens: a short vibration. */
class ResourceViewModel private constructor() {

    /** Vibrates for [millis] ms where the device has a vibrator. */
    fun vibrate(context: Context, millis: Long) {
        // With no vibrator service, returns without doing anything.
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator ?: return
        if (vibrator.hasVibrator()) {
            vibrator.vibrate(VibrationEffect.createOneShot(millis, VibrationEffect.DEFAULT_AMPLITUDE))
        }
    }

    companion object {
        /**
         * The only instance, since the constructor is private.
         */
        val instance = ResourceViewModel()
    }
}
