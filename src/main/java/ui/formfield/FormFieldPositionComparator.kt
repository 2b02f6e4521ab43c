/*
 * Orders form field configs by position, ascending; a null second field counts as position 0.
 */
package ui.formfield

import com.cytatec.handoff.models.cb.FormFieldConfig

class FormFieldPositionComparator: Comparator<FormFieldConfig>{


    override fun compare(fieldOne: FormFieldConfig?, fieldTwo: FormFieldConfig?): Int {
        return if (fieldOne !=null)  fieldOne.position.compareTo(fieldTwo?.position?:0) else -2
    }
}
