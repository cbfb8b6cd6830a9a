package app.databinding

import android.view.LayoutInflater
import android.widget.FrameLayout
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BindingInflateTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun dividerBindingFindsItsChildAndAliasesTheRoot() {
        val parent = FrameLayout(context)
        val binding = DividerBinding.inflate(LayoutInflater.from(context), parent, true)
        assertSame(binding.root, binding.linearLayout)
        assertSame(binding.root, binding.divider.parent)
        assertSame(parent, binding.root.parent)
    }
}
