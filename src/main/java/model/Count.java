/*
 * Count keeps no fields; its constructor accepts an int and stores nothing.
 */
package model;

public class Count {

    public Count(int mbk) {}

}
