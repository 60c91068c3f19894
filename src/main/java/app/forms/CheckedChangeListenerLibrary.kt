package app.forms

import android.widget.CompoundButton
import com.google.android.material.chip.Chip
import app.insets.ChipDelegate
import app.chips.ChipCheckGroup

/**
 * Kind 0 of [CheckedChangeListener], verbatim: Material's Chip/ChipGroup check bookkeeping (R8
 * merged it here). It reads Chip's private fields, so it stays out of the build.
 */
internal fun CheckedChangeListener.onLibraryCheckedChanged(button: CompoundButton, z: Boolean) {
        when (kind) {
            0 -> {
                val chip = owner as Chip
                val k1 = chip.k
                // Chips without a delegate skip the group bookkeeping but still forward the change
                // below.
                if (k1 != null) {
                    val c = (k1 as ChipDelegate).group as ChipCheckGroup
                    // The group is notified only when check or uncheck reports a change. uncheck
                    // also receives the group's selectionRequired flag.
                    if (if (z) c.check(chip) else c.uncheck(chip, c.selectionRequired)) {
                        c.notifyCheckedChanged()
                    }
                }
                // The chip's own listener runs after the group update, whatever the group
                // returned.
                val j = chip.j
                j?.onCheckedChanged(button, z)
            }
        }
}
