/*
 * Holds a queue entry's type, playlist id and optional mark in public mutable fields.
 */
package com.quaberix.bdjmenu;

public class QueueItem
{
	public int type;
	public int playlistId;
	public int mark;
	
	/**
	 * With this constructor, mark keeps the int default of 0.
	 */
	public QueueItem( int type, int id )
	{
		this.type = type;
		this.playlistId = id;
	}
	
	public QueueItem( int type, int id, int m )
	{
		this.type = type;
		this.playlistId = id;
		this.mark = m;
	}
}
