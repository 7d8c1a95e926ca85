/*
 * Lists the cutscenes, each with a fixed number; the numbers can repeat, so GOSSIP_ATTACK and
 * REMOTE_CONTROL both give 3.
 */
package com.zenlebex.psychotic.mechanika.cutscenes;

public enum CutsceneName {
    INTRO(1),
    EXPULSION(2),
    GOSSIP_ATTACK(3),
    REMOTE_CONTROL(3),
    GRANDMA(4),
    GRANDPA(5),
    BUS(6),
    BUS_GRANNY(6),
    CARNIVORISM(7),
    MECHANIKA(8);

    private int index;

    CutsceneName(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
