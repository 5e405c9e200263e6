/*
 * Pairs a button title with the raw audio resource that is played, or set as a ringtone, for it.
 */
package com.normera.instrumentos;

public class Clip {
	private String m_title = "not_found";
	private int m_resourceId = R.raw.bateria;
	
	public Clip(String title, int resourceId) {
		m_title = title;
		m_resourceId = resourceId;
	}
	
	public int getResourceId() { return m_resourceId; }
	public String getTitle() { return m_title; }
}
