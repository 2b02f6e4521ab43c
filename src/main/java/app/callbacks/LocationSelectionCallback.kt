package app.callbacks

import com.cytatec.handoff.models.cb.LocationItem

import app.ticket.location.LocationPickerDialog

/**
 * The location picker's updated list is handed to locationAction as is.
 */
class LocationSelectionCallback(
    @JvmField val locationAction: (List<LocationItem>?) -> Unit
) : LocationPickerDialog.LocationsListener {

    override fun onLocationsUpdated(locations: List<LocationItem>) {
        locationAction(locations)
    }
}
