/*
 * Defines the maps receive permission name as a string constant.
 */
package com.bravavan;

public final class Manifest
{
    public static final class permission
    {
        public static final String MAPS_RECEIVE = "com.bravavan.android.locationapi.maps.permission.MAPS_RECEIVE";
    }
}
