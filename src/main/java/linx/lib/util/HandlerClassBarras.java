/*
 * Links a WebView page with native data for a bar chart. The page calls loadGraph through the
 * JavaScript interface. loadGraph turns the pairs into a JSON array and calls the page's getGraph
 * on the main thread, passing the data, a height worked out from the number of bars, and the
 * legend flag.
 */
package linx.lib.util;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Pair;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.util.ArrayList;

import org.json.JSONArray;

public class HandlerClassBarras {
	
	private WebView mAppView;
	private ArrayList<Pair<String, Double>> pair;
	private boolean legenda;
	
	public HandlerClassBarras(WebView mAppView, ArrayList<Pair<String, Double>> pair, boolean legenda)
    {
        this.mAppView = mAppView;
        this.pair = pair;
        this.legenda = legenda;
    }
	
	/**
	 * Called from page JavaScript off the main thread, which is why loadUrl is posted to the main
	 * looper below.
	 */
	@JavascriptInterface
    public void loadGraph() throws InterruptedException
    {
		 int altura = 0;
		 
		 JSONArray arrayConsolidado = new JSONArray();
		 
		 try {

			ArrayList<Pair<String, Double>> tempPair = pair;
			int tamanhoPair = pair.size() - 1;

			// Runs in reverse, so the last pair becomes the first entry. Each entry is [value,
			// label], and the height grows by 53 per bar, so 3 pairs give 159.
			for (int i = tamanhoPair; i >= 0; i--) {
				JSONArray tempJson = new JSONArray();

				tempJson.put(tempPair.get(i).second);
				tempJson.put(tempPair.get(i).first);

				arrayConsolidado.put(tempJson);
				altura+=53;
			}
		 
		 } catch (Exception e) {
			// A null list fails at size() and lands here, leaving an empty array and height 0.
			// getGraph is still called with them.
			Log.e("LinxDmsMobile", e.getMessage());
		}
		 
        // One pair ("A", 10.0) with legenda true gives "javascript:getGraph([[10,"A"]],53,true)".
        final String loadUrl =  "javascript:getGraph(" + arrayConsolidado.toString() + "," + String.valueOf(altura) + "," + String.valueOf(legenda) + ")";
           
        Handler mainHandler = new Handler(Looper.getMainLooper());
        Runnable myRunnable = new Runnable() {
        	 @Override
	     	 public void run() { 
        		 mAppView.loadUrl(loadUrl);
        	 } 
        };

        mainHandler.post(myRunnable); 
    }
}
