/*
 * Radio item for a ThemeMode value that inflates its own layout and takes its icon, title and text
 * from XML attributes. It keeps the chosen value in a plain field and animates its icon when its
 * selection changes.
 */
package com.jalbebex.backbeatcompanion.ui.settings.theme

import android.content.Context
import android.graphics.drawable.TransitionDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import com.jalbebex.backbeatcompanion.R
import app.ui.binding.RadioViewThemeBinding
import app.headset.ui.widget.RadioItemView
import app.headset.ui.widget.ThemeMode

class ThemeRadioView constructor(context: Context, attrs: AttributeSet) :
    RadioItemView<ThemeMode>(context, attrs) {

    /**
     * Declared before the init block so it is inflated first, because setPrvTitle in init writes
     * into it.
     */
    private val binding: RadioViewThemeBinding =
        RadioViewThemeBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // Attribute indices are 0 for the icon resource, 2 for the title and 1 for the text.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.BasePltRadioView)
        setPrvIcon(typedArray.getResourceId(0, 0))
        setPrvTitle(typedArray.getString(2))
        setPrvText(typedArray.getString(1))
        typedArray.recycle()
    }

    private var value: ThemeMode? = null
    override fun getPrvValue(): ThemeMode? = value
    override fun setPrvValue(newValue: ThemeMode?) {
            value = newValue
        }


    override fun setPrvTitle(title: String?) {
        binding.label = title
    }

    override fun setPrvIcon(iconRes: Int) {
    }

    override fun setPrvText(text: String?) {
    }

    /**
     * The icon drawable must be a TransitionDrawable. Selecting plays it forward over 150 ms and
     * deselecting plays it back.
     */
    override fun setSelected(value: Boolean) {
        if (value) {
            (binding.iconView.drawable as TransitionDrawable).startTransition(150)
        } else {
            (binding.iconView.drawable as TransitionDrawable).reverseTransition(150)
        }
    }

}
