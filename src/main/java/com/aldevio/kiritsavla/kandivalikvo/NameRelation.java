/*
 * Holds one family member's name, relation and mobile as plain strings. The setters store whatever
 * they are given, null or empty included, and the package-private fields can also be read directly
 * within the package.
 */
package com.aldevio.kiritsavla.kandivalikvo;

/**
 * Plain holder for one family member's name, relation and mobile number.
 */
public class NameRelation {

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String value) {
        this.relation = value;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String value) {
        this.mobile = value;
    }

    String name;
    String relation;
    String mobile;
}
