/*
 * Orders world entities into one sequence. Decals come before everything else, and two decals
 * compare equal. Entities with a base polygon are ranked after those without one. When both have a
 * base polygon, they are ordered by how the polygons relate, with a tie-break on world position
 * that depends on each entity's perspective flags.
 */
package com.zenlebex.psychotic.mechanika.entities;

import com.zenlebex.psychotic.mechanika.common.Polygon;

import java.util.Comparator;

public class EntityLocationComparator implements Comparator<WorldEntity> {
    /**
     * A negative result puts first earlier. Polygon order decides the result whenever either
     * polygon is above the other. Only polygons that are level with each other fall through to the
     * perspective tie-break below.
     */
    private int compareEntityPolygonBase(WorldEntity first, WorldEntity second) {
        Polygon firstBasePolygon = first.getLocationBasePolygon();
        Polygon secondBasePolygon = second.getLocationBasePolygon();
        // For example, if first's base polygon is above second's, the result is -1 and first sorts
        // before second.
        if (firstBasePolygon.isAbove(secondBasePolygon)) {
            return -1;
        }
        if (secondBasePolygon.isAbove(firstBasePolygon)) {
            return 1;
        }
        // When right perspective is involved without left, the larger x sorts first.
        if(first.hasRightPerspective() && second.hasRightPerspective()) {
            if(first.getWorldLocation().x > second.getWorldLocation().x) {
                return -1;
            }
            else if(first.getWorldLocation().x < second.getWorldLocation().x) {
                return 1;
            }
        }
        else if(first.hasRightPerspective() && second.hasLeftPerspective()) {
            if(first.getWorldLocation().y > second.getWorldLocation().y) {
                return -1;
            }
            else if(first.getWorldLocation().y < second.getWorldLocation().y) {
                return 1;
            }
        }
        else if(first.hasLeftPerspective() && second.hasRightPerspective()) {
            if(first.getWorldLocation().y > second.getWorldLocation().y) {
                return -1;
            }
            else if(first.getWorldLocation().y < second.getWorldLocation().y) {
                return 1;
            }
        }
        else if(first.hasRightPerspective() && second.hasNonePerspective()) {
            if(first.getWorldLocation().x > second.getWorldLocation().x) {
                return -1;
            }
            else if(first.getWorldLocation().x < second.getWorldLocation().x) {
                return 1;
            }
        }
        else if(first.hasNonePerspective() && second.hasRightPerspective()) {
            if(first.getWorldLocation().x > second.getWorldLocation().x) {
                return -1;
            }
            else if(first.getWorldLocation().x < second.getWorldLocation().x) {
                return 1;
            }
        }
        else if(first.hasLeftPerspective() && second.hasLeftPerspective()) {
            if(first.getWorldLocation().x > second.getWorldLocation().x) {
                return 1;
            }
            else if(first.getWorldLocation().x < second.getWorldLocation().x) {
                return -1;
            }
        }
        else if(first.hasLeftPerspective() && second.hasNonePerspective()) {
            if(first.getWorldLocation().x > second.getWorldLocation().x) {
                return 1;
            }
            else if(first.getWorldLocation().x < second.getWorldLocation().x) {
                return -1;
            }
        }
        else if(first.hasNonePerspective() && second.hasLeftPerspective()) {
            if(first.getWorldLocation().x > second.getWorldLocation().x) {
                return 1;
            }
            else if(first.getWorldLocation().x < second.getWorldLocation().x) {
                return -1;
            }
        }
        else if(first.hasNonePerspective() && second.hasNonePerspective()) {
            return 0;
        }
        else {
            // Any pairing of flags not matched above lands here and compares equal.
            return 0;
        }
        // Equal coordinates in a perspective pair compare as equal, so the order is the same
        // both ways round.
        return 0;
    }

    @Override
    public int compare(WorldEntity first, WorldEntity second) {
        // Decals are checked before polygons, so a decal sorts first even when it has no base
        // polygon.
        if (first.isDecal()) {
            if (second.isDecal()) {
                return 0;
            }
            return -1;
        }
        if (second.isDecal()) {
            return 1;
        }
        // Only when both polygons are present is the polygon comparison used, because that method
        // dereferences both.
        if (first.getLocationBasePolygon() != null && second.getLocationBasePolygon() != null) {
            return compareEntityPolygonBase(first, second);
        }
        // An entity with a polygon sorts after one without. For example, if first has a polygon
        // and second has null, the result is 1, so second comes first.
        if (first.getLocationBasePolygon() != null) {
            return 1;
        }
        if (second.getLocationBasePolygon() != null) {
            return -1;
        }
        return 0;
    }
}
