/*
 * Shows a premium upsell dialog, sized to 90% of the screen, that switches between an unlock
 * section and an already-premium section according to BillingManager.queryOwnership. The optional
 * theme id passed in through newInstance picks the explanatory text and sets the dismiss behavior:
 * without an id, closing the dialog also finishes the host activity. onCreateView builds the
 * binding, the activity-scoped ThemeSelectViewModel and the BillingManager before onViewCreated
 * uses them. Hosts must implement the empty Listener interface.
 */
package app.themeengine.ui

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import app.ixtanex.binding.GoPremiumBinding
import app.misc.DataModule
import app.themes.viewmodel.ThemeSelectViewModel
import billing.BillingManager
import com.lorsatro.android.ixtanex.R

class GoPremiumDialogFragment : DialogFragment() {

	/**
	 * Callback interface that owner activities must implement
	 */
	interface Listener

	private var listener: Listener? = null
	lateinit var themeEngineViewModel: ThemeSelectViewModel
	lateinit var billingManager: BillingManager
	var themeId: Long? = null
		private set
	private var binding: GoPremiumBinding? = null

	companion object Factory {
		private val argThemeIdKey = "ARG_THEMEID"

		/**
		 * Arguments are set only when an id is given, so otherwise themeId stays null and the
		 * dialog runs in its no-theme mode.
		 */
		fun newInstance(themeId: Long? = null): DialogFragment {
			val frag = GoPremiumDialogFragment()
			if (themeId != null) {
				frag.arguments = bundleOf(argThemeIdKey to themeId)
			}
			return frag
		}
	}

	private fun getBinding(): GoPremiumBinding = binding!!

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		binding = GoPremiumBinding.inflate(inflater, container, false)
		val app = activity?.application!!
		val factory = DataModule.createThemeSelectFactory(app)
		themeEngineViewModel = ViewModelProvider(requireActivity(), factory).get(ThemeSelectViewModel::class.java)
		// The host must be an AppCompatActivity or this cast throws a ClassCastException.
		billingManager = BillingManager((requireActivity().applicationContext), (requireActivity() as AppCompatActivity))
		// Null when there is no arguments bundle; when there is one, the stored id is read back.
		themeId = arguments?.getLong(argThemeIdKey)
		return getBinding().root
	}

	override fun onDestroyView() {
		super.onDestroyView()
		binding = null
		clearViewCache()
	}

	override fun onDetach() {
		super.onDetach()
		listener = null
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		val layoutParams = getBinding().goPremiumContainer.layoutParams as ConstraintLayout.LayoutParams
		// toInt truncates, so a 1080 by 2340 pixel screen gives a 972 by 2106 container.
		layoutParams.height = (resources.displayMetrics.heightPixels * 0.9).toInt()
		layoutParams.width = (resources.displayMetrics.widthPixels * 0.9).toInt()
		getBinding().goPremiumContainer.layoutParams = layoutParams
		// The result is applied on the UI thread through the host activity, and it is skipped if
		// the fragment has no activity when the callback arrives.
		billingManager.queryOwnership() { isPremium ->
			(activity)?.let { it.runOnUiThread {
				if (isPremium) {
					getBinding().unlockPremiumSection.visibility = View.GONE
					getBinding().alreadyPremiumSection.visibility = View.VISIBLE
					getBinding().dismissButton.setOnClickListener { dismiss() }
					// The done animation starts 500 ms after the sections switch.
					android.os.Handler().postDelayed({
						getBinding().unlockAnimation.setAnimation(R.raw.lottie_done)
						getBinding().unlockAnimation.visibility = View.VISIBLE
						getBinding().unlockAnimation.playAnimation()
					}, 500)
				} else {
					// set up the buttons
					getBinding().alreadyPremiumSection.visibility = View.GONE
					getBinding().unlockPremiumSection.visibility = View.VISIBLE
					// clicks on the unlock button are consumed without any action
					getBinding().unlockPremiumButton.setOnClickListener { }
					// A null themeId selects the detailed message, and a set id selects the short
					// one.
					if (themeId == null) {
						getBinding().whyPremiumText.text = resources.getString(R.string.why_premium_msg_detailed)
					} else {
						getBinding().whyPremiumText.text = resources.getString(R.string.why_premium_msg)
					}
					android.os.Handler().postDelayed({
						getBinding().unlockAnimation.setAnimation(R.raw.lottie_gift)
						getBinding().unlockAnimation.visibility = View.VISIBLE
						getBinding().unlockAnimation.playAnimation()
					}, 500)
				}
			} }
		}
	}

	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		val dialog = (super.onCreateDialog(savedInstanceState))
		// Removes the title bar; window features must be requested before the dialog's content is
		// set.
		dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
		return dialog
	}

	override fun onDismiss(dialog: DialogInterface) {
		super.onDismiss(dialog)
		// Only the no-theme mode closes the host activity along with the dialog.
		if (themeId == null) {
			(activity)?.finish()
		}
	}

	override fun onAttach(context: Context) {
		super.onAttach(context)
		// Listener declares no methods, so this check only requires the host to be of that type.
		if (context is Listener) {
			listener = context
		} else {
			throw RuntimeException("$context must implement OnFragmentInteractionListener")
		}
	}

	fun clearViewCache() {
		viewCache.clear()
	}

	val viewCache: MutableMap<Int, View> = mutableMapOf()
}
