/*
 * Hosts the GLRenderer in a GLSurfaceView and bridges threads: key input is queued onto the render
 * thread, and the end-of-round report coming from the render thread is shown as a score dialog on
 * the UI thread.
 */
package fr.ralbenix.solfaread;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.opengl.GLSurfaceView;
import android.view.WindowManager;

public class GLView extends GLSurfaceView {

	private GLRenderer renderer;
	private MainActivity host;
	
    public GLView(MainActivity act, Context context, Chopin chop) {
        super(context);
        host = act;
        renderer = new GLRenderer(context, this, chop);
        setRenderer(renderer);
    }
    public void setMode(int mode)
    {
    	// Passes along the stored best score for this mode so the renderer can report it when the
    	// round ends.
    	renderer.setMode(mode, host.getBestScore(mode));
    }
	public void setCounterHeight(int ct)
	{
		renderer.setCounterHeight(ct);
	}
	public void keyboard(int key)
	{
		final int k = key;
		// queueEvent runs the update on the render thread, where onDrawFrame reads lastKey.
		queueEvent(new Runnable(){
            public void run() {
                renderer.keyPressed(k);
            }});
	}
    public void gameEnded(final int score, final int best, final int mode)
    {
    	// Called from onDrawFrame on the render thread, while the dialog has to be built on the UI
    	// thread.
    	host.runOnUiThread(new Runnable(){
            public void run() {
            	AlertDialog.Builder builder = new AlertDialog.Builder(host);
        		// Only a strictly higher score gets the best-score title; a tie does not.
        		if (score>best) {
        		    builder.setTitle(R.string.score_best_title);
        		} else {
                    builder.setTitle(R.string.score_title);
        		}
        		builder.setMessage(String.valueOf(score));
        		String btnText = getContext().getString(R.string.btn_score);
        		// Confirming and cancelling both end in host.close with the same score and mode.
        		builder.setPositiveButton(btnText, new DialogInterface.OnClickListener() {         
        		    public void onClick(DialogInterface dialog, int which) {
        		    	host.close(score, mode);
        		    }
        		});
        		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface dialog) {
    		    		host.close(score, mode);
					}
        		});
        		AlertDialog dlg = builder.create();
        		// Lets touches outside the dialog reach the windows behind it.
        		dlg.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        		dlg.show();
            }});
    }
}
