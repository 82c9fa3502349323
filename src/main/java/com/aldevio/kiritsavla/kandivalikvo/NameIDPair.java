/*
 * Holds one person's name and numeric id together, so a list of names can carry the id that opens
 * that person's details.
 */
package com.aldevio.kiritsavla.kandivalikvo;

public class NameIDPair {

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public int getID() {
        return id;
    }

    public void setID(int value) {
        this.id = value;
    }

    String name;
    int id;
}
