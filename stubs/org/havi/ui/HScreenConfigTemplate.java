package org.havi.ui;

import java.util.Hashtable;

/**
 * Stand-in for the Blu-ray platform's HScreenConfigTemplate: preferences, each with
 * its value and its priority.
 */
public class HScreenConfigTemplate
{
    public static final int REQUIRED = 1;
    public static final int PIXEL_RESOLUTION = 8;

    Hashtable objects = new Hashtable();
    Hashtable priorities = new Hashtable();

    public void setPreference(int preference, Object object, int priority)
    {
        objects.put(new Integer(preference), object);
        priorities.put(new Integer(preference), new Integer(priority));
    }

    public Object getPreferenceObject(int preference)
    {
        return objects.get(new Integer(preference));
    }
}
