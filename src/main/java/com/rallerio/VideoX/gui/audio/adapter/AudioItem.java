/*
 * Mutable holder whose public fields are set directly, with no constructor.
 */
package com.rallerio.VideoX.gui.audio.adapter;

/**
 * One entry of the audio browser: a separator or a row, with its two text lines
 */
public class AudioItem {
    public String title;
    public String subtitle;
}
