/*
 * Top-level screen: a tab host with a single tab labelled Sounds1, whose content is GridActivity
 * started with tabindex 0. An options menu's about item opens a cancelable dialog. GridActivity
 * hands the tab index to Soundboard to choose the clips, so a new tab needs both its own index
 * here and a matching case there.
 */
package com.normera.instrumentos;

import android.app.Dialog;
import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TabHost;

public class Sbtabs extends TabActivity
{
	private Resources res;
	private TabHost m_tabhost;
	private static String APPLICATION_ID = "YOUR_APPLICATION_ID";
	
	private MediaPlayer m_player;
	
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        res = getResources();
        m_tabhost = getTabHost();
        m_tabhost.setup();  
        TabHost.TabSpec spec;
        Intent intent;
        
        intent = new Intent().setClass(this, GridActivity.class).putExtra("tabindex", 0);
        spec = m_tabhost.newTabSpec("tab1").setIndicator("Sounds1").setContent(intent);
        m_tabhost.addTab(spec);
        

        // Gives every tab indicator the same background drawable; it runs after addTab so that the
        // added tab is counted among the children.
        for(int i=0;i < m_tabhost.getTabWidget().getChildCount(); i++) 
        {
            m_tabhost.getTabWidget().getChildAt(i).setBackgroundDrawable(res.getDrawable(R.drawable.tab_indicator));
        }
      
    }
    
    
    
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		
		android.view.MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.cmenu, menu);
		
		return true;
	}
	
    @Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean result;
		// Only the about item is handled here; every other item goes to the superclass, and its
		// result is returned unchanged.
		switch (item.getItemId())
		{
		case R.id.about:
			showAbout();
			result = true;
			break;

		default:
			result = super.onOptionsItemSelected(item);
		}

		return result;
	}

    private void showAbout()
	{
		Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.about);
		dialog.setTitle(R.string.about);
		dialog.setCancelable(true);
		dialog.show();
	}
   
    }
