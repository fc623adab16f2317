/*
 * Mutable pair of a public name string and an int value.
 */
package model;

public class NamedValue {

    public String name;

    public int value;

    public NamedValue(String name, int value) {
        this.name = name;
        this.value = value;
    }

}
