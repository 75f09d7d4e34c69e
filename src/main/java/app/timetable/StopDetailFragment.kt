/*
 * Shows one stop of a route for a direction fixed by the arguments: the toolbar carries the stop
 * name and the direction's final stop, with tabs below it and a favourite toggle and ad banner.
 * onCreate reads route, stop and direction and restores isFavorite. onActivityCreated logs the
 * view and starts two StopViewModel queries observed through StopDetailObserver. It then styles
 * the toolbar and tabs by device type and transport colour. The favourite item reflects isFavorite
 * through updateFavoriteIcon, and its toggle passes the current state to ToggleStopFavoriteTask.
 */
package app.timetable

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import analytics.AnalyticsEvents
import bindings.FragmentStopDetailBinding
import com.appodeal.ads.Appodeal
import com.google.android.material.tabs.TabLayout
import com.lannedor.transport.TransportApplication
import com.lannedor.transport.data.Route2
import com.lannedor.transport.data.Stop2
import com.lannedor.transport.viewmodel.StopViewModel

import tasks.ToggleStopFavoriteTask
import ui.ThemeUtils

import com.lannedor.transport.R

class StopDetailFragment : Fragment() {
    /**
     * Assigned in onCreateView; onActivityCreated and onResume read it afterwards, and reading it
     * before assignment throws.
     */
    lateinit var binding: FragmentStopDetailBinding

    var route: Route2? = null
    var stop: Stop2? = null
    var isDirectionAB: Boolean = true
    /**
     * Starts false and is restored only from saved state; its value is handed to
     * ToggleStopFavoriteTask.
     */
    var isFavorite: Boolean = false

    var favoriteItem: MenuItem? = null
    /**
     * Returns early until the menu item, route and stop all exist. It uses the same favourite
     * strings as the route screen.
     */
    fun updateFavoriteIcon() {
        if (favoriteItem == null || route == null || stop == null) {
            return
        }
        favoriteItem!!.setIcon(if (isFavorite) R.drawable.ic_favorite_on else R.drawable.ic_favorite_off)
        favoriteItem!!.setTitle(if (isFavorite) R.string.title_route_favorite_remove else R.string.title_route_favorite)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Requires arguments. getBoolean defaults to false, so a missing "is_direction_ab" means
        // the B-to-A direction.
        route = arguments!!.getSerializable("route") as Route2?
        stop = arguments!!.getSerializable("stop") as Stop2?
        isDirectionAB = arguments!!.getBoolean(
            "is_direction_ab"
        )

        if (savedInstanceState != null) {
            isFavorite = savedInstanceState.getBoolean("isFavorite")
        }

        // Keeps this instance and its fields across configuration changes and enables the options
        // menu.
        retainInstance = true
        setHasOptionsMenu(true)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentStopDetailBinding.inflate(inflater, container)

        return binding.root
    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_stop_detail, menu)
        favoriteItem = menu.findItem(R.id.detail_item_favorite)
        updateFavoriteIcon()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        TransportApplication.logScreen("be.t")
        AnalyticsEvents.logStopViewed(
            TransportApplication.instance.eventLoggerProvider.get(),
            route!!.getShortName(),
            stop!!.getId()
        )

        // The toolbar progress bar is shown before the queries start. Observers are bound to
        // viewLifecycleOwner, index 0 for the service id list and 1 for the favourite check.
        if (activity != null && !requireActivity().isFinishing) {
            activity!!.findViewById<View>(R.id.toolbar_progress_bar)?.visibility = View.VISIBLE
            val stopViewModel =
                ViewModelProvider(this)[StopViewModel::class.java]
            // Service ids are requested per route and direction only, not per stop.
            stopViewModel.loadServiceIdList(activity, route!!.id, isDirectionAB)
                .observe(viewLifecycleOwner, StopDetailObserver(this, 0))
            stopViewModel.checkIsFavorite(
                activity, route, stop, isDirectionAB
            ).observe(viewLifecycleOwner, StopDetailObserver(this, 1))
        }

        (activity as AppCompatActivity).setSupportActionBar(binding.toolbar.toolbar)
        val actionBar = (activity as AppCompatActivity).supportActionBar

        actionBar!!.setDisplayHomeAsUpEnabled(true)

        actionBar.title = stop!!.getName()
        // Names the last stop of the current direction: the route's end stop for A to B, otherwise
        // its start stop.
        actionBar.subtitle =
            getString(
                R.string.to_stop,
                if (isDirectionAB) route!!.getEndStop() else route!!.getStartStop()
            )

        val stopsPager = binding.tabs
        stopsPager.tabMode = TabLayout.MODE_FIXED


        val useTabletLayout = resources.getBoolean(R.bool.is_tablet)
        val transportTypeEnum = route!!.getTransportTypeEnum()
        // Resolved once for reuse: as the tab background on tablets and as the selected-tab
        // indicator on phones.
        val color = activity!!.resources.getColor(
            transportTypeEnum.colorRes
        )

        // Tablets colour the toolbar in the transport type's colour
        if (useTabletLayout) {
            ThemeUtils.tintToolbar(
                activity,
                activity!!.findViewById(R.id.stop_appbar),
                route!!.getTransportTypeEnum().colorRes
            )
            actionBar.setBackgroundDrawable(activity!!.getDrawable(route!!.getTransportTypeEnum().colorRes))
            stopsPager.setBackgroundColor(color)
        } else {
            // Phones keep the neutral toolbar colour on both bar and tabs; only the indicator
            // carries the transport colour.
            actionBar.setBackgroundDrawable(requireContext().getDrawable(R.color.toolbar_background))
            stopsPager.setBackgroundColor(resources.getColor(R.color.toolbar_background))
            stopsPager.setSelectedTabIndicatorColor(color)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                activity!!.finish()
                true
            }
            R.id.detail_item_favorite -> {
                // Consumes the press even when route or stop is missing.
                if (route == null || stop == null) return true
                ToggleStopFavoriteTask(activity, route!!.id, stop!!.id, isDirectionAB, isFavorite).execute()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only isFavorite is saved, because route, stop and direction come back from the
        // arguments.
        outState.putBoolean("isFavorite", isFavorite)
    }

    override fun onResume() {
        super.onResume()

        val bannerView = binding.banner
        // Unlike the route stop list, no "no_ads" argument is checked here; only the app-wide
        // setting hides the banner.
        if (TransportApplication.instance.adsDisabled) {
            bannerView.visibility = View.GONE
        } else {
            Appodeal.setBannerViewId(R.id.banner)
            bannerView.visibility = View.VISIBLE
            Appodeal.show(activity, 64)
        }
    }
}
