/*
 * Models a customer record and translates between ids and display names stored in its
 * customerReferenceData. That map is keyed by field id. Each field holds either a list of entries
 * with "id" and "name", or a map keyed by project id plus "default", whose value keeps such a list
 * under "data". Every lookup function strips "$" from the field id and picks the list for the
 * given project. It falls back to "default" only when the project key is absent, then scans the
 * list. Some functions turn ids into names and others turn names into ids, for one value or a
 * list, and one returns every name.
 */
package com.cytatec.handoff.models.cb

import com.google.gson.annotations.SerializedName

/**
 * Every property has a default, so Kotlin also emits a no-argument constructor and Gson leaves
 * absent keys at these values. customerReferenceData is nullable, and a JSON null there makes
 * every lookup below find nothing.
 */
data class Customer(
    @SerializedName("id")
    var id     : String?             = null,

    @SerializedName("customer_id")
    var customerId     : String?             = null,

    @SerializedName("type")
    var type     : String?             = null,

    @SerializedName("unit_types")
    var unitTypes     : List<UnitType>             = arrayListOf(),

    @SerializedName("customer_reference_data")
    var customerReferenceData     : Map<String, Any>?= emptyMap()
)

/**
 * Returns the name of the entry whose id equals valueId. It returns an empty string when fieldId
 * is null, when the field is missing or has another shape, or when no entry matches. Example: with
 * data {"floor": {"p1": {"data": [{"id": "a", "name": "Level 1"}]}}}, fetchValue("$floor", "a",
 * "p1") strips the key to "floor", finds the p1 list and returns "Level 1". With projectId "p2" it
 * reads "default" instead, which is absent here, so it returns "".
 */
