/*
 * Base for a banner that shows a message, an icon and two buttons, whose text, icon and click
 * actions come from subclasses. onAttach takes the host activity as its
 * LaunchBoardResultsListener. onCreateView inflates the binding, and onViewCreated fills the views
 * and applies the theme. onDestroyView then clears the binding. The setters and applyTheme touch
 * views, so they work only while a view exists.
 */
package app.launcher.support

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import app.ixtanex.binding.ResultsBannerBasicBinding
import app.state.ToggleStates
import com.lorsatro.android.ixtanex.FadingFragment
import com.lorsatro.android.ixtanex.IxtaNexUtils
import support.LaunchBoardResultsListener
import theme.ThemeTypes

abstract class BaseResultsFragment : FadingFragment() {
    /**
     * Set to null in onDestroyView so the fragment holds no views after they are gone.
     */
    private var _binding: ResultsBannerBasicBinding? = null
    /**
     * Throws a NullPointerException when read before onCreateView or after onDestroyView.
     */
    private val binding: ResultsBannerBasicBinding
        get() = _binding!!

    abstract val message: String
    abstract val primaryLabel: String
    abstract val secondaryLabel: String
    @get:DrawableRes
    abstract val iconResource: Int
    abstract fun onPrimaryAction()
    abstract fun onSecondaryAction()
    /**
     * Assigned in onAttach, which runs before onCreateView, so applyTheme can read it.
     */
    lateinit var ixtaNexResultsCallback: LaunchBoardResultsListener

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        _binding = ResultsBannerBasicBinding.inflate(inflater, container, false)
        return binding.root
   }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.bannerContent.text = message
        binding.primaryButton.text = primaryLabel
        binding.secondaryButton.text = secondaryLabel
        binding.bannerIcon.setImageResource(iconResource)
        binding.primaryButton.setOnClickListener { onPrimaryAction() }
        binding.secondaryButton.setOnClickListener { onSecondaryAction() }
        // Runs after the text is set, so the colours apply to the final content.
        applyTheme(binding)
    }

    fun applyTheme(binding: ResultsBannerBasicBinding) {
        with (ixtaNexResultsCallback.getResultsTheme()) {
            // A gradient style leaves the container transparent, so whatever lies behind shows
            // through. Any other style uses the theme's banner background.
            if (style == ToggleStates.gradient) {
                // transparent
                binding.container.setBackgroundColor(Color.TRANSPARENT)
            } else {
                binding.container.setBackgroundColor(bannerBg)
            }
            // The default theme colours both buttons with the contact link colour, and every other
            // theme uses the app results text colour.
            val linkColor = when (type) {
                ThemeTypes.defaultType -> {
                    contactResultsLinks
                }
                else -> appResultsText
            }
            binding.primaryButton.setTextColor(IxtaNexUtils.createPressedColorStateList(linkColor))
            binding.secondaryButton.setTextColor(IxtaNexUtils.createPressedColorStateList(linkColor))
            // The icon and the message share the banner text colour.
            binding.bannerIcon.setColorFilter(bannerText)
            binding.bannerContent.setTextColor(bannerText)
        }
    }

    /**
     * Updates the text after creation and throws if the view is gone.
     */
    fun setMessage(message: String) {
        binding.bannerContent.text = message
    }

    fun setPrimaryLabel(label: String) {
        binding.primaryButton.text = label
    }

    fun setSecondaryLabel(label: String) {
        binding.secondaryButton.text = label
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement the interface fails at attach time, with a message that
        // names the activity.
        try {
            ixtaNexResultsCallback = activity as LaunchBoardResultsListener
        } catch (e: ClassCastException) {
            throw ClassCastException("${requireActivity()} must implement LaunchBoardResultsListener.")
        }
    }
}
