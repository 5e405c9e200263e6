/*
 * Builds the clip list for one tab from its index: index 0 gets twenty instrument clips in a fixed
 * order, and every other index yields an empty board. ClipAdapter reads it by position through
 * getSize and get, so list order is grid order.
 */
package com.normera.instrumentos;

import java.util.ArrayList;
import java.util.List;

public class Soundboard {
	protected List<Clip> m_samples = new ArrayList<Clip>();
	
	public Soundboard(int index) {
		switch (index) {
	    case 0: 
	        addClip(new Clip("Drums", R.raw.bateria));
	        addClip(new Clip("Flute", R.raw.flauta));
	        addClip(new Clip("Guitar", R.raw.guitarra));
	        addClip(new Clip("Piano", R.raw.piano));
	        addClip(new Clip("Drum", R.raw.tambor));
	        addClip(new Clip("Saxophone", R.raw.saxo));
	        addClip(new Clip("Sitar", R.raw.sitar));
	        addClip(new Clip("Trumpet", R.raw.trompeta));
	        addClip(new Clip("Koto", R.raw.koto));
	        addClip(new Clip("Ukulele", R.raw.ukelele));
	        addClip(new Clip("Harmonic", R.raw.armonica));
	        addClip(new Clip("Harp", R.raw.arpa));
	        addClip(new Clip("Banjo", R.raw.banjo));
	        addClip(new Clip("Accordion", R.raw.acordeon));
	        addClip(new Clip("Clave", R.raw.clave));
	        addClip(new Clip("Didgeridoo", R.raw.didgeridoo));
	        addClip(new Clip("Djembe", R.raw.djembe));
	        addClip(new Clip("Gong", R.raw.gong));
	        addClip(new Clip("Maracas", R.raw.maracas));
	        addClip(new Clip("Triangle", R.raw.triangulo));
	    break;
	               
	  case 1:               
	        break;
	        
	  case 2:
	  // Indexes 1, 2 and any other value add nothing, so the grid shown for them is empty.
	  default:
	 }
	}
	
	public List<Clip> getClips() { return m_samples; }
	public void addClip(Clip c) { m_samples.add(c); }
	public int getSize() {return m_samples.size();}
	/**
	 * A position outside the list throws IndexOutOfBoundsException, which ClipAdapter.getView
	 * catches and logs.
	 */
	public Clip get(int index) {return m_samples.get(index);}
}
