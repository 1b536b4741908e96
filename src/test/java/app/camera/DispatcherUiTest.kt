/*
 * Drives Dispatcher's UI-facing methods on a real Robolectric activity: insets with a status
 * guard, lens facings, toolbar menu panels, and a TextInputPlugin's editing, bounds and focus.
 * CountingImm turns restartInput into a counter so tests can count restarts. The text tests share
 * one plugin, its focusable view and one Dispatcher.
 */
package app.camera

import android.app.Activity
import android.graphics.*
import android.graphics.drawable.ColorDrawable
import android.view.*
import android.view.inputmethod.InputMethodManager
import android.widget.*
import core.LensFacingCallback
import delegate.*
import insets.WindowInsetsCompatBuilder
import io.flutter.plugin.editing.*
import menu.MenuModel
import org.junit.Assert.*
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.annotation.*
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.*
import store.Store
import textinput.*

@Implements(InputMethodManager::class)
class CountingImm : ShadowInputMethodManager() {
    var restarts = 0
    // Replaces the real restartInput, so input is only counted, never restarted.
    @Implementation
    override fun restartInput(view: View?) { restarts++ }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [CountingImm::class])
class DispatcherUiTest {
    private val a = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val view = View(a).apply { isFocusableInTouchMode = true; a.setContentView(this) }
    private val plugin = TextInputPlugin(view)
    private val d = Dispatcher(plugin, 0)
    private fun restarts() = Shadow.extract<CountingImm>(plugin.inputMethodManager).restarts

    @Test fun statusGuard() {
        a.window.setDecorFitsSystemWindows(false) // content fits insets itself, as in AppCompat
        val parent = FrameLayout(a).also { it.makeOptionalFitsSystemWindows(); a.setContentView(it) }
        val mode = View(a).also { parent.addView(it, FrameLayout.LayoutParams(-1, 10)) }
        val h = FragmentViewHolder().apply { context = a; contentParent = parent; actionModeView = mode }
        val insets = WindowInsets.Builder().setSystemWindowInsets(Insets.of(0, 63, 0, 0)).build()
        // Builds a fresh Dispatcher for each call and returns the top inset left after 63 is
        // offered.
        fun top() = Dispatcher(h, 0).onApplyWindowInsets(parent, WindowInsetsCompatBuilder(insets)).impl.getSystemWindowInsets().top
        fun margin() = (mode.layoutParams as ViewGroup.MarginLayoutParams).topMargin

        // With the mode view visible, the 63 is consumed: the guard joins parent at that height,
        // and the mode view gets that top margin.
        assertEquals(0, top())
        val guard = h.statusGuard
        fun colour() = (guard.background as ColorDrawable).color
        assertSame(parent, guard.parent)
        assertEquals(63, guard.layoutParams.height)
        assertEquals(63, margin())
        assertEquals(Color.BLACK, colour())

        mode.visibility = View.GONE
        // With the mode view gone, the inset passes through and the margin resets.
        assertEquals(63, top())
        assertEquals(0, margin())
        assertEquals(View.GONE, guard.visibility)

        mode.visibility = View.VISIBLE
        a.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        ShadowLooper.idleMainLooper()
        h.overlayActionMode = true
        // In overlay mode with a light status bar, the inset passes through and the guard is
        // white.
        assertEquals(63, top())
        assertEquals(Color.WHITE, colour())
    }

    @Test fun lensFacing() {
        val d = Dispatcher(5)
        d.addLensFacing(0)
        d.addLensFacing(1)
        val e = assertThrows(IllegalStateException::class.java) { d.addLensFacing(-1) }
        assertEquals("The specified lens facing is invalid.", e.message)
        // 0 and 1 are kept in insertion order as LensFacingCallbacks, and the rejected -1 adds
        // nothing.
        assertEquals(listOf(0, 1), (d.target as Set<*>).map { (it as LensFacingCallback).lensFacing })
    }

