/*
 * Lists every stage the game knows, each fixed at construction as interior or not. INVENTORY and
 * TO_SPAWN are flagged false, like the outdoor stages.
 */
package com.zenlebex.psychotic.mechanika.world;

public enum StageName {

    INVENTORY(false),
    TO_SPAWN(false),
    SCHOOL_CLASS(true),
    SCHOOLYARD(false),
    SCHOOL_TOILET(true),
    ALLENS_NIKAS_BEDROOM(true),
    ALLENS_CORRIDOR(true),
    ALLENS_DENNIS_BEDROOM(true),
    ALLENS_PARENTS_BEDROOM(true),
    ALLENS_GRANDPAS_BEDROOM(true),
    ALLENS_TOILET(true),
    ALLENS_LIVING(true),
    ALLENS_KITCHEN(true),
    ALLENS_BACKYARD(true),
    ALLENS_GARAGE(true),
    STREET_1(false),
    STREET_2(false),
    STREET_3(false),
    STREET_4(false),
    GLASS_CONTAINER(true),
    KNIFES_BUTCHER(true),
    KNIFES_SLAUGHTERHOUSE(true),
    IRONS_HARDWARE_STORE(true),
    GRANDMAS_LIVING(true),
    GRANDMAS_HALL(true),
    GRANDMAS_BEDROOM(true),
    SCRAPYARD(false),
    ALLENS_BUNKER(true);
    /**
     * Read only through isInterior. Stage takes its own interior flag from JSON and does not
     * consult this one.
     */
    private boolean interior;

    private StageName(boolean interior) {
        this.interior = interior;
    }

    public boolean isInterior() {
        return interior;
    }
}
