/*
 * Shows the stops of one route in one direction, with a toolbar naming that direction's start and
 * end stops and menu items to flip the direction or toggle favourite state. onActivityCreated
 * reads the route from the arguments, settles the direction from saved state or from the route,
 * styles the toolbar, then calls updateTitle and loadData in that order. loadData gets the stop
 * list and favourite LiveData from StopListViewModel and observes them through RouteDataObserver.
 * The direction item flips isDirectionAB, reloads and fades in the new title. onResume shows or
 * hides the ad banner.
 */
package app.timetable

import android.graphics.drawable.Animatable
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.appodeal.ads.Appodeal
import com.lannedor.transport.TransportApplication
import com.lannedor.transport.data.Route2
import com.lannedor.transport.viewmodel.StopListViewModel
import com.lannedor.transport.R

import common.DelayedRunnable
import tasks.ToggleRouteFavoriteTask
import ui.ThemeUtils

class RouteStopsFragment : Fragment() {
    /**
     * Read from the "route" argument in onActivityCreated and null until then; updateTitle and
     * loadData's callers dereference it with !!, so they must run after that read.
     */
    @JvmField var route: Route2? = null
    var directionItem: MenuItem? = null
    /**
     * True shows the route's start stop to its end stop; flipped by the direction item and saved
     * under "direction".
     */
    var isDirectionAB = true
    /**
     * Starts false and is restored from "isFavorite"; its current value is handed to
     * ToggleRouteFavoriteTask and drives updateFavoriteIcon.
     */
    @JvmField var isFavorite = false
    var favoriteItem: MenuItem? = null
    var bannerView: View? = null
    /**
     * Holds the list and favourite LiveData from the last loadData call; it starts empty, so the
     * first call has nothing to remove.
     */
    var observedData: List<LiveData<*>> = emptyList()

    fun loadData() {
        // Does nothing when detached or finishing. Each call registers fresh observers on
        // viewLifecycleOwner, once from onActivityCreated and again on every direction flip, and
        // drops those of the previous direction so that they no longer update the screen.
        if (activity == null || requireActivity().isFinishing) {
            return
        }

        // ViewModelProvider(this) scopes the view model to this fragment, so repeated loadData
        // calls reuse one instance.
        val viewModel =
            ViewModelProvider(this)[StopListViewModel::class.java]

        val listLiveData = if (isDirectionAB) {
            viewModel.loadByRouteAB(
                activity, route
            )
        } else {
            viewModel.loadByRouteBA(
                activity, route
            )
        }

        observedData.forEach { it.removeObservers(viewLifecycleOwner) }
        listLiveData.observe(viewLifecycleOwner, RouteDataObserver(this, 0))

        // Favourite state depends on the direction, so it is queried again on every reload.
        val favoriteLiveData = viewModel.checkIsFavorite(
            activity, route, isDirectionAB
        )
        favoriteLiveData.observe(viewLifecycleOwner, RouteDataObserver(this, 1))
        // Kept so the next call can detach exactly these two sources.
        observedData = listOf(listLiveData, favoriteLiveData)
    }

    /**
     * Does nothing until both the menu item and the route exist, so it can be called before
     * onCreateOptionsMenu. When isFavorite is true it shows the filled icon with the remove title.
     */
    fun updateFavoriteIcon() {
        if (favoriteItem == null || route == null) {
            return
        }
        favoriteItem!!.setIcon(if (isFavorite) R.drawable.ic_favorite_on else R.drawable.ic_favorite_off)
        favoriteItem!!.setTitle(if (isFavorite) R.string.title_route_favorite_remove else R.string.title_route_favorite)
    }

