/*
 * Settings screen that offers dark, system and light theme choices through three radio views
 * joined by a RadioGroupController. On create it preselects the stored theme mode and only then
 * starts listening. A choice is applied 250 ms later: the mode is saved, an event is tracked, the
 * status bar style is set, and the activity is recreated with no transition.
 */
package com.jalbebex.backbeatcompanion.ui.settings.theme

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.databinding.DataBindingUtil
import app.ui.binding.ThemeSettingsBinding
import app.headset.ui.BaseHeadsetActivity
import app.headset.ui.BaseHeadsetFragment
import app.headset.ui.widget.RadioGroupController
import app.headset.ui.widget.ThemeMode
import app.support.DrawableUtils
import app.support.ServiceLocator
import app.support.Tracker
import com.jalbebex.backbeatcompanion.R

class ThemeSwitcherActivity : BaseHeadsetActivity(), RadioGroupController.ValueListener<ThemeMode> {

    companion object Starter {
        fun createIntent(context: Context) = Intent(context, ThemeSwitcherActivity::class.java)
    }

    private lateinit var radioGroup: RadioGroupController<ThemeMode>

    override fun getHomeFragmentClass(): Class<out BaseHeadsetFragment>? = null

    override fun onBackPressed() {
        finish()
    }

    lateinit var binding: ThemeSettingsBinding

    override fun onCreate(bundle: Bundle?) {
        // Set before super, so a caller waiting for a result sees cancellation unless a later step
        // changes it.
        setResult(RESULT_CANCELED)
        super.onCreate(bundle)
        binding = DataBindingUtil.setContentView(
            this@ThemeSwitcherActivity,
            R.layout.activity_theme_switcher
        )
        setSupportActionBar(binding.toolbar)
        binding.toolbar.navigationIcon = DrawableUtils.getTintedDrawable(
            this,
            R.drawable.ic_back,
            R.attr.colorContentPrimary
        )
        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        // True only on API 29 (Q) and newer.
        binding.darkTheme = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
        binding.executePendingBindings()

        radioGroup = RadioGroupController(*arrayOf(
            binding.darkThemeRadio,
            binding.systemThemeRadio, binding.lightThemeRadio
        ))

        // The stored value is preselected before the listener is attached, so it is not written
        // back or tracked as a new choice.
        radioGroup.selectValue(ServiceLocator.getInstance().settingsStore.themeMode)
        radioGroup.listener = this

        setTitle(R.string.app_settings_theme)
    }

    override fun getRequiredPermissions() =
        arrayOf("App Settings", "Theem")

    override fun onValueSelected(value: ThemeMode) {
        // Handler() binds to the calling thread's looper, and the runnable runs there after 250
        // ms.
        val handler = Handler()
        handler.postDelayed({
            ServiceLocator.getInstance().settingsStore.themeMode = value

            getTheme().toString().also { current ->
                Tracker.trackEvent("UI Mode", "Changed", current, null)
            }

            // Use a light status bar unless the dark theme is in effect.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Example: with Default and the system in night mode this gives true and all flags
                // are cleared; Light gives false and sets the light status bar flag.
                val isDarkTheme = when (value) {
                    ThemeMode.Dark -> true
                    ThemeMode.Default -> (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES)
                    else -> false
                }

                window.decorView.systemUiVisibility = if (isDarkTheme) {
                    0
                } else {
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                }
            }
            // recreate restarts this activity so the saved theme is applied, and
            // overridePendingTransition(0, 0) suppresses the animation.
            recreate()
            overridePendingTransition(0, 0)
        }, 250L)

    }

}