    @Test fun menuPanel() {
        val bar = Toolbar(a).also { a.setContentView(it) }
        val item = bar.menu.add("x")
        val calls = mutableListOf<String>()
        var prepared = true
        val d = Dispatcher(ToolbarMenuCallback().apply {
            toolbarHolder = ToolbarMenuCallback.ToolbarHolder().also { it.toolbar = bar }
            windowCallback = object : WindowCallback {
                override fun onPanelClosed(id: Int, m: MenuModel) { calls += "closed $id" }
                override fun onPreparePanel(id: Int, v: View?, m: MenuModel) = prepared.also { calls += "prepare $id" }
                override fun onMenuOpened(id: Int, m: MenuModel) = true.also { calls += "opened $id" }
            }
        }, 0)
        val menu = MenuModel()
        d.closeMenuPanel(menu)
        prepared = false
        d.closeMenuPanel(menu)
        // Trace: with prepare returning true, closing an unopened panel prepares 0 and then opens
        // 108. With false, only prepare 0 runs.
        assertEquals(listOf("prepare 0", "opened 108", "prepare 0"), calls)

        calls.clear()
        assertTrue(bar.showOverflowMenu())
        ShadowLooper.idleMainLooper()
        d.closeMenuPanel(menu)
        // Once the overflow menu shows, closing reports panel 108 closed and prepares nothing.
        assertEquals(listOf("closed 108"), calls)
        assertFalse(d.onMenuItemSelected(menu, item))
    }

    @Test fun configureTextInput() {
        val old = plugin.editable
        val state = TextEditingState("ab", 0, 2)
        plugin.lastClientRect = Rect()
        d.configureTextInput(3, TextInputConfiguration().apply { autofill = Store().also { it.value = state } })
        // A new editable replaces the old one: the plugin leaves the old listeners and is the sole
        // listener of the new one.
        assertFalse(plugin in old.listeners)
        assertEquals(listOf(plugin), plugin.editable.listeners)
        assertSame(state, plugin.editable.state)
        assertEquals(3 to InputTargetType.FRAMEWORK_CLIENT, plugin.inputTarget.id to plugin.inputTarget.targetType)
        // Target 3 is a framework client, a restart is pending, and the cached client rect is
        // cleared.
        assertTrue(plugin.restartInputPending)
        assertNull(plugin.lastClientRect)

        val first = plugin.editable
        d.configureTextInput(4, TextInputConfiguration())
        // Reconfiguring without autofill detaches from the previous editable and leaves the new
        // one with no state.
        assertTrue(first.listeners.isEmpty())
        assertNull(plugin.editable.state)
    }

    @Test @Config(qualifiers = "440dpi") fun editableBounds() {
        // column-major: x' = 100.1 - y, y' = x + 10.3
        d.updateEditableBounds(50.0, 89.8, doubleArrayOf(0.0, 1.0, 0.0, 0.0, -1.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0, 0.0, 100.1, 10.3, 0.0, 1.0))
        // Density at 440dpi is 2.75. x' spans 10.3..100.1 and y' spans 10.3..60.3, which scale to
        // 28.325..275.275 and 28.325..165.825. Expecting 276, not 275, shows that maxima round up
        // and minima round down.
        assertEquals(Rect(28, 28, 276, 166), plugin.lastClientRect)
        // perspective: w = 1 + x / 100
        d.updateEditableBounds(100.0, 50.0, doubleArrayOf(1.0, 0.0, 0.0, 0.01, 0.0, 1.0, 0.0, 0.0, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0, 0.0, 1.0))
        // Corners divide by w. (100,0) and (100,50) have w 2 and map to (50,0) and (50,25), so
        // both spans are 0..50, and 50 × 2.75 = 137.5 rounds up to 138.
        assertEquals(Rect(0, 0, 138, 138), plugin.lastClientRect)
    }

    @Test fun editingState() {
        plugin.lastKnownFrameworkState = TextEditingState("xxxab", 3, 5)
        val same = TextEditingState("ab", 0, 2)
        // Both states hold ab between their indices though their full texts differ, so no restart
        // is expected. The new state becomes both the framework state and the editable's state.
        d.updateEditingState(same)
        assertEquals(0, restarts())
        assertSame(same, plugin.lastKnownFrameworkState)
        assertSame(same, plugin.editable.state)
        d.updateEditingState(TextEditingState("ac", 0, 2))
        // Changing the text to ac costs one restart.
        assertEquals(1, restarts())
    }

    @Test fun inputFocus() {
        d.setInputFocus(7, true)
        assertTrue(view.isFocused)
        // A true flag targets a virtual-display platform view and restarts input once.
        assertEquals(7 to InputTargetType.VIRTUAL_DISPLAY_PLATFORM_VIEW, plugin.inputTarget.id to plugin.inputTarget.targetType)
        assertEquals(1, restarts())

        plugin.lastInputConnection = Any()
        d.setInputFocus(8, false)
        assertEquals(8 to InputTargetType.PHYSICAL_DISPLAY_PLATFORM_VIEW, plugin.inputTarget.id to plugin.inputTarget.targetType)
        // A false flag targets a physical-display platform view and drops the cached input
        // connection.
        assertNull(plugin.lastInputConnection)
    }
}
