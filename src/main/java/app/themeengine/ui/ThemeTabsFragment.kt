package app.themeengine.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.ixtanex.binding.ThemeEngineListBinding
import app.themeengine.adapter.ThemePagerAdapter
import com.bumptech.glide.Glide
import com.lorsatro.android.ixtanex.R

/**
 * Use the [ThemeTabsFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class ThemeTabsFragment : Fragment() {
    private var listener: OnTabsActionListener? = null
    private var defaultToCustom: Boolean = false
    private var binding: ThemeEngineListBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView, because binding is cleared in
     * onDestroyView.
     */
    private val binder get() = binding!!

    fun setupCustomToggle() {
        // The create button belongs to the custom tab, so it starts hidden unless the pager opens
        // on that tab.
        if (!defaultToCustom) {
            binder.createThemeFab.hide()
        }
        binder.createThemeFab.setOnClickListener { view ->
            listener?.onCreateCustomTheme()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // With no arguments or no key, the pager starts on the default tab.
        defaultToCustom = arguments?.getBoolean("DEFAULT_TO_CUSTOM") ?: false
        binding = ThemeEngineListBinding.inflate(inflater, container, false)
        return binder.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onStart() {
        super.onStart()
        (activity as AppCompatActivity).supportActionBar?.hide()
    }

    override fun onStop() {
        super.onStop()
        (activity as AppCompatActivity).supportActionBar?.show()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadBackground()
        // The pager is set up before the toggle. The order of addFragment calls fixes the tab
        // indexes: 0 is "DEFAULT" and 1 is "CUSTOM".
        setupViewPager()
        setupCustomToggle()
    }

    fun loadBackground() {
        Glide.with(requireContext())
            .load(R.drawable.theme_engine_waves)
            .into(binder.headerImage)
    }

    /**
     * Setup view pager which handles a presentation of default and
     * custom theme tabs to select from.
     */
    fun setupViewPager() {
        // Uses the child fragment manager, so the tab fragments are nested in this one.
        val adapter = ThemePagerAdapter(childFragmentManager)
        adapter.addFragment(ThemeFavoritesFragment(), "DEFAULT")
        adapter.addFragment(ThemeSelectFragment(), "CUSTOM")
        binder.viewPager.adapter = adapter
        binder.tabLayout.setupWithViewPager(binder.viewPager)
        binder.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Index 1 is the custom tab, the only one that shows the create button.
                if (position == 1) {
                    binder.createThemeFab.show()
                } else {
                    binder.createThemeFab.hide()
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        if (defaultToCustom) {
            binder.viewPager.currentItem = 1
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    interface OnTabsActionListener {
        fun onCreateCustomTheme()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement OnTabsActionListener, or attaching fails with an exception.
        if (context is OnTabsActionListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param defaultToCustom Whether view pager should show custom themes by default.
         * @return A new instance of fragment ThemeTabsFragment.
         */
        fun newInstance(defaultToCustom: Boolean): ThemeTabsFragment {
            val fragment = ThemeTabsFragment()
            val args = Bundle()
            args.putBoolean("DEFAULT_TO_CUSTOM", defaultToCustom)
            fragment.arguments = args
            return fragment
        }
    }
}
