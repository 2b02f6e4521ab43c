/*
 * Makes ItemHolder instantiable without adding any state or behavior.
 */
package app.model

class DefaultItemHolder : ItemHolder()
