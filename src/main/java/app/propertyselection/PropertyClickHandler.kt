/*
 * Handles a tap on a property row. It logs CLICK_PROPERTY with the property's flags, saves the
 * property through the view model's repository, and then branches on sync state. A synced property
 * sets two preference flags from the project's permission lists and shows the default screen. An
 * unsynced one starts downloads of its floor layout images and then calls
 * showTransformationDefault.
 */
package app.propertyselection

import app.callbacks.ActionListener
import com.cytatec.handoff.models.cb.Project
import com.cytatec.handoff.models.cb.Property
import strings.StringUtils2

class PropertyClickHandler(private val fragment: PropertySelectionFragment) :
    PropertyClickListener {

    override fun onPropertyClick(project: Project, property: Property) {
        fragment.viewModel.apply {
            logEventWithParams(
                event = "CLICK_PROPERTY",
                parameters = mapOf(
                    "property" to hashMapOf(
                        "propertyId" to property.propertyId,
                        "propertyName" to property.propertyName,
                        "isQcl" to property.isQcl,
                        "isSelected" to property.isSelected,
                        "isSynced" to property.isSynced
                    )
                )
            )

            projectRepository.saveProperty(property)

            if (property.isSynced) {
                val handoffPref = fragment.handoffPref
                val allowedSubModule = project.permissions

                // && binds tighter than ||, so the A/B flag gates only the create-unit list. A
                // user listed only in allowedCreateUnit gets analytics when isUnitCreation is true
                // and not when it is false. A null permissions object or a null list counts as
                // false.
                handoffPref.apply {
                    setAnalyticsEnabled(
                        allowedSubModule?.allowedMaker?.contains(userId) == true
                                || allowedSubModule?.allowedChecker?.contains(userId) == true
                                || allowedSubModule?.allowedStartActivity?.contains(userId) == true
                                || allowedSubModule?.allowedCreateUnit?.contains(userId) == true && fragment.abTesting.isUnitCreation)
                    setBiometricEnabled(
                        allowedSubModule?.allowedMaker?.contains(userId) == true)
                }

                fragment.navigationProvider.showDefault()
            } else {
                // Each layout entry that has a url is saved as
                // /<propertyName>/LayoutMap/<title>.jpeg. Entries without a url are skipped, and a
                // null layoutMap skips downloading entirely.
                property.floorDrawings?.layoutMap?.let { layoutMap ->
                    val propertyName = property.propertyName

                    layoutMap.forEach { item ->
                        item.url?.let { url ->
                            awsUtils.downloadFile(
                                StringUtils2.toStoragePath(url),
                                "/$propertyName/LayoutMap/" + item.title + ".jpeg"
                            )
                        }
                    }
                }
                ActionListener.ActionDefaults.showTransformationDefault(fragment.navigationProvider)
            }
        }
    }
}
