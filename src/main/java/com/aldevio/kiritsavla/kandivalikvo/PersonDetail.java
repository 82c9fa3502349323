/*
 * Holds one phonebook row as two int keys and nine strings. The accessors only read or write the
 * matching field, with no checks or conversions, so blank or null values pass straight through to
 * whatever displays them.
 */
package com.aldevio.kiritsavla.kandivalikvo;

/**
 * Plain holder for every column of one phonebook row.
 */
public class PersonDetail {

    /**
     * The record's own id, which Details receives as its "ID" extra; PhonebookTest shows a tapped
     * name yielding ID 2.
     */
    public int getID() {
        return id;
    }

    public void setID(int value) {
        this.id = value;
    }

    /**
     * Shared by all members of one household: in PhonebookTest the two records with familyNo 1
     * both appear on the Family screen, which is opened with this value as its "FamilyNo" extra.
     */
    public int getFamilyNo() {
        return familyNo;
    }

    public void setFamilyNo(int value) {
        this.familyNo = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String value) {
        this.address = value;
    }

    public String getVillage() {
        return village;
    }

    public void setVillage(String value) {
        this.village = value;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String value) {
        this.phone = value;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String value) {
        this.mobile = value;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String value) {
        this.email = value;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String value) {
        this.dob = value;
    }

    public String getFamilyName() {
        return familyName;
    }

    public void setFamilyName(String value) {
        this.familyName = value;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String value) {
        this.userID = value;
    }

    /**
     * Package-private, so PhoneBookRecord and other classes in this package can reach the fields
     * without the accessors.
     */
    int id;
    int familyNo;
    String name;
    String address;
    String village;
    String phone;
    String mobile;
    String email;
    String dob;
    String familyName;
    String userID;
}
