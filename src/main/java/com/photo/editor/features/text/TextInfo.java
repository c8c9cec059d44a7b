package com.photo.editor.features.text;

/** What the text editor produced: the text and its look. */
public class TextInfo {
    public String text;
    public int textColor;
    /**
     * Default size; the editor dialog sets only the text and the colour.
     */
    public int textSize = 32;

    public TextInfo(String text, int textColor) {
        this.text = text;
        this.textColor = textColor;
    }
}
