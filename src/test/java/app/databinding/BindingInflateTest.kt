/*
 * Inflates generated view bindings straight from a LayoutInflater, with no activity, and checks
 * how they are wired. The root and named children point at the inflated views, and included
 * layouts get nested bindings with their own roots. The chat binding comes back as its
 * data-binding subclass and shows a variable's value once pending bindings run.
 */
package app.databinding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.FrameLayout
import org.robolectric.RuntimeEnvironment
import co.thor.irjez.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BindingInflateTest {
    /**
     * The application context; it carries no activity theme, so layouts needing one must be
     * wrapped.
     */
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun dividerBindingFindsItsChildAndAliasesTheRoot() {
        val parent = FrameLayout(context)
        // attachToParent is true, so the root is added to parent, as the last assertion checks.
        val binding = DividerBinding.inflate(LayoutInflater.from(context), parent, true)
        assertSame(binding.root, binding.linearLayout)
        assertSame(binding.root, binding.divider.parent)
        assertSame(parent, binding.root.parent)
    }

    @Test
    fun testsBindingBindsItsIncludedLayouts() {
        // Material views in the layout need the app theme, which an activity would give them.
        val themed = ContextThemeWrapper(context, R.style.AppTheme)
        // attachToParent is false: the parent only supplies layout params, and the root stays
        // unattached.
        val binding = TestsBinding.inflate(LayoutInflater.from(themed), FrameLayout(themed), false)
        assertSame(binding.root, binding.swipeRefresh)
        assertEquals(R.id.ll_help_videos, binding.llHelpVideos.root.id)
        assertSame(binding.llHelpVideos.root, binding.llHelpVideos.tvHelpText.parent)
        // The win card's included root sits inside the view with id ll_upper_data.
        assertEquals(R.id.ll_upper_data, (binding.llWinCard.root.parent as android.view.View).id)
    }

    @Test
    fun chatFragmentBindingComesFromDataBindingUtilAndBindsItsText() {
        val binding = ChatFragmentBinding.inflate(LayoutInflater.from(context), FrameLayout(context), false)
        // inflate returns the ChatFragmentBinding2 subclass, which holds the variable and its
        // bindings.
        assertTrue(binding is ChatFragmentBinding2)
        assertSame(binding.rootLayout, binding.messagePanel.root.parent)
        assertSame(binding.rootLayout, binding.includeGotItLayout.btnGotIt.parent.parent)
        binding.primaryText = "Chat is on"
        // Bindings apply later by default; executePendingBindings runs them now so the text can be
        // read.
        binding.executePendingBindings()
        assertEquals("Chat is on", binding.tvPrimaryText.text.toString())
        // No value was set for the secondary text, so it stays empty.
        assertEquals("", binding.tvSecondaryText.text.toString())
    }
}