fun Customer.fetchValue(
    fieldId: String?,
    valueId: String?,
    projectId: String
): String {
    /**
     * Every match overwrites this, so when several entries share valueId the last one in the list
     * wins.
     */
    var value = ""
    fieldId?.run {
        // replace drops every dollar sign, so "$floor" and "floor" address the same key.
        val entityField = this.replace("$", "")
        val customerFieldData = this@fetchValue.customerReferenceData?.get(entityField)
        // A value that is neither a list nor a map, including the null from a missing key, matches
        // no branch and leaves the result empty.
        when (customerFieldData) {
            is List<*> -> {
                customerFieldData.forEach {
                    if (it is Map<*, *>) {
                        // An entry whose id is not a String, such as a number, is skipped rather
                        // than converted.
                        if (it["id"] is String) {
                            val id = it["id"] as String
                            if (id == valueId) {
                                // If the matched entry has no name key, toString on the null gives
                                // the text "null".
                                value = it["name"].toString()
                            }
                        }
                    }
                }
            }
            is Map<*, *> -> {
                when {
                    // Once the project key exists, its entry is used alone. If that entry is not a
                    // map or has no data list, nothing is found and "default" is not consulted.
                    customerFieldData.containsKey(projectId) -> {
                        val projectField = customerFieldData[projectId]
                        (projectField as? Map<*, *>)?.let {
                            val dataObj = it["data"]
                            (dataObj as? List<*>)?.let { data ->
                                data.forEach { listIt ->
                                    if (listIt is Map<*, *>) {
                                        if (listIt["id"] is String) {
                                            val id = listIt["id"] as String
                                            if (id == valueId) {
                                                value = listIt["name"].toString()
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    else -> {
                        // Reached only when the project key is absent; a missing "default" leaves
                        // the result empty.
                        val projectField = customerFieldData["default"]
                        (projectField as? Map<*, *>)?.let {
                            val dataObj = it["data"]
                            (dataObj as? List<*>)?.let { data ->
                                data.forEach { listIt ->
                                    if (listIt is Map<*, *>) {
                                        if (listIt["id"] is String) {
                                            val id = listIt["id"] as String
                                            if (id == valueId) {
                                                value = listIt["name"].toString()
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     * The empty string also means not found, so an entry whose name is itself empty cannot be told
     * apart from no match.
     */
    return value
}

/**
 * The reverse of fetchValue: finds the entry whose name equals name and returns its id as text. It
 * follows the same shape rules and project fallback, and returns an empty string when nothing
 * matches.
 */
fun Customer.fetchValueId(
    fieldId: String?,
    name: String?,
    projectId: String
): String {
    // When names repeat, each later match overwrites the earlier id, so the last one wins.
    var value = ""
    fieldId?.run {
        val entityField = this.replace("$", "")
        val customerFieldData = this@fetchValueId.customerReferenceData?.get(entityField)
        when (customerFieldData) {
            is List<*> -> {
                customerFieldData.forEach {
                    if (it is Map<*, *>) {
                        if (it["name"] is String) {
                            val id = it["name"] as String
                            if (id == name) {
                                // The id need not be a String here; whatever it holds is turned
                                // into text by toString.
                                value = it["id"].toString()
                            }
                        }
                    }
                }
            }
            is Map<*, *> -> {
                when {
                    customerFieldData.containsKey(projectId) -> {
                        val projectField = customerFieldData[projectId]
                        (projectField as? Map<*, *>)?.let {
                            val dataObj = it["data"]
                            (dataObj as? List<*>)?.let { data ->
                                data.forEach { listIt ->
                                    if (listIt is Map<*, *>) {
                                        if (listIt["name"] is String) {
                                            val id = listIt["name"] as String
                                            if (id == name) {
                                                value = listIt["id"].toString()
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    else -> {
                        val projectField = customerFieldData["default"]
                        (projectField as? Map<*, *>)?.let {
                            val dataObj = it["data"]
                            (dataObj as? List<*>)?.let { data ->
                                data.forEach { listIt ->
                                    if (listIt is Map<*, *>) {
                                        if (listIt["name"] is String) {
                                            val id = listIt["name"] as String
                                            if (id == name) {
                                                value = listIt["id"].toString()
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    return value
}

/**
 * Maps each name in value to the id of its reference entry. The output follows the order of the
 * reference list, not the order of value. Names with no entry are dropped silently and duplicate
 * entries give duplicate ids. A null fieldId or an unknown field yields an empty list.
 */
fun Customer.fetchMultiId(
    fieldId: String?,
    value: ArrayList<String>,
    projectId: String
): ArrayList<String> {
    val valueLst = arrayListOf<String>()
    fieldId?.run {
        val entityField = this.replace("$", "")
        val customerFieldData = this@fetchMultiId.customerReferenceData?.get(entityField)
        when (customerFieldData) {
            is List<*> -> {
                customerFieldData.forEach {
                    if (it is Map<*, *>) {
                        if (it["name"] is String) {
                            val id = it["name"] as String
                            // contains scans value linearly for each entry, so the cost grows with
                            // the size of both lists.
                            if (value.contains(id)) {
                                valueLst.add(it["id"].toString())
                            }
                        }
                    }
                }
            }
            is Map<*, *> -> {
                when {
                    // As in the single-value lookups, a present project key blocks the "default"
                    // fallback even when it holds no data.
                    customerFieldData.containsKey(projectId) -> {
                        val projectField = customerFieldData[projectId]
                        (projectField as? Map<*, *>)?.let {
                            val dataObj = it["data"]
                            (dataObj as? List<*>)?.let { data ->
                                data.forEach { listIt ->
                                    if (listIt is Map<*, *>) {
                                        if (listIt["name"] is String) {
                                            val id = listIt["name"] as String
                                            if (value.contains(id)) {
                                                valueLst.add(listIt["id"].toString())
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    else -> {
                        val projectField = customerFieldData["default"]
                        (projectField as? Map<*, *>)?.let {
                            val dataObj = it["data"]
                            (dataObj as? List<*>)?.let { data ->
                                data.forEach { listIt ->
                                    if (listIt is Map<*, *>) {
                                        if (listIt["name"] is String) {
                                            val id = listIt["name"] as String
                                            if (value.contains(id)) {
                                                valueLst.add(listIt["id"].toString())
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    return valueLst
}

/**
 * The mirror of fetchMultiId: keeps entries whose String id appears in value and collects their
 * names in reference-list order. An entry without a name contributes the text "null".
 */
fun Customer.fetchMultiValues(
    fieldId: String?,
    value: ArrayList<String>,
    projectId: String
): ArrayList<String> {
    // A new list is built on each call, so callers may change the result without affecting the
    // customer.
    val valueLst = arrayListOf<String>()
    fieldId?.run {
        val entityField = this.replace("$", "")
        val customerFieldData = this@fetchMultiValues.customerReferenceData?.get(entityField)
        when (customerFieldData) {
            is List<*> -> {
                customerFieldData.forEach {
                    if (it is Map<*, *>) {
                        if (it["id"] is String) {
                            val id = it["id"] as String
                            if (value.contains(id)) {
                                valueLst.add(it["name"].toString())
                            }
                        }
                    }
                }
            }
            is Map<*, *> -> {
                when {
                    customerFieldData.containsKey(projectId) -> {
                        val projectField = customerFieldData[projectId]
                        (projectField as? Map<*, *>)?.let {
                            val dataObj = it["data"]
                            (dataObj as? List<*>)?.let { data ->
                                data.forEach { listIt ->
                                    if (listIt is Map<*, *>) {
                                        if (listIt["id"] is String) {
                                            val id = listIt["id"] as String
                                            if (value.contains(id)) {
                                                valueLst.add(listIt["name"].toString())
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    else -> {
                        // The project key is absent here, so the data list under "default" is read
                        // instead.
                        val projectField = customerFieldData["default"]
                        (projectField as? Map<*, *>)?.let {
                            val dataObj = it["data"]
                            (dataObj as? List<*>)?.let { data ->
                                data.forEach { listIt ->
                                    if (listIt is Map<*, *>) {
                                        if (listIt["id"] is String) {
                                            val id = listIt["id"] as String
                                            if (value.contains(id)) {
                                                valueLst.add(listIt["name"].toString())
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    return valueLst
}

/**
 * Lists every String name in the field for the project, with no id filter. Unlike the other
 * lookups, fieldId must be non-null here.
 */
fun Customer.fetchField(
    fieldId: String,
    projectId: String
): ArrayList<String> {
    val entityField = fieldId.replace("$", "")
    // A null customerReferenceData or a missing key gives null, which no branch below matches, so
    // the empty list is returned.
    val customerFieldData = this.customerReferenceData?.get(entityField)
    val valueLst = arrayListOf<String>()
    when (customerFieldData) {
        is List<*> -> {
            customerFieldData.forEach {
                if (it is Map<*, *>) {
                    // Entries without a String name are left out, so the result can be shorter
                    // than the reference list.
                    if (it["name"] is String) {
                        val id = it["name"] as String
                        valueLst.add(id)
                    }
                }
            }
        }
        is Map<*, *> -> {
            when {
                customerFieldData.containsKey(projectId) -> {
                    val projectField = customerFieldData[projectId]
                    (projectField as? Map<*, *>)?.let {
                        val dataObj = it["data"]
                        (dataObj as? List<*>)?.let { data ->
                            data.forEach { listIt ->
                                if (listIt is Map<*, *>) {
                                    if (listIt["name"] is String) {
                                        val id = listIt["name"] as String
                                        valueLst.add(id)
                                    }
                                }
                            }
                        }
                    }
                }
                else -> {
                    // The fallback used when the project has no entry of its own.
                    val projectField = customerFieldData["default"]
                    (projectField as? Map<*, *>)?.let {
                        val dataObj = it["data"]
                        (dataObj as? List<*>)?.let { data ->
                            data.forEach { listIt ->
                                if (listIt is Map<*, *>) {
                                    if (listIt["name"] is String) {
                                        val id = listIt["name"] as String
                                        valueLst.add(id)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    return valueLst
}
