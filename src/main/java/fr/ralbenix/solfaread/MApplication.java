/*
 * Holds one lazily created Chopin for the application, so every getChopin caller receives the same
 * instance.
 */
package fr.ralbenix.solfaread;

import android.app.Application;

public class MApplication extends Application 
{
	private Chopin chopin = null;
	
	public boolean haveChopin() { return chopin!=null; }
	public void createChopin()
	{
		if(chopin==null) {
			chopin = new Chopin(this);
		}
	}
	public Chopin getChopin() { createChopin(); return chopin; }
}
