/*
 * Shows a floating panel of live playback statistics. onCreate fetches the activity-scoped view
 * model, so the panel shares state with its host screen. onCreateView places the window at the
 * top-left, inflates the layout and subscribes to statsLiveData. Every emission is drawn by one of
 * two renderers, chosen by the view model's WebRTC checks. Each renderer shows, hides and relabels
 * shared rows on every update. Any dismissal posts true to tutorCamStatus.
 */
package app.livestream

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import meltedor.session.viewmodel.HMSLiveClassViewModel
import app.databinding.DialogStatsBinding
import app.extensions.gone
import app.extensions.isValidValue
import app.extensions.show
import app.util.Logger
import co.classplus.app.data.model.hms.HMSStudentStats
import co.thor.irjez.R

class StatsForNerdsFragment : DialogFragment() {

    private var _binding: DialogStatsBinding? = null
    private val binding get() = _binding!!
    /**
     * Assigned in onCreate, which runs before onCreateView, initView and the close handlers that
     * read it.
     */
    lateinit var mLiveSessionViewModel: HMSLiveClassViewModel

    companion object {
        fun newInstance(): StatsForNerdsFragment {
            return StatsForNerdsFragment()
        }
    }

    /**
     * Posts true and then dismisses. The dismiss triggers onDismiss, which posts true a second
     * time.
     */
    private fun onCloseClicked(v: View) {
        mLiveSessionViewModel.tutorCamStatus.postValue(true)
        this.dismiss()
    }

    /**
     * Stream mode reuses rows. The down-link row is relabelled as frame drops, the audio bitrate
     * row becomes a single bitrate row, and the packet-loss, jitter and video-bitrate rows are
     * hidden. An invalid frame rate hides both FPS views rather than showing NA. Nothing in this
     * method shows them again, so they stay hidden on later updates.
     */
    private fun showHlsStats(stats: HMSStudentStats) {
        Logger.d("StatsForNerdsFragment", "showHlsStats: ")

        //HEIGHT AND WIDTH
        binding.tvWidthValue.text = if (stats.video_width.isValidValue()) "${stats.video_width} px" else "NA"
        binding.tvHeightValue.text = if (stats.video_height.isValidValue()) "${stats.video_height} px" else "NA"

        //Frame Rate
        if (stats.frame_rate.isValidValue()) {
            binding.tvFPSValue.text = "${stats.frame_rate} fps"
        } else {
            binding.tvFPSValue.gone()
            binding.tvFps.gone()
        }

        //Frame Drops
        binding.tvDownLink.text = getString(R.string.frame_drops)
        binding.tvDownLinkValue.text = stats.dropped_frames

        //Packet Lost
        binding.tvPacketsLostV.gone()
        binding.tvPacketsLostA.gone()
        binding.tvPacketsLostAValue.gone()
        binding.tvPacketsLostVValue.gone()

        //Jitter
        binding.tvJitterV.gone()
        binding.tvJitterA.gone()
        binding.tvJitterVValue.gone()
        binding.tvJitterAValue.gone()

        //Bitrate
        binding.tvBitrateV.gone()
        binding.tvBitrateVValue.gone()
        binding.tvBitrateA.text = getString(R.string.bitrate)
        binding.tvBitrateAValue.text = "${stats.bitrate} Kbps"
    }

    private fun showWebRtcStats(stats: HMSStudentStats) {
        Logger.d("StatsForNerdsFragment", "showWebRtcStats: ")
        binding.tvBitrateVValue.text = "${stats.bitrateV} Kb/s"
        binding.tvBitrateAValue.text = "${stats.bitrateA} Kb/s"
        binding.tvDownLinkValue.text = stats.packetsLost
        binding.tvWidthValue.text = if (stats.video_width.isValidValue()) "${stats.video_width} px" else "NA"
        binding.tvHeightValue.text = if (stats.video_height.isValidValue()) "${stats.video_height} px" else "NA"
        // Unlike the stream renderer, this one keeps the FPS row and writes NA.
        binding.tvFPSValue.text = if (stats.frame_rate.isValidValue()) "${stats.frame_rate} fps" else "NA"
        binding.tvJitterVValue.text = stats.jitterV.toString()
        binding.tvJitterAValue.text = stats.jitterA.toString()
        binding.tvDownLink.text = getString(R.string.packets_lost)
        // Overwrites the value set a few lines above, so the text shown is the toString form of
        // packetsLost.
        binding.tvDownLinkValue.text = stats.packetsLost.toString()
        binding.tvPacketsLostAValue.text = stats.packetsLostA.toString()
        binding.tvPacketsLostVValue.text = stats.packetsLostV.toString()


        // With isWebRtcEnabled true, the jitter and per-track packet-loss rows are hidden and the
        // combined down-link row stays. Otherwise, which from initView means isTutorWebRtc or
        // isStudentWebRtc passed, the per-track rows are shown and the combined row is hidden.
        if (mLiveSessionViewModel.isWebRtcEnabled()) {
            //Jitter
            binding.tvJitterV.gone()
            binding.tvJitterA.gone()
            binding.tvJitterVValue.gone()
            binding.tvJitterAValue.gone()

            //packet list
            binding.tvPacketsLostV.gone()
            binding.tvPacketsLostA.gone()
            binding.tvPacketsLostAValue.gone()
            binding.tvPacketsLostVValue.gone()
        } else {
            //Jitter
            binding.tvJitterV.show()
            binding.tvJitterA.show()
            binding.tvJitterVValue.show()
            binding.tvJitterAValue.show()

            //packet list
            binding.tvPacketsLostV.show()
            binding.tvPacketsLostA.show()
            binding.tvPacketsLostAValue.show()
            binding.tvPacketsLostVValue.show()
            binding.tvDownLink.gone()
            binding.tvDownLinkValue.gone()
        }
    }

    private fun initView() {
        binding.ivClose.setOnClickListener { onCloseClicked(it) }
        // The observer is bound to viewLifecycleOwner, so it is removed with the view. LiveData
        // delivers its latest value when the observer attaches, so an existing sample fills the
        // panel at once.
        mLiveSessionViewModel.statsLiveData.observe(viewLifecycleOwner) {
            when {
                mLiveSessionViewModel.isWebRtcEnabled() -> {
                    showWebRtcStats(it)
                }

                // Checked only when the first branch fails. Both branches draw with the same
                // renderer; any other case falls to the stream renderer.
                mLiveSessionViewModel.isTutorWebRtc() || mLiveSessionViewModel.isStudentWebRtc() -> {
                    showWebRtcStats(it)
                }

                else -> {
                    showHlsStats(it)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoping the view model to requireActivity() returns the same instance that the host
        // activity and its other fragments use.
        mLiveSessionViewModel = ViewModelProvider(requireActivity())[HMSLiveClassViewModel::class.java]
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The dialog already exists when onCreateView runs, so its window is styled here. The
        // attributes are read, edited and written back for the width and input mode to take
        // effect.
        dialog?.window?.setGravity(Gravity.TOP or Gravity.START)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val params = dialog?.window?.attributes
        params?.width = WindowManager.LayoutParams.WRAP_CONTENT
        params?.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
        dialog?.window?.attributes = params
        _binding = DialogStatsBinding.inflate(inflater, container, false)

        initView()

        return binding.root
    }

    /**
     * Runs for every dismissal, including back presses and the close icon, so tutorCamStatus is
     * restored however the panel closes.
     */
    override fun onDismiss(dialog: DialogInterface) {
        mLiveSessionViewModel.tutorCamStatus.postValue(true)
        super.onDismiss(dialog)
    }
}
