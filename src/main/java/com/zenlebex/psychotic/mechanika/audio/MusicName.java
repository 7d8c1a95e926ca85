/*
 * Lists the music tracks and maps each world stage to the track it plays. Each constant name,
 * lowercased, forms its file name, e.g. MENU loads audio/music/music_menu.mp3.
 */
package com.zenlebex.psychotic.mechanika.audio;

import com.zenlebex.psychotic.mechanika.world.StageName;

public enum MusicName {
    MENU,
    CLASS,
    SCHOOL,
    ALLENS,
    STREET,
    ROSEMARY,
    SLAUGHTERHOUSE,
    SCRAPYARD,
    BUNKER,
    END;

    /**
     * Several stages share one track, and no stage maps to MENU or END.
     */
    public static MusicName getMusicForStage(StageName stageName) {
        switch (stageName) {
            case SCHOOL_CLASS:
                return CLASS;
            case SCHOOLYARD:
            case SCHOOL_TOILET:
                return SCHOOL;
            case ALLENS_NIKAS_BEDROOM:
            case ALLENS_CORRIDOR:
            case ALLENS_GRANDPAS_BEDROOM:
            case ALLENS_TOILET:
            case ALLENS_DENNIS_BEDROOM:
            case ALLENS_PARENTS_BEDROOM:
            case ALLENS_LIVING:
            case ALLENS_KITCHEN:
            case ALLENS_BACKYARD:
            case ALLENS_GARAGE:
                return ALLENS;
            case STREET_1:
            case STREET_2:
            case STREET_3:
            case STREET_4:
            case IRONS_HARDWARE_STORE:
            case KNIFES_BUTCHER:
            case GLASS_CONTAINER:
                return STREET;
            case GRANDMAS_LIVING:
            case GRANDMAS_BEDROOM:
            case GRANDMAS_HALL:
                return ROSEMARY;
            case KNIFES_SLAUGHTERHOUSE:
                return SLAUGHTERHOUSE;
            case SCRAPYARD:
                return SCRAPYARD;
            case ALLENS_BUNKER:
                return BUNKER;
            // Any stage not listed falls back to the street track.
            default:
                return STREET;
        }
    }
}
