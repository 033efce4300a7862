package org.havi.ui;

/**
 * Stand-in for the Blu-ray platform's HConfigurationException: the device can't take the configuration.
 */
public class HConfigurationException extends Exception
{
}
