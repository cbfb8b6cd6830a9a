/*
 * Shows a small, transparent stats dialog in the top-start corner during a live session, fed by
 * the activity-scoped LiveSessionViewModel. After the view is inflated, initView observes
 * studentStats. Each update fills the rows in either a WebRTC layout or an HLS layout, chosen by
 * the viewer's role and permissions. Closing the dialog in any way posts true to the view model's
 * dismissEvent.
 */
package app.livestream

import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import co.classplus.app.data.model.hms.HMSStudentStats
import co.thor.irjez.R
import app.databinding.DialogStatsBinding
import app.extensions.hide
import app.extensions.isValid
import app.extensions.show
import app.util.Logger
import meltedor.session.viewmodel.LiveSessionViewModel

class StatsForNerdsFragment2 : DialogFragment() {

    private var _binding: DialogStatsBinding? = null
    /**
     * Throws if read while _binding is null, so it is usable only from onCreateView onward.
     */
    private val binding: DialogStatsBinding
        get() = _binding!!


    companion object Factory {
        fun create(): StatsForNerdsFragment2 {
            return StatsForNerdsFragment2()
        }
    }

    private lateinit var mLiveSessionViewModel: LiveSessionViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity, so the dialog shares stats and role flags with the activity. It
        // must be set here because initView reads it during onCreateView.
        mLiveSessionViewModel = ViewModelProvider(requireActivity())[LiveSessionViewModel::class.java]

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Place the dialog at the top start of a transparent, wrap-content window

        dialog?.window?.apply {
            setGravity(Gravity.START or Gravity.TOP)
            setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
            // The window is narrowed to its content, and the soft keyboard is requested as always
            // visible while the dialog has focus.
            attributes = attributes?.apply {
                width = WindowManager.LayoutParams.WRAP_CONTENT
                softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
            }
        }

        _binding = DialogStatsBinding.inflate(inflater,container,false)
        initView()
        return binding.root
    }

   /**
    * Must run after _binding is set. The close icon posts the dismiss event itself; onDismiss
    * posts it as well, so back presses and outside taps also report closing.
    */
   fun initView() {
       binding.ivClose.setOnClickListener {
           mLiveSessionViewModel.dismissEvent().postValue(true)
           dismiss()
       }
       mLiveSessionViewModel.studentStats.observe(viewLifecycleOwner, Observer{
           // A tutor, or a student allowed either mode, gets WebRTC stats. Only a non-tutor for
           // whom both checks are false gets HLS stats.
           when {
               mLiveSessionViewModel.isTutor -> {
                   showWebRtcStats(it)
               }
               mLiveSessionViewModel.isStudentAllowed() || mLiveSessionViewModel.isHlsAllowed() -> {
                   showWebRtcStats(it)
               }
               else -> {
                   showHlsStats(it)
               }
           }
       })
    }

    /**
     * HLS reuses the WebRTC rows. The downlink row is relabelled as frame drops, and the audio
     * bitrate row shows the single overall bitrate. The jitter, packet-loss and video-bitrate rows
     * are hidden, and the FPS rows too when the frame rate is invalid. Nothing here shows a row
     * again.
     */
    private fun showHlsStats(it: HMSStudentStats) {
        Logger.d("StatsForNerdsFragment", "showHlsStats: ")

        // A width of 1280 that passes isValid shows "1280 px"; otherwise the text is "NA".
        binding.tvWidthValue.text = if (isValid(it.getVideo_width())) "${it.getVideo_width()} px" else "NA"
        binding.tvHeightValue.text = if (isValid(it.getVideo_height())) "${it.getVideo_height()} px" else "NA"
        if (isValid(it.getFrame_rate())) {
            binding.tvFPSValue.text = "${it.getFrame_rate()} fps"
        } else {
            binding.tvFPSValue.hide()
            binding.tvFps.hide()
        }

        binding.tvDownLink.text = getString(R.string.frame_drops)
        binding.tvDownLinkValue.text = it.getDropped_frames()

        binding.tvPacketsLostV.hide()
        binding.tvPacketsLostA.hide()
        binding.tvPacketsLostAValue.hide()
        binding.tvPacketsLostVValue.hide()
        binding.tvJitterV.hide()
        binding.tvJitterA.hide()
        binding.tvJitterVValue.hide()
        binding.tvJitterAValue.hide()
        binding.tvBitrateV.hide()
        binding.tvBitrateVValue.hide()

        binding.tvBitrateA.text = getString(R.string.bitrate)
        binding.tvBitrateAValue.text = "${it.getBitrate()} Kbps"
    }

    /**
     * Fills the per-track audio/video bitrate, jitter and packet-loss values and the total packets
     * lost. Unlike the HLS path, an invalid frame rate shows "NA" instead of hiding the FPS row.
     */
    private fun showWebRtcStats(it: HMSStudentStats) {
        Logger.d("StatsForNerdsFragment", "showWebRtcStats: ")
        binding.tvBitrateVValue.text = "${it.getBitrateV()} Kb/s"
        binding.tvBitrateAValue.text = "${it.getBitrateA()} Kb/s"
        binding.tvDownLinkValue.text = it.getPacketsLost()
        binding.tvWidthValue.text =
            if (isValid(it.getVideo_width())) "${it.getVideo_width()} px" else "NA"
        binding.tvHeightValue.text =
            if (isValid(it.getVideo_height())) "${it.getVideo_height()} px" else "NA"
        binding.tvFPSValue.text =
            if (isValid(it.getFrame_rate())) "${it.getFrame_rate()} fps" else "NA"

        binding.tvJitterVValue.text = "${it.getJitterV()}"
        binding.tvJitterAValue.text = "${it.getJitterA()}"
        binding.tvDownLink.text = getString(R.string.packets_lost)
        // The row is labelled packets lost, and the value is written as a string template, which
        // replaces the text set earlier.
        binding.tvDownLinkValue.text = "${it.getPacketsLost()}"

        binding.tvPacketsLostAValue.text = "${it.getPacketsLostA()}"
        binding.tvPacketsLostVValue.text = "${it.getPacketsLostV()}"

        // jitter and packet loss rows are gone for the tutor, else visible
        if (mLiveSessionViewModel.isTutor){
            binding.tvJitterV.hide()
            binding.tvJitterA.hide()
            binding.tvJitterVValue.hide()
            binding.tvJitterAValue.hide()
            binding.tvPacketsLostV.hide()
            binding.tvPacketsLostA.hide()
            binding.tvPacketsLostAValue.hide()
            binding.tvPacketsLostVValue.hide()
        }else{
            binding.tvJitterV.show()
            binding.tvJitterA.show()
            binding.tvJitterVValue.show()
            binding.tvJitterAValue.show()
            binding.tvPacketsLostV.show()
            binding.tvPacketsLostA.show()
            binding.tvPacketsLostAValue.show()
            binding.tvPacketsLostVValue.show()

            // For non-tutors, the per-track packet-loss rows are shown, and the single
            // packets-lost total row is hidden; tutors keep the total instead.
            binding.tvDownLink.hide()
            binding.tvDownLinkValue.hide()

        }

    }

    /**
     * Runs for every dismissal path, so observers of dismissEvent learn that the dialog closed
     * even without the close icon.
     */
    override fun onDismiss(dialog: DialogInterface) {
        mLiveSessionViewModel.dismissEvent().postValue(true)
        super.onDismiss(dialog)
    }
}