    /**
     * With isDirectionAB false the endpoints swap: the title shows the route's end stop followed
     * by " -", and the subtitle shows its start stop. Needs route and view to be non-null. When
     * animate is true, both texts fade in from transparent over 300 ms.
     */
    fun updateTitle(animate: Boolean) {
        val startStop = if (isDirectionAB) route!!.getStartStop() else route!!.getEndStop()
        val endStop = if (isDirectionAB) route!!.getEndStop() else route!!.getStartStop()

        val toolbar = view!!.findViewById<Toolbar>(R.id.toolbar)
        val title = toolbar.findViewById<TextView>(R.id.action_bar_title)
        title.text = "$startStop -"
        val subtitle = toolbar.findViewById<TextView>(R.id.action_bar_subtitle)
        subtitle.text = endStop

        if (animate) {
            val anim: Animation = AlphaAnimation(0.0f, 1.0f)
            anim.duration = 300

            title.startAnimation(anim)
            subtitle.startAnimation(anim)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // retainInstance keeps this fragment object, and so its fields, across configuration
        // changes; setHasOptionsMenu is needed for onCreateOptionsMenu to be called.
        retainInstance = true
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_route_stops, container, false)
        // findViewById returns null if the layout lacks this id, and onResume then skips the
        // banner.
        bannerView = root.findViewById(R.id.banner_frame_layout)
        return root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        TransportApplication.logScreen("be.v")

        val recyclerView = view!!.findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager =
            LinearLayoutManager(activity)
        recyclerView.addOnItemTouchListener(
            StopTouchListener(
                recyclerView,
                this
            )
        )

        // Requires arguments; a missing "route" yields null and the !! below throws.
        route = arguments!!.getSerializable("route") as Route2?

        if (savedInstanceState != null) {
            // Saved values take precedence, so a flipped direction survives recreation; without
            // saved state only the direction is reset, and isFavorite keeps its current value.
            isDirectionAB = savedInstanceState.getBoolean("direction")
            isFavorite = savedInstanceState.getBoolean("isFavorite")
        } else {
            isDirectionAB = route!!.isDirectionAB
        }

        val toolbar = view!!.findViewById<Toolbar>(R.id.toolbar)
        (activity as AppCompatActivity).setSupportActionBar(toolbar)

        val actionBar = (activity as AppCompatActivity).supportActionBar

        actionBar!!.setDisplayHomeAsUpEnabled(true)
        actionBar.setDisplayShowTitleEnabled(false)
        // The built-in title is hidden; the custom TextViews filled by updateTitle show the stops
        // instead.
        actionBar.title = " "

        val shortNameView = toolbar.findViewById<TextView>(R.id.route_short_name)
        shortNameView.text = route!!.shortName

        // Tablets colour the toolbar, phones only the route name badge
        if (resources.getBoolean(R.bool.is_tablet)) {
            actionBar.setBackgroundDrawable(activity!!.getDrawable(route!!.transportTypeEnum.colorRes))
            ThemeUtils.tintToolbar(
                activity,
                activity!!.findViewById(R.id.stop_list_appbar),
                route!!.transportTypeEnum.colorRes
            )
        } else {
            actionBar.setBackgroundDrawable(requireContext().getDrawable(R.color.toolbar_background))
            shortNameView.background.setTint(resources.getColor(route!!.transportTypeEnum.colorRes))
        }

        updateTitle(false)

        // Runs last, once route and direction are final.
        loadData()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_route_stops, menu)
        directionItem = menu.findItem(R.id.menu_item_direction)
        favoriteItem = menu.findItem(R.id.menu_item_favorite)
        // Assumes the direction item defines an icon.
        directionItem!!.icon!!.setTint(resources.getColor(R.color.direction_icon_tint))
        updateFavoriteIcon()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                activity!!.finish()
                true
            }
            // Starts the icon's animation if it has one, posts DelayedRunnable with the item 200
            // ms later on the current thread's looper, then flips the direction, reloads and fades
            // in the swapped title.
            R.id.menu_item_direction -> {
                val icon = item.icon
                if (icon is Animatable) {
                    icon.start()
                }
                Handler().postDelayed(DelayedRunnable(item), 200)
                isDirectionAB = !isDirectionAB
                loadData()
                updateTitle(true)
                true
            }
            R.id.menu_item_favorite -> {
                // Returns true even without a route, so the press is still consumed.
                if (route == null) return true
                ToggleRouteFavoriteTask(
                    activity, route!!.id, isDirectionAB, isFavorite
                ).execute()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Keys match the ones read back in onActivityCreated.
        outState.putBoolean("direction", isDirectionAB)
        outState.putBoolean("isFavorite", isFavorite)
    }

    override fun onResume() {
        super.onResume()

        if (bannerView == null) return

        // getBoolean returns false when "no_ads" is absent, so ads show unless they are disabled
        // app-wide or by this argument. The banner view id is set before show is called.
        if (TransportApplication.instance.adsDisabled || arguments!!.getBoolean("no_ads")) {
            bannerView!!.visibility = View.GONE
        } else {
            Appodeal.setBannerViewId(R.id.banner_frame_layout)
            bannerView!!.visibility = View.VISIBLE
            Appodeal.show(activity, 64)
        }
    }
}
