/*
 * Displays a named colour as a row with a preview swatch and a summary, and copies the colour as
 * hex text to the clipboard on long press. Construction inflates the row layout, looks up its
 * child views and reads the optional XML attributes. Afterwards, setColor keeps the stored colour,
 * the swatch and the hex summary in step. The transparency flag is passed to colorToHex wherever
 * the colour is shown or copied.
 */
package com.lorsatro.android.ixtanex.themeengine.basic.view

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.lorsatro.android.ixtanex.R
import drawable.ColorPreviewDrawable
import util.colorToHex

class ThemeColor(context: Context, attrs: AttributeSet?)
    : FrameLayout(context, attrs), View.OnLongClickListener {

    /**
     * This finds the same view as previewView, resolved on first access, which only happens after
     * inflation in initAttributes.
     */
    val themeColorPreviewImage: ImageView by lazy { findViewById<ImageView>(R.id.themeColorPreviewImage) }
    private var color = Color.BLACK
    private var allowTransparency = true

    lateinit var clipboardManager: ClipboardManager
    lateinit var titleView: TextView
    lateinit var summaryView: TextView
    lateinit var previewView: ImageView

    /**
     * This runs after color and allowTransparency receive their defaults, so values read from the
     * attributes replace them.
     */
    init {
        initAttributes(context, attrs)
    }

    fun copyColorToClipboard() {
        val colorToStr = colorToHex(color,allowTransparency)
        // The clipboard gets the formatted string without its first character, while the toast
        // shows the whole string.
        val colorHexString = colorToStr.substring(1)
        val clip = ClipData.newPlainText("Color", colorHexString)
        clipboardManager.setPrimaryClip(clip)
        Toast.makeText(context, "Copied color $colorToStr to clipboard",
            Toast.LENGTH_SHORT).show()
    }

    fun isTransparencyAllowed(): Boolean = allowTransparency

    /**
     * The setter only stores the value; unlike setColor, it leaves the swatch and summary text
     * unchanged.
     */
    var colorVal: Int
        get() = this.color
        set(value) {
            this.color = value
        }

    var allowTransparencyVal: Boolean
        get() = this.allowTransparency
        set(p) {
            this.allowTransparency = p
        }

    var titleText: String
        get() = this.titleView.text.toString()
        set(value) {
            titleView.text = value
        }

    fun initAttributes(context: Context, attrs: AttributeSet?) {
        // Attaching the inflated layout to this view makes its children findable by the lookups
        // below.
        LayoutInflater.from(context).inflate(R.layout.item_theme_color, this, true)
        isClickable = true
        isLongClickable = true
        clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

        titleView = findViewById(R.id.themeColorTitle)
        summaryView = findViewById(R.id.themeColorSummary)
        previewView = findViewById(R.id.themeColorPreviewImage)

        // Without attributes, the title and summary keep their layout values and no swatch
        // drawable is set.
        if (attrs != null) {
            val styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.ThemeColor)
            titleView.text = styledAttributes.getText(R.styleable.ThemeColor_titleText)
            color = styledAttributes.getColor(R.styleable.ThemeColor_colorValue, Color.BLACK)
            allowTransparency = styledAttributes.getBoolean(R.styleable.ThemeColor_allowTransparency, true)

            setColorPreview(color)
            val summary = styledAttributes.getText(R.styleable.ThemeColor_summaryText)
            if (summary != null) {
                summaryView.text = summary
            } else {
                summaryView.text = colorToHex(color, allowTransparency)
            }
            styledAttributes.recycle()
        }
        setOnLongClickListener(this)
    }

    fun setColorPreview(color: Int) {
        themeColorPreviewImage.setImageDrawable(ColorPreviewDrawable(color))
    }

    fun setTitleSummary(summary: String) {
        summaryView.text = summary
    }

    fun setColor(color: Int) {
        this.color = color
        setColorPreview(color)
        summaryView.text = colorToHex(color, allowTransparency)
    }

    val currentColor: Int get() = color

    /**
     * Returning true consumes the long press, so no ordinary click follows it.
     */
    override fun onLongClick(v: View?): Boolean {
        copyColorToClipboard()
        return true
    }
}
