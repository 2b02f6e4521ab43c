package app.callbacks

import com.cytatec.handoff.models.cb.LocationItem

import location.LocationAdapter

/**
 * A null list is handed to locationAction as is.
 */
class LocationSelectionCallback(
    @JvmField val locationAction: (List<LocationItem>?) -> Unit
) : LocationAdapter.LocationsListener {

    override fun onLocationsChanged(locations: List<LocationItem>?) {
        locationAction(locations)
    }
}
