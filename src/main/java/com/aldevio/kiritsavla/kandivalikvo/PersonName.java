package com.aldevio.kiritsavla.kandivalikvo;

/**
 * Plain holder for one list row: a drawable id and a name.
 */
public class PersonName {

    public int getIcon() {
        return icon;
    }

    public void setIcon(int value) {
        this.icon = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    /**
     * Package-private, like the other holders. CustomAdapter reads these only through the getters.
     */
    int icon;
    String name;
}
