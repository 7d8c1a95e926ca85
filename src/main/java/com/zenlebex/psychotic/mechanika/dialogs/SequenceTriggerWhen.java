/*
 * The two moments a SequenceTrigger can name, stored in JSON by constant name.
 */
package com.zenlebex.psychotic.mechanika.dialogs;

public enum SequenceTriggerWhen {
    START,
    END
}
