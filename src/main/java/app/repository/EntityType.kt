/*
 * Names a fixed set of entity kinds, each of which carries an underscore-wrapped string constant
 * in its value property.
 */
package app.repository

enum class EntityType(val value: String){
    ACTIVITY("_activity_"),
    ACTIVITY_TYPE("_activitytype_"),
    UNIT("_unit_"),
    SNAG("_snag_"),
    PROPERTY("_property_"),
    CHECKPOINT("_checkpoint_"),
    FORM_CONFIG("_formconfig_"),
    TICKET_DEFINITION("_ticketdefinition_"),
    TICKET("_ticket_"),
    TASK("_task_"),
    USER("_user_"),
    MODULE("_module_"),
    CUSTOMER("_customer_"),
    PROJECT("_project_")
}
