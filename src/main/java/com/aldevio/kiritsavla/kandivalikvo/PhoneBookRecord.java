package com.aldevio.kiritsavla.kandivalikvo;

/**
 * One record fetched from the server; it carries the same columns as PersonDetail.
 */
public class PhoneBookRecord extends PersonDetail {
}
