package org.havi.ui;

import java.util.Enumeration;

/**
 * Stand-in for the Blu-ray platform's HVideoConfigTemplate.
 */
public class HVideoConfigTemplate extends HScreenConfigTemplate
{
    /**
     * @return true if the configuration has the value of every required preference
     */
    public boolean isConfigSupported(HVideoConfiguration configuration)
    {
        for (Enumeration e = priorities.keys(); e.hasMoreElements();)
        {
            Integer preference = (Integer) e.nextElement();
            if (priorities.get(preference).equals(new Integer(REQUIRED))
                    && !objects.get(preference).equals(
                            configuration.getConfigTemplate().getPreferenceObject(preference.intValue())))
            {
                return false;
            }
        }
        return true;
    }
}
