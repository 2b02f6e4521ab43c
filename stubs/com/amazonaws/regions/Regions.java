// Stand-in for the AWS Android SDK's Regions, written for this project from the app's calls (no
// library code copied): the one region the app names. Objects go to the stand-in server whatever
// the region.
package com.amazonaws.regions;

public enum Regions {
    US_WEST_2("us-west-2");

    private final String name;

    Regions(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
