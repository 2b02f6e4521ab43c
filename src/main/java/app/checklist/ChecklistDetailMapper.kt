/*
 * Maps an item according to a fixed selector. Selector 0 returns a checklist detail's position.
 * Any other selector casts the item to String or Int and returns Unit, so a mismatched item type
 * throws ClassCastException.
 */
package app.checklist

import com.cytatec.handoff.models.cb.ChecklistDetail

class ChecklistDetailMapper(val fun_id:Int) : Function1<Any?, Any?> {

    override fun invoke(item: Any?): Any? {

        return when (fun_id) {
            0 -> (item as ChecklistDetail).position
            1 -> {
                item as String
                Unit
            }
            2 -> {
                item as String
                Unit
            }
            else -> {
                item as Int
                Unit
            }
        }

    }

}
