/*
 * Plain holder for four dashboard counters and a list of elections, read and written only through
 * getters and setters.
 */
package com.ixrizo.apps.eoscctdass;

import java.util.ArrayList;

public class DashboardItem {
    private int rac;
    private int avc;
    private int collation;
    private int submissions;
    /**
     * Starts as an empty list, so getElections returns null only after setElections(null).
     */
    private ArrayList<Election> elections = new ArrayList<>();

    public int getRac() {
        return rac;
    }

    public void setRac(int rac) {
        this.rac = rac;
    }

    public int getAvc() {
        return avc;
    }

    public void setAvc(int avc) {
        this.avc = avc;
    }

    public int getCollation() {
        return collation;
    }

    public void setCollation(int collation) {
        this.collation = collation;
    }

    public int getSubmissions() {
        return submissions;
    }

    public void setSubmissions(int submissions) {
        this.submissions = submissions;
    }

    public ArrayList<Election> getElections() {
        return elections;
    }

    /**
     * Stores the caller's list itself, so later changes the caller makes to that list show through
     * here.
     */
    public void setElections(ArrayList<Election> elections) {
        this.elections = elections;
    }
}
