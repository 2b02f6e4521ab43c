/*
 * Acts as a one-argument callback chosen by caseIndex: case 1 maps a Property to one unit-type
 * list per allowed block, and the other cases only cast the argument and return Unit.
 */
package app.jallalio.ui

import com.cytatec.handoff.models.cb.Block
import com.cytatec.handoff.models.cb.Property

class BlockUnitTypesMapper(val caseIndex: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                p1 as String
                Unit
            }
            1 -> {
                val property = p1 as Property

                // A null list of allowed blocks or of unit types becomes empty, so a Property with
                // no allowed blocks yields an empty outer list.
                val blockModelList = property.allowedBlockList ?: emptyList<Block>()
                val blockUnitTypeSuggestMap = blockModelList.map { blockModel ->
                    blockModel.unitTypes ?: emptyList()
                }
                blockUnitTypeSuggestMap
            }
            else -> {
                p1 as Int
                Unit
            }
        }
    }
}
