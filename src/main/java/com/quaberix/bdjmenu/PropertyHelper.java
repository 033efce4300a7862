package com.quaberix.bdjmenu;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * PropertyHelper
 * 	- provides functionality to: 
 *		a) read a text-base property file from permanent storage into memory
 *		b) get/set data values referenced by a key
 *		c) optional write memory data back to disk
 */

public class PropertyHelper
{
	private Properties prop;
	private String propertyFileName;
	
	/**
	 *	constructor
	 *	@param filename filename without path
	 */
	public PropertyHelper( String filename )
	{
		propertyFileName = filename;
		prop = new Properties();
	}
	
	public void clear()
	{
		prop.clear();
	}
	
	/*
	 *	get full filename path
	 */
	private String getPropertyFile()
	{
		StringBuffer fileName = new StringBuffer();
		// No separator is inserted, so the persistent root must end with one or the file name must
		// start with one. If the system property is unset, the text "null" is prepended.
		fileName.append( System.getProperty( "dvb.persistent.root" ) );
		fileName.append( propertyFileName );
			
		return fileName.toString();
	}

	
	/**
	 *	reads persistent properties into memory
	 *	@return true if successful
	 */
	public boolean readFile()
	{
		FileInputStream tempFile = null;
		boolean success = false;
	
		try 
		{			
			tempFile = new FileInputStream( getPropertyFile() );
			// Loading merges into the current entries. Keys absent from the file keep their old
			// values, so call clear() first to replace them all.
			prop.load(tempFile);
			
			success = true;
		} 
		catch( IOException ex ) 
		{ 
			//file missing or unreadable
		}
		finally
		{
			if( tempFile != null )
			{
				try
				{
					tempFile.close();
				}
				catch( IOException e ) 
				{ }
			}
		}
		
		return success;
	}

	
	/**
	 *	write memory-based values to disk
	 *	@return true if successful
	 */
	public boolean writeFile()
	{
		FileOutputStream outputStream = null;
		boolean success = false;
		
		try 
		{
			outputStream = new FileOutputStream( getPropertyFile() );
			// The stream truncates the file, so the file ends up holding exactly the in-memory
			// set.
			prop.store( outputStream, null );
			
			success = true;
		}
		catch(IOException e) 
		{
			e.printStackTrace();
		} 
		finally
		{
			if( outputStream != null )
			{
				try
				{
					outputStream.close();
				}
				catch( IOException e2 ) 
				{ 
					e2.printStackTrace();
					// A failed close may leave buffered data unwritten, so the write counts as
					// failed.
					success = false;
				}
			}
		}
		
		return success;
	}

	
	/**
	 *	get data references by key
	 *	@param key key for data search
	 *	@return string holding data or "" if key is not available
	 */
	public String getData( String key )
	{
		String value = prop.getProperty( key );
	
		// A missing key and a key stored as "" read alike, so the typed getters return the default
		// for both.
		return (value == null) ? "" : value;
	}
	
	public int getDataInt( String key, int defVal )
	{
		String value = getData( key );
		int valueInt;
		
		if( value.length() == 0 )
		{
			return defVal;
		}
			
		try
		{
			// Surrounding spaces or out-of-range text, for example "3000000000", give defVal.
			Integer tempVal = new Integer( value );
			valueInt = tempVal.intValue();
		}
		catch( NumberFormatException e )
		{
			valueInt = defVal;
		}
		
		return valueInt;
	}
	
	public long getDataLong( String key, long defVal )
	{
		String value = getData( key );
		long valueLong;
		
		if( value.length() == 0 )
		{
			return defVal;
		}
			
		try
		{
			Long tempVal = new Long( value );
			valueLong = tempVal.longValue();
		}
		catch( NumberFormatException e )
		{
			valueLong = defVal;
		}
		
		return valueLong;
	}
	
	public float getDataFloat( String key, float defVal )
	{
		String value = getData( key );
		float valueFloat;
		
		if( value.length() == 0 )
		{
			return defVal;
		}
			
		try
		{
			Float tempVal = new Float( value );
			valueFloat = tempVal.floatValue();
		}
		catch( NumberFormatException e )
		{
			valueFloat = defVal;
		}
		
		return valueFloat;
	}
	
	public boolean getDataBoolean( String key, boolean defVal )
	{
		String value = getData( key );
		boolean valueBoolean;

		if( value.length() == 0 )
		{
			return defVal;
		}
		
		// Only "true" in any case gives true. Any other non-empty text gives false, not defVal.
		Boolean tempVal = new Boolean( value );
		valueBoolean = tempVal.booleanValue();
				
		return valueBoolean;
	}
	
	
	/**
	 *	set data values
	 *	@param key string
	 *	@param value string
	 */	
	public void setData( String key, String value )
	{
		// Properties rejects null values, so null is stored as "" and later reads as missing.
		if( value == null )
		{
			value = "";
		}
		
		prop.setProperty( key, value );
	}
	
	public void setData( String key, int value )
	{
		String valueStr = Integer.toString( value );
		
		setData( key, valueStr );
	}
	
	public void setData( String key, long value )
	{
		String valueStr = Long.toString( value );
		
		setData( key, valueStr );
	}
	
	public void setData( String key, float value )
	{
		String valueStr = Float.toString( value );
		
		setData( key, valueStr );
	}
	
	public void setData( String key, boolean value )
	{
		String valueStr = Boolean.toString( value );
		
		setData( key, valueStr );
	}
}
