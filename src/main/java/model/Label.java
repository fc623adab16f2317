/*
 * Mutable holder whose public text field is set by the constructor.
 */
package model;

public class Label {

    public String text;

    public Label(String text) {
        this.text = text;
    }

}
