/*
 * Lets the tween engine animate a scene2d Image's x position, y position or color alpha, one float
 * at a time. The tween type picks which one. getValues reads the current value into slot 0 and
 * setValues writes the tweened value back.
 */
package com.zenlebex.psychotic.mechanika.tweens;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class MenuImageAccessor implements TweenAccessor<Image> {

    public static final int IMAGE_POSITION_X = 1;
    public static final int IMAGE_POSITION_Y = 2;
    public static final int IMAGE_ALPHA = 3;

    @Override
    public int getValues(Image target, int tweenType, float[] returnValues) {
        int values = 1;
        switch (tweenType) {
            case IMAGE_POSITION_X:
                returnValues[0] = target.getX();
                break;
            case IMAGE_POSITION_Y:
                returnValues[0] = target.getY();
                break;
            case IMAGE_ALPHA:
                returnValues[0] = target.getColor().a;
                break;
            default:
                // An unknown type reports -1 values, and setValues ignores it.
                values = -1;
                break;
        }
        return values;
    }

    @Override
    public void setValues(Image target, int tweenType, float[] newValues) {
        switch (tweenType) {
            case IMAGE_POSITION_X:
                target.setX(newValues[0]);
                break;
            case IMAGE_POSITION_Y:
                target.setY(newValues[0]);
                break;
            case IMAGE_ALPHA:
                // Alpha is set in place on the Color object returned by getColor, because no
                // setter is used here.
                target.getColor().a = newValues[0];
                break;
        }
    }
}
