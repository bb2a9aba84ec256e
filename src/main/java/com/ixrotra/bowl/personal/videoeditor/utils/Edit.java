/*
 * Declares the callback a cut-range control reports taps, presses and releases through.
 */
package com.ixrotra.bowl.personal.videoeditor.utils;

public class Edit {
    public interface  OnCutChangeListener{
        void onCutClick();

        void onCutChangeKeyDown();

        void onCutChangeKeyUp(long leftTime, long rightTime, int duration);
    }
}
