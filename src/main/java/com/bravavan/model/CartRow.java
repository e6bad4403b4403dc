/*
 * Holds one cart entry with its id, name and description, plus the shared static lists that
 * CartFragment fills from the database.
 */
package com.bravavan.model;

import java.util.ArrayList;

public class CartRow {

    // the cart as CustomCarterList shows it, one entry a row at the same position
    public static ArrayList<String> itemIdList = new ArrayList<String>();
    public static ArrayList<String> itemNameList = new ArrayList<String>();
    public static ArrayList<String> itemDescList = new ArrayList<String>();

    private int id;
    private String name;
    private String desc;

    public CartRow(int id, String name, String desc) {
        this.id = id;
        this.name = name;
        this.desc = desc;
    }

    /**
     * For a row not yet saved: id stays 0 and the database assigns the real one on insert.
     */
    public CartRow(String name, String desc) {
        this.name = name;
        this.desc = desc;
    }

    public int getID() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }
}
