/*
 * Fills three ordinal lookup tables in a static initializer that runs once, when the class is
 * first used: one sized by EditMode, one by ColorTarget and one by Paint.Align. Each table maps an
 * ordinal to a 1-based case number, and any ordinal not listed keeps 0. Every store sits in its
 * own try that catches NoSuchFieldError, so a store that fails that way leaves just that slot at
 * 0.
 */
package app.brush;

import android.graphics.Paint;

import edit.EditMode;

public abstract class ToolSwitchMap
{

    /**
     * Indexed by Paint.Align ordinal: LEFT yields 1, RIGHT 2 and CENTER 3.
     */
    public static final int[] $SwitchMap$edit$EditMode;

    static
    {
        // Ordinal lookup tables; only the Paint.Align table is stored in the field
        int[] iArr = new int[EditMode.values().length];
        try {
            // Ordinals 3, 8 and 6 come first and get 1, 2 and 3; they are the same three ordinals
            // ModeValueHandler handles for colours.
            iArr[3] = 1;
        } catch ( NoSuchFieldError e ) {
        }
        try {
            EditMode mode = EditMode.EDIT;
            iArr[8] = 2;
        } catch ( NoSuchFieldError e ) {
        }
        try {
            EditMode mode = EditMode.EDIT;
            iArr[6] = 3;
        } catch ( NoSuchFieldError e ) {
        }
        try {
            EditMode mode = EditMode.EDIT;
            iArr[0] = 4;
        } catch ( NoSuchFieldError e ) {
        }
        try {
            EditMode mode = EditMode.EDIT;
            iArr[1] = 5;
        } catch ( NoSuchFieldError e ) {
        }
        try {
            EditMode mode = EditMode.EDIT;
            iArr[2] = 6;
        } catch ( NoSuchFieldError e ) {
        }
        try {
            EditMode mode = EditMode.EDIT;
            iArr[4] = 7;
        } catch ( NoSuchFieldError e ) {
        }
        try {
            EditMode mode = EditMode.EDIT;
            iArr[5] = 8;
        } catch ( NoSuchFieldError e ) {
        }
        try {
            EditMode mode = EditMode.EDIT;
            iArr[7] = 9;
        } catch ( NoSuchFieldError e ) {
        }
        try {
            EditMode mode = EditMode.EDIT;
            iArr[9] = 10;
        } catch ( NoSuchFieldError e ) {
        }
        try {
            EditMode mode = EditMode.EDIT;
            iArr[10] = 11;
        } catch ( NoSuchFieldError e ) {
        }
        try {
            EditMode mode = EditMode.EDIT;
            iArr[11] = 12;
        } catch ( NoSuchFieldError e ) {
        }
        // Literal indices 0 to 2 need at least three ColorTarget constants.
        int[] iArr2 = new int[ColorTarget.values().length];
        try {
            iArr2[0] = 1;
        } catch ( NoSuchFieldError e ) {
        }
        try {
            ColorTarget target = ColorTarget.TEXT_COLOR;
            iArr2[1] = 2;
        } catch ( NoSuchFieldError e ) {
        }
        try {
            ColorTarget target = ColorTarget.TEXT_COLOR;
            iArr2[2] = 3;
        } catch ( NoSuchFieldError e ) {
        }
        int[] iArr3 = new int[Paint.Align.values().length];
        try {
            iArr3[Paint.Align.LEFT.ordinal()] = 1;
        } catch ( NoSuchFieldError e ) {
        }
        try {
            iArr3[Paint.Align.RIGHT.ordinal()] = 2;
        } catch ( NoSuchFieldError e ) {
        }
        try {
            iArr3[Paint.Align.CENTER.ordinal()] = 3;
        } catch ( NoSuchFieldError e ) {
        }
        $SwitchMap$edit$EditMode = iArr3;
    }
}
