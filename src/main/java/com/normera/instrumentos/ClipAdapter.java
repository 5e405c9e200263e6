/*
 * Feeds one Soundboard's clips to a grid, turning each position into a button. The button shows
 * the clip's title and carries the clip as its tag for the context menu. Tapping it asks the
 * owning GridActivity to play the clip's resource.
 */
package com.normera.instrumentos;

import android.graphics.LightingColorFilter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

public class ClipAdapter extends BaseAdapter {
	private GridActivity m_context;
	private Soundboard m_soundboard;
	
	public ClipAdapter(GridActivity c, Soundboard s) {
		m_context = c;
		m_soundboard = s;
	}

	@Override
	public int getCount()
	{
		return m_soundboard.getSize();
	}

	@Override
	public Object getItem(int position)
	{
		return m_soundboard.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		
		try
		{
			
			final Clip c = m_soundboard.get(position);
			if(c != null)
			{
				// A new button is built on every call; convertView is never reused.
				final Button button = new Button(m_context);
				button.setHeight(24);
				
				button.setText(c.getTitle());
				
				m_context.registerForContextMenu(button);
				// The tag lets GridActivity recover which clip a long-pressed button stands for
				// once a context menu item is chosen.
				button.setTag(c);
				
				button.getBackground().setColorFilter(new LightingColorFilter(0x0B4C5F, 0x0B4C5F));
			
				button.setOnClickListener(new View.OnClickListener()
				{
				
					@Override
					public void onClick(View v)
					{
						m_context.play(c.getResourceId());
					}
				});
				
				return button;
			}	
		}
		catch(IndexOutOfBoundsException e)
		{
		// Reached when the position lies outside the soundboard list, since Soundboard.get passes
		// through the list's exception.
		Log.e(getClass().getCanonicalName(), "No audio at position " + position);
		}
		return null;
	}
}
