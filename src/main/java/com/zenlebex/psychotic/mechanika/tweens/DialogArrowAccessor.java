/*
 * Lets the tween engine animate a DialogBalloon's left and right arrow x positions together as one
 * tween. getValues copies both positions into slots 0 and 1 and reports two values, and setValues
 * writes the tweened pair back.
 */
package com.zenlebex.psychotic.mechanika.tweens;

import aurelienribon.tweenengine.TweenAccessor;

import com.zenlebex.psychotic.mechanika.entities.DialogBalloon;

public class DialogArrowAccessor implements TweenAccessor<DialogBalloon> {

    public static final int ARROWS_POSITION_X = 1;

    @Override
    public int getValues(DialogBalloon target, int tweenType, float[] returnValues) {
        int values = 2;
        switch (tweenType) {
            case ARROWS_POSITION_X:
                returnValues[0] = target.getLeftArrowX();
                returnValues[1] = target.getRightArrowX();
                break;
            default:
                // Any other tween type reports -1 values, and setValues leaves the target
                // untouched for it.
                values = -1;
                break;
        }
        return values;
    }

    @Override
    public void setValues(DialogBalloon target, int tweenType, float[] newValues) {
        switch (tweenType) {
            case ARROWS_POSITION_X:
                target.setLeftArrowX(newValues[0]);
                target.setRightArrowX(newValues[1]);
                break;
        }
    }
}
